/*
 * Corrects a map point's coordinates in the background through the map service, writes the
 * corrected point back into the same MapPoint, then passes it to the host activity's intercity
 * station update.
 */
package com.dranoro.mavs.app.cqjt.intercitybus;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.util.SimpleAsyncTask;

class GetIntercityStationTask extends
        SimpleAsyncTask<IntercityStationMapActivity, MapPoint> {
    @Override
    protected MapPoint doTaskInBackground(Object... params) {
        MapPoint mapPoint = (MapPoint) params[0];
        MapPoint returnPoint = MapFactory.getInstance().createMapService().coordinateCorrect(mapPoint);
        // Stores the corrected point in the passed object and returns that object, not the one the
        // service produced.
        mapPoint.setPoint(returnPoint);
        return mapPoint;
    }

    @Override
    protected void onTaskPostExecute(MapPoint result) {
        getHost().onIntercityStationUpdate(result);
    }
}
