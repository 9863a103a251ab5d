/*
 * Keeps a location client running while the service is started and stores each fix it reports in a
 * private preferences file: the coordinates, the save time and a city name. Static helpers read
 * that file with fallback values, so callers get a position even when the service is stopped or
 * has never produced a fix. The client itself lives in a static field created in onCreate, which
 * other static helpers use for the last known location and address.
 */
package com.dranoro.mavs.app.cqjt.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocationService extends Service implements BDLocationListener{

	private final static String PREF_CURRENT_LOC = "pref_current_loc" ; 
	private final static String PREF_CURRENT_LOC_UPDATE_TIME = "lUpdateTime" ;
	private final static String PREF_CURRENT_LOC_LATITUDE = "dLatitude" ;
	private final static String PREF_CURRENT_LOC_LONGITUDE = "dLongitude" ;
	private final static String PREF_NEAREST_CITY = "nNearestCity" ;
	
	private static final String TAG = "LocationService" ;
	/**
	 * Null until onCreate runs; getUserAddress checks for this before use.
	 */
	private static LocationClient mLocationClient = null ;
	
	private SharedPreferences mPref ;
	private String defaultCity;

				
	public static boolean DEBUG = false;
	/**
	 * When false, startService and stopService return without touching the service.
	 */
	public static boolean DEBUG_ENABLE_SERVICE = true ;
	
	/**
	 * 启动LocationService
	 * @param ctx
	 */
	public static void startService(Context ctx) {
		if(DEBUG_ENABLE_SERVICE == false)
			return ;
		
		Intent service = new Intent(ctx, LocationService.class);
		ctx.startService(service);
	}

	/**
	 * 停止 LocationService
	 * @param ctx
	 */
	public static void stopService(Context ctx) {
		if(DEBUG_ENABLE_SERVICE == false)
			return ;

        Intent service = new Intent(ctx, LocationService.class);
        ctx.stopService(service);
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate() ;
		mLocationClient = new LocationClient(this);	
		mLocationClient.registerLocationListener(this);
		mPref = getSharedPreferences(PREF_CURRENT_LOC, MODE_PRIVATE) ;
		
		LocationClientOption option = new LocationClientOption();
		
		//返回的定位结果使用gcj02坐标
		option.setCoorType("gcj02");
		
		//设置发起定位请求的间隔时间为5000ms
		int scanSpan = 5000 ;  // 5s
		option.setOpenGps(true); 					// 使用GPS
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		if( DEBUG ) {
			scanSpan = 1 ;
			option.setPriority(2);
		} else {
			option.setPriority(2);
		}
		
		option.setScanSpan(scanSpan);
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocationClient.setLocOption(option);
		
		// Stored as the city whenever saveMyLocation receives an empty name.
		defaultCity = getResources().getString(R.string.DefaultCity);
	}
		
	@Override
	public void onStart(Intent intent, int startId) {
		mLocationClient.start();		
	}
	
	@Override
	public void onDestroy() {
		mLocationClient.stop();
		super.onDestroy();
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null ;
	}

	
	/**
	 * Saves only if the current time is not older than the stored save time. On the first save the
	 * stored time falls back to now, so the check passes. A clock set back, e.g. stored 1000 and
	 * now 900, skips the write. Coordinates are narrowed to float, which keeps about seven
	 * significant digits.
	 */
	synchronized void saveMyLocation(BDLocation location, String city) {
		long updateTime = System.currentTimeMillis() ;

		// 已保存的时间比当前新，则不更新
		if( updateTime >= mPref.getLong(PREF_CURRENT_LOC_UPDATE_TIME, updateTime)) {
			String citytext ="";
			
			if(city.length() > 0 )
				citytext = city ;
			else
				citytext = defaultCity ;
			
			mPref.edit().putFloat(PREF_CURRENT_LOC_LATITUDE, (float)location.getLatitude())
						.putFloat(PREF_CURRENT_LOC_LONGITUDE,(float)location.getLongitude())
						.putLong(PREF_CURRENT_LOC_UPDATE_TIME, updateTime)
						.putString(PREF_NEAREST_CITY, citytext)
						.commit() ;		
		}
	}
	
	public static LocationClient getLocationClient() {
		return mLocationClient ;
	}

	public static float getLatitude(Context ctx) {
		
		// Falls back to a fixed latitude when nothing is stored, then rounds to at most six
		// decimals, e.g. 12.3456789 gives 12.345679. US symbols keep the decimal separator a dot,
		// so Float.valueOf can parse the text in any locale.
		float latitude = ctx.getSharedPreferences(PREF_CURRENT_LOC, MODE_PRIVATE)
				.getFloat(PREF_CURRENT_LOC_LATITUDE, 29.564796f) ;	
		
		DecimalFormat df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
		return Float.valueOf(df.format(latitude)) ;
	}
	
	/**
	 * Same rounding as getLatitude, with a fixed fallback longitude.
	 */
	public static float getLongitude(Context ctx) {
		
		float longitude = ctx.getSharedPreferences(PREF_CURRENT_LOC, MODE_PRIVATE)
				.getFloat(PREF_CURRENT_LOC_LONGITUDE, 106.553280f) ;
		
		
		DecimalFormat df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
		return Float.valueOf(df.format(longitude)) ;
	}
	
	public static BDLocation getLastKnownLocation() {
		return mLocationClient.getLastKnownLocation();
	}
	
	public static String getNearestCity(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREF_CURRENT_LOC, MODE_PRIVATE) ;
		return pref.getString(PREF_NEAREST_CITY, ctx.getResources().getString(R.string.DefaultCity)) ;
	}
	
	/**
	 * Returns an empty string when the client was never created or has no last location yet.
	 */
	public static String getUserAddress(Context ctx) {
		String addr = "" ;
		if ( mLocationClient != null ){
			BDLocation loc = mLocationClient.getLastKnownLocation() ;
			if( loc != null) 
				addr = loc.getAddrStr();
		}
		return addr ;
	}
	
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		
		if(DEBUG) logOnReceiveLocation(location);
		
		// An empty city is passed, so the stored name is always the default city from resources.
		saveMyLocation(location, "") ;
	}

	public void onReceivePoi(BDLocation poiLocation) {
		// DO Nothing
	}	
	
	
	private void logOnReceiveLocation(BDLocation location) {		
		String msg = "BD type : " + getLocationTypeText(location) + "  "
				+ location.getLatitude() + "," + location.getLongitude()
				+ "  / " + location.getAddrStr() ;		
		
		Log.d(TAG, msg);		
		TheLocationListener.log(msg);
	}

	
	/**
	 * Builds a debug label from the fix type, its numeric code and the coordinate type set on the
	 * client. A code not listed leaves the name empty, giving e.g. "(99) gcj02".
	 */
	private String getLocationTypeText(BDLocation location) {
		int nType = location.getLocType() ;
		String type = "" ;
		
		switch ( nType ) {
			case BDLocation.TypeGpsLocation:	type = "Gps";		break ;
			case BDLocation.TypeNetWorkLocation:type = "NetWork";	break ;
			case BDLocation.TypeOffLineLocation:type = "OffLine";	break ;
			case 0:								type = "None";		break ;	
		}
		
		String coorType = mLocationClient.getLocOption().getCoorType() ;
		return type + "(" + String.valueOf(nType) + ") " + coorType ; 
	}
}
