/*
 * handle records the event number as the package's latest status, records progress for event 2,
 * and posts the event through TrackingEvent.post. getStatus and getProgress read those records and
 * return 0 when there is none.
 */
package com.uk.ads.engine.download;

import com.uk.ads.engine.event.TrackingEvent;
import com.uk.ads.storage.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 壳的 DownloadUtils 上报的下载事件：{事件编号, downloadId, pkgName, ...}。
 * 编号：1 开始，2 进度，3 完成，4 错误，5 安装，6 激活
 */
public class DownloadManager {

    // 每个应用最后一个下载事件的编号
    private static Map<String, Integer> statuses = new ConcurrentHashMap<>();
    // 每个应用最后上报的下载进度
    private static Map<String, Integer> progresses = new ConcurrentHashMap<>();

    public static void handle(Object... params) {
        // Expects params[0] as an Integer event number and params[2] as the String package name;
        // for event 2, params[3] is the Integer progress. A null package name throws, since
        // ConcurrentHashMap takes no null keys.
        int event = (Integer) params[0];
        String packageName = (String) params[2];
        statuses.put(packageName, event);
        if (event == 2)
            progresses.put(packageName, (Integer) params[3]);
        try {
            JSONArray args = new JSONArray();
            // args skips the event number; for example, handle(2, 7, pkg, 40) posts args
            // [7,pkg,40].
            for (int i = 1; i < params.length; i++)
                args.put(params[i]);
            JSONObject body = new JSONObject();
            body.put("kind", "download");
            body.put("event", event);
            body.put("args", args);
            TrackingEvent.post(body);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /**
     * 应用的下载状态，没有下载事件时为 0
     */
    public static int getStatus(String packageName) {
        Integer status = statuses.get(packageName);
        return status != null ? status : 0;
    }

    public static int getProgress(String packageName) {
        Integer progress = progresses.get(packageName);
        return progress != null ? progress : 0;
    }
}
