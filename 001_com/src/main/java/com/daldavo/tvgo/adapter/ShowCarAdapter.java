/*
 * Lists Channel items in a RecyclerView, with a logo image, a name and a tag image per row. Every
 * position has view type 0, so onCreateViewHolder builds a ViewHolder from show_car_list_item.
 * Clicks pass the row position to whatever item-click listener ListenerManager holds at click
 * time. The last row keeps focus on a down press.
 */
package com.daldavo.tvgo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.interfaces.ListenerManager;
import com.daldavo.tvgo.model.Channel;

import java.util.List;

public class ShowCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    /**
     * Held by reference, so later changes to the caller's list show up after the adapter is
     * notified.
     */
    List<Channel> list;


    LayoutInflater mInflater;

    public ShowCarAdapter(Context context, List<Channel> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                // With a null parent, the item root gets no layout params from the RecyclerView,
                // so its own layout_width and layout_height attributes are not applied.
                View view1 = mInflater.inflate(R.layout.show_car_list_item, null, false);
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
                String logo = list.get(position).getLogo();
                holder1.car_icon1.setImageURI(logo);
                String name = list.get(position).getName();
                holder1.car_name.setText(name);
                String tag = list.get(position).getTag();
                // The tag is loaded as an image URI into the second icon, not shown as text.
                holder1.car_icon2.setImageURI(tag);

                // The click handler captures the position as bound. The listener is looked up when
                // the click happens, so one registered later still receives it.
                holder1.show_car_item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ListenerManager.getInstance().getRecycleItemClick() != null) {
                            ListenerManager.getInstance().getRecycleItemClick().onItemClick(position);
                        }
                    }
                });

                // Keep focus on the last item when pressing down
                if (position == list.size() - 1) {
                    holder1.show_car_item_view.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                            boolean b = false;
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    // Consuming the down key stops focus from leaving the list
                                    // below the last row; any other key returns false and is
                                    // handled normally.
                                    b = true;
                                    break;
                            }
                            return b;
                        }
                    });
                } else {
                    // A recycled view that was the last item gives other rows their down key back.
                    holder1.show_car_item_view.setOnKeyListener(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Looks up the row container, both icons and the name once, when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout show_car_item_view;
        SimpleDraweeView car_icon1;
        TextView car_name;
        SimpleDraweeView car_icon2;


        public ViewHolder(final View root) {
            super(root);
            show_car_item_view = (LinearLayout) root.findViewById(R.id.show_car_item_view);
            car_icon1 = (SimpleDraweeView) root.findViewById(R.id.car_icon1);
            car_icon2 = (SimpleDraweeView) root.findViewById(R.id.car_icon2);
            car_name = (TextView) root.findViewById(R.id.car_name);

        }
    }
}
