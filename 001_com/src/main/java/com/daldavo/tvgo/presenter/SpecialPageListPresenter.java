/*
 * Presents Programs entries as cards with a cover image and a title, using one layout for every
 * position. The list passed to the constructor is read at each bind. A card click sends its bound
 * position to the item-click handler that ListenerManager holds at that moment, if one is set.
 */
package com.daldavo.tvgo.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.SpecialGridHolder;
import com.daldavo.tvgo.interfaces.ListenerManager;
import com.daldavo.tvgo.model.Programs;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

import java.util.List;

public class SpecialPageListPresenter extends OpenPresenter {

    private GeneralAdapter mAdapter;

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        mAdapter = adapter;
    }

    private List<Programs> list;

    public SpecialPageListPresenter(List<Programs> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, because the count is requested before any bind.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, matching the single special_car_list_item layout.
        return 0;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_car_list_item, parent, false);
        return new SpecialGridHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        SpecialGridHolder specialGridHolder = (SpecialGridHolder) viewHolder;

        if (list != null) {
            // The cover string is given straight to the image view, with no null substitution as
            // in the collection list.
            specialGridHolder.special_car_icon1.setImageURI(list.get(position).getCover());

            specialGridHolder.special_car_name.setText(list.get(position).getTitle());

            specialGridHolder.show_car_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The forwarding works as in the station list: the handler is read at click
                    // time and receives the position captured during binding, so it must index
                    // this same list.
                    if (ListenerManager.getInstance().getRecycleItemClick() != null) {
                        ListenerManager.getInstance().getRecycleItemClick().onItemClick(position);
                    }
                }
            });
        }
    }
}
