/*
 * Checks only for the phone-state permission. If it is missing, it starts one asynchronous request
 * for a whole list of permissions. The other entries are never checked on their own, so once phone
 * state is granted nothing else is requested.
 */
package com.daldavo.tvgo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * All of these are requested together whenever the phone-state check fails.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * The activity receives the user's answer in its permission result callback under this request
     * code.
     */
    public static final int REQUEST_READ_PHONE_STATE = 100;

    /**
     * 检查电话权限
     * */
    public static boolean checkPermission(Activity activity){
        boolean ret = true;
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_READ_PHONE_STATE);
            // False means a request has just been started, not that it was refused; the answer
            // arrives later.
            ret = false;
        }

        return  ret;
    }
}
