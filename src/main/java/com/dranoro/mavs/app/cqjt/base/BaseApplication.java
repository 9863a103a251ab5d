/*
 * An Application class that stores a static reference to itself in onCreate. getVersionName uses
 * that reference to read the installed version name from the package manager, falling back to
 * appContext when no instance is set. MultiDex is installed in attachBaseContext, before onCreate
 * runs. onCreate then creates a Bluetooth service connection object that only prints on connect
 * and disconnect, and starts the image loader singleton with debug logging. Configuration changes
 * are passed on to ConfigUtil after the framework handles them.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.g.ConfigUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.tsz.afinal.FinalDb;

public class BaseApplication extends Application implements FinalDb.DbUpdateListener {
    private final String TAG = BaseApplication.class.getName();
    /**
     * Set only in onCreate; until then getInstance returns null.
     */
    private static BaseApplication instance;
    public ServiceConnection bluetoothConnection;
    public int serviceState = -1;
    public boolean initialized = false;

    /**
     * Returns null when the lookup throws; the exception is only printed.
     */
    private static PackageInfo getPackageInfo2(Context context) {

        PackageInfo pi = null;

        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception es) {

            es.printStackTrace();

        }
        return pi;

    }

    /** The running application when it is not a BaseApplication; set by AppInitializer. */
    public static Context appContext;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static String getVersionName() {
        return getPackageInfo2(instance != null ? instance : appContext).versionName;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here so that secondary dex files are loaded before onCreate or any other code
        // needs their classes.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.e("MyApplication", "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        ConfigUtil.refresh(getBaseContext());
    }

    @Override
    public void onCreate() {

        AppLog.log(TAG, "onCreate()...");
        super.onCreate();
        instance = this;
        // Public field; both callbacks only print to standard output and keep no state.
        bluetoothConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                System.out.println("bluetooth service start");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                System.out.println("bluetooth service come end");
            }
        };

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .writeDebugLogs()
                .build();
        // The image loader singleton must be initialized once before any display call; doing it
        // here makes it ready before the first activity starts.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
