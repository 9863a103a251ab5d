/*
 * Looks up places matching a keyword through the map service created by MapFactory, then gives the
 * list to its host CommonMapLocationPickFragment.
 */
package com.dranoro.mavs.app.cqjt.common;

import com.dranoro.mavs.app.cqjt.map.BaseMapService;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class MapQueryLocationTask extends SimpleAsyncTask<CommonMapLocationPickFragment, List<MapPointInfo>>{
	
	
	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		// The keyword is the first extra argument given to execute, after the context and host.
		String keyword=(String)params[0];
		BaseMapService service = MapFactory.getInstance().createMapService();
		return service.getAddress(keyword);
	}

	/**
	 * The host must be the CommonMapLocationPickFragment that started the task, as the result is
	 * routed to its onQueryLocationResult.
	 */
	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		((CommonMapLocationPickFragment)getHost()).onQueryLocationResult(result);
	}

}
