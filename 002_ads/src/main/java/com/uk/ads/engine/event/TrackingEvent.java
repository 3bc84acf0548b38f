/*
 * create, withSession and an optional withOperation build an event, and report turns it into a
 * JSON body of kind, event, key and space id, then hands it to post. post, which DownloadManager
 * also uses, queues the body on one shared worker. The worker POSTs it as UTF-8 JSON to ad/event
 * under SdkConfig.SERVER_URL.
 */
package com.uk.ads.engine.event;

import com.uk.ads.engine.config.SdkConfig;
import com.uk.ads.engine.session.AdSession;
import com.uk.ads.storage.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告的追踪事件，上报到服务器。事件编号：11 展示，12 关闭，21 点击，31 视频开始，32 视频暂停，
 * 33 视频继续，34 视频退出，35 视频完成，41 显示二维码，65 应用已在前台
 */
public class TrackingEvent {

    // 只有一个线程，事件按产生的顺序到达服务器
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private int event;
    private AdSession<?> session;
    /**
     * Integer rather than int, so an event built without withOperation keeps null here.
     */
    private Integer operation;

    private TrackingEvent(int event) {
        this.event = event;
    }

    public static TrackingEvent create(int event) {
        return new TrackingEvent(event);
    }

    public TrackingEvent withSession(AdSession<?> session) {
        this.session = session;
        return this;
    }

    public TrackingEvent withOperation(int operation) {
        this.operation = operation;
        return this;
    }

    public void report() {
        try {
            JSONObject body = new JSONObject();
            body.put("kind", "tracking");
            body.put("event", event);
            // withSession must come before report; only JSON errors are caught here.
            body.put("key", session.getAdId());
            body.put("space_id", session.getAdSpace().getId());
            // 为 null 时不写入
            body.put("operation", operation);
            post(body);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /**
     * 在子线程把事件 POST 到 ad/event
     */
    public static void post(final JSONObject body) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(SdkConfig.SERVER_URL + "ad/event").openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // getResponseCode waits for the server's answer, so the next queued event is
                    // not sent before this one completes.
                    Logger.log("event " + body + " -> " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }
}
