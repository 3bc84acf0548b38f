/*
 * Wraps every session that a request returns as an OttoNativeAd (over NativeAd over
 * UKNativeAdapter) and hands the list to the listener, loading each request with its own ad count.
 * The listener is read only when a result arrives, so a destroy before then drops that result.
 */
package com.uk.ads.core.ad;

import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.tinker.TinkerObject;
import com.uk.ads.engine.request.AdLoadRequest;
import com.uk.ads.engine.session.AdSession;
import com.uk.ads.engine.session.AdSessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告加载器，壳的 OttoNativeAdLoader 通过 93001 loadAds、93002 destroy 调用
 */
public class NativeAdLoader implements TinkerObject {

    private AdLoadRequest[] requests;
    // destroy 后为 null，之后到达的结果被丢弃
    private OttoAdLoaderListener<OttoNativeAd> listener;

    public NativeAdLoader(AdLoadRequest[] requests, OttoAdLoaderListener<OttoNativeAd> listener) {
        this.requests = requests;
        this.listener = listener;
    }

    /**
     * 每个广告位加载一次，结果在主线程回调
     */
    public void loadAds() {
        // Every request reports on its own, so with several requests the listener may get several
        // success or failure calls, one per request.
        for (AdLoadRequest request : requests) {
            request.load(request.getAdNum(), new AdLoadRequest.Callback() {
                @Override
                public void onLoaded(List<AdSession<AdSessionInfo>> sessions) {
                    if (listener == null)
                        return;
                    List<OttoNativeAd> ads = new ArrayList<>();
                    for (AdSession<AdSessionInfo> session : sessions)
                        ads.add(new OttoNativeAd(new NativeAd(new UKNativeAdapter(session))));
                    listener.onAdLoadSuccess(ads);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (listener != null)
                        listener.onAdLoadFailed(errCode, errMsg);
                }
            });
        }
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public Object invoke(int methodId, Object... objects) {
        // Unknown method ids are ignored, and every call returns null.
        switch (methodId) {
            case 93001:
                loadAds();
                break;
            case 93002:
                destroy();
                break;
            default:
                break;
        }
        return null;
    }
}
