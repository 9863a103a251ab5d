/*
 * Runs coordinate correction as an AsyncTask. The static execute wraps a point and a listener in a
 * new task. doInBackground asks the MapFactory map service to correct the point. onPostExecute
 * then hands the original and corrected points to the listener on the UI thread.
 */
package com.dranoro.mavs.app.cqjt.map.asynctask;

import android.os.AsyncTask;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPoint;

public class CoordinateCorrectTask extends AsyncTask<Object, Object, MapPoint> {

    public static interface ICoordinateCorrectTask {
	void onCorrectResult(MapPoint sourcePoint, MapPoint correctedPoint);
    }

    MapPoint sourcePoint;
    ICoordinateCorrectTask listener;

    protected CoordinateCorrectTask(MapPoint srcPoint, ICoordinateCorrectTask listener) {
	super();
	this.sourcePoint = srcPoint;
	this.listener = listener;
    }

    public static void execute(MapPoint srcPoint, ICoordinateCorrectTask listener) {
	new CoordinateCorrectTask(srcPoint, listener).execute();
    }

    @Override
    protected MapPoint doInBackground(Object... params) {

	MapPoint returnPoint = MapFactory.getInstance().createMapService().coordinateCorrect(sourcePoint);

	return returnPoint;
    }

    @Override
    protected void onPostExecute(MapPoint result) {
	// A null listener drops the result silently.
	if (listener != null) {
	    listener.onCorrectResult(sourcePoint, result);
	}
    }

}
