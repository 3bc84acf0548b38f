/*
 * Lazily built singleton whose init stores the application context of the given Context in
 * AppContext, overwriting any earlier value.
 */
package com.uk.ads.core.tinker;

import android.content.Context;

import com.uk.ads.base.app.AppContext;

/**
 * 内核的运行状态
 */
public class SdkManager {

    private static SdkManager instance;

    /**
     * synchronized so that concurrent first calls create just one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null)
            instance = new SdkManager();
        return instance;
    }

    /**
     * 初始化内核的上下文环境，可重复调用
     */
    public void init(Context context) {
        AppContext.setContext(context.getApplicationContext());
    }

    /**
     * 是否请求测试广告：广告服务器不分测试广告，内核不用这个值
     */
    public void setTestAd(boolean testAd) {
    }
}
