/*
 * Downloads an installer package over HTTP and hands it to the system installer. onStartCommand
 * reads the "url" extra, and a background thread calls download, which streams the response body
 * into a file under the public external directory named by AppConfig.downloadDir. The thread then
 * starts an ACTION_VIEW activity on that file. Each start ends itself with its own startId,
 * whether it succeeds or fails, so overlapping downloads each finish only their own start.
 */
package com.dranoro.mavs.app.cqjt.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package named by the extra "url" into AppConfig.downloadDir and opens the
 * installer with it.
 */
public class DownloadAPKService extends Service {
    private static final String TAG = DownloadAPKService.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        // With no URL the start is ended at once and nothing is fetched.
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // onStartCommand runs on the main thread, so the network and file work, and the installer
        // launch after it, run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(url);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // Needed because the activity is started from a Service context, which has no
                    // task of its own.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    startActivity(install);
                } catch (Exception e) {
                    AppLog.log(TAG, "download failed: " + e);
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(AppConfig.downloadDir);
        dir.mkdirs();
        // The file takes the URL's last path segment: ".../app/v2.apk" is saved as v2.apk, and
        // FileOutputStream overwrites any older file of that name.
        File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
        return file;
    }
}
