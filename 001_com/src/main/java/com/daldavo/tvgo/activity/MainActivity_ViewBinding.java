/*
 * Binds MainActivity's OpenTabHost, ViewPager, MainUpView and three TextViews to their layout ids,
 * and clears all six fields again on unbind.
 */
package com.daldavo.tvgo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavo.tvgo.R;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.OpenTabHost;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result; ButterKnife's Utils throws if the id
    // is missing or the view has another type, and quotes the field name in the message.
    target.mOpenTabHost = Utils.findRequiredViewAsType(source, R.id.openTabHost, "field 'mOpenTabHost'", OpenTabHost.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mMainUpView'", MainUpView.class);
    target.tvMyCenter = Utils.findRequiredViewAsType(source, R.id.tv_my_center, "field 'tvMyCenter'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOpenTabHost = null;
    target.mViewPager = null;
    target.mMainUpView = null;
    target.tvMyCenter = null;
    target.tvMessage = null;
    target.tv_location = null;

    // Dropping the reference means this binding no longer keeps the activity reachable.
    this.target = null;
  }
}
