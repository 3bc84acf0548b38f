/*
 * Connects the four annotated fields of MyCenterActivity to views under a given root view, and
 * clears them again on unbind. The constructor does all the lookups, and unbind nulls the same
 * fields and drops the target reference.
 */
package com.daldavo.tvgo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;

public class MyCenterActivity_ViewBinding<T extends MyCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.tvFootMark = Utils.findRequiredViewAsType(source, R.id.tv_num_footmark, "field 'tvFootMark'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_num_collection, "field 'tvCollection'", TextView.class);
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.iv_weichat, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.tvTele = Utils.findRequiredViewAsType(source, R.id.tv_tele, "field 'tvTele'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFootMark = null;
    target.tvCollection = null;
    target.mSimpleDraweeView = null;
    target.tvTele = null;

    this.target = null;
  }
}
