/*
 * Gives the loaded core a typed interface. Each method forwards its arguments to invoke under a
 * fixed function id from 50001 to 50009 and casts the result where one is expected. Native ad
 * loading returns the core's object wrapped in an OttoNativeAdLoader, while the video controller
 * is cast directly.
 */
package com.uk.ads.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.uk.ads.common.banner.OttoBannerListener;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.splash.OttoNativeSplashAd;
import com.uk.ads.common.tinker.TinkerObject;
import com.uk.ads.common.tinker.TinkerObjectProxy;
import com.uk.ads.common.video.OttoVideoController;
import com.uk.ads.common.video.OttoVideoListener;
import com.uk.ads.common.view.OttoAdView;
import com.uk.ads.sdk.core.OttoNativeAdLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CoreProxy extends TinkerObjectProxy {
    public CoreProxy(TinkerObject tinkerObject) {
        super(tinkerObject);
    }
    //初始化SDK
    // Context 初始化SDK上下文环境
    // String  APPKEY的值
    public void initSdk(Context context, String appkey){
        invoke(50001, context, appkey);
    }
    //设置运行配置
   public void setConfig(boolean isTestMode, boolean isLogMode){
        invoke(50002,isTestMode, isLogMode);
    }
    //展示Banner广告
    // Activity   上下文环境
    // OttoAdView 显示Banner广告的容器
    // OttoNativeAd 展示的广告对象
    // OttoBannerListener BannerAd 回调监听
    public void showBannerAd(Activity activity, OttoAdView adView, int metricsWidthPixels, OttoNativeAd mOttoNativeAd, OttoBannerListener mOttoBannerListener){
        // invoke receives only the id and the ordered arguments, so reordering these parameters
        // changes what id 50007 receives.
        invoke(50007, activity, adView, metricsWidthPixels,mOttoNativeAd, mOttoBannerListener);
    }

    // 创建原生广告加载器
    // Context 上下文环境
    // OttoAdLoaderListener 广告加载的监听器
    // ArrayList<JSONObject> 需要加载的广告参数
    public OttoNativeAdLoader getNativeAdLoader(Context context, OttoAdLoaderListener<OttoNativeAd> listener, ArrayList<JSONObject> pingParamList){
        // The result is cast to TinkerObject; any other type throws ClassCastException here.
        TinkerObject tinkerObject = (TinkerObject) invoke(50003, context, listener, pingParamList);
        return new OttoNativeAdLoader(tinkerObject);
    }
    // 获取视频广告控制器
    public OttoVideoController getVideoController(Activity activity , OttoAdView adView, List<OttoNativeAd> list ,OttoVideoListener ottoVideoListener){
        // Unlike the ad loader, the result is cast straight to OttoVideoController.
        return (OttoVideoController) invoke(50008, activity , adView, list , ottoVideoListener);
    }
    //初始化开屏广告离线任务
    public void initSplashAdOfflineTask(Context context, String appkey){
        invoke(50005, context, appkey);
    }
    //开屏广告的加载
    public void getNativeSplashAd(Context context, String placementId, int adNum, long splashTimeout, OttoAdLoaderListener<OttoNativeSplashAd> ottoAdLoaderListener ){
        invoke(50006, context, placementId, adNum, splashTimeout, ottoAdLoaderListener );
    }
     //下载相关事件上报
    public void downloadRelevant(Object... objs) {
        // Because objs is already an Object array, it becomes invoke's argument array directly, so
        // the event code arrives as the first argument rather than inside a nested array.
        invoke(50004, objs);
    }

    //用户行为统计相关
    public void userTrackingRelevant(Object... objs) {
        // Takes the same untyped argument path as downloadRelevant, under id 50009.
        invoke(50009, objs);
    }
}
