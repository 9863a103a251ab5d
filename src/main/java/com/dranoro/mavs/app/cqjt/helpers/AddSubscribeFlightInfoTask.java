/*
 * Subscribes a favorite flight for push updates on a background thread, then stores it locally and
 * notifies the listener. A non-null JSON response counts as success: the same favorite object is
 * stamped with the current subscribe time and returned. Any other response returns null.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.util.Date;

import org.json.JSONArray;

class AddSubscribeFlightInfoTask extends SubscribeFlightInfoAsyncTask {

    public AddSubscribeFlightInfoTask(FlightFavorite ff, FlightHelper.FavoriteFlightTimeInfoListener l) {
        super(ff, l);
    }

    @Override
    protected FlightFavorite doTaskInBackground(Object... params) {
        String pushAddress = getPushNotificationAddress();
        WebService webService = new WebService();
        JSONArray jsonArray = webService.subscribeFlightDynamic("add", this.flightFavorite
                .getFlightNumber(), pushAddress, "1", this.flightFavorite.getFlightInfoType());
        FlightFavorite flightFavorite = null;
        if (jsonArray != null) {
            Date now = new Date();
            this.flightFavorite.setSubscribeTime(now);
            flightFavorite = this.flightFavorite;
        }
        return flightFavorite;
    }

    @Override
    protected void onTaskPostExecute(FlightFavorite result) {
        boolean success = result != null;
        if (success) {
            // The database row is written only after the remote subscription succeeded; the
            // listener is told in both cases and receives null on failure.
            DBHelper.getInstance().insert(result);
        }
        if (listener != null) {
            listener.onFavoriteAdded(result, success);
        }
    }

}
