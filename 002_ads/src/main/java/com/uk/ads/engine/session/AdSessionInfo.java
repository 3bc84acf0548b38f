/*
 * Parses one ad object from the ad-list response, keeping its key, action type, content and
 * optional app object, and turning the optional action object into an ActionInfo.
 */
package com.uk.ads.engine.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条广告：服务器返回的广告对象
 */
public class AdSessionInfo {

    private String key;
    private int actionType;
    private JSONObject content;
    private JSONObject app;
    private ActionInfo actionInfo;

    /**
     * key、action_type、content 必须有；app、action 可以没有
     */
    public AdSessionInfo(JSONObject json) throws JSONException {
        // A missing key, action_type or content throws JSONException, which makes AdLoadRequest
        // fail the whole load.
        key = json.getString("key");
        actionType = json.getInt("action_type");
        content = json.getJSONObject("content");
        // app stays null when it is absent or not an object.
        app = json.optJSONObject("app");
        JSONObject action = json.optJSONObject("action");
        // A missing action still yields an ActionInfo built from an empty object, so getActionInfo
        // never returns null.
        actionInfo = new ActionInfo(action != null ? action : new JSONObject());
    }

    public String getKey() {
        return key;
    }

    public int getActionType() {
        return actionType;
    }

    public JSONObject getContent() {
        return content;
    }

    public JSONObject getApp() {
        return app;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    /**
     * 点击动作的参数
     */
    public static class ActionInfo {
        // 交给回调或打开的数据
        public JSONObject actionData;
        // 动作对应的应用
        public String packageName;
        // 应用被启动的次数上限
        public int launchLimit;

        ActionInfo(JSONObject action) {
            JSONObject data = action.optJSONObject("data");
            // Without data, actionData is an empty object; a missing package_name gives "" and a
            // missing launch_limit gives 0.
            actionData = data != null ? data : new JSONObject();
            packageName = action.optString("package_name");
            launchLimit = action.optInt("launch_limit");
        }
    }
}
