/*
 * Holds a single Baidu map manager for the app, started when the singleton is first built. It also
 * holds a shared start node, end node and transit plan, which callers read and overwrite. Airport
 * lookup runs a new POI search on that manager and hands results to a SearchPoiListener that wraps
 * the caller's listener.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

public class MapHelper implements MKGeneralListener{
	private static final String TAG = "MapHelper";
	private static MapHelper instance = null;
	
	private static final String BAIDU_MAP_KEY = "YOUR_BAIDU_MAP_KEY";
	
	private BMapManager mMapManager = null;

	private MKPlanNode mStartNode = null;
	private MKPlanNode mEndNode = null;
	private MKTransitRoutePlan mRoutePlan = null;
	
	public interface SearchAirportListener {
		public void onSearchAirportResult(MapPointInfo point);
	}
	
	protected MapHelper(Context context) {
		//load map manager
		mMapManager = new BMapManager(context);
		mMapManager.init(BAIDU_MAP_KEY,this);
		// A failed start is only logged; the instance is still built and returned.
		boolean mapStart = mMapManager.start();
		if(!mapStart){
			Log.d(TAG, "Map start failed!");
		}else {
			Log.d(TAG, "Map start success!");
		}
		//start node
		mStartNode = new MKPlanNode();
		// Nodes start at coordinates 0,0 so the setters can copy coordinates into these existing
		// point objects.
		mStartNode.pt = new GeoPoint(0,0);
		
		//end node
		mEndNode = new MKPlanNode();
		mEndNode.pt = new GeoPoint(0,0);
		
		//route plan
		mRoutePlan = new MKTransitRoutePlan();
	}
	
	/**
	 * The context is used only on the first call, to build the map manager.
	 */
	public static MapHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MapHelper(context);
		}
		return instance;
	}
	
	public BMapManager getMapManager() {
		return mMapManager;
	}

	public MKPlanNode getStartNode() {
		return mStartNode;
	}

	public MKPlanNode getEndNode() {
		return mEndNode;
	}
	
	public MKTransitRoutePlan getRoutePlan() {
		return mRoutePlan;
	}

	/**
	 * Copies the name and coordinates into the held node instead of keeping the argument, so a
	 * node already returned by getStartNode sees the new values; setEndNode works the same way.
	 */
	public void setStartNode(MKPlanNode startNode) {
		this.mStartNode.name = startNode.name;
		this.mStartNode.pt.setLatitudeE6(startNode.pt.getLatitudeE6());
		this.mStartNode.pt.setLongitudeE6(startNode.pt.getLongitudeE6());
	}

	public void setEndNode(MKPlanNode endNode) {
		this.mEndNode.name = endNode.name; 
		this.mEndNode.pt.setLatitudeE6(endNode.pt.getLatitudeE6());
		this.mEndNode.pt.setLongitudeE6(endNode.pt.getLongitudeE6());
	}

	/**
	 * Unlike the node setters, this keeps the caller's object itself.
	 */
	public void setRoutePlan(MKTransitRoutePlan routePlan) {
		this.mRoutePlan = routePlan;
	}
	
	//网络监听回调
	@Override
	public void onGetNetworkState(int error) {
		Log.d(TAG, "onGetNetworkState error = " + error);
	}
	
	//权限检查回调
	@Override
	public void onGetPermissionState(int error) {
		Log.d(TAG, "onGetPermissionState error = " + error);
	}
	
	public static void searchAirport(Context ctx, String keyword, final SearchAirportListener listener) {
		BMapManager mapMgr = MapHelper.getInstance(ctx).getMapManager();
		MKSearch searchArrived = new MKSearch();
		searchArrived.init(mapMgr, new SearchPoiListener(listener));
		// The keyword goes in as the first argument and the fixed airport term as the second.
		searchArrived.poiSearchInCity(keyword, "机场");
	}
}
