/*
 * Runs the text and voice road-report tabs and looks up the device position in the background when
 * the screen opens. When the lookup finishes, the result is kept in locationInfo, handed to the
 * text tab if it is complete, and announced as a toast. LocationInfo carries coordinates and an
 * address as strings, and GetLocationInfoTask is the shared background lookup that
 * TrafficSharePushActivity also reuses. Until the task completes, getLocationInfo() returns null,
 * so callers must be ready to look the position up themselves.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.util.SimpleAsyncTask;

public class TrafficRoadPushActivity extends BaseTabSherlockFragmentActivity {

	/**
	 * Stays null until the background lookup delivers a result, and may still be null afterwards
	 * if the lookup found nothing.
	 */
	LocationInfo locationInfo = null;
	
	public TrafficRoadPushActivity() {
		config.titleTextId=R.string.share;
		config.contentViewId = R.layout.common_tab_layout_1;
		config.BTN_HOME = true;
	}
	
	@Override
	protected void initTabContent(Bundle savedInstanceState,FragmentTabHost host,View root) {
		addTab("TRText", R.string.TRText, TrafficRPTextFragment2.class, null);
		addTab("TRVoice", R.string.TRVoice, TrafficRPVoiceFragment.class, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("", "[TrafficRoadPushActivity]");
		// Calls AndroidUtil.setScreenLockEnable with false before the lookup starts.
		AndroidUtil.setScreenLockEnable(this, false);
		executeGetLocationInfoTask();
	}
	
	public LocationInfo getLocationInfo(){return locationInfo;}
	
	private void executeGetLocationInfoTask() {
		GetLocationInfoTask<TrafficRoadPushActivity> t = new GetLocationInfoTask<TrafficRoadPushActivity>() {
			@Override
			protected void onTaskPostExecute(LocationInfo result) {
				// Runs after the background lookup. The result is stored first, so
				// getLocationInfo() already returns it when the text tab reacts to the pushed
				// value.
				locationInfo = result;
				setLocation(locationInfo, getMyFragmentManager());
				showAddressInfo(locationInfo);
			}
		};
		// The activity is passed twice, once as the task's host and once as the context the
		// background step reads through getContext().
		t.execute(this,this);
	}
	
	
	/**
	 * Chooses one of three toasts. A null value or blank coordinates gives a could-not-locate
	 * message, coordinates with a description show the description itself, and coordinates without
	 * one give a coordinates-only message.
	 */
	public static void showAddressInfo(LocationInfo locationInfo) {
		if(locationInfo==null||!locationInfo.hasValidLatitudeLongitude())
			AlertUtil.getInstance().showToastTop("无法获取当前地理位置，请稍后再试。");
		else{
			if(locationInfo.hasValidLocationDescription())
				AlertUtil.getInstance().showToastTop( locationInfo.getLocationDescription());
			else
				AlertUtil.getInstance().showToastTop("已获得此处经纬坐标，但无地址信息。");
		}
	}


	private void setLocation(LocationInfo locationInfo,
			FragmentManager manager) {
		
		// Finds the first fragment whose class name contains TrafficRPTextFragment2 and stops
		// there. The location is copied in and message 2 is sent to that fragment's handler only
		// when coordinates and description are all non-blank; otherwise nothing is pushed to it.
		if(manager!=null){
			for (int i = 0; i < manager.getFragments().size(); i++) {
				Fragment f = manager.getFragments().get(i);
				if(f!=null && f.getClass().getName().contains("TrafficRPTextFragment2")) {
					if(locationInfo!=null && locationInfo.hasValidLatitudeLongitude() && locationInfo.hasValidLocationDescription()) {
						((TrafficRPTextFragment2) f).locationInfo = locationInfo;
						((TrafficRPTextFragment2) f).getHandler().sendEmptyMessage(2);
					}
					break;
				}
			}
		}
	}
	

	public static void debug(String msg) {
		Log.d("TrafficRoadPush", msg);
	}

	public static class LocationInfo {
		private String latitude, longitude, locationDescription;

		public LocationInfo(String latitude, String longitude,
				String locationDescription) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.locationDescription = locationDescription;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLocationDescription() {
			return locationDescription;
		}

		public void setLocationDescription(String locationDescription) {
			this.locationDescription = locationDescription;
		}

		/**
		 * Builds a Location named "LocationInfo". A null or non-numeric latitude is caught before
		 * longitude is tried, so neither is set; a bad longitude leaves only the latitude set. The
		 * unset fields keep the Location defaults.
		 */
		public Location getLocation() {
			Location l = new Location(getClass().getSimpleName());
			try {
				l.setLatitude(Double.parseDouble(latitude));
				l.setLongitude(Double.parseDouble(longitude));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return l;
		}

		public boolean hasValidLatitudeLongitude() {
			return hasValue(latitude) && hasValue(longitude) ;
		}

		public boolean hasValidLocationDescription() {
			return hasValue(locationDescription);
		}
		public boolean hasValidValue(){
			return hasValidLatitudeLongitude() && hasValidLocationDescription();
		}
		/**
		 * Treats null and whitespace-only strings alike, so "  " counts as no value.
		 */
		private boolean hasValue(String sz) {
			return sz!=null && sz.trim().length()>0;
		}
	}

	/**
	 * Subclasses supply onTaskPostExecute to receive the result. The background step ignores its
	 * params and looks the position up through the host context.
	 */
	public static abstract class GetLocationInfoTask<HOST>
			extends SimpleAsyncTask<HOST, LocationInfo> {
		
		@Override
		protected LocationInfo doTaskInBackground(Object... params) {
			String debugTag = "GetLocationInfoTask";
			return getLocationInfo(getContext(),debugTag);
		}
	}

	/**
	 * Synchronous lookup, also used directly when the background result is not yet available.
	 */
	public static LocationInfo getLocationInfo(Context ctx,String debugTag) {
		return TheLocationListener.getLocationInfo(ctx, debugTag);
	}
}
