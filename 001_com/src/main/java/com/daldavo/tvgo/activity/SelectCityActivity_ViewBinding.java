/*
 * Connects the five annotated fields of SelectCityActivity to views found under a root view, and
 * clears them on unbind. These are the two spinners, the layout, the focus frame view and the
 * confirm button. All lookups happen once in the constructor, and unbind nulls the same fields and
 * the target reference.
 */
package com.daldavo.tvgo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavo.tvgo.R;
import com.open.androidtvwidget.view.MainUpView;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.relative_select_city = Utils.findRequiredViewAsType(source, R.id.relative_select_city, "field 'relative_select_city'", RelativeLayout.class);
    target.mMainUpView = Utils.findRequiredViewAsType(source, R.id.select_city_mainUpView, "field 'mMainUpView'", MainUpView.class);
    target.button_ok = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'button_ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinner1 = null;
    target.spinner2 = null;
    target.relative_select_city = null;
    target.mMainUpView = null;
    target.button_ok = null;

    this.target = null;
  }
}
