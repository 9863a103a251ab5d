/*
 * Supplies the icon_nav_man drawable as marker icon, with list and popup views inherited from
 * DefaultLocationUIAdapter.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class PersonalLocationUIAdapter extends DefaultLocationUIAdapter {

    public PersonalLocationUIAdapter() {

    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_nav_man;
    }

}
