/*
 * Static helpers that route coordinate correction and reverse address lookup to a map service from
 * MapFactory, and that show a dialog listing map point markers. Selecting a row closes the dialog,
 * opens that marker's callout and moves the map to it; the optional clear button removes the
 * listed markers, empties the caller's list and hides the callout.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;

import java.util.List;

public class MapUtil {

	public static MapPoint coordinateCorrect(double latitude, double longitude) {
		// Passes longitude before latitude to the MapPoint constructor.
		MapPoint point = new MapPoint(longitude, latitude);
		return coordinateCorrect(point);
	}

	public static MapPoint coordinateCorrect(String latitude, String longitude) {
		MapPoint point = new MapPoint();
		// Double.parseDouble throws NumberFormatException for text that is not a number.
		point.setLatitude(Double.parseDouble(latitude));
		point.setLongitude(Double.parseDouble(longitude));
		return coordinateCorrect(point);
	}

	public static MapPoint coordinateCorrect(MapPoint srcPoint) {
		return MapFactory.getInstance().createMapService().coordinateCorrect(srcPoint);
	}
	
	public static MapPointInfo getAddress(MapPoint srcPoint) {
		return MapFactory.getInstance().createMapService().getAddress(srcPoint);
	}

	public static void showMapPointListDialog(Context ctx, String title, final BaseMap map, final List<MapPointInfo> list, boolean clearButton) {
		SimpleObjectAdapter<?> adapter=map.getMarkerUtil().createMarkerListAdapter(ctx, MapPointInfo.InfoType.LandMarks, list);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onMapPointMarkersSelected(map, list, which);
			}
		};
		DialogInterface.OnClickListener onClearListener=new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				clearMapPointMarkers(map, list);
			}
		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		// -1 leaves no row preselected; the negative button has no listener, so it only closes the
		// dialog.
		builder.setSingleChoiceItems(adapter, -1, listener);
		builder.setNegativeButton(android.R.string.ok, null);
		if(clearButton)
			builder.setPositiveButton(R.string.Clear, onClearListener);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private static void onMapPointMarkersSelected(BaseMap map, List<MapPointInfo> list, int index){
		// Ignores any index outside the list.
		if (index >= 0 && index < list.size()) {
			MapPointInfo p = list.get(index);
			map.showMarkerCallout(p.getId());
			map.moveTo(p.getPoint());
		}
	}
	
	/**
	 * Mutates the list passed to showMapPointListDialog, so the caller sees it emptied.
	 */
	private static void clearMapPointMarkers(BaseMap map, List<MapPointInfo> list){
		map.removeMarkers(list);
		list.clear();
		map.hideMarkerCallout();
	}
}
