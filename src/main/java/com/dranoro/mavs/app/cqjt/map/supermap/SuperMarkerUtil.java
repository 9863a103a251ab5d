/*
 * Chooses a UI creator class for each map point type, builds a fresh creator for each request and
 * points it at the SuperMap held here. Marker list adapters, Graphic markers and popup views are
 * then all produced by that creator. The type-to-class table is built lazily on first lookup and
 * then reused. Types missing from the table get a DefaultUIAdapter.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import android.content.Context;
import android.view.View;

import com.esri.core.map.Graphic;
import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.map.BaseMarkerUtil;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo.InfoType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperMarkerUtil extends BaseMarkerUtil{

	@Override
	public SimpleObjectAdapter<MapPointInfo> createMarkerListAdapter(
			Context context, InfoType type, List<MapPointInfo> dataArray) {

		
		// The list adapter comes from the creator registered for the given type, which is a new
		// instance on each call.
		return getMapUIAdapter(type).createListAdapter(context, dataArray);
	}


	@Override
	public Object createMarker(MapPointInfo info){
		
		MapUICreator adapterUI = getMapUIAdapter(info.getType());
		Graphic g=null;
		if(adapterUI != null){
			g =  adapterUI.createMarker(info);
		}
		return g;
	}
	
	
	
	@Override
	public Object createPopupTip(MapPointInfo info){
		
		MapUICreator adapterUI = getMapUIAdapter(info.getType());
		View view = null;
		if(adapterUI != null){
			view = adapterUI.createPopupTipView(info);
		}
		return view;
	}

	
	
	/**
	 * Filled once by getTypeAdapterMap and read by every lookup afterwards. RoadInfo and RoadNews
	 * deliberately share one creator class.
	 */
	Map<InfoType,Class<? extends MapUICreator>> mapType_UIAdapter;
	
	 /**
	  * Synchronized so that overlapping first calls cannot both build the table or see a
	  * half-filled one.
	  */
	 private synchronized Map<InfoType,Class<? extends MapUICreator>> getTypeAdapterMap(){
		
		if(mapType_UIAdapter == null){
			  Object[][] arr = {
					 {InfoType.Dot,DotUIAdapter.class},
					  {InfoType.PersonalLocation,PersonalLocationUIAdapter.class},
					  {InfoType.Location,LocationUIAdapter.class},
					  {InfoType.LandMarks,LandMarksUIAdapter.class},
					  {InfoType.Address,AddressUIAdapter.class},
					  {InfoType.StartPoint,StartPointUIAdapter.class},
					  {InfoType.EndPoint,EndPointUIAdapter.class},
					  {InfoType.Taxi,TaxiUIAdapter.class},
					  {InfoType.VideoPic,VideoUIAdapter.class},
					  {InfoType.Bus,BusUIAdapter.class},
					  {InfoType.BusStation,BusStationUIAdapter.class},
					  {InfoType.BusStationPoint,BusStationPointUIAdapter.class},
					  {InfoType.RoadInfo,PathRelatedInfoMarksUIAdapter.class}, // road info
					  {InfoType.RoadNews,PathRelatedInfoMarksUIAdapter.class}, // road news
				};
			  
		
			   mapType_UIAdapter = new HashMap<MapPointInfo.InfoType, Class<? extends MapUICreator>>();
			   
			   for(Object[] o:arr){
				   // Each row must hold an InfoType first and a MapUICreator class second, or
				   // these unchecked casts fail with ClassCastException.
				   mapType_UIAdapter.put((InfoType) o[0] , (Class<? extends MapUICreator>) o[1]);
			   }
		}
		return mapType_UIAdapter;
	 }
	 
	 
	 protected MapUICreator getMapUIAdapter(InfoType type){
		 
		 Class<? extends MapUICreator> clazz = getTypeAdapterMap().get(type);
		 
		 try{
			 
			 MapUICreator adapter =  null;
			 if(clazz != null){
				 // newInstance needs a no-arg constructor reachable from this package. Any failure
				 // is wrapped in a RuntimeException below, so this method returns a creator or
				 // throws; it never returns null.
				 adapter = clazz.newInstance();
			 }else{
				 // types without a registered adapter fall back to the default one
				 adapter = new DefaultUIAdapter();
			 }
			 // Every creator handed out is bound to the same map passed to the constructor.
			 adapter.setMap(map);
			 
			 return adapter;
					 
		 }catch(Exception e){
			 e.printStackTrace();
			 throw new RuntimeException(e);
		 }
	 }
	 
	  
    public SuperMarkerUtil(SuperMap map) 
    {
    	this.map = map;
	}
	
    /**
     * Shared by all creators made in getMapUIAdapter.
     */
    SuperMap map;
	


	
}
