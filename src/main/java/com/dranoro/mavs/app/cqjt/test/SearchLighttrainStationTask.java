/*
 * Background point-of-interest search: it takes a keyword and a centre point, queries the map
 * service near that point, logs the results under the keyword, and hands the list to the hosting
 * TestMapActivity when finished.
 */
package com.dranoro.mavs.app.cqjt.test;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMapService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class SearchLighttrainStationTask extends SimpleAsyncTask<TestMapActivity, List<MapPointInfo>> {

	{
		// Instance initializer clears the inherited showProgressDialog flag for every instance.
		showProgressDialog = false;
	}
	
	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		// Parameters are positional, keyword first and then the point; any other order fails these
		// casts with ClassCastException.
		String keyword = (String) params[0];
		MapPoint pt = (MapPoint) params[1];
		
		SuperMapService ms = (SuperMapService) MapFactory.getInstance().createMapService();

		List<MapPointInfo> list = ms.queryPOI(pt, keyword);
		
		ms.printMapPointInfoList("search keyword :   " + keyword, list);
		
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		((TestMapActivity)getHost()).onSearchLighttrainStationTaskResult(result);
	}
}
