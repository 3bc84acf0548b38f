/*
 * Downloads an APK from the URL passed in the start intent on a background thread, writes it to
 * update.apk in external or internal storage, and on success opens the package installer.
 * Progress, completion and failure travel through updateHandler to the listener held by
 * ListenerManager. The download thread and the handler share loading and updateFile, so
 * onStartCommand sets app_url and updateFile before it starts the thread. The service asks to stop
 * itself after each attempt.
 */
package com.daldavo.tvgo.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.daldavo.tvgo.interfaces.ListenerManager;
import com.daldavo.tvgo.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description: app更新
 */

public class UpdateAppService extends Service {
    /**
     * Intent extra key under which the starter passes the APK URL.
     */
    public static final String downLoadUrl = "downLoadUrl";
    /**
     * Sent to the listener as -1 on failure and 100 on completion, beside the 0 to 100 percentages
     * taken from loading.
     */
    public static final int down_fail = -1;
    public static final int down_over = 100;
    /**
     * what codes posted from the download thread to updateHandler.
     */
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    private static final int DOWNLOAD_LOADING = 2;
    public String app_url;
    private File updateFile = null;
    private File updateDir;
    private Thread downThread;
    /**
     * Last percentage written by the download thread; the handler reads it when DOWNLOAD_LOADING
     * arrives, so it reports the newest value rather than the one at send time.
     */
    private int loading = 0;

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent app_url keeps its earlier value; if it is still null, new URL throws
        // and the failure path runs.
        if (intent != null) {
            app_url = intent.getStringExtra(downLoadUrl);
        }
        // Uses Constant.UPDATE_APP when external storage is mounted, otherwise the app's private
        // files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            updateDir = new File(Constant.UPDATE_APP);
            Log.e("sd", "---------" + updateDir.getPath());
        } else {
            updateDir = getFilesDir();
        }
        // updateFile first names the directory so it can be created (one level only), then is
        // reassigned to update.apk inside it.
        updateFile = new File(updateDir.getPath());
        if (!updateFile.exists()) {
            updateFile.mkdir();
        }
        updateFile = new File(updateDir.getPath(), "update.apk");
        // Each start command spawns a new download thread.
        downThread = new Thread(new updateRunnable());
        downThread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            // Only drops the reference; a running download thread goes on until it ends.
            downThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    class updateRunnable implements Runnable {
        /**
         * Obtained when the runnable is built, so updateHandler must already exist; this one
         * Message serves for either completion or failure.
         */
        Message message = updateHandler.obtainMessage();

        @Override
        public void run() {
            message.what = DOWNLOAD_COMPLETE;
            try {
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                // Completion is sent only for a positive byte count; a failed download has already
                // reported itself and returns 0.
                long downloadSize = downloadUpdateFile(app_url, updateFile);
                if (downloadSize > 0) {
                    updateHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }
        }

        /**
         * Streams the response into file, overwriting it, and returns the bytes written; on any
         * error it sends DOWNLOAD_FAIL and returns 0.
         */
        private long downloadUpdateFile(String down_url, File file) throws Exception {
            int down_step = 0;
            int totalSize = 0;
            int updateTotalSize = 0;
            HttpURLConnection httpConnection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(down_url);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
                if (totalSize > 0) {
                    httpConnection.setRequestProperty("RANGE", "bytes=" + totalSize + "-");
                }
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(20000);
                // -1 when the server sends no length.
                updateTotalSize = httpConnection.getContentLength();
                // A 404 becomes an exception so it takes the same failure path as network errors;
                // for other error codes getInputStream throws.
                if (httpConnection.getResponseCode() == 404) {
                    throw new Exception("fail!");
                }
                is = httpConnection.getInputStream();
                fos = new FileOutputStream(file, false);
                byte[] buffer = new byte[4096];
                int readsize = 0;
                while ((readsize = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, readsize);
                    totalSize += readsize;
                    // Long arithmetic avoids int overflow past about 21 MB, since 30,000,000 × 100
                    // exceeds Integer.MAX_VALUE. Example: 2048 of 8192 bytes gives 25.
                    int now = (int) ((long) totalSize * 100 / updateTotalSize);
                    // Without a content length (-1) there is no percentage to report.
                    if (updateTotalSize > 0 && ((down_step != 0 && now > loading) || down_step == 0)) {
                        loading = now;
                        updateHandler.sendEmptyMessage(DOWNLOAD_LOADING);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
                // The failure is sent; a partial file is not a download to complete.
                totalSize = 0;
            } finally {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                // The stop is requested after every attempt, success or failure, from the download
                // thread.
                stopSelf();
            }
            return totalSize;
        }
    }

    /**
     * Created with no looper argument, the handler runs on the thread that constructed the
     * service, so the installer launch and listener calls happen there.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    if (ListenerManager.getInstance().getDownLoadProgress() != null) {
                        ListenerManager.getInstance().getDownLoadProgress().progress(down_over);
                    }
                    Uri uri = Uri.fromFile(updateFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is needed to start an activity from a service context.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(installIntent);
                    stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                    if (ListenerManager.getInstance().getDownLoadProgress() != null) {
                        ListenerManager.getInstance().getDownLoadProgress().progress(down_fail);
                    }
                    break;
                case DOWNLOAD_LOADING:
                    if (ListenerManager.getInstance().getDownLoadProgress() != null) {
                        ListenerManager.getInstance().getDownLoadProgress().progress(loading);
                    }
                    break;
                default:
                    stopSelf();
            }
        }
    };
}
