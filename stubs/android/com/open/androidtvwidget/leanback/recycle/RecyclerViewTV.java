// Stand-in for the TV widget library's RecyclerViewTV (com.open.androidtvwidget), which is not
// served: a RecyclerView that reports item clicks and item focus to its listeners, can scroll the
// focused item to its centre, and can focus an item by position.
package com.open.androidtvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewTV extends RecyclerView {

    private OnItemListener mOnItemListener;
    private OnItemClickListener mOnItemClickListener;
    private boolean mSelectedItemCentered;
    private View mSelectedItem;

    public interface OnItemListener {
        void onItemPreSelected(RecyclerViewTV parent, View itemView, int position);

        void onItemSelected(RecyclerViewTV parent, View itemView, int position);

        /**
         * After a scroll ends, for the item that holds the focus.
         */
        void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerViewTV parent, View itemView, int position);
    }

    private OnClickListener mItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(RecyclerViewTV.this, v, getChildLayoutPosition(v));
            }
        }
    };

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSelectedItemAtCentered(boolean isCentered) {
        mSelectedItemCentered = isCentered;
    }

    public void setDefaultSelect(int position) {
        ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.itemView.requestFocus();
        }
    }

    /**
     * Items whose presenter set no click listener report their clicks to the OnItemClickListener.
     */
    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(mItemClick);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (mOnItemListener != null && mSelectedItem != null) {
            mOnItemListener.onItemPreSelected(this, mSelectedItem, getChildLayoutPosition(mSelectedItem));
        }
        super.requestChildFocus(child, focused);
        mSelectedItem = child;
        if (mOnItemListener != null) {
            mOnItemListener.onItemSelected(this, child, getChildLayoutPosition(child));
        }
        if (mSelectedItemCentered) {
            if (getLayoutManager().canScrollHorizontally()) {
                smoothScrollBy(child.getLeft() + child.getWidth() / 2 - getWidth() / 2, 0);
            } else {
                smoothScrollBy(0, child.getTop() + child.getHeight() / 2 - getHeight() / 2);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View focusedItem = getFocusedChild();
        if (state == SCROLL_STATE_IDLE && mOnItemListener != null && focusedItem != null) {
            mOnItemListener.onReviseFocusFollow(this, focusedItem, getChildLayoutPosition(focusedItem));
        }
    }
}
