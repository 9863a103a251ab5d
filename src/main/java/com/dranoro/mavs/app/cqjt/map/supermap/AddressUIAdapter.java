/*
 * Shows address points with the platform's my-location menu icon, inheriting list and popup views
 * from DefaultLocationUIAdapter.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class AddressUIAdapter extends DefaultLocationUIAdapter {

    public AddressUIAdapter() {
    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return android.R.drawable.ic_menu_mylocation;
    }

}
