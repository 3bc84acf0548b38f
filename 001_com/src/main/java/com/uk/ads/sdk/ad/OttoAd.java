/*
 * Static entry point of the SDK. initSdk stores the app key and debug flag in Config, and then
 * every public method calls checkTinker, which lazily obtains a CoreProxy from CoreManager. This
 * happens only once the app key is non-empty, and the new proxy is initialised with that key. The
 * proxy is kept in a static field and each call delegates to it. initSdk must therefore run first
 * with a non-empty key, or no core is ever created. Without a core, the loader and video methods
 * return null, while the splash and banner methods report failure through their listener. Native
 * loaders turn ad-space descriptions into JSON objects before delegating.
 */
package com.uk.ads.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.uk.ads.common.banner.OttoBannerListener;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.splash.OttoNativeSplashAd;
import com.uk.ads.common.video.OttoVideoController;
import com.uk.ads.common.video.OttoVideoListener;
import com.uk.ads.common.view.OttoAdView;
import com.uk.ads.sdk.base.Config;
import com.uk.ads.sdk.base.Const;
import com.uk.ads.sdk.base.OttoAdSpace;
import com.uk.ads.sdk.base.Utils;
import com.uk.ads.sdk.core.OttoNativeAdLoader;
import com.uk.ads.sdk.manager.CoreManager;
import com.uk.ads.sdk.manager.CoreProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * SDK API 入口类
 * <p>
 * 本类主要是用来与 SDK 内核通讯
 */
public class OttoAd {


    public static final int LOAD_TYPE_ALL = Const.LOAD_TYPE_ALL;
    public static final int LOAD_TYPE_OFFLINE = Const.LOAD_TYPE_OFFLINE;

    public static final int TYPE_INNER = 1;
    public static final int TYPE_DOWNLOAD = 2;

    /**
     * Null until checkTinker obtains a core. After that it is never reassigned, so every later
     * call reuses it.
     */
    private static CoreProxy core;

    // 初始化 SDK 环境
    public static void initSdk(Context ctx, String appKey, boolean debug) {
        Config.APPKEY = appKey;
        Config.DEBUG = debug;
        // The key must be stored before this call, since checkTinker does nothing while
        // Config.APPKEY is empty.
        checkTinker(ctx);
        // Runs both for a core created just now and for one that already existed, so a repeated
        // initSdk still updates the debug flag.
        if (core != null)
            core.setConfig(debug, false);
    }

    // 获取视频控制器
    @Nullable
    public static OttoVideoController getVideoController(Activity ctx, OttoAdView adView, List<OttoNativeAd> ads, OttoVideoListener listener) {
        checkTinker(ctx);
        if (core != null)
            return core.getVideoController(ctx, adView, ads, listener);
        return null;
    }

    // 获取原生广告
    @Nullable
    public static OttoNativeAdLoader getNativeAdLoader(Context ctx, String adSpaceId, OttoAdLoaderListener<OttoNativeAd> listener) {
        // The single id becomes an OttoAdSpace with ad number -1 and no sizes.
        return getNativeAdLoader(ctx, listener, new OttoAdSpace(adSpaceId));
    }

    // 获取原生广告
    @Nullable
    private static OttoNativeAdLoader getNativeAdLoader(Context ctx, OttoAdLoaderListener<OttoNativeAd> listener, OttoAdSpace... adSpaces) {
        checkTinker(ctx);
        if (core != null) {
            ArrayList<JSONObject> jsonObjects = getAdSpacesArgs(adSpaces);
            // A null list means no ad spaces were supplied, so no loader is requested.
            if (jsonObjects == null) return null;
            return core.getNativeAdLoader(ctx, listener, jsonObjects);
        }
        return null;
    }

    // 开屏广告
    public static void getNativeSplashAd(Context ctx, String adSpaceId, int adNum, long waitLimit, OttoAdLoaderListener<OttoNativeSplashAd> listener) {
        checkTinker(ctx);
        // With no core, the listener is told directly, so it must not be null.
        if (core != null)
            core.getNativeSplashAd(ctx, adSpaceId, adNum, waitLimit, listener);
        else
            listener.onAdLoadFailed(0, "未与内核建立联系");
    }

    /**
     * 显示Banner广告
     *
     * @param adView         广告容器
     * @param clickType      广告点击类型
     * @param callBack       要显示的广告
     * @param listener       Banner 广告回调接口
     */
    public static void showBannerAd(Activity ctx, OttoAdView adView, int clickType, OttoNativeAd callBack, OttoBannerListener listener) {
        checkTinker(ctx);
        if (core != null)
            core.showBannerAd(ctx, adView, clickType, callBack, listener);
        else
            listener.onAdFailed("未与内核建立联系");
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns one JSON object per non-null
     * space, in order. For example, the array [a, null, b] yields a list of two objects.
     */
    private static ArrayList<JSONObject> getAdSpacesArgs(OttoAdSpace... adSpaces) {
        ArrayList<JSONObject> jsonObjects = null;
        if (adSpaces != null && adSpaces.length > 0) {
            jsonObjects = new ArrayList<>();
            for (int i = 0; i < adSpaces.length; i++)
                if (adSpaces[i] != null)
                    jsonObjects.add(adSpaces[i].getAdSpaceJSON());
        }
        return jsonObjects;
    }

    /**
     * Only logs and returns while the key is empty. Once the key is set, it creates and
     * initialises the core a single time. If getCoreTinker returns null, the next call tries
     * again.
     */
    private static void checkTinker(Context ctx) {
        if (TextUtils.isEmpty(Config.APPKEY)) {
            Utils.LOGD("APPKEY 为空");
            return;
        }
        if (core == null) {
            core = CoreManager.getCoreTinker(ctx);
            if (core != null)
                core.initSdk(ctx, Config.APPKEY);
        }
    }
}
