/*
 * Entry object whose invoke switch routes numeric method ids to SDK setup and configuration, ad
 * loading, banner and video display, and handlers for downloads and user tracking. initSdk stores
 * the app id in the static config before it initialises the SDK manager singleton, and setConfig
 * sets up logging and the test-ad flag on that same singleton. Loaders and ad objects are built
 * for each call from the arguments passed in. Only the native ad loader and the video controller
 * are returned through invoke; the other ids return null.
 */
package com.uk.ads.core.tinker;

import android.app.Activity;
import android.content.Context;

import com.uk.ads.storage.Logger;
import com.uk.ads.common.banner.OttoBannerListener;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.tinker.TinkerObject;
import com.uk.ads.common.tinker.TinkerObjectProxy;
import com.uk.ads.common.video.OttoVideoListener;
import com.uk.ads.common.view.OttoAdView;
import com.uk.ads.core.ad.NativeAdLoader;
import com.uk.ads.core.banner.UKBannerAd;
import com.uk.ads.core.splash.NativeSplashAdLoader;
import com.uk.ads.core.video.VideoAd;
import com.uk.ads.engine.config.SdkConfig;
import com.uk.ads.engine.debug.DebugConfig;
import com.uk.ads.engine.download.DownloadManager;
import com.uk.ads.engine.request.AdLoadRequest;
import com.uk.ads.engine.usertrack.UserTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Core implements TinkerObject {

    private boolean debugMode;
    private boolean testMode;

    /**
     * 初始化SDK
     */
    public void initSdk(Context context, String appId) {
        // Stored in a static field of SdkConfig, so the value is shared by all code that reads
        // that config.
        SdkConfig.appId = appId;
        SdkManager.getInstance().init(context);
    }

    /**
     * 配置SDK策略
     * @param isDebugModel 是否开启日志
     * @param isTestAd 是否是debug模式测试广告
     */
    public void setConfig(boolean isDebugModel, boolean isTestAd) {
        Logger.log("---------isDebugModel:" + isDebugModel + "-isTestAd:" + isTestAd + "-------------------------");
        // The same debug flag is written to the log line above and also configures the logger,
        // with the level taken from the debug config and a fixed tag.
        Logger.configure(isDebugModel, DebugConfig.logLevel, "OTTOAD");
        SdkManager.getInstance().setTestAd(isTestAd);
    }


    /**
     * 获得统一ad对象
     */
    public NativeAdLoader getNativeAdLoader(Context context,
                                                  OttoAdLoaderListener<OttoNativeAd> ottoAdLoaderListener,
                                                  ArrayList<JSONObject> jsonObjects) {
        // Only the first JSON object becomes a request, so the list needs at least one element;
        // the context is not used.
        AdLoadRequest request = new AdLoadRequest(jsonObjects.get(0));
        return new NativeAdLoader(new AdLoadRequest[]{request}, ottoAdLoaderListener);
    }


    /**
     * 处理相关下载相关操作
     */
    public void downloadRelevant(Object... params) {
        DownloadManager.handle(params);
    }

    /**
     * 用户行为追踪相关操作
     */
    public void userTrackingRelevant(Object... params) {
        UserTracker.handle(params);
    }

    // 空实现
    public void initSplashAdOfflineTask(Context context, String adSpaceId) {

    }

    /**
     * 获取开屏广告素材
     */
    public void getNativeSplashAd(Context context,
                                  String adSpaceId,
                                  int count,
                                  long timeoutMillis,
                                  OttoAdLoaderListener<TinkerObjectProxy> listener) {
        // The request carries the ad space id and an empty JSON array. The loader gets the count,
        // the timeout and the listener, and it is not kept, so nothing is returned here.
        AdLoadRequest request = new AdLoadRequest(adSpaceId, new JSONArray());
        new NativeSplashAdLoader(new AdLoadRequest[]{request}, count, timeoutMillis, listener);
    }

    /**
     * 显示banner广告
     */
    public void showBannerAd(Activity activity,
                             OttoAdView ottoAdView,
                             int seconds,
                             OttoNativeAd ottoNativeAd,
                             OttoBannerListener bannerListener) {
        // Built and shown at once; the banner object is not kept.
        new UKBannerAd(activity,
                ottoAdView,
                seconds,
                ottoNativeAd,
                bannerListener).show();
    }

    @Override
    public Object invoke(int methodId, Object... objects) {
        // Arguments are read by position and cast without checks, so a wrong type or a short array
        // throws. Primitive casts such as (int) and (long) unbox, so index 3 for id 50006 must be
        // a Long and not an Integer.
        switch (methodId) {
            case 50001:
                initSdk((Context) objects[0], (String) objects[1]);
                break;
            case 50002:
                setConfig((Boolean) objects[0], (Boolean) objects[1]);
                break;
            case 50003:
                return getNativeAdLoader((Context) objects[0],
                        (OttoAdLoaderListener<OttoNativeAd>) objects[1],
                        (ArrayList<JSONObject>) objects[2]);
            case 50004:
                // The whole argument array is passed on without unpacking, and the same holds for
                // user tracking.
                downloadRelevant(objects);
                break;
            case 50005:
                initSplashAdOfflineTask((Context) objects[0], (String) objects[1]);
                break;
            case 50006:
                getNativeSplashAd((Context) objects[0],
                        (String) objects[1],
                        (int) objects[2],
                        (long) objects[3],
                        (OttoAdLoaderListener<TinkerObjectProxy>) objects[4]);
                break;
            case 50007:
                showBannerAd((Activity) objects[0],
                        (OttoAdView) objects[1],
                        (int) objects[2],
                        (OttoNativeAd) objects[3],
                        (OttoBannerListener) objects[4]);
                break;
            case 50008:
                VideoAd videoAd = new VideoAd((Activity) objects[0],
                        (OttoAdView) objects[1],
                        (List<OttoNativeAd>) objects[2],
                        (OttoVideoListener) objects[3]);
                // The video ad itself is not kept; only its controller is returned.
                return videoAd.getController();
            case 50009:
                userTrackingRelevant(objects);
                break;
            default:
                break;
        }
        return null;
    }

}
