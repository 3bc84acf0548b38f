/*
 * Binds collection entries of type Channel into card views. A card grows slightly while it has
 * focus, and every card is dimmed while the select flag is on. A channel with id -1 is drawn as an
 * empty header card with no tag. Every other card carries its Channel as the view tag, and the
 * click handler reads that tag to choose a navigation target by the channel's action. Navigation
 * uses the context last passed to getLayoutManger, so that call must come before any click.
 */
package com.daldavo.tvgo.presenter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.Channel;
import com.daldavo.tvgo.utils.NavUtils;
import com.open.androidtvwidget.leanback.mode.DefualtListPresenter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.open.androidtvwidget.view.TextViewWithTTF;

public class MyCollectionListPresenter extends DefualtListPresenter {

    //全局上下文
    private Context contex;

    @Override
    public RecyclerView.LayoutManager getLayoutManger(Context context) {
        contex = context;
        return super.getLayoutManger(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection, parent, false);
        return new ViewHolder(view);
    }

    /**
     * One flag covers the whole list, not each item. setSelect changes no view itself, so the new
     * alpha appears only on cards bound after the call.
     */
    boolean mIsSelect;  // 选中.

    public void setSelect(boolean isSelect) {
        mIsSelect = isSelect;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final Channel channel = (Channel) getItem(position);
        RelativeLayout openCardView = (RelativeLayout) viewHolder.view;
        // On focus gain the card scales to 105% over 200 ms, and on focus loss it goes back to
        // 100%. The listener is set again on every bind, so recycled views keep it.
        openCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                } else {
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                }
            }
        });

        // An id of -1 marks the header entry: its collection block is hidden but still takes its
        // space, because INVISIBLE keeps the layout size.
        if (channel.getId() == -1) { //加载顶部添加栏
            openCardView.findViewById(R.id.rl_collection).setVisibility(View.INVISIBLE);
            // A recycled view may still hold the tag of the channel it showed before.
            openCardView.setTag(null);
        } else {
            openCardView.findViewById(R.id.rl_collection).setVisibility(View.VISIBLE);
            SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) openCardView.findViewById(R.id.iv);
            // A null cover is turned into an empty string so that Uri.parse always gets a non-null
            // argument.
            mSimpleDraweeView.setImageURI(Uri.parse(channel.getCover() == null ? "" : channel.getCover()));

            // The click listener reads the channel from this tag, not from the bound variable, so
            // it always matches the card's current contents.
            openCardView.setTag(channel);

            TextViewWithTTF mTextViewWithTTF = (TextViewWithTTF) openCardView.findViewById(R.id.tv_collection_info);
            mTextViewWithTTF.setText(channel.getName());
        }

        // Both branches set alpha, so a recycled card that was dimmed before is brought back to
        // full opacity when the flag is off.
        if (mIsSelect) {
            openCardView.setAlpha(0.5f);
        } else {
            openCardView.setAlpha(1.0f);
        }

        openCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Channel channel = (Channel) v.getTag();
                // 顶部添加栏没有设置 tag
                if (channel == null) {
                    return;
                }
                // Action 1 opens the video player with id, cover, name and third-party video id.
                // Action 2 opens the station page and 3 the special page; any other value does
                // nothing.
                switch (channel.getAction()) {
                    case 1: //视频
                        NavUtils.gotoVideoPlayerActivity(contex, channel.getId(), channel.getCover(), channel.getName(), channel.getThird_video_id());
                        break;
                    case 2: //车站
                        NavUtils.gotoShowCarStationActivity(contex, channel.getId());
                        break;
                    case 3: //专题
                        NavUtils.gotoSpecialPageActivity(contex, channel.getId());
                        break;
                }
            }
        });
    }

}
