/*
 * Fetches route paths between two map points as a SimpleAsyncTask. doTask builds a task holding
 * the start point, end point, route type and listener. doTaskInBackground asks the MapFactory map
 * service for paths between the two points' coordinates. onTaskPostExecute gives the list to the
 * listener together with the same inputs, so the caller can match the answer to its request.
 */
package com.dranoro.mavs.app.cqjt.map.asynctask;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

public class GetPathAsyncTask extends SimpleAsyncTask<Void, List<MapPathInfo>> {

    MapPointInfo startPoint;
    MapPointInfo endPoint;
    int type;
    GetPathAsyncTaskListener listener;

    public static interface GetPathAsyncTaskListener {
	void onResult(List<MapPathInfo> paths, MapPointInfo startPoint, MapPointInfo endPoint, int type);
    }

    public GetPathAsyncTask(Context context, MapPointInfo startPoint, MapPointInfo endPoint, int type,
	    GetPathAsyncTaskListener listener) {
	super(context);
	this.type = type;
	this.startPoint = startPoint;
	this.endPoint = endPoint;
	this.listener = listener;
    }

    @Override
    protected List<MapPathInfo> doTaskInBackground(Object... params) {

	// The type value goes to getPath unchanged; the map service defines what each value means.
	List<MapPathInfo> list = MapFactory.getInstance().createMapService()
		.getPath(startPoint.getPoint(), endPoint.getPoint(), type);

	return list;
    }

    @Override
    protected void onTaskPostExecute(List<MapPathInfo> list) {
	if (listener != null) {
	    listener.onResult(list, startPoint, endPoint, type);
	}
    }

    public static void doTask(Context context, MapPointInfo startPoint, MapPointInfo endPoint, int type,
	    GetPathAsyncTaskListener listener) {
	new GetPathAsyncTask(context, startPoint, endPoint, type, listener).execute();
    }
}
