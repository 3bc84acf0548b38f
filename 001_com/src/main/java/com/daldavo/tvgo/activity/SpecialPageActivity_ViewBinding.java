/*
 * Connects SpecialPageActivity's bound fields to views found by id in a source view, and clears
 * them on unbind. The constructor looks up each id with its expected type; ButterKnife's required
 * lookup fails if a view is missing or has the wrong type. unbind nulls every field and then drops
 * the target, so a second call throws.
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

public class SpecialPageActivity_ViewBinding<T extends SpecialPageActivity> implements Unbinder {
  /**
   * Held only until unbind and set to null there.
   */
  protected T target;

  @UiThread
  public SpecialPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when a lookup fails.
    target.recycleview_special_list = Utils.findRequiredViewAsType(source, R.id.recycleview_special_list, "field 'recycleview_special_list'", RecyclerViewTV.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.mPlayerView, "field 'mPlayerView'", IjkPlayerView.class);
    target.play_full = Utils.findRequiredViewAsType(source, R.id.play_full, "field 'play_full'", TextView.class);
    target.collect_special = Utils.findRequiredViewAsType(source, R.id.collect_special, "field 'collect_special'", TextView.class);
    target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mMainUpView'", MainUpView.class);
    target.special_linear = Utils.findRequiredViewAsType(source, R.id.special_linear, "field 'special_linear'", RelativeLayout.class);
    target.full_screen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'full_screen'", FrameLayout.class);
    target.special_text1 = Utils.findRequiredViewAsType(source, R.id.special_text1, "field 'special_text1'", TextView.class);
    target.special_text2 = Utils.findRequiredViewAsType(source, R.id.special_text2, "field 'special_text2'", TextView.class);
    target.special_text3 = Utils.findRequiredViewAsType(source, R.id.special_text3, "field 'special_text3'", TextView.class);
    target.special_text4 = Utils.findRequiredViewAsType(source, R.id.special_text4, "field 'special_text4'", TextView.class);
    // The special_video id is bound to the field named frameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.special_video, "field 'frameLayout'", FrameLayout.class);
    target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview_special_list = null;
    target.mPlayerView = null;
    target.play_full = null;
    target.collect_special = null;
    target.mMainUpView = null;
    target.special_linear = null;
    target.full_screen = null;
    target.special_text1 = null;
    target.special_text2 = null;
    target.special_text3 = null;
    target.special_text4 = null;
    target.frameLayout = null;
    target.relative_content = null;

    // Cleared last so that a repeated call is caught by the check above.
    this.target = null;
  }
}
