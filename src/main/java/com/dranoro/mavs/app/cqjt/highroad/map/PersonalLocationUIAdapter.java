/*
 * Gives every point the icon_nav_man marker regardless of its data; all other display behaviour is
 * inherited.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class PersonalLocationUIAdapter extends DefaultLocationUIAdapter
{
  @Override
  public int getMarkerIconId(MapPointInfo p)
  {
    return R.drawable.icon_nav_man;
  }
}
