/*
 * Implements the native-ad presenter interface by forwarding each call to the wrapped TinkerObject
 * through invoke, passing a fixed integer code followed by the call's own arguments. Void
 * callbacks for clicks, display, closing, video events and QR code display discard whatever invoke
 * returns. Getters pass the reply through check, so a null reply becomes a default instead of
 * reaching the caller. Callers therefore never see null from these getters, but a reply of an
 * unexpected type fails with a ClassCastException when it is assigned to the declared return type.
 */
package com.uk.ads.common.nati;

import android.app.Activity;
import android.view.View;

import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.engine.base.QRCodeCallBack;
import com.uk.ads.common.engine.presenter.INativeAdPresenter;
import com.uk.ads.common.tinker.TinkerObject;
import com.uk.ads.common.tinker.TinkerObjectProxy;

import org.json.JSONObject;

public class OttoNativeAd extends TinkerObjectProxy implements INativeAdPresenter {

    public OttoNativeAd(TinkerObject mTinkerObject) {
        super(mTinkerObject);
    }

    @Override
    public void onAdClick(Activity ctx, View clickView) {
        invoke(93202, ctx, clickView);
    }

    @Override
    public void onAdClick(Activity ctx, View clickView, int destType, ActionCallBack actionCallBack, int mili) {
        // The int is boxed before it goes into the varargs array, so the receiver gets an Integer
        // in the last position.
        invoke(93210, ctx, clickView, destType, actionCallBack, Integer.valueOf(mili));
    }

    @Override
    public void onAdShowed(View view) {
        invoke(93203, view);
    }

    @Override
    public void onAdClosed() {
        invoke(93204);
    }

    @Override
    public int getActionType() {
        // A null reply maps to -1. A non-null reply must be an Integer, since it is unboxed to int
        // here.
        return check(invoke(93205), -1);
    }

    @Override
    public int getAPPStatus() {
        return check(invoke(93206), -1);
    }

    @Override
    public int getProgress() {
        // Unlike the other int getters, progress falls back to 0 rather than -1.
        return check(invoke(93207), 0);
    }

    @Override
    public String getAdSpaceId() {
        return check(invoke(93213), "");
    }

    @Override
    public JSONObject getAPPInfo() {
        // Each null reply gets a fresh empty JSONObject, so callers never share a default
        // instance.
        return check(invoke(93214), new JSONObject());
    }

    @Override
    public String getKey() {
        // The default key is the string "-1", not an empty string.
        return check(invoke(93209), "-1");

    }

    @Override
    public void onVideoStart() {
        invoke(93216);
    }

    @Override
    public void onVideoPause() {
        invoke(93217);
    }

    @Override
    public void onVideoConti() {
        invoke(93218);
    }

    @Override
    public void onVideoExit() {
        invoke(93219);
    }

    @Override
    public void onVideoComplete() {
        invoke(93220);
    }

    @Override
    public void onShowQRCode(int w, QRCodeCallBack callBack, int matrixSize) {
        // The ints w and matrixSize are autoboxed to Integer in the argument array, in that order
        // after the code.
        invoke(93221, w, callBack, matrixSize);
    }

    @Override
    public JSONObject getContent() {
        return check(invoke(93201), new JSONObject());
    }
}
