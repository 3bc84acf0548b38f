/*
 * Packs a reported user action into a usertrack JSON body and passes it to TrackingEvent.post.
 */
package com.uk.ads.engine.usertrack;

import com.uk.ads.engine.event.TrackingEvent;
import com.uk.ads.storage.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 壳的 UserTrackingUtils 上报的用户行为：{事件编号, currentProgress[, JSONObject]}。
 * 编号：1 进入，2 开始，3 暂停，4 完成，5 退出
 */
public class UserTracker {

    /**
     * params[0] becomes event and the rest become args: handle(2, 30) posts
     * {"kind":"usertrack","event":2,"args":[30]}. At least one parameter is required.
     */
    public static void handle(Object... params) {
        try {
            JSONArray args = new JSONArray();
            for (int i = 1; i < params.length; i++)
                args.put(params[i]);
            JSONObject body = new JSONObject();
            body.put("kind", "usertrack");
            body.put("event", params[0]);
            body.put("args", args);
            TrackingEvent.post(body);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }
}
