/*
 * Posts a timeout on the main looper, then loads every request. Whichever happens first of
 * timeout, success or failure sets finished and is the only result delivered; later ones are
 * dropped. finish cancels the timeout when a request answers first, and the timeout itself reports
 * error code -2.
 */
package com.uk.ads.core.splash;

import android.os.Handler;
import android.os.Looper;

import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.splash.OttoNativeSplashAd;
import com.uk.ads.common.tinker.TinkerObjectProxy;
import com.uk.ads.core.ad.NativeAd;
import com.uk.ads.core.ad.UKNativeAdapter;
import com.uk.ads.engine.config.SdkConfig;
import com.uk.ads.engine.request.AdLoadRequest;
import com.uk.ads.engine.session.AdSession;
import com.uk.ads.engine.session.AdSessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告加载器：创建即开始加载，在时限内交付 OttoNativeSplashAd，超时或失败回调 onAdLoadFailed。
 * 只交付一次结果
 */
public class NativeSplashAdLoader {

    private OttoAdLoaderListener<TinkerObjectProxy> listener;
    private boolean finished;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                finished = true;
                listener.onAdLoadFailed(-2, "加载超时");
            }
        }
    };

    public NativeSplashAdLoader(AdLoadRequest[] requests, int count, long timeoutMillis,
                                OttoAdLoaderListener<TinkerObjectProxy> listener) {
        this.listener = listener;
        // Posted before any request starts, so even a request that never answers ends in a failure
        // after timeoutMillis.
        handler.postDelayed(timeoutTask, timeoutMillis);
        for (AdLoadRequest request : requests) {
            // 开屏只显示一条广告：没有指定数量时请求 SdkConfig.DEFAULT_AD_NUM 条
            request.load(count > 0 ? count : SdkConfig.DEFAULT_AD_NUM, new AdLoadRequest.Callback() {
                @Override
                public void onLoaded(List<AdSession<AdSessionInfo>> sessions) {
                    if (finish()) {
                        List<TinkerObjectProxy> ads = new ArrayList<>();
                        // Each session becomes an OttoNativeSplashAd, which the list holds as a
                        // TinkerObjectProxy.
                        for (AdSession<AdSessionInfo> session : sessions)
                            ads.add(new OttoNativeSplashAd(new NativeAd(new UKNativeAdapter(session)), false));
                        NativeSplashAdLoader.this.listener.onAdLoadSuccess(ads);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (finish())
                        NativeSplashAdLoader.this.listener.onAdLoadFailed(errCode, errMsg);
                }
            });
        }
    }

    /**
     * 第一次调用时结束加载并取消超时，返回 true
     */
    private boolean finish() {
        if (finished)
            return false;
        finished = true;
        handler.removeCallbacks(timeoutTask);
        return true;
    }
}
