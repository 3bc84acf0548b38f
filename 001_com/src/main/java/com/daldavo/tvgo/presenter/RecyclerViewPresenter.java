/*
 * Presenter for a RecyclerViewTV grid of positions: onCreateViewHolder inflates item_foot_mark
 * into a GridViewHolder, and onBindViewHolder fills its SimpleDraweeView and TextViewWithTTF from
 * the item at that position.
 */
package com.daldavo.tvgo.presenter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.GridViewHolder;
import com.daldavo.tvgo.model.positions;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

import java.util.List;

/**
 * Footmark grid: each item shows the cover and the title of one visited position. Clicks are
 * handled by the activity's RecyclerViewTV.
 */
public class RecyclerViewPresenter extends OpenPresenter {

    /**
     * Held by reference, so changes to the caller's list show once the adapter is notified.
     */
    private List<positions> list;

    public RecyclerViewPresenter(List<positions> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_mark, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
        positions mPositions = list.get(position);
        // Uri.parse would throw on null, so a missing cover becomes an empty Uri.
        gridViewHolder.mSimpleDraweeView.setImageURI(Uri.parse(mPositions.getCover() == null ? "" : mPositions.getCover()));
        gridViewHolder.mTextViewWithTTF.setText(mPositions.getTitle());
    }
}
