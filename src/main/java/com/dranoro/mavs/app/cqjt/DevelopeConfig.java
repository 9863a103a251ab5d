/*
 * Static switches for development. The static block runs once, when the class is first used. If
 * isDevelopMode is true at that moment, it turns on the DEBUG flags of many helpers, makes
 * ModelHelper use the local database and calls test(). quickToActivity and setLanguage_zh_CN read
 * isDevelopMode on every call, so with it false they do nothing, while sendMail works in any mode.
 */
package com.dranoro.mavs.app.cqjt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.aphidmobile.flip.FlipRenderer;
import com.dranoro.mavs.app.cqjt.common.CheckAppVersionTask;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.helpers.FlightHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.helpers.TTSHelper;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMap;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMapService;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.services.BootBroadcastService;
import com.dranoro.mavs.app.cqjt.services.LocationService;
import com.dranoro.mavs.app.cqjt.taxi.TaxiActivity;
import com.dranoro.mavs.app.cqjt.taxi.TaxiPlacingOrderFragment;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.util.JsonUtil;
import com.dranoro.mavs.app.cqjt.webservice.RestClient;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.Locale;

public final class DevelopeConfig
{
	public static boolean isDevelopMode = false;
	public static boolean isDevelopMode_init_DB = false;
	public static boolean NEW_UI_STYLE = true;
	public static String TEST_ILLEGAL_PLATE_NO = "test";

	public static Class<? extends Activity> quickToActivity = null;

	public static double mapOffsetX = 0, mapOffsetY = 0; // 地图偏移值

	static
	{
		// Read only once, at class initialization; changing isDevelopMode later does not rerun
		// this block.
		if (isDevelopMode)
		{
			AbstractAuth.DEBUG = true;
			FlipRenderer.DEBUG = true;
			BootBroadcastService.DEBUG = true;
			LocationService.DEBUG = true;
			FragmentManager.enableDebugLogging(true);
			DateUtil.DEBUG = true;
			AlertUtil.DEBUG = true;
			JsonUtil.DEBUG = true;
			SimpleAsyncTask.DEBUG = true;
			CheckAppVersionTask.DEBUG = true;

			ModelHelper.USE_LOCAL_DATABASE = true;
			DBHelper.DEBUG_UpdateDatabaseAsyncTask_INSERT_ALL = false;
			DBHelper.DEBUG_UpdateDatabaseAsyncTask_RENEW_ALL_ENTITY_TABLE = false;

			WebService2.DEBUG = true;
			WebService.IS_DEBUG_MODE = true;
			RestClient.DEBUG = true;
			TheLocationListener.DEBUG = true;
			SuperMap.DEBUG = true;
			SuperMapService.DEBUG = true;

			// TaxiActivity
			TaxiActivity.DEBUG_PLACING_ORDER_EMULATION = true;

			TaxiPlacingOrderFragment.DEBUG_SHOW_ADDRESS_MARKER = true;
			RouteHelper.DEBUG_SHOW_ALL_POINT_PROPERTIES = true;

			FlightHelper.DEBUG = true;
			TTSHelper.DEBUG = true;

			// 执行测试代码
			test();
		}
	}

	private static void test()
	{
	}

	public static void quickToActivity(Activity activity)
	{
		// One-shot: the target is cleared after launching, so only the first call navigates.
		if (isDevelopMode && quickToActivity != null)
		{
			Intent intent = new Intent().setClass(activity, quickToActivity);
			activity.startActivity(intent);
			quickToActivity = null;
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setLanguage_zh_CN(Resources res)
	{
		if (isDevelopMode)
		{
			Configuration config = res.getConfiguration();
			// Configuration.locale is deprecated, hence the suppression; updateConfiguration
			// applies the change to these Resources only.
			config.locale = Locale.CHINA;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}

	public static void sendMail(Activity act)
	{
		Intent i;
		try
		{
			// EXTRA_EMAIL expects a String array, even for a single recipient.
			String[] emails =
			{ "dev.contact@example.com" };
			i = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle email messages.
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, emails);
			i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
			i.putExtra(Intent.EXTRA_TEXT, "body of email");
			act.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex)
		{
			// Reached when no activity can take the intent, so the user sees a toast instead of a
			// crash.
			Toast.makeText(act, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

}
