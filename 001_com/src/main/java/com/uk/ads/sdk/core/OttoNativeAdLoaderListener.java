/*
 * Extends the base listener's dispatch with a success callback: id 93051 passes its first
 * argument, cast to a list of native ads, to onAdLoadSuccess.
 */
package com.uk.ads.sdk.core;

import com.uk.ads.common.nati.OttoNativeAd;

import java.util.ArrayList;

public abstract class OttoNativeAdLoaderListener extends BaseAdLoaderListener{
    //List<OttoNativeAd> 加载成功的回调
    public abstract void onAdLoadSuccess(ArrayList<OttoNativeAd> ads);
    @Override
    public Object invoke(int functionId, Object... args) {
        Object result = null;
        switch (functionId) {
            case 93051:
                onAdLoadSuccess((ArrayList<OttoNativeAd>) args[0]);
                break;
            default:
                // Delegating keeps the failure id 93052 working in subclasses.
                result = super.invoke(functionId, args);
                break;
        }
        return result;
    }
}
