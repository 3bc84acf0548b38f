/*
 * Connects ShowCarStationActivity's view fields to its layout: the constructor finds each required
 * view by id in source, casts it to the field's type and stores it in the target, and unbind nulls
 * those fields and drops the target. After unbind, a second call throws, so the fields are set for
 * exactly one binding lifetime.
 */
package com.daldavo.tvgo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dl7.player.media.IjkPlayerView;
import com.daldavo.tvgo.R;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;

public class ShowCarStationActivity_ViewBinding<T extends ShowCarStationActivity> implements Unbinder {
    /**
     * Null once unbind has run; that null is the check for repeated unbinding.
     */
    protected T target;

    @UiThread
    public ShowCarStationActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.play_full = Utils.findRequiredViewAsType(source, R.id.play_full, "field 'play_full'", TextView.class);
        target.collect_channel = Utils.findRequiredViewAsType(source, R.id.collect_channel, "field 'collect_channel'", TextView.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.mPlayerView, "field 'mPlayerView'", IjkPlayerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_show_car, "field 'recyclerView'", RecyclerViewTV.class);
        target.full_screen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'full_screen'", FrameLayout.class);
        target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mMainUpView'", MainUpView.class);
        target.showCarStationRelative = Utils.findRequiredViewAsType(source, R.id.showCarStationRelative, "field 'showCarStationRelative'", RelativeLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_video, "field 'frameLayout'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fields be cleared before the reference is dropped.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.play_full = null;
        target.collect_channel = null;
        target.mPlayerView = null;
        target.recyclerView = null;
        target.full_screen = null;
        target.mMainUpView = null;
        target.showCarStationRelative = null;
        target.frameLayout = null;

        this.target = null;
    }
}
