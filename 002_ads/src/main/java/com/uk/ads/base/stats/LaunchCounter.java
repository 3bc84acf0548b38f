/*
 * Counts per package how often an ad click launched that app, kept in the private preferences file
 * otto_launch_count, so AppContext must hold a context first.
 */
package com.uk.ads.base.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.uk.ads.base.app.AppContext;

/**
 * 记录广告启动各个应用的次数
 */
public class LaunchCounter {

    private static SharedPreferences getPreferences() {
        return AppContext.getContext().getSharedPreferences("otto_launch_count", Context.MODE_PRIVATE);
    }

    public static int getLaunchCount(String packageName) {
        return getPreferences().getInt(packageName, 0);
    }

    public static void increase(String packageName) {
        // commit writes synchronously, so a read right after the launch already sees the increase.
        getPreferences().edit().putInt(packageName, getLaunchCount(packageName) + 1).commit();
    }
}
