/*
 * Binds MessageFragment's SimpleDraweeView to message_image in the fragment's root view and sets
 * it back to null on unbind.
 */
package com.daldavo.tvgo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when message_image is absent or is not a SimpleDraweeView.
    target.mSimpleDraweeView1 = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'mSimpleDraweeView1'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSimpleDraweeView1 = null;

    this.target = null;
  }
}
