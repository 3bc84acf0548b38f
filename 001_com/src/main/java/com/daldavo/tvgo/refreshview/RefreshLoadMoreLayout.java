package com.daldavo.tvgo.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载更多的布局
 */
public class RefreshLoadMoreLayout extends FrameLayout {

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }
}
