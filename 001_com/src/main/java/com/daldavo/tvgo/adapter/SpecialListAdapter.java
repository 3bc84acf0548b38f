/*
 * Lists Programs in a RecyclerView, showing each one's cover image and title. All positions use
 * view type 0, so onCreateViewHolder inflates special_car_list_item into a ViewHolder. A row click
 * passes its position to the item-click listener that ListenerManager holds at click time. That is
 * the same listener slot ShowCarAdapter uses, and the position is an index into this adapter's
 * list.
 */
package com.daldavo.tvgo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.interfaces.ListenerManager;
import com.daldavo.tvgo.model.Programs;

import java.util.List;

public class SpecialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    /**
     * Kept by reference; the adapter reads it on each bind and count.
     */
    List<Programs> list;


    LayoutInflater mInflater;

    public SpecialListAdapter(Context context, List<Programs> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                // Inflated without a parent, so the item root's own layout_width and layout_height
                // attributes are not applied.
                View view1 = mInflater.inflate(R.layout.special_car_list_item, null, false);
                viewHolder = new ViewHolder(view1);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            if (list != null) {
                String logo = list.get(position).getCover();
                holder1.special_car_icon1.setImageURI(logo);
                String name = list.get(position).getTitle();
                holder1.special_car_name.setText(name);

                // The click handler keeps the position from this bind; unlike ShowCarAdapter,
                // there is no last-row key handling here.
                holder1.show_car_item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ListenerManager.getInstance().getRecycleItemClick() != null) {
                            ListenerManager.getInstance().getRecycleItemClick().onItemClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout show_car_item_view;
        SimpleDraweeView special_car_icon1;
        TextView special_car_name;


        public ViewHolder(final View root) {
            super(root);
            show_car_item_view = (LinearLayout) root.findViewById(R.id.show_car_item_view);
            special_car_icon1 = (SimpleDraweeView) root.findViewById(R.id.special_car_icon1);
            special_car_name = (TextView) root.findViewById(R.id.special_car_name);

        }
    }
}
