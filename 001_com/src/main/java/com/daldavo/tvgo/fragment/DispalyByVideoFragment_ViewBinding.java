/*
 * Connects a DispalyByVideoFragment to its inflated layout. The constructor looks up a MainUpView,
 * a RelativeLayout, the IjkPlayerView in the first image slot, six SimpleDraweeViews and seven
 * item views by id in the source view, and assigns each to the matching fragment field. unbind
 * clears all of those fields and then its own reference, so it can succeed only once per binding.
 */
package com.daldavo.tvgo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dl7.player.media.IjkPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.open.androidtvwidget.view.MainUpView;

public class DispalyByVideoFragment_ViewBinding<T extends DispalyByVideoFragment> implements Unbinder {
  /**
   * The fragment being filled. unbind nulls it, and a second unbind uses that to detect reuse.
   */
  protected T target;

  @UiThread
  public DispalyByVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the quoted field if the id is missing or the
    // view is not of the requested type, so every id listed here must exist in the layout.
    target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mMainUpView'", MainUpView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_page1, "field 'mRelativeLayout'", RelativeLayout.class);
    // The player occupies the image1 id, which is why the fragment's drawees start at number 2.
    target.mIjkPlayerView = Utils.findRequiredViewAsType(source, R.id.page_show_video_image1, "field 'mIjkPlayerView'", IjkPlayerView.class);
    target.mSimpleDraweeView2 = Utils.findRequiredViewAsType(source, R.id.page_show_video_image2, "field 'mSimpleDraweeView2'", SimpleDraweeView.class);
    target.mSimpleDraweeView3 = Utils.findRequiredViewAsType(source, R.id.page_show_video_image3, "field 'mSimpleDraweeView3'", SimpleDraweeView.class);
    target.mSimpleDraweeView4 = Utils.findRequiredViewAsType(source, R.id.page_show_video_image4, "field 'mSimpleDraweeView4'", SimpleDraweeView.class);
    target.mSimpleDraweeView5 = Utils.findRequiredViewAsType(source, R.id.page_show_video_image5, "field 'mSimpleDraweeView5'", SimpleDraweeView.class);
    target.mSimpleDraweeView6 = Utils.findRequiredViewAsType(source, R.id.page_show_video_image6, "field 'mSimpleDraweeView6'", SimpleDraweeView.class);
    target.mSimpleDraweeView7 = Utils.findRequiredViewAsType(source, R.id.page_show_video_image7, "field 'mSimpleDraweeView7'", SimpleDraweeView.class);
    // The item views are stored as plain View, so only their presence is checked.
    target.view1 = Utils.findRequiredView(source, R.id.page_show_video_item1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.page_show_video_item2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.page_show_video_item3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.page_show_video_item4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.page_show_video_item5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, R.id.page_show_video_item6, "field 'view6'");
    target.view7 = Utils.findRequiredView(source, R.id.page_show_video_item7, "field 'view7'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainUpView = null;
    target.mRelativeLayout = null;
    target.mIjkPlayerView = null;
    target.mSimpleDraweeView2 = null;
    target.mSimpleDraweeView3 = null;
    target.mSimpleDraweeView4 = null;
    target.mSimpleDraweeView5 = null;
    target.mSimpleDraweeView6 = null;
    target.mSimpleDraweeView7 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;

    // Cleared last, which marks this binding as finished.
    this.target = null;
  }
}
