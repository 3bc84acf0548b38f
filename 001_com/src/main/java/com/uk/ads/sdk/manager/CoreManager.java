/*
 * Chooses which core jar to load, loads it with a DexClassLoader and caches the resulting
 * CoreProxy. getCoreTinker decides between the jar bundled in assets, copied into a per-process
 * directory, and the jar stored in the core directory. It uses the asset size saved in
 * SharedPreferences, a default-core switch and any pending new jar. After a load a background
 * thread prunes optimisation directories, and any failure clears the stored jars and size.
 */
package com.uk.ads.sdk.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.uk.ads.common.tinker.TinkerObject;
import com.uk.ads.sdk.base.Config;
import com.uk.ads.sdk.base.Utils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CoreManager {
    //从assets释放到当前进程目录的默认core文件
    private static File defaultJar;
    //待替换的新core文件
    private static File newJar;
    //最终应该加载的core文件
    private static File finalJar;

    private static String corePath;
    private static String optPath;
    /**
     * Per-process subdirectory of optPath named after the current pid; it holds the copied bundled
     * jar and is the DexClassLoader optimisation directory.
     */
    private static String pidPath;

    private static Context mApplicationContext = null;
    private static Context mPathContext = null;
    private static CoreProxy coreProxy;
    /**
     * Set to true only by loadDefaultCore; when set, the per-process copy of the bundled jar is
     * loaded.
     */
    private static boolean isLoadedDefaultCoreThisTime = false;

    /**
     * Returns the cached proxy when one exists. Otherwise it runs the selection under the class
     * lock so only one caller does it at a time, and returns null on any exception so a later call
     * can retry.
     */
    public static CoreProxy getCoreTinker(Context context){
        synchronized (CoreManager.class){
            if (coreProxy != null){
                return coreProxy;
            }
            mPathContext = context;
            mApplicationContext = context.getApplicationContext();
            updateSdkV();
            initDir();
            createFileObj();
            try {
                int lastTimeLoadedDefaultCoreSize = getLastTimeLoadedDefaultCoreSize();
                Utils.LOGD("lastTimeLoadedDefaultCoreSize:"+lastTimeLoadedDefaultCoreSize);

                // A recorded size of 0 means no bundled core has been stored in finalJar yet, or
                // the record was cleared, so the bundled jar is used.
                if (lastTimeLoadedDefaultCoreSize == 0){
                    loadDefaultCore();
                }
                else {
                    int currentDefaultCoreSize = getDefaultCoreSize();
                    Utils.LOGD("currentDefaultCoreSize:"+currentDefaultCoreSize);
                    // Equal sizes mean the asset is the one last copied. A mismatch, e.g. 120000
                    // recorded against 125000 now, sends control to the else branch, which loads
                    // the bundled jar and tries to refresh finalJar.
                    if (lastTimeLoadedDefaultCoreSize == currentDefaultCoreSize){
                        boolean isLoadDefaultCore = getDefaultCoreSwitch();
                        Utils.LOGD("isLoadDefaultCore:"+isLoadDefaultCore);
                        if (isLoadDefaultCore){
                            loadDefaultCore();
                        }
                        else {
                            // A pending newJar replaces finalJar by rename; if the rename fails
                            // the bundled core is loaded instead.
                            if (newJar.exists()){
                                Utils.LOGD("newJar exists");
                                if (finalJar.exists()){
                                    finalJar.delete();
                                }
                                if (newJar.renameTo(finalJar)){
                                    Utils.LOGD("newJar has been renameed to finalJar");
                                }
                                else {
                                    Utils.LOGD("Rename newJar failed");
                                    loadDefaultCore();
                                }
                            }
                            else {
                                Utils.LOGD("newJar does not exist");
                                if (finalJar.exists()){
                                    Utils.LOGD("finalJar exists");
                                }
                                else {
                                    Utils.LOGD("finalJar does not exist");
                                    loadDefaultCore();
                                }
                            }
                        }
                    }
                    else {
                        loadDefaultCore();
                    }
                }
                // finalJar is the default choice; once the bundled core was copied this time, the
                // per-process copy is loaded instead, even if finalJar was refreshed.
                String dexPath = finalJar.getAbsolutePath();
                if (isLoadedDefaultCoreThisTime){
                    dexPath = defaultJar.getAbsolutePath();
                }
                CoreManager.coreProxy = loadTinker(dexPath, pidPath);
                clearTem();
                return coreProxy;
            } catch (ClassNotFoundException e) {
                Utils.LOGD("getCoreTinker ClassNotFoundException",e);
                // Deletes newJar and finalJar and zeroes the recorded size, so the next attempt
                // starts from the bundled core.
                resetRecord(true);
                return null;
            }catch (Exception e) {
                Utils.LOGD("getCoreTinker Exception",e);
                resetRecord(true);
            }
            return null;
        }
    }
    /**
     * Loads the class named by Config.PACKAGE_URI from dexPath, parented to the caller's class
     * loader, creates it with its no-argument constructor and wraps it in a CoreProxy; a
     * non-TinkerObject class fails the cast.
     */
    private static CoreProxy loadTinker(String dexPath, String dexOptPath) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Utils.LOGD("dexPath:"+dexPath);
        Utils.LOGD("optimizedDirectory:"+dexOptPath);
        ClassLoader classLoader = new DexClassLoader(dexPath, dexOptPath,
                null, mPathContext.getClassLoader());
        Class<?> localClass = classLoader.loadClass(Config.PACKAGE_URI);
        TinkerObject tinkerObject = ( TinkerObject)localClass.newInstance();
        return new CoreProxy(tinkerObject);
    }


    /**
     * Must run before createFileObj, which builds every jar path from these strings; each process
     * gets its own pid directory for the copied bundled jar and its optimised output.
     */
    private static void initDir(){
        corePath = mApplicationContext.getFilesDir().getAbsolutePath() + File.separator+Config.CORE_DIR;
        optPath = mApplicationContext.getFilesDir().getAbsolutePath() + File.separator+Config.OPT_DIR;
        pidPath = optPath+android.os.Process.myPid()+File.separator;
        Utils.mkdirs(corePath);
        Utils.mkdirs(pidPath);
    }
    private static void createFileObj(){
        defaultJar = new File(pidPath+Config.FINAL_JAR);
        Utils.LOGD("defaultJar:"+defaultJar);
        finalJar = new File(corePath+Config.FINAL_JAR);
        Utils.LOGD("finalJar:"+finalJar);
        newJar = new File(corePath+Config.NEW_JAR);
        Utils.LOGD("newJar:"+newJar);
    }
    /**
     * Deletes newJar and finalJar; only when isClearTimestamp is true is the recorded size also
     * set to 0, which forces the bundled core next time.
     */
    private static void resetRecord(boolean isClearTimestamp){
        if (newJar.exists()){
            newJar.delete();
        }
        if (isClearTimestamp){
            updateLastTimeLoadedDefaultCoreSize(0);
        }
        if (finalJar.exists()){
            finalJar.delete();
        }
    }
    private static Boolean getDefaultCoreSwitch(){
        SharedPreferences sharedPreferences = mApplicationContext.getSharedPreferences(Config.SDK_SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Config.KEY_DEFAULT_CORE, false);
    }
    /**
     * Takes available() on the opened asset as its size; the value is only compared with the
     * recorded size.
     */
    private static int getDefaultCoreSize() throws IOException {
        InputStream f = mPathContext.getAssets().open(Config.DEFAULT_JAR);
        int size = f.available();
        f.close();
        return size;
    }
    /**
     * Copies the bundled jar from assets into the per-process defaultJar, which is what gets
     * loaded this time, then tries to refresh finalJar from the same asset; an IOException here
     * propagates to getCoreTinker, which resets the records.
     */
    private static void loadDefaultCore() throws IOException {
        isLoadedDefaultCoreThisTime = true;
        defaultJar.createNewFile();
        Utils.saveAssetsFile(mPathContext, Config.DEFAULT_JAR, defaultJar);
        Utils.LOGD("DefaultCore has been loaded");
        updateFinalJar();
    }
    /**
     * Copies the asset to a .tmp file, renames it onto finalJar and records the copied size only
     * if the rename succeeds. Checking canUpdateFinalJar before and after the copy leaves a
     * finalJar modified within five seconds in place.
     */
    private static void updateFinalJar(){
        File tmp = new File(defaultJar.getAbsolutePath() +".tmp");
        try {
            if (canUpdateFinalJar()){
                int assetsSize = Utils.saveAssetsFile(mPathContext, Config.DEFAULT_JAR, tmp);
                if (canUpdateFinalJar()){
                    Utils.LOGD("updateFinalJar");
                    resetRecord(false);
                    if (tmp.renameTo(finalJar)){
                        updateLastTimeLoadedDefaultCoreSize(assetsSize);
                    }
                }
            }
        } catch (IOException e) {
            Utils.LOGD("updateFinalJar Exception",e);
        }
    }
    /**
     * True when finalJar is missing or last modified more than 5000 ms ago; e.g. a finalJar
     * written 3 s ago blocks the update.
     */
    private static boolean canUpdateFinalJar(){
        return !finalJar.exists()||finalJar.exists()&&(System.currentTimeMillis()-finalJar.lastModified()>5000);
    }
    /**
     * On a new thread, keeps optPath entries whose names match pids reported by
     * getRunningAppProcesses and deletes every other entry; any exception is only logged.
     */
    private static void clearTem(){
        new Thread(){
            @Override
            public void run() {
                try {
                    ArrayList<String> needsRemoves = new ArrayList<>();//要删除的文件夹名
                    ArrayList<String> needsLefts = new ArrayList<>();//要保留的文件夹名
                    //获取正在使用的进行列表
                    ActivityManager mActivityManager = (ActivityManager) mApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess!=null){
                            String pid = String.valueOf(appProcess.pid);
                            needsLefts.add(pid);
                        }
                    }
                    //获取opt文件的目录列表,放入需要删除的列表
                    File optDir = new File(optPath);
                    if (optDir.exists() && optDir.isDirectory()) {
                        for (String optFileName : optDir.list()) {
                            if (!TextUtils.isEmpty(optFileName)){
                                needsRemoves.add(optFileName);
                            }
                        }
                    }
                    //获取opt中存在于正在使用的进程中的文件夹列表
                    needsLefts.retainAll(needsRemoves);
                    //获取需要删除的文件夹名列表
                    needsRemoves.removeAll(needsLefts);
                    //删除文件夹，即删除优化后的dex文件
                    File delFile;
                    for (String delDir : needsRemoves) {
                        delFile = new File(optPath + delDir+File.separator);
                        Utils.delete(delFile);
                    }
                }catch (Exception e){
                    Utils.LOGD("clear opt dir exception",e);
                }
            }
        }.start();
    }
    private static void updateSdkV(){
        SharedPreferences sharedPreferences = mApplicationContext.getSharedPreferences(Config.SDK_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Config.KEY_SDKV,Config.SDKV);
        editor.commit();
    }
    private static void updateLastTimeLoadedDefaultCoreSize(int size){
        SharedPreferences sharedPreferences = mApplicationContext.getSharedPreferences(Config.SDK_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Config.KEY_LOADEDDEFAULTCORESIZE,size);
        editor.commit();
    }
    /**
     * Reads through mApplicationContext, which is set only in getCoreTinker, so this needs a prior
     * getCoreTinker call; 0 means no size recorded.
     */
    public static int getLastTimeLoadedDefaultCoreSize(){
        SharedPreferences sharedPreferences = mApplicationContext.getSharedPreferences(Config.SDK_SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(Config.KEY_LOADEDDEFAULTCORESIZE,0);
    }

}
