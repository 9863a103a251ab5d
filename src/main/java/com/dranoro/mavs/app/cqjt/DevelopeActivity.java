/*
 * Developer screen whose @OnClick-marked handlers copy the database out, show or save the location
 * log, toggle screen-lock and screen-off settings, and log out of microblog accounts. It also dims
 * the window after a stretch without user input. TrunOffScreenTask is scheduled in onResume and
 * cancelled in onPause. Each user interaction records the time and restores the default
 * brightness.
 */
package com.dranoro.mavs.app.cqjt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ToggleButton;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DevelopeActivity extends BaseSherlockActivity
{

	public DevelopeActivity()
	{
		config.titleTextId = R.string.empty;
		config.contentViewId = R.layout.activity_develope;
		config.BTN_BACK = false;
		config.autoBindListener = true;
	}

	TrunOffScreenTask trunOffScreenTask = new TrunOffScreenTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int ver = DBHelper.getInstance().getDatabaseVersion();
		setViewText(R.id.text1, "Database version : " + ver);
	}

	private void showAlert(String msg)
	{
		AlertUtil.getInstance().showInfo(android.R.string.dialog_alert_title, msg);
	}

	@OnClick(R.id.btn1)
	public void onBtn1Click(View v)
	{
		DBHelper.getInstance().copyDatabaseToExternalFilesDir();
		String pathToDB = DBHelper.getInstance().getSQLiteDatabase().getPath();
		File f = new File(pathToDB);
		// The path shown is built from the database file name under getExternalFilesDir(null); it
		// is not returned by the copy call.
		File f2 = new File(getExternalFilesDir(null), f.getName());
		showAlert("Saved :  " + f2);
	}
	
	@OnClick(R.id.btn2)
	public void onBtn2Click(View v)
	{
		TheLocationListener.showLog();
	}
	
	@OnClick(R.id.btn3)
	public void onBtn3Click(View v)
	{
		final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// The file name is the listener's simple class name, an underscore and a 14-digit
		// yyyyMMddHHmmss timestamp, so each save writes a new file.
		File f = new File(getExternalFilesDir(null), TheLocationListener.class.getSimpleName() + "_" + df.format(new Date()) + ".txt");
		try
		{
			FileWriter w = new FileWriter(f);
			w.write(TheLocationListener.logText.toString());
			w.close();
		} catch (IOException e)
		{
			e.printStackTrace();
			// A failed write is rethrown as an unchecked exception, so the click fails loudly
			// instead of being ignored.
			throw new RuntimeException(e);
		}
		
	}
	
	@OnClick(R.id.btn4)
	public void onBtn4Click(View v)
	{
		ToggleButton b = (ToggleButton) v;
		// The checked state is inverted: a checked button passes false, turning the screen lock
		// off.
		AndroidUtil.setScreenLockEnable(this, !b.isChecked());
	}
	
	@OnClick(R.id.btn5)
	public void onBtn5Click(View v)
	{
		ToggleButton b = (ToggleButton) v;
		AndroidUtil.test_setScreenOffEnable(this, b.isChecked());
	}
	
	@OnClick(R.id.btn6)
	public void onBtn6Click(View v)
	{
		AbstractAuth.ILogout callback = new AbstractAuth.ILogout() {

			@Override
			public void onLogoutResult(boolean isSucceed, String msg, AbstractAuth auth)
			{
				AlertUtil.getInstance().showAlert(isSucceed + "  " + msg);
			}

		};
		List<AbstractAuth> list = AuthHelper.getMicroBlogPublishEnableAuth(this);
		for (AbstractAuth auth : list)
		{
			// Every enabled account gets the same callback, so one alert appears for each logout
			// result.
			auth.doLogout(callback);
		}
	}
	
	@Override
	public void onUserInteraction()
	{
		super.onUserInteraction();
		// Any touch or key press resets the idle clock and restores normal brightness.
		trunOffScreenTask.screenOn();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		trunOffScreenTask.startScreenOffTask();
	}

	@Override
	protected void onPause()
	{
		// Cancelled before super.onPause; stopScreenOffTask also restores brightness, so the
		// window is never left dimmed.
		trunOffScreenTask.stopScreenOffTask();
		super.onPause();
	}

	public static class TrunOffScreenTask implements Runnable
	{
		/**
		 * Idle limit in milliseconds, 20000 = 20 seconds; it is static, so changing it affects
		 * every task.
		 */
		public static long SCREEN_OFF_TIME = 20000;
		/**
		 * Created without a Looper, so it posts to the looper of the thread that builds the task,
		 * and run executes there.
		 */
		Handler handler = new Handler();
		/**
		 * Starts at 0, so if no interaction was recorded before the first run, the idle time is
		 * far over the limit and the window dims.
		 */
		long userInteractionTime = 0;
		Activity act;

		public TrunOffScreenTask(Activity act)
		{
			this.act = act;
		}

		public void stopScreenOffTask()
		{
			screenOn();
			handler.removeCallbacks(this);
		}

		public void startScreenOffTask()
		{
			startScreenOffTask(SCREEN_OFF_TIME);
		}

		public void startScreenOffTask(long delayMillis)
		{
			// The pending run is removed before posting, so at most one run is queued.
			handler.removeCallbacks(this);
			handler.postDelayed(this, delayMillis);
		}

		public void screenOn()
		{
			updateUserInteractionTime();
			try
			{
				Window w = act.getWindow();
				WindowManager.LayoutParams p = w.getAttributes();
				// -1 drops the window's brightness override, so the system brightness applies
				// again.
				p.screenBrightness = -1;
				w.setAttributes(p);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public void updateUserInteractionTime()
		{
			userInteractionTime = System.currentTimeMillis();
		}

		@Override
		public void run()
		{
			try
			{
				long t = System.currentTimeMillis() - userInteractionTime;
				if (t >= SCREEN_OFF_TIME)
				{

					Window w = act.getWindow();
					WindowManager.LayoutParams p = w.getAttributes();
					// Brightness runs from 0 to 1, so 0.1f dims the window to a tenth.
					p.screenBrightness = 0.1f;
					w.setAttributes(p);
				}
				// Waits only for the rest of the idle period; for example 5000 ms idle gives a
				// next run after 15000 ms. Once dimmed it looks again after a whole period.
				t = SCREEN_OFF_TIME - t;
				startScreenOffTask(t > 0 ? t : SCREEN_OFF_TIME);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
