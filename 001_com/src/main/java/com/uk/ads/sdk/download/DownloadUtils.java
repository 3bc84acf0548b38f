/*
 * Reports download and install events to the loaded core. Each public method prefixes its
 * arguments with an event code from 1 to 6 and hands them to action, which fetches the shared
 * CoreProxy, initialises the SDK with the app key and forwards the packed arguments.
 */
package com.uk.ads.sdk.download;

import android.content.Context;
import android.text.TextUtils;

import com.uk.ads.sdk.base.Utils;
import com.uk.ads.sdk.manager.CoreManager;
import com.uk.ads.sdk.manager.CoreProxy;

public class DownloadUtils {
    /**
     * Set from CoreManager on first use; while it is null, each event tries again.
     */
    private static CoreProxy coreProxy;

    //上报下载开始
    public static void onDownloadStarted(Context context, String appkey, int downloadId,String pkgName){
        action(context,appkey,1,downloadId,pkgName);
    }
    //上报下载进度
    public static void onDownloadProgress(Context context,String appkey, int downloadId,String pkgName,int progress){
        action(context,appkey,2,downloadId,pkgName,progress);
    }
    //上报下载完成
    public static void onDownloadCompleted(Context context,String appkey, int downloadId,String pkgName) {
        action(context,appkey,3,downloadId,pkgName);
    }
    //上报下载错误
    public static void onDownloadError(Context context, String appkey,int downloadId,String pkgName,int code, String message){
        action(context,appkey,4,downloadId,pkgName,code,message);
    }
    //上报 APK安装成功
    public static void onApkInstalled(Context context, String appkey,int downloadId,String pkgName){
        action(context,appkey,5,downloadId,pkgName);
    }
    //上报 APK被激活
    public static void onApkActived(Context context, String appkey,int downloadId,String pkgName){
        action(context,appkey,6,downloadId,pkgName);
    }
    /**
     * objs holds the event code, download id and package name, then any extras, e.g. an error
     * report sends 4, id, package, code, message.
     */
    private static void action(Context context, String appkey, Object... objs){
        if (TextUtils.isEmpty(appkey)){
            Utils.LOGD("APPKEY 为空");
            return;
        }
        if (coreProxy==null){
            coreProxy = CoreManager.getCoreTinker(context);
        }
        if (coreProxy!=null){
            coreProxy.initSdk(context,appkey);
            coreProxy.downloadRelevant(objs);
        }
    }
}
