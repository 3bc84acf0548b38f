/*
 * Caches the row container, two image views and the name text of an item view for a presenter. It
 * looks up the same ids as ShowCarAdapter's row holder, so either can fill that layout. A missing
 * id leaves its field null.
 */
package com.daldavo.tvgo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

public class ShowCarSationHolder extends OpenPresenter.ViewHolder {

    public LinearLayout show_car_item_view;
    public SimpleDraweeView car_icon1;
    public TextView car_name;
    public SimpleDraweeView car_icon2;


    public ShowCarSationHolder(final View root) {
        super(root);
        show_car_item_view = (LinearLayout) root.findViewById(R.id.show_car_item_view);
        car_icon1 = (SimpleDraweeView) root.findViewById(R.id.car_icon1);
        car_icon2 = (SimpleDraweeView) root.findViewById(R.id.car_icon2);
        car_name = (TextView) root.findViewById(R.id.car_name);

    }
}
