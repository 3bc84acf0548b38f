/*
 * Dispatches numbered invoke calls to the abstract failure callback: id 93052 passes its first
 * argument as an Integer code and its second as a String message.
 */
package com.uk.ads.sdk.core;

import com.uk.ads.common.tinker.TinkerObject;

public abstract class BaseAdLoaderListener implements TinkerObject {
    //BaseAdLoaderListener 壳中加载失败的回调
    public abstract void onAdLoadFailed(int errorCode, String errorMessage);

    @Override
    public Object invoke(int functionId, Object... args) {
        Object result = null;
        switch (functionId) {
        case 93052:
            onAdLoadFailed((Integer) args[0], (String) args[1]);
            break;
        default:
            break;
        }
        return result;
    }
}
