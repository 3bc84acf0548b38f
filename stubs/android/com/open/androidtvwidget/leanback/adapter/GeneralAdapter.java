// Stand-in for the TV widget library's GeneralAdapter (com.open.androidtvwidget), which is not
// served: a RecyclerView adapter that hands counts, view types, item views and binding to its
// OpenPresenter.
package com.open.androidtvwidget.leanback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;

public class GeneralAdapter extends RecyclerView.Adapter<GeneralAdapter.ViewHolder> {

    private OpenPresenter mPresenter;

    public GeneralAdapter(OpenPresenter presenter) {
        mPresenter = presenter;
        mPresenter.setAdapter(this);
    }

    public OpenPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mPresenter.onCreateViewHolder(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mPresenter.onBindViewHolder(holder.mViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getItemCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final OpenPresenter.ViewHolder mViewHolder;

        ViewHolder(OpenPresenter.ViewHolder viewHolder) {
            super(viewHolder.view);
            mViewHolder = viewHolder;
        }
    }
}
