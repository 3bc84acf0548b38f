/*
 * Holds only the CallBack for pull-to-refresh and load-more events.
 */
package com.daldavo.tvgo.refreshview;

/**
 * 下拉刷新、上拉加载更多的布局
 */
public class RefreshLoadMoreLayout {

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }
}
