/*
 * File and logging helpers: creating directories, deleting recursively, copying an asset into a
 * file, and debug logging that is gated by Config.DEBUG.
 */
package com.uk.ads.sdk.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    public static boolean mkdirs(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // A null or empty path returns false. An existing path returns true even if it is a
            // plain file.
            return file.exists() || file.mkdirs();
        }
        return false;
    }

    /**
     * 强制删除某个目录或者文件
     */
    public static boolean delete(File self) {
        // A null argument returns true. Children are deleted before their directory, and any
        // failure makes the overall result false.
        boolean result = true;
        if (self != null) {
            if (self.isDirectory()) {
                File[] files = self.listFiles();
                if (files != null && files.length > 0) {
                    for (File file1 : files) {
                        // The non-short-circuit &= keeps deleting the remaining siblings after one
                        // fails.
                        result &= delete(file1);
                    }
                }
            }
            result &= self.delete();
        }
        return result;
    }

    /**
     * 保存文件
     */
    public static int saveAssetsFile(Context ctx, String apkName, File saveFile) throws IOException {
        InputStream in = null;
        int size = 0;
        FileOutputStream out = null;
        BufferedOutputStream bos = null;
        try {
            saveFile.createNewFile();
            in = ctx.getAssets().open(apkName);
            // The returned size is whatever available() reports before copying, not a tally of the
            // bytes actually written.
            size = in.available();
            // Opening with append set to false truncates any existing content. The result of
            // createNewFile above is ignored.
            out = new FileOutputStream(saveFile, false);
            bos = new BufferedOutputStream(out);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in chunks of up to 1024 bytes until read returns -1.
            while ((count = in.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            bos.flush();
        } finally {
            // The streams are closed in finally so they are released even when copying throws. The
            // IOException still reaches the caller.
            if (bos != null)
                bos.close();
            if (out != null) {
                out.flush();
                out.close();
            }
            if (in != null)
                in.close();
        }
        return size;
    }

    /**
     * Logs under the tag OTTOAD only while Config.DEBUG is true, which initSdk sets.
     */
    public static void LOGD(String msg, Throwable tr) {
        if (Config.DEBUG)
            Log.d("OTTOAD", msg, tr);
    }

    public static void LOGD(String msg) {
        if (Config.DEBUG)
            Log.d("OTTOAD", msg);
    }
}
