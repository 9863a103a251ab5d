/*
 * Abstract wrapper that lets screens drive a map implementation through one API, while subclasses
 * supply the view, markers, paths, callouts, zoom, location updates and screen-to-map conversion.
 * It keeps the host activity, a BaseMapListener and a MarkerListener. A subclass calls
 * onIintialized once its map is ready, which sets the intialized flag and notifies the listener;
 * until then onTapEvent and onLongPressEvent drop events. It also stores strings in the activity's
 * private preferences.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationListener;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

@SuppressLint("NewApi")
abstract public class BaseMap {

	protected BaseMap(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Host activity given at construction; it is also returned as the Context and used for
	 * resources and preferences.
	 */
	protected   Activity activity;
	
	protected  Activity getActivity() {return activity;}
	protected  Fragment fragment;
	protected  Fragment getFragment() {return fragment;}
	public  Context getContext(){return activity;}
	protected  Resources getResources(){
		return activity.getResources();
	}
	
	protected BaseMapListener listener;
	protected MarkerListener markerListener;
	public void setMapListener(BaseMapListener l){
		listener = l;
	}
	
	public void setMarkerListener(MarkerListener l){
		markerListener = l;
	}
	public MarkerListener getMarkerListener(){
		return markerListener;
	}
	
	public abstract  View getMapView();
	
	public abstract  void onResume();
	
	public abstract  void onPause();
	
	public abstract MapPoint getCenterPoint() ;
	
	/**
	 * Set only by onIintialized and never reset; it gates the tap and long-press handlers.
	 */
	boolean intialized = false;
	protected void onIintialized(BaseMap map){
		intialized = true;
		if(listener!=null){
			listener.onMapIintialized(map);
		}
	}
	
	public abstract void startLocationService(LocationListener listener);
	
	public abstract void stopLocationService();
	
	public abstract void zoomIn();
	
	public abstract void zoomOut() ;
	
	public abstract BaseMapService getMapService() ;
	
	public abstract BaseMarkerUtil getMarkerUtil() ;
	
	public abstract Object addMarker(MapPointInfo mpi) ;
	
	public abstract void setMarkerVisible(MapPointInfo mpi, boolean isVisible);
	
	public abstract void updateMarker(MapPointInfo mpi);
	
	public abstract boolean containsMarker(MapPointInfo mpi) ;
	
	public abstract void removeMarker(MapPointInfo mpi);
	
	/**
	 * Passes each element to addMarker in list order and discards the returned marker objects; the
	 * list must not be null.
	 */
	public void addMarkers(List<MapPointInfo> list){
		for(MapPointInfo o : list) addMarker(o);
	}
	
	public void removeMarkers(List<MapPointInfo> idList){
		for(MapPointInfo o : idList) removeMarker(o);
	}
	
	public abstract void removePathMarker(MapPathInfo mpi);
	
	public abstract Object  addPathMarker(MapPathInfo mpi) ;
	
	public abstract void addPointToPathMarker(MapPathInfo mpi, MapPoint p);
	
	public abstract void showMarkerCallout(Object mm);
	
	public abstract void hideMarkerCallout();
	
	public abstract void markerBringToFront(Object mm);
	
	/**
	 * Activity.getPreferences gives a file private to this activity, so values stored from one
	 * activity are not seen by maps hosted in another.
	 */
	private  SharedPreferences getPreferences(){
		return getActivity().getPreferences(Activity.MODE_PRIVATE);
	}
	
	protected void putPreferencesValue(String key, String value){
		SharedPreferences.Editor e = getPreferences().edit();
		e.putString(key, value);
		// apply writes to disk asynchronously, but the in-memory value is visible to
		// getPreferencesValue at once.
		e.apply();
	}
	
	protected String getPreferencesValue(String key, String defaultValue){
		return getPreferences()
				.getString(key, defaultValue);

	}
	
	public abstract void moveTo(MapPoint a);
	
	public abstract MapPoint convertScreenPoint(float screenX, float screenY);
	
	public abstract void setTrafficLayerVisible(boolean isVisible);
	
	/**
	 * The screen position is converted with convertScreenPoint and forwarded along with the raw
	 * coordinates. Nothing happens before initialization or without a listener.
	 */
	protected void onTapEvent(BaseMap map, float screenX, float screenY) {
		if (intialized && (listener!=null)) {
			MapPoint p = convertScreenPoint(screenX, screenY);
			listener.onMapTapEvent( screenX, screenY, p);
		}
	}
	
	protected void onLongPressEvent(BaseMap map, float screenX, float screenY){
		if(intialized && (listener!=null)){
			MapPoint p = convertScreenPoint(screenX, screenY);
			listener.onMapLongPressEvent(screenX, screenY, p);
		}
	}
	
	public static interface MarkerListener{
		/**
		 * 地图关联信息详情点击事件
		 */
		public void onMarkerMoreInfoClick(MapPointInfo mpi);
	}
}
