/*
 * Searches points of interest by keyword near a map point as a SimpleAsyncTask. search packs the
 * keyword and point into an Object array passed as task parameters, with a context and a flag that
 * sets the inherited showProgressDialog. doTaskInBackground unpacks them by position and queries
 * the map service. onTaskPostExecute passes the resulting list to the listener.
 */
package com.dranoro.mavs.app.cqjt.map.asynctask;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMapService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

public class SearchPOITask extends SimpleAsyncTask<Void, List<MapPointInfo>> {

    public static interface SearchPOITaskListener {
	void onSearchPOITaskResult(List<MapPointInfo> points);
    }

    SearchPOITaskListener listener;

    public SearchPOITask(boolean showProgress, SearchPOITaskListener listener) {
	this.showProgressDialog = showProgress;
	this.listener = listener;
    }

    public static void search(Context ctx, String keyword, MapPoint pt, SearchPOITaskListener listener,
	    boolean showProgress) {
	new SearchPOITask(showProgress, listener).execute(ctx, null, new Object[]{keyword,pt});
    }

    @Override
    protected List<MapPointInfo> doTaskInBackground(Object... parms) {

	// Position matters: keyword first, then point, matching the array built in search.
	String keyword = (String) parms[0];
	MapPoint pt = (MapPoint) parms[1];

	// The cast assumes MapFactory supplies a SuperMapService; any other service type throws
	// ClassCastException here.
	SuperMapService ms = (SuperMapService) MapFactory.getInstance().createMapService();

	List<MapPointInfo> list = ms.queryPOI(pt, keyword);

	if (DevelopeConfig.isDevelopMode) {
	    ms.printMapPointInfoList("search keyword :   " + keyword, list);
	}
	return list;
    }

    @Override
    protected void onTaskPostExecute(List<MapPointInfo> result) {
	if (listener != null) {
	    listener.onSearchPOITaskResult(result);
	}
    }

}
