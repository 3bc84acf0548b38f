/*
 * Binds VideoTestActivity's oav field to the R.id.oav view found in source, failing if it is
 * absent or of another type; unbind clears the field and the target, so a second unbind throws.
 */
package com.daldavo.tvgo.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavo.tvgo.R;
import com.uk.ads.common.view.OttoAdView;

public class VideoTestActivity_ViewBinding<T extends VideoTestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoTestActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.oav = Utils.findRequiredViewAsType(source, R.id.oav, "field 'oav'", OttoAdView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oav = null;

    this.target = null;
  }
}
