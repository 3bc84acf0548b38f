/*
 * Exposes an ad session's key, space, action type and app info, and each lifecycle call reports
 * one tracking event with a fixed number. Download state comes from DownloadManager, looked up by
 * the action's package name. The base onAdClick only logs, and notifyCallBack passes results to an
 * ActionCallBack.
 */
package com.uk.ads.engine.adapter;

import android.app.Activity;
import android.view.View;

import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.engine.base.QRCodeCallBack;
import com.uk.ads.engine.dispatch.AdDispatcher;
import com.uk.ads.engine.download.DownloadManager;
import com.uk.ads.engine.event.TrackingEvent;
import com.uk.ads.engine.session.AdSession;
import com.uk.ads.engine.session.AdSessionInfo;
import com.uk.ads.storage.Logger;

import org.json.JSONObject;

/**
 * 由广告会话驱动的适配器：上报追踪事件，点击交给子类和 dispatcher
 */
abstract public class DefAdAdapter {

    private AdSession<? extends AdSessionInfo> session;
    protected AdDispatcher adDispatcher;

    public DefAdAdapter(AdSession<? extends AdSessionInfo> session, AdDispatcher dispatcher) {
        this.session = session;
        this.adDispatcher = dispatcher;
    }

    public AdSessionInfo getAdBean() {
        return session.getInfo();
    }

    public String getAdSpaceId() {
        return session.getAdSpace().getId();
    }

    public String getKey() {
        return session.getAdId();
    }

    public int getActionType() {
        return session.getActionType();
    }

    public JSONObject getAPPInfo() {
        return getAdBean().getApp();
    }

    /**
     * 广告应用的下载状态（DownloadManager 的事件编号）
     */
    public int getAPPStatus() {
        // 0 before any download event for the package; after start and then progress 40, this
        // reads 2 and getProgress reads 40.
        return DownloadManager.getStatus(session.getActionInfo().packageName);
    }

    public int getProgress() {
        return DownloadManager.getProgress(session.getActionInfo().packageName);
    }

    public void onAdShowed(View view) {
        TrackingEvent.create(11).withSession(session).report();
    }

    public void onAdClosed() {
        TrackingEvent.create(12).withSession(session).report();
    }

    /**
     * 不带回调的点击：callId 为 0，只走 dispatcher
     */
    public void onAdClick(Activity activity, View view) {
        onAdClick(activity, view, 0, null, 0);
    }

    public void onAdClick(Activity activity, View root, int callId, ActionCallBack callback, int operation) {
        Logger.log("onAdClick key:" + getKey() + " callId:" + callId);
    }

    public void onVideoStart() {
        TrackingEvent.create(31).withSession(session).report();
    }

    public void onVideoPause() {
        TrackingEvent.create(32).withSession(session).report();
    }

    public void onVideoConti() {
        TrackingEvent.create(33).withSession(session).report();
    }

    public void onVideoExit() {
        TrackingEvent.create(34).withSession(session).report();
    }

    public void onVideoComplete() {
        TrackingEvent.create(35).withSession(session).report();
    }

    /**
     * 二维码的内容是广告的 content.url
     */
    public void onShowQRCode(int callId, QRCodeCallBack callback, int operation) {
        // Only this event carries an operation; the others leave it null, so their bodies have no
        // operation key.
        TrackingEvent.create(41).withSession(session).withOperation(operation).report();
        // The QR text is the content url, or an empty string when it is absent; callback must not
        // be null.
        callback.onQRCode(session.getContent().optString("url"));
    }

    protected void notifyCallBack(int actionType, JSONObject json, ActionCallBack callback) {
        // Runs the callback on the caller's thread; callback must be non-null.
        callback.onAction(actionType, json);
    }
}
