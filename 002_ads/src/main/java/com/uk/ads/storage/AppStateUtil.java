/*
 * Checks another package's install, foreground and enabled state through the PackageManager and
 * ActivityManager of AppContext's context.
 */
package com.uk.ads.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.uk.ads.base.app.AppContext;

/**
 * 查询其他应用的状态
 */
public class AppStateUtil {

    public static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that
            // exception is the only not-installed signal used.
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 应用的进程是否在前台
     */
    public static boolean isForeground(String packageName) {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Matches only a process whose name equals the package name, so only the app's
            // default-named process is considered.
            if (packageName.equals(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        }
        return false;
    }

    /**
     * 应用是否被停用
     */
    public static boolean isLaunchDisabled(String packageName) {
        try {
            return !AppContext.getContext().getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as not disabled.
            return false;
        }
    }
}
