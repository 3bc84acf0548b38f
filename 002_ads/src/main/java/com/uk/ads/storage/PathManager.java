/*
 * Resolves and caches three directory paths: the app's files directory, its cache directory and a
 * writable directory on external storage. Each getter fills its static field on first use from the
 * application context and returns the path with a trailing separator. The external path is found
 * by probing candidate directories with a test file and taking the first one that passes.
 */
package com.uk.ads.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.uk.ads.base.app.AppContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理手机中的常用路径
 */
public final class PathManager {

    // 应用程序私有目录
    private static String filesDirPath;
    // 应用程序私有Cache目录
    private static String cacheDirPath;
    // 应用程序在外部存储卡上面的目录
    private static String externalDirPath;

    /**
     * 应用程序files目录路径
     */
    public static String getFilesDirPath() {
        // Cached after the first call; TextUtils.isEmpty also treats the initial null as empty.
        if (TextUtils.isEmpty(filesDirPath))
            filesDirPath = AppContext.getContext().getFilesDir().getAbsolutePath()
                    + File.separator;
        return filesDirPath;
    }

    /**
     * 应用程序cache目录路径
     */
    public static String getCacheDirPath() {
        if (TextUtils.isEmpty(cacheDirPath))
            cacheDirPath = AppContext.getContext().getCacheDir().getAbsolutePath()
                    + File.separator;
        return cacheDirPath;
    }

    /**
     * 应用程序在外部存储卡上面的目录路径
     */
    public static String getExternalDirPath() {
        // When no candidate is writable this caches just File.separator, and the lookup is tried
        // again on the next call.
        if (TextUtils.isEmpty(externalDirPath) || File.separator.equals(externalDirPath))
            externalDirPath =
                    findWritableDir(AppContext.getContext()) + File.separator;
        return externalDirPath;
    }


    /**
     * 判断该路径是否可读可写,并获得该路径
     */
    private static String findWritableDir(Context c) {
        try {
            String testDir = "";
            String testFileName = File.separator + ".testf";
            List<String> pathsList = new ArrayList<String>();
            // Candidates are tried in this order: primary external storage, then volume paths from
            // the storage service, then the app's own external files directory.
            if (Environment.getExternalStorageDirectory() != null)
                pathsList.add(Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
            try {
                String[] sdcards = getVolumePaths(c);
                // A null array from getVolumePaths makes this loop throw; the catch below logs it,
                // and the scan goes on with the remaining candidates.
                for (String s : sdcards) {
                    pathsList.add(s);
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
            if (c.getExternalFilesDir("") != null) {
                pathsList.add(c.getExternalFilesDir("").getAbsolutePath());
            }
            for (int i = 0; i < pathsList.size(); i++) {
                testDir = pathsList.get(i);
                File file = new File(testDir + testFileName);
                // An existing test file is taken as proof that the directory works; it is deleted
                // and the directory is accepted without a fresh write.
                if (file.exists()) {
                    file.delete();
                    return testDir;
                } else {
                    try {
                        // A false result or a logged IOException moves on to the next candidate;
                        // on success the probe file is removed.
                        if (file.createNewFile()) {
                            file.delete();
                            return testDir;
                        }
                    } catch (IOException e) {
                        Logger.logException(e);
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.logException(ex);
        }

        // Empty when no candidate passes or when anything above throws.
        return "";

    }

    private static String[] getVolumePaths(Context pContext) throws Exception {
        StorageManager sm = (StorageManager) pContext
                .getSystemService(Context.STORAGE_SERVICE);
        String[] paths = null;
        try {

            // Calls the storage service's getVolumePaths by reflection; any of the caught failures
            // is logged and leaves paths null.
            paths = (String[]) sm.getClass()
                    .getMethod("getVolumePaths")
                    .invoke(sm);
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        } catch (InvocationTargetException e) {
            Logger.logException(e);
        } catch (NoSuchMethodException e) {
            Logger.logException(e);
        }
        return paths;
    }
}
