/*
 * Caches the image and text views of a grid item so a presenter can fill them without looking them
 * up again; an id missing from the layout leaves its field null.
 */
package com.daldavo.tvgo.adapter;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.open.androidtvwidget.view.TextViewWithTTF;

public class GridViewHolder extends OpenPresenter.ViewHolder {

    public SimpleDraweeView mSimpleDraweeView;
    public TextViewWithTTF mTextViewWithTTF;

    public GridViewHolder(View view) {
        super(view);
        mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_mark);
        mTextViewWithTTF = (TextViewWithTTF) view.findViewById(R.id.tv_mark_info);
    }
}
