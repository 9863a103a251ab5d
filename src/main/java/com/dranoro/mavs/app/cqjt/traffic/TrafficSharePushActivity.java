/*
 * Share screen with voice and text tabs that fetches the device position in the background as soon
 * as it opens. The result is kept for the tabs to read through getLocationInfo() and announced
 * with the same toast as the road report screen. Unlike that screen, the result is not pushed into
 * any tab, so the tabs must ask for it themselves.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity.GetLocationInfoTask;
import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity.LocationInfo;

public class TrafficSharePushActivity extends BaseTabSherlockFragmentActivity {

	/**
	 * Null until the background lookup finishes; TrafficSPVoiceFragment falls back to a direct
	 * lookup while it is null.
	 */
	LocationInfo locationInfo = null;
	
	public TrafficSharePushActivity() {
		config.BTN_HOME=false;
	}
	@Override
	protected void initTabContent(Bundle savedInstanceState,FragmentTabHost host,View root) {
		// Tab order here puts voice first, then text.
		addTab(R.string.TRVoice, TrafficSPVoiceFragment.class, null);
		addTab(R.string.TRText, TrafficSPTextFragment2.class, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		executeGetLocationInfoTask();
	}
	
	public LocationInfo getLocationInfo(){return locationInfo;}
	
	private void executeGetLocationInfoTask() {
		GetLocationInfoTask<TrafficSharePushActivity> t = new GetLocationInfoTask<TrafficSharePushActivity>() {
			@Override
			protected void onTaskPostExecute(LocationInfo result) {
				locationInfo = result;
				TrafficRoadPushActivity.showAddressInfo(locationInfo);
			}
		};
		t.execute(this,this);
	}
}
