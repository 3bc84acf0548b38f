/*
 * Native ad that also carries a linked flag, which is fixed at construction, while every ad call
 * still goes through OttoNativeAd's forwarding.
 */
package com.uk.ads.common.splash;

import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.tinker.TinkerObject;

public class OttoNativeSplashAd extends OttoNativeAd {

    private boolean linked;

    public OttoNativeSplashAd(TinkerObject mTinkerObject, boolean linked) {
        super(mTinkerObject);
        this.linked = linked;
    }

    public boolean isLinked() {
        return linked;
    }
}
