/*
 * Fetches bus coordinates for one route and direction from WebService2 on the background side. The
 * points are converted through the map service's coordinateCorrect, then passed to the host
 * ShortBusLineMapActivity2 together with the route and direction the task was built with. run()
 * lets the task be started as a Runnable.
 */
package com.dranoro.mavs.app.cqjt.bus;

import com.dranoro.mavs.app.cqjt.map.BaseMapService;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.model.BusCoordinate;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class GetBusCoordinateInfoAsyncTask
        extends
        SimpleAsyncTask<ShortBusLineMapActivity2, List<BusCoordinate>>
        implements Runnable {

    public GetBusCoordinateInfoAsyncTask(
            ShortBusLineMapActivity2 act, String rn, String d) {
        // Clears the inherited flag, so this task asks SimpleAsyncTask for no progress dialog.
        showProgressDialog = false;
        this.act = act;
        routeName = rn;
        direction = d;
    }

    ShortBusLineMapActivity2 act;

    String routeName;
    String direction;

    @Override
    protected List<BusCoordinate> doTaskInBackground(Object... params) {
        // Route and direction come from the constructor fields; the params are unused.
        List<BusCoordinate> list = WebService2.getInstance().getBusCoordinate(
                routeName, direction);

        // Corrects the points in place, so the host only receives converted coordinates.
        coordinateCorrect(list);

        return list;
    }

    @Override
    protected void onTaskPostExecute(List<BusCoordinate> result) {

        (getHost()).onGetBusCoordinateInfoAsyncTaskResult(
                result, routeName, direction);
    }

    /**
     * 启动任务
     */
    public void run() {
        // Starts the task with the stored activity for both arguments.
        execute(act, act);
    }

    /**
     * The adapter maps longitude to x and latitude to y, parsing the strings with
     * Double.parseDouble, which throws on text that is not numeric. setXY writes the corrected
     * values back as strings on the same objects.
     */
    private void coordinateCorrect(List<BusCoordinate> list) {

        BaseMapService.CoordinateCorrectAdapter<BusCoordinate> adapter = new BaseMapService.CoordinateCorrectAdapter<BusCoordinate>() {

            @Override
            public double getX(BusCoordinate obj) {
                return Double.parseDouble(obj.getLongitude());
            }

            @Override
            public double getY(BusCoordinate obj) {
                return Double.parseDouble(obj.getLatitude());
            }

            @Override
            public void setXY(BusCoordinate obj, double x, double y) {
                obj.setLongitude(String.valueOf(x));
                obj.setLatitude(String.valueOf(y));
            }

        };

        MapFactory.getInstance().createMapService()
                .coordinateCorrect(list, adapter);
    }
}
