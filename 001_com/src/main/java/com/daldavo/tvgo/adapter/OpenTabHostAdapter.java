/*
 * Supplies the tab title views of an OpenTabHost from two parallel lists, titles and view ids,
 * building a new view on each getView call.
 */
package com.daldavo.tvgo.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.open.androidtvwidget.adapter.BaseTabTitleAdapter;
import com.open.androidtvwidget.view.TextViewWithTTF;

import java.util.List;

/**
 * Tab titles of the main screen: one focusable TextViewWithTTF per title, whose view id is the id
 * at the same index.
 */
public class OpenTabHostAdapter extends BaseTabTitleAdapter {

    /**
     * getCount uses this list's size, so idsList must hold at least as many entries.
     */
    List<String> titleList;

    List<Integer> idsList;

    public OpenTabHostAdapter(List<String> titleList, List<Integer> idsList) {
        this.titleList = titleList;
        this.idsList = idsList;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        TextViewWithTTF textView = new TextViewWithTTF(parent.getContext());
        textView.setId(idsList.get(position));
        textView.setText(titleList.get(position));
        // Size 22 is in sp, the unit setTextSize uses by default; the padding below is in raw
        // pixels.
        textView.setTextSize(22);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(30, 10, 30, 10);
        textView.setFocusable(true);
        return textView;
    }
}
