/*
 * Shows a map screen for a bus route whose locate button recentres the map on the user's own
 * position. The constructor fills the inherited config before onCreate runs, and onCreate then
 * wires the button to the locate handler.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseMapActivity;
import com.dranoro.mavs.app.cqjt.map.BaseMap;

public class BaseShortBusMapActivity extends BaseMapActivity {

	/**
	 * These config values are set in the constructor so they are already in place when the
	 * inherited onCreate runs.
	 */
	public BaseShortBusMapActivity() {
		config.titleTextId = R.string.BSRouteLineTitle;
		config.contentViewId = R.layout.test_map_activity;
		config.BTN_HOME = false;
		config.autoBindListener = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnLocateClick(v);
			}
		};
		// The listener only forwards to onBtnLocateClick, so a subclass that overrides that method
		// changes what the button does.
		setClickListener(R.id.btn_locate, listener);
	}

	@Override
	public void onMapIintialized(BaseMap _map) {
		super.onMapIintialized(_map);
	}

	public void onBtnLocateClick(View view) {
		moveToPersonalLocation();
	}

}
