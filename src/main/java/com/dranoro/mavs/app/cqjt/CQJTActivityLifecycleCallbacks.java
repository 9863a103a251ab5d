/*
 * Forwards activity lifecycle events to CQJTApplication and can log them. onActivityCreated and
 * onActivityStarted call the matching application methods. Each callback logs the activity's
 * simple class name through Debug.ds only when logLevel equals that callback's level: L1 for
 * created, destroyed and save-state, and L2 for started, resumed, paused and stopped. With the
 * default L0, nothing is logged.
 */
package com.dranoro.mavs.app.cqjt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dranoro.mavs.debug.Debug;

class CQJTActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
{
	String msg = "<ActivityLifecycle>";
	/**
	 * Levels are compared with ==, not as a threshold, so setting L2 logs started, resumed, paused
	 * and stopped but not created.
	 */
	LogLevel logLevel = LogLevel.L0;
	CQJTApplication app;

	protected CQJTActivityLifecycleCallbacks(CQJTApplication app)
	{
		this.app = app;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		// The application is notified before logging, so it runs whatever the log level.
		app.onActivityCreated(activity, savedInstanceState);
		if (logLevel == LogLevel.L1)
			Debug.ds(msg + " " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		if (logLevel == LogLevel.L1)
			Debug.ds(msg + " " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
		if (logLevel == LogLevel.L1)
			Debug.ds(msg + " " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		app.onActivityStarted(activity);
		if (logLevel == LogLevel.L2)
			Debug.ds(msg + " " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		if (logLevel == LogLevel.L2)
			Debug.ds(msg + " " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		if (logLevel == LogLevel.L2)
			Debug.ds(msg + " " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		if (logLevel == LogLevel.L2)
			Debug.ds(msg + " " + activity.getClass().getSimpleName());
	}

	enum LogLevel
	{
		L0, L1, L2;
	}
}
