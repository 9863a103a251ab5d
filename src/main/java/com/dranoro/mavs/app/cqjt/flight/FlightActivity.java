/*
 * Hosts the flight screens as tabs: flight times, an extra flight-times tab in develop mode, and
 * favourites. When launched with the favourite-notification action it opens straight on the
 * favourites tab.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;

public class FlightActivity extends BaseTabSherlockFragmentActivity2 {
	
	/**
	 * Intent action marking a launch from a favourite-flight notification.
	 */
	public static final String FLIGHT_FAVORITE_NOTIFICATION = "FLIGHT_FAVORITE_NOTIFICATION";

	public FlightActivity() {
		config.titleTextId = R.string.MMFlight;
		config.BTN_BACK = true;
	}

	@Override
	protected void initTabContent(Bundle savedInstanceState,
			FragmentTabHost th, View view) {	
		addTab(R.string.MMFlight, FlightTimeInfoFragment3.class, null);
		
		// Only in develop mode is a second flight-times tab added, under the same title.
		if (DevelopeConfig.isDevelopMode){
			addTab(R.string.MMFlight, FlightTimeInfoFragment2.class, null);
		} 
			
		addTab(R.string.MyFavorite, FlightFavoriteFragment.class, null);
		// Runs after every tab is added, so the favourites tab exists when it is selected.
		checkNotificationFlightFavorite();
	}
	
	private void checkNotificationFlightFavorite(){
		Intent intent = getIntent();
		if (intent != null) {
			boolean isFlightFavorite=FLIGHT_FAVORITE_NOTIFICATION
					.equals(intent.getAction());
			if ( isFlightFavorite){
				this.getTabHost().setCurrentTabByTag( FlightFavoriteFragment.class.getName());
			}
		}
	}

}
