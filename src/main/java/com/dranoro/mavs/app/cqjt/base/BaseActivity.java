/*
 * Common base for the app's screens. onCreate sets up shared dialogs, locale, network watching and
 * event subscription, and onDestroy removes the registrations. Requests go out through sendPacket
 * to the socket singleton. Replies come back as SocketAppPacket events on the main thread and land
 * in onEventMainThread, which subclasses may override. For an update reply it offers a download
 * through DownloadAPKService, asking first on mobile data. downloadApk instead downloads inside
 * the activity with a progress bar and opens the installer. As a database upgrade listener it
 * drops one table.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.e.MessageEvent;
import com.dranoro.mavs.app.cqjt.socket.SocketManager;
import com.dranoro.mavs.app.cqjt.g.AppInitializer;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.util.LoadingDialog;
import com.dranoro.mavs.app.cqjt.util.NetworkUtil;
import com.dranoro.mavs.app.cqjt.util.ToastUtil;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.dranoro.mavs.app.cqjt.service.DownloadAPKService;
import com.yzh.cqjw.response.AppVersionResponse;
import com.yzh.cqjw.response.InsCountResponse;
import com.zhy.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Locale;

import net.tsz.afinal.FinalDb;

public class BaseActivity extends AutoLayoutActivity implements FinalDb.DbUpdateListener {
    private static final String TAG = BaseActivity.class.getName();
    /**
     * Both fields refer to this activity; the dialog and toast helpers below use context.
     */
    protected Context context = this;
    protected Context mContext = this;
    protected Application application;
    protected LoadingDialog loadingDialog;
    protected ProgressDialog progressDialog;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    /**
     * Runs for every connectivity broadcast while registered and re-reads the active network each
     * time; a null network counts as unavailable, and both hooks are empty here for subclasses to
     * override.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    onNetworkAvailable();
                } else {
                    onNetworkUnavailable();
                }
            }
        }
    };

    private void registerNetworkReceiver() {
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in onCreate and unregistered in onDestroy; the pair must stay matched,
        // because unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(networkReceiver, networkFilter);
    }

    protected void onNetworkAvailable() {
    }

    protected void onNetworkUnavailable() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every activity creation, before any of the setup below.
        AppInitializer.init(this);
        // One loading dialog per activity is shared by every send; outside touches don't close it,
        // so it stays until a reply or MessageEvent handler dismisses it.
        loadingDialog = LoadingDialog.create(context, -861274108);
        loadingDialog.setCanceledOnTouchOutside(false);
        progressDialog = new ProgressDialog(context);
        registerNetworkReceiver();
        // From here this activity receives SocketAppPacket and MessageEvent posts through its
        // onEventMainThread methods, which EventBus finds by name and parameter type, so
        // subclasses override those methods to change handling.
        EventBus.getDefault().register(this);
        setLocale();
        // Paired with the removal from AppConfig.activities in onDestroy.
        AppConfig.addActivity(this);
        application = getApplication();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering from the bus and the receiver stops callbacks into a destroyed activity.
        AppConfig.activities.remove(this);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
    }

    /**
     * sendRequest and send both end here, so every request gets a timeout of 30000 passed to
     * SocketManager.
     */
    protected void sendPacket(int cid, byte[] data, boolean showLoadingDialog, String alertMessage) {
        sendPacketWithTimeout(cid, data, showLoadingDialog, alertMessage, 30000);
    }

    protected void sendRequest(int cid, byte[] data, boolean showLoadingDialog, String alertMessage) {
        sendPacket(cid, data, showLoadingDialog, alertMessage);
    }

    protected void send(int cid, byte[] data, boolean showLoadingDialog, String alertMessage) {
        sendPacket(cid, data, showLoadingDialog, alertMessage);
    }

    protected void sendPacketWithTimeout(int cid, byte[] data, boolean showLoadingDialog, String alertMessage, int timeout) {
        // The packet is handed off before the dialog appears; alertMessage must not be null, since
        // its length is read, and an empty string skips request logging.
        SocketManager.getInstance().send(cid, data, timeout);
        if (alertMessage.length() != 0) {
            AppLog.logRequest(cid, alertMessage);
        }
        if (showLoadingDialog) {
            loadingDialog.show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Counts sqlite_master rows for a table named MenuItem; 1 means it exists and is
            // dropped, 0 means nothing to do; any exception becomes a toast and is otherwise
            // swallowed.
            Cursor cursor = db.rawQuery("select count(1) as recordcount from sqlite_master where type ='table' and name ='MenuItem'", null);
            if (cursor.moveToFirst()) {
                if (cursor.getInt(cursor.getColumnIndex("recordcount")) > 0) {
                    db.execSQL("drop table MenuItem");
                }
            }
        } catch (Exception e) {
            showToast("更新数据库失败");
        }
    }

    protected void logInfo(String text) {
        AppLog.log(getTag(), text);
    }

    protected void showDialog(String message, int dialogType, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dlg_title_notify).setMessage(message);
        // Type 1 gives one confirm button that only dismisses; type 2 binds confirm to listener
        // and adds a dismissing cancel; any other value gives a dialog with title and message but
        // no buttons.
        if (dialogType == 1) {
            builder.setPositiveButton(R.string.btn_txt_confirm, new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (dialogType == 2) {
            builder.setPositiveButton(R.string.btn_txt_confirm, listener);
            builder.setNegativeButton(R.string.btn_txt_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog dialog_ = builder.create();
        dialog_.setCanceledOnTouchOutside(false);
        dialog_.show();
    }

    protected void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.dlg_title_notify).setMessage(message)
                .setPositiveButton(R.string.btn_txt_confirm, listener).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        showDialog(message, 2, listener);
    }

    protected void downloadApk(final String url,String fileName) {

        final ProgressDialog pBar = new ProgressDialog(context);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("请稍后，下载中...");
        pBar.setIcon(android.R.drawable.stat_sys_download);
        pBar.setMax(100);
        pBar.setIndeterminate(false);
        pBar.setCancelable(false);
        pBar.setCanceledOnTouchOutside(false);
        // Only the last path element of fileName is kept, so "a/b/update" becomes "update", and
        // ".apk" is appended; the target is the public external directory named by
        // AppConfig.downloadDir plus that name, or null when external storage is not mounted.
        String baseName = fileName == null ? null : new File(fileName).getName();
        File f = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStoragePublicDirectory(AppConfig.downloadDir  + baseName + ".apk") : null;
        ((AQuery) new AQuery(context).progress(pBar)).download(url, f, new com.androidquery.callback.AjaxCallback() {
            @Override
            public void callback(String t, Object object, com.androidquery.callback.AjaxStatus response) {
                onDownloaded(t, (File) object, response);
            }

            public void onDownloaded(String t, File file, com.androidquery.callback.AjaxStatus response) {
                // Success needs HTTP 200 and a file; the installer is opened through ACTION_VIEW
                // with the package-archive MIME type, and pBar is cancelled in both outcomes.
                if (response.getCode() == 200 && file != null) {
                    logInfo("Http-->File:" + file.length() + ":" + file);
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                } else {
                    logInfo("Http-->Failed");
                    Toast.makeText(context, "更新失败", Toast.LENGTH_SHORT).show();
                }
                pBar.cancel();
            }
        });
        // Shown after the download has been started; AQuery updates its progress up to the max of
        // 100 set above.
        pBar.show();
    }

    /**
     * The service receives the URL under the extra key "url"; unlike downloadApk, no progress
     * dialog appears here.
     */
    public void startDownloadService(String url) {
        Intent intent = new Intent(this, DownloadAPKService.class);
        intent.putExtra("url", url);
        startService(intent);
    }

    protected void showToast(String message) {
        ToastUtil.show(context, message);
    }

    protected void showLongToast(String message) {
        ToastUtil.showWithDuration(context, message, Toast.LENGTH_LONG);
    }

    protected void showAlert(String message) {
        showDialog(message, 1, null);
    }

    protected void showMessage(String message) {
        showToast(message);
    }

    protected void showErrorMessage(String message) {
        showAlert(message);
    }

    protected void showError(String message) {
        showAlert(message);
    }

    protected String getTag() {
        return TAG;
    }

    public void onEventMainThread(MessageEvent event) {
        showToast(event.getMessage());
        // Any MessageEvent is shown as a toast and also ends a pending wait.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onEventMainThread(SocketAppPacket packet) {

        // Every reply ends the wait shown by sendPacket, whatever its command id.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();

        switch (packet.getCommandId()) {
            case 1://监测升级信息的回复
                try {
                    final AppVersionResponse.AppVersionResponseMessage response = AppVersionResponse.AppVersionResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.logResponse(18, response.toString());
                    if (response.hasErrorMsg()&&response.getErrorMsg().getErrorCode()==0)
                    {
                        // The dialog can't be cancelled with back, so one of its two buttons must
                        // be used; the update log's escaped line breaks, a backslash followed by
                        // n, are turned into real newlines.
                        new android.app.AlertDialog.Builder(context).setCancelable(false)
                                .setTitle(String.format("新版本:%s", response.getVersion()))
                                .setMessage(response.getUpdateLog().replace("\\n", "\n"))
                                .setPositiveButton("下载更新", new android.app.AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On wifi the download starts at once, and on 2g, 3g or 4g
                                        // the user must confirm first; any other type from
                                        // NetworkUtil starts nothing, and the dialog simply
                                        // closes.
                                        String connectType = NetworkUtil.getNetworkType(context);
                                        if (connectType.equals("wifi")) {
                                            startDownloadService(response.getUrl());
                                        } else if ("2g".equals(connectType) || "3g".equals(connectType) || "4g".equals(connectType)) {
                                            new android.app.AlertDialog.Builder(context).setTitle("提示")
                                                    .setMessage("当前连接网络不是WIFI，是否继续下载？")
                                                    .setNegativeButton("以后再说", new android.app.AlertDialog.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setPositiveButton("土豪继续", new android.app.AlertDialog.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startDownloadService(response.getUrl());
                                                }
                                            }).create().show();
                                        }
                                    }
                                }).setNegativeButton("以后再说", new android.app.AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                    else
                    {
                        // A nonzero error code is only logged, never shown to the user.
                        AppLog.logResponse(1,response.getErrorMsg().getErrorMsg());
                    }

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            // The command 3 reply is parsed and logged; success takes no further action here, and
            // failure text is only logged.
            case 3:
                try {
                    final InsCountResponse.InsCountResponseMessage clientPacket400 = InsCountResponse.InsCountResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.logResponse(3, clientPacket400.toString());
                    if (clientPacket400.hasErrorMsg() && clientPacket400.getErrorMsg().getErrorCode() == 0) {

                    }
                    else
                    {
                        AppLog.logResponse(3, clientPacket400.getErrorMsg().getErrorMsg());
                    }
                } catch (InvalidProtocolBufferException pE) {
                    pE.printStackTrace();
                }

                break;

        }
    }

    public void setLocale() {
        // Setting 0 selects Chinese and any other value English; the resources configuration is
        // changed in place, so strings loaded after this call use that language.
        String lang = AppSettings.getLanguage(context) == 0 ? "zh" : "en";
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
