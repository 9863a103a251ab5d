/*
 * Map test screen that searches points of interest around the map centre and marks them. A search
 * click with no stored results asks for a keyword and runs SearchPOITask; its results accumulate
 * in list, become landmark markers and move the map, and later clicks show the accumulated list
 * instead of searching again.
 */
package com.dranoro.mavs.app.cqjt.test;

import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseMapActivity;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapUtil;
import com.dranoro.mavs.app.cqjt.map.asynctask.SearchPOITask;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

public class TestMapActivity extends BaseMapActivity
{
	
	/**
	 * Accumulated results of all searches; whether it is empty decides what the search button
	 * does.
	 */
	List<MapPointInfo> list = new ArrayList<MapPointInfo>();
	
	public TestMapActivity()
	{
		config.contentViewId = R.layout.test_map_activity;
		config.autoBindListener = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


		initView();
	}

	private void initView()
	{
		
	}
	
	@Override
	public void onMapIintialized(BaseMap _map)
	{
		super.onMapIintialized(_map);
		
	}
	
	@OnClick(R.id.btn_locate)
	public void onBtnLocateClick(View v)
	{
		moveToPersonalLocation();
	}
	

	
	@OnClick(R.id.btn_search)
	public void onBtnSearchClick(View v)
	{
		
		boolean doQuery;
		
		// A new search is offered only while no results are held; a search returning nothing
		// leaves the list empty, so the next click prompts again.
		if(list.size() == 0)
			doQuery = true;
		else
			doQuery = false;
		
		
		if(doQuery){
			
			AlertUtil.InputListener listener = new AlertUtil.InputListener(){
				
				@Override
				public void onDialogInputResult(String input)
				{
					// Whitespace-only input is ignored.
					String s = input.trim();
					if(s.length() > 0){
						doSearchLighttrainStation(s);
					}
				}
			};
			
			AlertUtil.getInstance().showInputDialog("", "Input keyword", listener);
			
		}else {
			
			MapUtil.showMapPointListDialog(this, "POI List", map, list, true);
		}
		 
	}
	
	
	protected void doSearchLighttrainStation(String keyword)
	{
		// Searches around a copy of the current map centre.
		MapPoint pt = new MapPoint(map.getCenterPoint());
		
		SearchPOITask.SearchPOITaskListener l = new SearchPOITask.SearchPOITaskListener(){

			@Override
			public void onSearchPOITaskResult(List<MapPointInfo> result) {
				
				onSearchLighttrainStationTaskResult(result);
			}};
		
		SearchPOITask.search(this, keyword, pt, l, true);

	}
	
	
	protected void onSearchLighttrainStationTaskResult(List<MapPointInfo> result)
	{
		list.addAll(result);
		
		// The map moves to each point in turn, so it ends on the last result.
		for(MapPointInfo p : result){
			p.setType(MapPointInfo.InfoType.LandMarks);
			map.addMarker(p);
			map.moveTo(p.getPoint());
		}
	}
	
	/**
	 * Same handling as the light-train handler: results are appended and shown as landmark
	 * markers.
	 */
	protected void onSearchBusStationAsyncTaskResult(List<MapPointInfo> result)
	{
		list.addAll(result);
		
		for(MapPointInfo p : result){
			p.setType(MapPointInfo.InfoType.LandMarks);
			map.addMarker(p);
			map.moveTo(p.getPoint());
		}
	}
	
}
