/*
 * Finds the player view in a VideoPlayerActivity layout and assigns it to the activity's field;
 * unbind nulls both that field and the target reference.
 */
package com.daldavo.tvgo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dl7.player.media.IjkPlayerView;
import com.daldavo.tvgo.R;

public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.mPlayerView, "field 'mPlayerView'", IjkPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPlayerView = null;

    this.target = null;
  }
}
