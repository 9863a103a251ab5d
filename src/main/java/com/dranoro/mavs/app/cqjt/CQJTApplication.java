/*
 * Holds the single running Application in a static field and sets up app-wide services. The
 * constructor stores the instance and, from API 14 on, registers CQJTActivityLifecycleCallbacks.
 * Through those callbacks, each started activity becomes the context of the AlertUtil and DBHelper
 * singletons. onCreate applies the language setting, initializes the image loader and starts
 * ShareSDK with its timeouts.
 */
package com.dranoro.mavs.app.cqjt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.ImageLoaderUtil;
import com.dranoro.mavs.debug.Debug;

@SuppressLint("NewApi")
public class CQJTApplication extends Application
{
	static CQJTApplication instance;
	static Class<? extends Activity> MainActivityClass = MainActivity.class;

	public static CQJTApplication getInstance()
	{
		return CQJTApplication.instance;
	}

	public CQJTApplication()
	{
		Debug.d("Constructor : " + this.getClass().getSimpleName() + " / " + toString());
		instance = this;
		// registerActivityLifecycleCallbacks exists only from API 14, so on older devices
		// onActivityStarted is never reached through these callbacks.
		if (Build.VERSION.SDK_INT >= 14)
			registerActivityLifecycleCallbacks(new CQJTActivityLifecycleCallbacks(this));
	}

	private void onCreateInit()
	{
		// Changes the locale only when DevelopeConfig.isDevelopMode is true.
		DevelopeConfig.setLanguage_zh_CN(getResources());
		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderUtil.initImageLoader(this);
	}

	/**
	 * API level 14
	 */
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
	}

	public void onActivityStarted(Activity activity)
	{
		// Points both singletons at the activity that has just started, so later alerts and
		// database calls use the foreground activity as their context.
		AlertUtil.getInstance().setContext(activity);
		DBHelper.getInstance().setContext(activity);
	}

	public void onActivityCreate(Activity activity)
	{
		AlertUtil.getInstance().setContext(activity);
		DBHelper.getInstance().setContext(activity);
	}

	@Override
	public void onCreate()
	{
		Debug.ds();
		super.onCreate();
		onCreateInit();

		// 初始化SDK
		ShareSDK.initSDK(this);
		// Both timeouts are in milliseconds: 20 * 1000 = 20000, which is 20 seconds.
		ShareSDK.setConnTimeout(20 * 1000);
		ShareSDK.setReadTimeout(20 * 1000);
	}

	@Override
	public void onTerminate()
	{
		Debug.ds();
		// 程序终止的时候执行, API level 1
		super.onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// 配置改变时触发这个方法, API level 1
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory()
	{
		// 低内存的时候执行, API level 1
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level)
	{
		// 程序在内存清理的时候执行, API level 14 !!!only exists in API >= 14!!!
		super.onTrimMemory(level);
	}

}
