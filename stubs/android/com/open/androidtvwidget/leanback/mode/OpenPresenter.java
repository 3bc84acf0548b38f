// Stand-in for the TV widget library's OpenPresenter (com.open.androidtvwidget), which is not
// served: makes and binds the item views that a GeneralAdapter shows.
package com.open.androidtvwidget.leanback.mode;

import android.view.View;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;

public abstract class OpenPresenter {

    /**
     * Called by the GeneralAdapter made over this presenter; presenters that need it keep it.
     */
    public void setAdapter(GeneralAdapter adapter) {
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract int getItemCount();

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
