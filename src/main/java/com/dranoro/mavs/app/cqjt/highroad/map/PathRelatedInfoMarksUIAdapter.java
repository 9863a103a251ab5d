/*
 * Supplies the marker icon, list rows and popup views for route-related map points, handing icon
 * choice and field binding to RouteHelper. The popup and every list row go through the same
 * mappingDataImpl, so both show a point's data the same way; list rows inflate
 * common_singlechoice_list_item1.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;

import java.util.List;

class PathRelatedInfoMarksUIAdapter extends DefaultLocationUIAdapter
{

  @Override
  public int getMarkerIconId(MapPointInfo p)
  {
    return RouteHelper.getMarkerIconId(p);
  }

  @Override
  public SimpleObjectAdapter<MapPointInfo> createListAdapter(
      Context context, List<MapPointInfo> data)
  {
    return new PathRelatedInfoListAdapter(context, data);
  }

  @Override
  public View createPopupTipView(MapPointInfo info)
  {
    View v = createCommonPopupTipView(info);
    mappingDataImpl(v, info);
    return v;
  }

  /**
   * Shared binder for the popup and the list rows; the true passed to RouteHelper applies to both,
   * so changing it here changes both views.
   */
  private static void mappingDataImpl(View v, MapPointInfo info)
  {
    RouteHelper.mappingMapMarkerViewData(v, info, true);
  }

  static class PathRelatedInfoListAdapter extends
      SimpleObjectAdapter<MapPointInfo>
  {

    public PathRelatedInfoListAdapter(Context context, List<MapPointInfo> data)
    {
      super(context, data, R.layout.common_singlechoice_list_item1);
    }

    @Override
    public void mappingData(View v, MapPointInfo item, int position,
        ViewGroup parent, Object preparedObject)
    {
      mappingDataImpl(v, item);

    }

  }

}
