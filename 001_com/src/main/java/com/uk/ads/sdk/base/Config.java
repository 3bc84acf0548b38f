package com.uk.ads.sdk.base;

/**
 * DEBUG and APPKEY below are mutable statics, written by OttoAd.initSdk.
 */
public class Config {
    /**
     * SDK 配置文件储存句柄
     */
    public static final String SDK_SP_NAME = "otto_sdk_config";
    /**
     * SDK 前缀
     */
    private static final String SDK_PREFIX = "otto";

    /**
     * 动态加载的最终 Core 文件
     */
    public static final String FINAL_JAR = "final" + "core.jar";
    /**
     * Apk 默认提供 Core 文件
     */
    public static final String DEFAULT_JAR = "core.jar";
    /**
     * 新的 Core 文件
     */
    public static final String NEW_JAR = "new" + "core.jar";
    /**
     * SDK Version
     */
    public static final String SDKV = "1.0";
    /**
     * SDK Version 上次记录
     */
    public static final String KEY_SDKV = "sdkv";
    /**
     * Default Core 上次加载的大小
     */
    public static final String KEY_LOADEDDEFAULTCORESIZE = "loaded" + "default" + "core" + "size_" + SDKV;
    /**
     * 默认 Core 的开关
     */
    public static final String KEY_DEFAULT_CORE = "default" + "_core" + "_switch";
    /**
     * SDK优化目录
     */
    public static final String OPT_DIR = SDK_PREFIX + "/opt/";
    /**
     * 内核目录
     */
    public static final String CORE_DIR = SDK_PREFIX + "/core/";
    /**
     * Core URI
     */
    public static final String PACKAGE_URI = "com.uk." + "ads.core.tinker.Core";

    /**
     * 开启调试
     */
    public static boolean DEBUG = true;
    /**
     * APPKEY
     */
    public static String APPKEY = "";

}
