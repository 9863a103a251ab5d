/*
 * Location-style marker UI that differs only by returning the taxi drawable as its marker icon.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class TaxiUIAdapter extends DefaultLocationUIAdapter{
	@Override
	public int getMarkerIconId(MapPointInfo p) {
		return R.drawable.icon_nav_taxi;
	}
}
