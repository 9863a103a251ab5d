/*
 * Map screen for a bus route built on BaseShortBusMapActivity's map wrapper. Once the map reports
 * it is initialized, it starts a route task and posts a bus-coordinate task through a Handler
 * after 3 seconds. Each coordinate result redraws the bus markers and posts the next task 10
 * seconds later, so the refresh loop runs until the activity is finishing.
 * onGetBusRouteAsyncTaskResult replaces the drawn path and station markers with the path for the
 * chosen direction.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.os.Bundle;
import android.os.Handler;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.BusCoordinate;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShortBusLineMapActivity2 extends BaseShortBusMapActivity {

	/**
	 * Delay in ms between one coordinate result and the next fetch.
	 */
	private static long BusCoordinateUpdateTimeInterval=10000;
	
	/**
	 * Markers now on the map, kept so that the next update removes exactly these.
	 */
	List<MapPointInfo> busCoordinateList = new ArrayList<MapPointInfo>();
	List<MapPointInfo> busStationList = new ArrayList<MapPointInfo>();
	List<MapPathInfo> busRouteList = new ArrayList<MapPathInfo>();
	
	
	String routeName;
	String direction;
	Handler handler = new Handler();
	
	public ShortBusLineMapActivity2() {
		config.contentViewId = R.layout.short_bus_line_map_2;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        
        // The RouteName and BusDirection extras are read here. A missing direction is later
        // treated as DOWN.
        Bundle bundle = this.getIntent().getExtras();
        routeName = bundle.getString("RouteName");
        direction = bundle.getString("BusDirection");
        
        initView();
	}
	
	@Override
	public void onMapIintialized(BaseMap _map) {
		super.onMapIintialized(_map);
		// Both fetches start only here, after the map exists, since their results draw onto map.
		new GetBusRouteAsyncTask().execute(this, this, new Object[]{routeName});
		schduleBusCoordinateUpdateTask(3000,routeName, direction);
	}

	private void initView()
	{
		setViewText(R.id.tv_routeName, "公交路线"+routeName);
        refreshUpdateTimeUI();
	}

	
	private void refreshUpdateTimeUI()
	{
		setViewText(R.id.tv_updateTime, "更新时间"+DateUtil.toDateTimeString(new Date()));
	}
	
	/**
	 * Old stations and paths are cleared first, so with fewer than two paths the map is left with
	 * no route. Index 0 is used for UP and index 1 for any other direction.
	 */
	protected void onGetBusRouteAsyncTaskResult(List<MapPathInfo> pathInfoList) {
		//移除上次的站点及路线信息
		map.removeMarkers(busStationList);
		busStationList.clear();
		for(MapPathInfo ph : busRouteList)
		{
			map.removePathMarker(ph);
		}
		busRouteList.clear();
		
		//把新条线路插入路线列表
		busRouteList.addAll(pathInfoList);

		MapPathInfo path = null;
		if(busRouteList.size() >= 2)
		{
			if("UP".equals(direction))
			{
				path = busRouteList.get(0);
			}
			else
			{
				path =  busRouteList.get(1);
			}
		}
		else
		{
			return;
		}
		//更新路线
		map.addPathMarker(path);
	
		//更新车站
		List<MapPointInfo> stationList = (List<MapPointInfo>)path.getAttribute(MapPointInfo.InfoType.BusStation.name());
		for(MapPointInfo p : stationList)
		{
			p.setType(MapPointInfo.InfoType.BusStationPoint);
		}
		busStationList.addAll(stationList);
		map.addMarkers(busStationList);
	}
	
	protected void onGetBusCoordinateInfoAsyncTaskResult(List<BusCoordinate> newList,
			String routeName, String drection)
	{
		// Returning here also ends the refresh loop, because no next task gets scheduled.
		if(this.isFinishing()){ return;}
		refreshUpdateTimeUI();
		
		map.removeMarkers(busCoordinateList);
		busCoordinateList.clear();
	
		for(BusCoordinate b : newList)
		{
			MapPointInfo pi = new MapPointInfo(MapPointInfo.InfoType.Bus,b);
			MapPoint pt = getBusCoordinate(b);
			// Buses whose coordinates fail to parse are left off the map.
			if(pt != null)
			{
				pi.setPoint(pt);
				pi.setName(b.getCarNumber());
				pi.setAddress(b.getD2NS());
				busCoordinateList.add(pi);
			}
		}
		
		map.addMarkers(busCoordinateList);
		
		schduleBusCoordinateUpdateTask(BusCoordinateUpdateTimeInterval,routeName,drection);
	}
		
	private void schduleBusCoordinateUpdateTask(long delayMillis,String routeName,String drection)
	{
		// Normalizes the direction, so null or anything but "UP" becomes "DOWN".
		String s = "UP".equals(drection)?"UP":"DOWN";
		GetBusCoordinateInfoAsyncTask r = new GetBusCoordinateInfoAsyncTask(
				this, routeName, s);
		handler.postDelayed(r, delayMillis);
	}
	
	private MapPoint getBusCoordinate(BusCoordinate b)
	{
		MapPoint pt = null;
		try
		{
			// MapPoint takes longitude first, then latitude. A failed parse of either leaves pt
			// null.
			pt = new MapPoint(Double.parseDouble(b.getLongitude()), Double.parseDouble(b.getLatitude()));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return pt;
	}
}
