/*
 * Binds SplashActivity's SimpleDraweeView (sv_splash) and TextView (tv_time) from the given root
 * view and clears both fields on unbind.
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

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups throw when an id is missing or the view has another type, naming the field in the
    // message.
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.sv_splash, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed, since target is null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSimpleDraweeView = null;
    target.mTextView = null;

    this.target = null;
  }
}
