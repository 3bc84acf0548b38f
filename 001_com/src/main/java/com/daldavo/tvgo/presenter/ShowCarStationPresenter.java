/*
 * Presents a list of Channel rows for a station screen. Each row shows the logo, the name and an
 * image URI taken from the channel's tag. A click forwards the row position to whatever item-click
 * handler ListenerManager holds at that moment. The list given to the constructor is the only data
 * source and is read at every bind. The last row swallows the down key, so focus cannot leave the
 * list downward.
 */
package com.daldavo.tvgo.presenter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.ShowCarSationHolder;
import com.daldavo.tvgo.interfaces.ListenerManager;
import com.daldavo.tvgo.model.Channel;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

import java.util.List;

public class ShowCarStationPresenter extends OpenPresenter {

    private GeneralAdapter mAdapter;

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        mAdapter = adapter;
    }

    private List<Channel> list;

    public ShowCarStationPresenter(List<Channel> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here: the count is taken before any bind, and the null check
        // in onBindViewHolder does not cover this call.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use the same layout, so there is only one view type.
        return 0;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_car_list_item, parent, false);
        return new ShowCarSationHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        ShowCarSationHolder showCarSationHolder = (ShowCarSationHolder) viewHolder;

        if (list != null) {
            showCarSationHolder.car_icon1.setImageURI(list.get(position).getLogo());

            showCarSationHolder.car_name.setText(list.get(position).getName());

            // The second icon's URI is the channel's tag value, not a view tag.
            showCarSationHolder.car_icon2.setImageURI(list.get(position).getTag());

            showCarSationHolder.show_car_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler is fetched at click time, so one registered after binding still
                    // applies; with none set, the click is dropped. The position passed is the one
                    // captured when this row was bound.
                    if (ListenerManager.getInstance().getRecycleItemClick() != null) {
                        ListenerManager.getInstance().getRecycleItemClick().onItemClick(position);
                    }
                }
            });

            // 最后一项拦截向下键
            if (position == list.size() - 1) {
                // Returning true for DPAD_DOWN consumes that key. Every other key returns false
                // and keeps its default handling, such as moving focus up or sideways.
                showCarSationHolder.show_car_item_view.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean isHaveKeyEvent = false;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                isHaveKeyEvent = true;
                                break;
                            default:
                                break;
                        }

                        return isHaveKeyEvent;
                    }
                });
            } else {
                // A recycled view that was the last item gives other rows their down key back.
                showCarSationHolder.show_car_item_view.setOnKeyListener(null);
            }
        }
    }
}
