/*
 * Contract for an ad instance. It reports its space id and key, and receives display, close and
 * video playback events. It handles clicks with or without an action type and callback, exposes
 * app status, app info and progress, and can show a QR code through a callback.
 */
package com.uk.ads.common.engine.presenter;

import android.app.Activity;
import android.view.View;

import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.engine.base.QRCodeCallBack;

import org.json.JSONObject;

public interface IAdPresenter {

    String getAdSpaceId();

    String getKey();

    void onAdShowed(View view);

    void onAdClosed();

    void onVideoStart();

    void onVideoPause();

    void onVideoConti();

    void onVideoComplete();

    void onVideoExit();

    void onAdClick(Activity act, View view);

    int getAPPStatus();

    JSONObject getAPPInfo();

    int getActionType();

    void onAdClick(Activity act, View view, int ActionType, ActionCallBack callBack, int x);

    void onShowQRCode(int actionType, QRCodeCallBack callBack, int x);

    int getProgress();
}
