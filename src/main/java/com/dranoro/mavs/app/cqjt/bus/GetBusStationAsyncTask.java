/*
 * Looks up bus stations around a map point through the SuperMap service in the background and
 * gives the list to the host BusStationInfoMapActivity2.
 */
package com.dranoro.mavs.app.cqjt.bus;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMapService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class GetBusStationAsyncTask
        extends
        SimpleAsyncTask<BusStationInfoMapActivity2, List<MapPointInfo>> {


    @Override
    protected List<MapPointInfo> doTaskInBackground(Object... params) {
        // The first param must be a MapPoint.
        MapPoint pt = (MapPoint) params[0];
        // The factory's service is cast to SuperMapService; any other implementation fails here
        // with ClassCastException.
        List<MapPointInfo> list = ((SuperMapService) MapFactory.getInstance()
                .createMapService()).getBusStations(pt,
                1000);

        return list;
    }

    @Override
    protected void onTaskPostExecute(List<MapPointInfo> result) {

        (getHost()).onGetBusStationAsyncTaskResult(result);
    }
}
