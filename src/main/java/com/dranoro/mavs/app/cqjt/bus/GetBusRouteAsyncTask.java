/*
 * Fetches the path of a named bus route through the map service in the background and gives it to
 * the host ShortBusLineMapActivity2.
 */
package com.dranoro.mavs.app.cqjt.bus;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class GetBusRouteAsyncTask extends
        SimpleAsyncTask<ShortBusLineMapActivity2, List<MapPathInfo>> {

    @Override
    protected List<MapPathInfo> doTaskInBackground(Object... params) {
        // The first param must be the route name as a String; any other type fails with
        // ClassCastException.
        String routeName = (String) params[0];
        List<MapPathInfo> list = MapFactory.getInstance().createMapService()
                .getBusRoutePath(routeName);

        return list;
    }

    @Override
    protected void onTaskPostExecute(List<MapPathInfo> result) {

        (getHost()).onGetBusRouteAsyncTaskResult(result);
    }
}
