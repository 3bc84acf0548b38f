/*
 * Holds the one Context that the SDK's static helpers share; SdkManager.init stores the
 * application context here, and LaunchCounter and AdAdapterHelper read it.
 */
package com.uk.ads.base.app;

import android.content.Context;
import android.widget.Toast;

/**
 * 内核使用的应用上下文
 */
public class AppContext {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 在主线程调用
     */
    public static void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
