/*
 * Reports whether the device has a usable network connection and whether the GPS location provider
 * is switched on, querying the Android system services on each call and caching the latest answers
 * in public static fields.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 关于网络和定位开关的一些判断工具
 */
public class NetUtil {

	/**
	 * Holds the last isAvailable value seen; it is left unchanged when there is no active network,
	 * in which case isNetworkEnabled returns false.
	 */
	public static boolean available;
	public static boolean gps_available = false;
	
	private static String TAG = "NetUtil"; 
	
	/**
	 * 判断设备当前的网络连接是否可用
	 */
	static public boolean isNetworkEnabled(Context context) {
		boolean result=false;
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			available = networkInfo.isAvailable();

			if (available) {
				Log.i(TAG,"当前的网络连接可用");
				result=true;
			} else {
				Log.i(TAG,"当前的网络连接不可用");
			}
		}
		return result;
	}
	
	/**
	 * 判断GPS定位是否可用
	 */
	static public boolean isGPSEnabled(Context context) {
		LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Updated on every call, so gps_available always mirrors the value just returned.
		gps_available = locManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		if (gps_available) {
			Log.i(TAG,"当前的GPS可用");
			
			return true;
		} else {
			Log.i(TAG,"当前的GPS不可用");
			
			return false;
		}

	}
	
	
	
}
