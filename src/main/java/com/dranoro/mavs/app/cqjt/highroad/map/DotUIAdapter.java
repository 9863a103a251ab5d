/*
 * Sets the flag icon for dot points, though MapUICreator draws Dot markers as red diamonds without
 * it.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class DotUIAdapter extends DefaultLocationUIAdapter {
	
	@Override
	public int getMarkerIconId(MapPointInfo info) {
		return R.drawable.icon_flag;
	}
	
}
