/*
 * Fetches bus transfer plans off the main thread through the app's map service, then passes them
 * to a callback once the task finishes.
 */
package com.dranoro.mavs.app.cqjt.bus.temp;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步选择公交方案
 * 
 */
class GetBusTransitPlan extends SimpleAsyncTask<BusRouteSearch, List<BusTransitPlan.IBusTransitPlan>> {
	BusTransitPlan.IBusRouteSearch callback;
	
	public GetBusTransitPlan(BusTransitPlan.IBusRouteSearch callback) {
		this.callback = callback;
	}
	@Override
	protected List<BusTransitPlan.IBusTransitPlan> doTaskInBackground(Object... params) {
		List<BusTransitPlan.IBusTransitPlan> list = null;
		try {
			MapPointInfo startPoint = (MapPointInfo) params[0];
			MapPointInfo endPoint = (MapPointInfo) params[1];
			list = MapFactory.getInstance().createMapService().getBusTransitPlan(startPoint.getPoint(), endPoint.getPoint());
		} catch (Exception e) {
			e.printStackTrace();
			if (DevelopeConfig.isDevelopMode) {
				throw new RuntimeException(e);
			}
		}
		if (list == null) {
			list = new ArrayList<BusTransitPlan.IBusTransitPlan>();
		}
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<BusTransitPlan.IBusTransitPlan> result) {
		if (callback != null) {
			callback.onGetTransitRouteResult(result);
		}
	}

}
