/*
 * Backs a Spinner with a list of City objects and shows each one's city_name in the platform's
 * one-line dropdown row, reusing rows through convertView.
 */
package com.daldavo.tvgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavo.tvgo.model.City;

import java.util.List;

/**
 * 省市下拉列表：每行显示一个城市（或省）的名字
 */
public class SpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<City> list;

    public SpinnerAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no view to reuse; attachToRoot is false because the
            // AdapterView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getCity_name());
        return convertView;
    }
}
