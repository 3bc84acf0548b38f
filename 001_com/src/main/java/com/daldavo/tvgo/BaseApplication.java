/*
 * Application entry point: onCreate stores the application as a static context, which getContext
 * returns. It also initializes Fresco and the ad SDK before any activity starts; getContext
 * returns null until then.
 */
package com.daldavo.tvgo;

import android.app.Application;
import android.content.Context;

import com.daldavo.tvgo.utils.Constant;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.uk.ads.sdk.ad.OttoAd;

public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Fresco.initialize(this);
        // 初始化广告SDK
        OttoAd.initSdk(this, Constant.appKey, BuildConfig.DEBUG);
    }
}
