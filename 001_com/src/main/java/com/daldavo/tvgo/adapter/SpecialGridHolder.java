/*
 * Caches the row container, cover image and title text of an item view for a presenter. The ids
 * match those that SpecialListAdapter's holder looks up, and a missing id leaves its field null.
 */
package com.daldavo.tvgo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

public class SpecialGridHolder extends OpenPresenter.ViewHolder {

    public LinearLayout show_car_item_view;
    public SimpleDraweeView special_car_icon1;
    public TextView special_car_name;



    public SpecialGridHolder(final View root) {
        super(root);
        show_car_item_view = (LinearLayout) root.findViewById(R.id.show_car_item_view);
        special_car_icon1 = (SimpleDraweeView) root.findViewById(R.id.special_car_icon1);
        special_car_name = (TextView) root.findViewById(R.id.special_car_name);
    }
}
