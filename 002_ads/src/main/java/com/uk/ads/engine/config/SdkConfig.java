package com.uk.ads.engine.config;

/**
 * 内核的配置
 */
public class SdkConfig {

    /**
     * 广告服务器
     */
    public static final String SERVER_URL = "http://ads.example/";

    /**
     * 开屏广告没有指定数量时请求的广告数
     */
    public static final int DEFAULT_AD_NUM = 1;

    /**
     * APPKEY，由 Core.initSdk 写入
     */
    public static String appId = "";
}
