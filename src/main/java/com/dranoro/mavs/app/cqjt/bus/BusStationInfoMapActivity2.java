/*
 * Map screen that finds bus stations near the user and returns the one picked as the StationName
 * result. The first request is triggered once, by whichever comes first: a personal location
 * update, using the marker's point, or a check 5 seconds after the map initialises, using the map
 * centre. stationList doubles as the "already requested" flag: each path sets it non-null before
 * starting the request, so the other path then does nothing. Results replace the previous station
 * markers.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

public class BusStationInfoMapActivity2 extends BaseShortBusMapActivity {

	public BusStationInfoMapActivity2() {
		config.contentViewId = R.layout.short_bus_line_map_2;
	}
	
	List<MapPointInfo> stationList;
	
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
	}
	
	@Override
	public void onMapIintialized(BaseMap _map) {
		super.onMapIintialized(_map);
		
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if(stationList==null){
					stationList = new ArrayList<MapPointInfo>();
					MapPoint pt = map.getCenterPoint();
					
					doGetBusStationAsyncTask(pt);
				}
			}
		};
		
		// After 5000 ms the map centre is used only if no location update has started a request
		// yet.
		handler.postDelayed(r, 5000);
	}
	
	private void initView() {
		setViewText(R.id.tv_routeName, "附近公交站点");
		setViewText(R.id.tv_updateTime, "");
	}

	@Override
	protected void updatePersonalLocation(Location l) {
		super.updatePersonalLocation(l);
		
		if(stationList==null){
			stationList = new ArrayList<MapPointInfo>();
			MapPoint pt = personalLocationMarker.getPoint();
			
			doGetBusStationAsyncTask(pt);
		}
	}

	protected void doGetBusStationAsyncTask(MapPoint pt) {
		new GetBusStationAsyncTask().execute(this, this, new Object[]{pt});
	}

	protected void onGetBusStationAsyncTaskResult(List<MapPointInfo> result) {
		// Old markers are removed before the list is cleared, so only this result's stations stay
		// on the map; each one is tagged BusStation so that showMapActionDialog will offer it.
		map.removeMarkers(stationList);
		stationList.clear();
		stationList.addAll(result);
		
		for(MapPointInfo p:result){
			p.setType(MapPointInfo.InfoType.BusStation);
			map.addMarker(p);
		}
	}
	 
	@Override
	protected void showMapActionDialog(final MapPointInfo info) {
		// Markers of other types get no dialog.
		if(info.getType() == MapPointInfo.InfoType.BusStation){
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setReturnResult(info);
				}
			};
			
			AlertUtil.getInstance().showConfirmWithCancelButton(info.getName(), "选择此站点?",
					listener);
		}
	}
	
	private void setReturnResult(MapPointInfo info)
	{
		setResult(Activity.RESULT_OK);
		Intent data = new Intent();
		data.putExtra("StationName", info.getName());
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
}
