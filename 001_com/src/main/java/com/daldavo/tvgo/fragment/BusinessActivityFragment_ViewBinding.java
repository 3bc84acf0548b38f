/*
 * Fills the four bound view fields of a BusinessActivityFragment from its inflated layout and
 * clears them again on unbind.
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

public class BusinessActivityFragment_ViewBinding<T extends BusinessActivityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessActivityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required view that is missing or of the wrong type makes the lookup throw, naming the
    // field in the message.
    target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mMainUpView'", MainUpView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_page1, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mSimpleDraweeView1 = Utils.findRequiredViewAsType(source, R.id.page1_image1, "field 'mSimpleDraweeView1'", SimpleDraweeView.class);
    target.view1 = Utils.findRequiredView(source, R.id.page1_gift1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainUpView = null;
    target.mRelativeLayout = null;
    target.mSimpleDraweeView1 = null;
    target.view1 = null;

    // Dropping the reference frees the fragment from this binding.
    this.target = null;
  }
}
