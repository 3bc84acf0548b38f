package com.uk.ads.engine.debug;

import android.util.Log;

/**
 * 调试配置
 */
public class DebugConfig {

    /**
     * 日志级别，取 android.util.Log 的级别
     */
    public static int logLevel = Log.DEBUG;
}
