/*
 * Callback receiving an integer action type together with a JSON object.
 */
package com.uk.ads.common.engine.base;

import org.json.JSONObject;

/**
 * 广告的点击回调操作
 * */
public interface ActionCallBack {

    void onAction(int actionType, JSONObject json);
}
