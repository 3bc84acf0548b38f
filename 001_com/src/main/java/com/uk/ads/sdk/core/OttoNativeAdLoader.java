/*
 * Wraps a TinkerObject and exposes loading and destruction as argument-free invoke calls with the
 * fixed ids 93001 and 93002.
 */
package com.uk.ads.sdk.core;

import com.uk.ads.common.tinker.TinkerObject;
import com.uk.ads.common.tinker.TinkerObjectProxy;

public class OttoNativeAdLoader  extends TinkerObjectProxy{
    public OttoNativeAdLoader(TinkerObject tinkerObject) {
        super(tinkerObject);
    }
    // OttoNativeAdLoader 加载广告的方法
    public void loadAds(){
        invoke(93001);
    }
    // 销毁OttoNativeAdLoader
    public void destroy(){
        invoke(93002);
    }
}
