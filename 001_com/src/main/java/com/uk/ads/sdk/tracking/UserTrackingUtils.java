/*
 * Lifecycle events (enter, start, pause, complete, quit) are reported by passing a numeric event
 * code and the current progress to a CoreProxy. Each public method funnels into action, which
 * checks the app key, obtains the proxy once and caches it, then initializes the SDK and forwards
 * the arguments.
 */
package com.uk.ads.sdk.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.uk.ads.sdk.base.Utils;
import com.uk.ads.sdk.manager.CoreManager;
import com.uk.ads.sdk.manager.CoreProxy;

import org.json.JSONObject;

/**
 * 名称：追踪用户行为
 */
public class UserTrackingUtils {

    /**
     * Shared by all calls; if CoreManager returns null, it stays null and the lookup is retried on
     * the next event.
     */
    private static CoreProxy coreProxy;

    /**
     * 进入程序
     */
    public static void enterProgram(Context context, String appkey, int currentProgress, JSONObject jsonObject) {
        // Only enter passes extra JSON, so args become {1, currentProgress, jsonObject}.
        action(context, appkey, 1, currentProgress, jsonObject);
    }

    /**
     * 程序开始
     */
    public static void startProgram(Context context, String appkey, int currentProgress) {
        action(context, appkey, 2, currentProgress);
    }

    /**
     * 程序暂停
     */
    public static void pauseProgram(Context context, String appkey, int currentProgress) {
        action(context, appkey, 3, currentProgress);
    }

    /**
     * 程序完成
     */
    public static void completeProgram(Context context, String appkey, int currentProgress) {
        action(context, appkey, 4, currentProgress);
    }

    /**
     * 程序退出
     */
    public static void quitProgram(Context context, String appkey, int currentProgress) {
        action(context, appkey, 5, currentProgress);
    }

    /**
     * 处理所有的传入事件，args 的第一项为事件编号
     */
    private static void action(Context context, String appkey, Object... args) {
        // A null or empty app key drops the event before any proxy lookup.
        if (TextUtils.isEmpty(appkey)) {
            Utils.LOGD("APPKEY 为空");
            return;
        }
        if (coreProxy == null) {
            coreProxy = CoreManager.getCoreTinker(context);
        }
        if (coreProxy != null) {
            // initSdk runs before every event, not just the first.
            coreProxy.initSdk(context, appkey);
            coreProxy.userTrackingRelevant(args);
        }
    }

}
