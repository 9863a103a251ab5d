/*
 * Gives every point the icon_start_point marker regardless of its data, inheriting all other
 * display behaviour unchanged.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

/**
 * 定义起点显示的信息
 * 
 */
class StartPointUIAdapter extends DefaultLocationUIAdapter
{
  @Override
  public int getMarkerIconId(MapPointInfo p)
  {
    return R.drawable.icon_start_point;
  }

}
