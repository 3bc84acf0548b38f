// Stand-in for the TV widget library's OpenTabHost (com.open.androidtvwidget), which is not
// served: a horizontal row of title views made by the adapter; a click on a title, or focus
// reaching it, reports that title to the OnTabSelectListener.
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.open.androidtvwidget.adapter.BaseTabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class OpenTabHost extends LinearLayout {

    private List<View> mTitleViews = new ArrayList<>();
    private OnTabSelectListener mOnTabSelectListener;

    public interface OnTabSelectListener {
        void onTabSelect(OpenTabHost openTabHost, View titleWidget, int position);
    }

    public OpenTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    public void setAdapter(BaseTabTitleAdapter adapter) {
        removeAllViews();
        mTitleViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View titleView = adapter.getView(i, this);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabSelect(v, position);
                }
            });
            titleView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        onTabSelect(v, position);
                    }
                }
            });
            addView(titleView);
            mTitleViews.add(titleView);
        }
    }

    private void onTabSelect(View titleView, int position) {
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelect(this, titleView, position);
        }
    }

    public List<View> getAllTitleView() {
        return mTitleViews;
    }

    public View getTitleViewIndexAt(int index) {
        return mTitleViews.get(index);
    }
}
