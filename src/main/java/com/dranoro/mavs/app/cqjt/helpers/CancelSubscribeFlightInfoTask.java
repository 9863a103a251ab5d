/*
 * Cancels a flight's push subscription on a background thread, then deletes the favorite locally
 * and notifies the listener. A non-null JSON response counts as success and returns the same
 * favorite object; otherwise null is returned.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import org.json.JSONArray;

class CancelSubscribeFlightInfoTask extends SubscribeFlightInfoAsyncTask {

    public CancelSubscribeFlightInfoTask(FlightFavorite ff, FlightHelper.FavoriteFlightTimeInfoListener l) {
        super(ff, l);
    }

    @Override
    protected FlightFavorite doTaskInBackground(Object... params) {
        String pushAddress = getPushNotificationAddress();
        WebService webService = new WebService();
        JSONArray jsonArray = webService.subscribeFlightDynamic("cancel", flightFavorite
                .getFlightNumber(), pushAddress, "1", flightFavorite.getFlightInfoType());
        return jsonArray != null ? flightFavorite : null;
    }

    @Override
    protected void onTaskPostExecute(FlightFavorite result) {
        boolean success = result != null;
        if (success) {
            // On failure the local record is kept, so it still reflects a subscription that was
            // not cancelled remotely.
            DBHelper.getInstance().delete(result);
        }
        if (listener != null) {
            listener.onFavoriteCanceled(result, success);
        }
    }

}
