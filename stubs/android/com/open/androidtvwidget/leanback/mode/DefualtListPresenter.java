// Stand-in for the TV widget library's DefualtListPresenter (com.open.androidtvwidget), which is
// not served: a presenter over a list of items, with the layout manager its list is shown in.
package com.open.androidtvwidget.leanback.mode;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class DefualtListPresenter extends OpenPresenter {

    private List<?> mItems;

    /**
     * row is the row that the list stands in on a row screen; a single list is row 0 and needs it
     * no further.
     */
    public void setItems(List<?> items, int row) {
        mItems = items;
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public RecyclerView.LayoutManager getLayoutManger(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
