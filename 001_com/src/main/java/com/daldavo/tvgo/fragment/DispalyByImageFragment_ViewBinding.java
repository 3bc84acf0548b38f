/*
 * Connects a DispalyByImageFragment to its inflated layout. The constructor looks up a MainUpView,
 * a RelativeLayout, seven SimpleDraweeViews and seven item views by resource id in the source
 * view, and stores each one in the matching field of the target fragment. unbind reverses this by
 * clearing every one of those fields and then its own reference, so a binding can be undone only
 * once.
 */
package com.daldavo.tvgo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.open.androidtvwidget.view.MainUpView;

public class DispalyByImageFragment_ViewBinding<T extends DispalyByImageFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is how a second call is
   * detected.
   */
  protected T target;

  @UiThread
  public DispalyByImageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field when the id is absent or
    // the view has the wrong type, so a layout missing any of these ids cannot be bound.
    target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mMainUpView'", MainUpView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_page1, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mSimpleDraweeView1 = Utils.findRequiredViewAsType(source, R.id.page1_image1, "field 'mSimpleDraweeView1'", SimpleDraweeView.class);
    target.mSimpleDraweeView2 = Utils.findRequiredViewAsType(source, R.id.page1_image2, "field 'mSimpleDraweeView2'", SimpleDraweeView.class);
    target.mSimpleDraweeView3 = Utils.findRequiredViewAsType(source, R.id.page1_image3, "field 'mSimpleDraweeView3'", SimpleDraweeView.class);
    target.mSimpleDraweeView4 = Utils.findRequiredViewAsType(source, R.id.page1_image4, "field 'mSimpleDraweeView4'", SimpleDraweeView.class);
    target.mSimpleDraweeView5 = Utils.findRequiredViewAsType(source, R.id.page1_image5, "field 'mSimpleDraweeView5'", SimpleDraweeView.class);
    target.mSimpleDraweeView6 = Utils.findRequiredViewAsType(source, R.id.page1_image6, "field 'mSimpleDraweeView6'", SimpleDraweeView.class);
    target.mSimpleDraweeView7 = Utils.findRequiredViewAsType(source, R.id.page1_image7, "field 'mSimpleDraweeView7'", SimpleDraweeView.class);
    // The item views are stored as plain View, so only their presence is checked, not their type.
    target.view1 = Utils.findRequiredView(source, R.id.page1_item1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.page1_item2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.page1_item3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.page1_item4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.page1_item5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, R.id.page1_item6, "field 'view6'");
    target.view7 = Utils.findRequiredView(source, R.id.page1_item7, "field 'view7'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the reference already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainUpView = null;
    target.mRelativeLayout = null;
    target.mSimpleDraweeView1 = null;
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

    // Clearing this last marks the binding as used up.
    this.target = null;
  }
}
