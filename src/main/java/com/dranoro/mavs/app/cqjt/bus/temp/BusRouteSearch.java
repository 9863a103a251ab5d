/*
 * Finds bus transfer plans between two points and hands them to one callback as a list of plan
 * objects. search runs a background task that asks the app's map service. search2 starts a Baidu
 * transit search with this object as listener; its transit result wraps each plan in
 * BdBusTransitPlan. Both paths report through the same callback, so callers see the same list type
 * either way.
 */
package com.dranoro.mavs.app.cqjt.bus.temp;

import android.content.Context;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.MapHelper;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线查询
 * 
 */
public class BusRouteSearch implements MKSearchListener {
	Context ctx;
	BusTransitPlan.IBusRouteSearch callback;

	public BusRouteSearch(Context ctx, BusTransitPlan.IBusRouteSearch callback) {
		this.ctx = ctx;
		this.callback = callback;
	}

	public void search(String cityName, MapPointInfo startPoint, MapPointInfo endPoint) {
		new GetBusTransitPlan(callback).execute(ctx, this, startPoint, endPoint);
	}

	public void search2(String cityName, MapPointInfo startPoint, MapPointInfo endPoint) {
		BusRouteSearch.startRouteSearch(ctx, cityName, startPoint, endPoint, this);
	}

	/**
	 * The start and end nodes are also stored on the shared MapHelper instance, so other code
	 * reading it sees the points of the most recent search. A negative return from transitSearch
	 * shows a "no result" alert.
	 */
	static private void startRouteSearch(Context ctx, String cityName, MapPointInfo startPoint, MapPointInfo endPoint,
			MKSearchListener listener) {
		MKPlanNode t1 = BusRouteSearch.toMKPlanNode(startPoint);
		MKPlanNode t2 = BusRouteSearch.toMKPlanNode(endPoint);

		MapHelper mapHelper = MapHelper.getInstance(ctx);
		mapHelper.setStartNode(t1);
		mapHelper.setEndNode(t2);
		MKSearch mSearch = new MKSearch();
		mSearch.init(mapHelper.getMapManager(), listener);
		int ret = mSearch.transitSearch(cityName, t1, t2);
		if (ret < 0) {
			AlertUtil.getInstance().showAlert(R.string.BSExchangeRouteTitle, R.string.SearchNoResult, R.string.OK);
		}
	}

	/**
	 * Degrees are scaled to millionths and truncated toward zero, e.g. latitude 29.5 becomes
	 * 29500000. The node keeps the point's name for display.
	 */
	static private MKPlanNode toMKPlanNode(MapPointInfo point) {
		int latE6 = (int) (point.getPoint().getLatitude() * 1E6);
		int lonE6 = (int) (point.getPoint().getLongitude() * 1E6);
		GeoPoint pt = new GeoPoint(0, 0);
		pt.setLatitudeE6(latE6);
		pt.setLongitudeE6(lonE6);

		MKPlanNode n = new MKPlanNode();
		n.name = point.getName();
		n.pt = pt;
		return n;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {

		List<BusTransitPlan.IBusTransitPlan> list = new ArrayList<BusTransitPlan.IBusTransitPlan>();

		// 仅在查询成功时收集方案
		if (error == 0) {
			int n = result.getNumPlan();
			for (int i = 0; i < n; i++) {
				MKTransitRoutePlan transitPlan = result.getPlan(i);
				if (transitPlan != null) {
					list.add(new BdBusTransitPlan(transitPlan));
				}
			}
		}

        if (callback != null) {
			callback.onGetTransitRouteResult(list);
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}

}
