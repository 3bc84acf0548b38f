/*
 * Fetches one ad space's ad list from the server as AdSession objects. load() makes the HTTP call
 * on a new thread, parses each returned ad into an AdSessionInfo and posts the result to the main
 * thread. There the Callback gets either the whole list or a code and a message.
 */
package com.uk.ads.engine.request;

import android.os.Handler;
import android.os.Looper;

import com.uk.ads.engine.config.SdkConfig;
import com.uk.ads.engine.session.AdSession;
import com.uk.ads.engine.session.AdSessionInfo;
import com.uk.ads.storage.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个广告位的加载请求
 */
public class AdLoadRequest {

    private String id;
    private int adNum;

    /**
     * 壳的 OttoAdSpace.getAdSpaceJSON()：adspaceid、adnum、sizes
     */
    public AdLoadRequest(JSONObject adSpace) {
        // The delegated constructor sets adNum to -1, so this line must run after it to keep the
        // JSON's adnum, which also defaults to -1.
        this(adSpace.optString("adspaceid"), adSpace.optJSONArray("sizes"));
        adNum = adSpace.optInt("adnum", -1);
    }

    /**
     * 尺寸不上报：广告列表只按广告位和数量请求
     */
    public AdLoadRequest(String id, JSONArray sizes) {
        this.id = id;
        this.adNum = -1;
    }

    public String getId() {
        return id;
    }

    public int getAdNum() {
        return adNum;
    }

    /**
     * 在子线程请求广告列表，在主线程回调。count 不大于 0 时不限数量，服务器返回广告位的全部广告
     */
    public void load(int count, final Callback callback) {
        // count 3 adds "&count=3"; 0 or less adds nothing, so the server applies no limit.
        final String num = count > 0 ? "&count=" + count : "";
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called load().
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                int code;
                String msg;
                final List<AdSession<AdSessionInfo>> sessions = new ArrayList<>();
                try {
                    String url = SdkConfig.SERVER_URL + "ad/list?app_id=" + URLEncoder.encode(SdkConfig.appId, "UTF-8")
                            + "&space_id=" + URLEncoder.encode(id, "UTF-8") + num;
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // The \A delimiter makes next() return the whole body as one token; an empty
                    // body throws and ends as code -1.
                    JSONObject resp = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    conn.disconnect();
                    code = resp.getInt("code");
                    msg = resp.optString("msg");
                    JSONArray data = resp.getJSONArray("data");
                    // A missing data array, or any one ad that fails to parse, makes the whole
                    // load fail with -1, and the ads already parsed are dropped.
                    for (int i = 0; i < data.length(); i++)
                        sessions.add(new AdSession<>(new AdSessionInfo(data.getJSONObject(i)), AdLoadRequest.this));
                } catch (Exception e) {
                    Logger.logException(e);
                    code = -1;
                    msg = String.valueOf(e);
                }
                final int errCode = code;
                final String errMsg = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 is success; a nonzero server code or -1 goes to onFailed
                        // with the server's msg or the exception text.
                        if (errCode == 0)
                            callback.onLoaded(sessions);
                        else
                            callback.onFailed(errCode, errMsg);
                    }
                });
            }
        }.start();
    }

    public interface Callback {

        void onLoaded(List<AdSession<AdSessionInfo>> sessions);

        void onFailed(int errCode, String errMsg);
    }
}
