/*
 * Wraps a native ad adapter and exposes it both as a presenter and as a tinker object. Each
 * presenter method forwards to the adapter, except the action type, which is read from the
 * adapter's ad bean. invoke maps numeric method ids onto these same calls and takes their
 * arguments from the object array by position, so a call through the id switch behaves like the
 * matching direct call.
 */
package com.uk.ads.core.ad;

import android.app.Activity;
import android.view.View;

import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.engine.base.QRCodeCallBack;
import com.uk.ads.common.engine.presenter.INativeAdPresenter;
import com.uk.ads.common.tinker.TinkerObject;

import org.json.JSONObject;

public class NativeAd implements INativeAdPresenter, TinkerObject {
    /**
     * Set once in the constructor and used by every call, so a null adapter fails on the first
     * call.
     */
    private DefNativeAdAdapter adapter;

    public NativeAd(DefNativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public JSONObject getContent() {
        return adapter.getContent();
    }

    @Override
    public void onAdShowed(View view) {
        adapter.onAdShowed(view);
    }

    @Override
    public void onAdClick(Activity activity, View view) {
        adapter.onAdClick(activity, view);
    }

    @Override
    public void onAdClick(Activity activity, View view, int callId, ActionCallBack callback, int operation) {
        adapter.onAdClick(activity, view, callId, callback, operation);
    }

    @Override
    public void onAdClosed() {
        adapter.onAdClosed();
    }

    @Override
    public int getActionType() {
        // Read from the ad bean rather than from the adapter itself, unlike the other getters.
        return adapter.getAdBean().getActionType();
    }

    @Override
    public int getAPPStatus() {
        return adapter.getAPPStatus();
    }

    @Override
    public int getProgress() {
        return adapter.getProgress();
    }

    @Override
    public String getAdSpaceId() {
        return adapter.getAdSpaceId();
    }

    @Override
    public JSONObject getAPPInfo() {
        return adapter.getAPPInfo();
    }

    @Override
    public String getKey() {
        return adapter.getKey();
    }

    @Override
    public void onVideoStart() {
        adapter.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        adapter.onVideoPause();
    }

    @Override
    public void onVideoConti() {
        adapter.onVideoConti();
    }

    @Override
    public void onVideoExit() {
        adapter.onVideoExit();
    }

    @Override
    public void onVideoComplete() {
        adapter.onVideoComplete();
    }

    @Override
    public void onShowQRCode(int callId, QRCodeCallBack callback, int operation) {
        adapter.onShowQRCode(callId, callback, operation);
    }

    @Override
    public Object invoke(int methodId, Object... objects) {
        // Ids that produce a value return it directly; ids that only act, and unknown ids, break
        // and reach the final null. Primitive results such as the action type come back boxed as
        // Integer.
        switch (methodId) {
            case 93201:
                return getContent();
            case 93202:
                // The view is passed as null, so only the activity at index 0 is read from the
                // array.
                onAdClick((Activity) objects[0], null);
                break;
            case 93203:
                onAdShowed((View) objects[0]);
                break;
            case 93204:
                onAdClosed();
                break;
            case 93205:
                return getActionType();
            case 93206:
                return getAPPStatus();
            case 93207:
                return getProgress();
            case 93209:
                return getKey();
            case 93210:
                // Reads the activity at index 0, the call id at index 2 and the callback at index
                // 3, passes a null view and fixes the operation at 1.
                onAdClick((Activity) objects[0], null, (int) objects[2], (ActionCallBack) objects[3], 1);
                break;
            case 93213:
                return getAdSpaceId();
            case 93214:
                return getAPPInfo();
            case 93216:
                onVideoStart();
                break;
            case 93217:
                onVideoPause();
                break;
            case 93218:
                onVideoConti();
                break;
            case 93219:
                onVideoExit();
                break;
            case 93220:
                onVideoComplete();
                break;
            case 93221:
                // Each Integer cast is unboxed for the int parameters, so a null at index 0 or 2
                // throws a NullPointerException.
                onShowQRCode((Integer) objects[0], (QRCodeCallBack) objects[1], (Integer) objects[2]);
                break;
            default:
                break;
        }
        return null;
    }
}
