/*
 * Base for async tasks about one flight favorite: it holds the favorite and the listener for
 * subclasses and builds the push address they send.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.util.SimpleAsyncTask;

abstract class SubscribeFlightInfoAsyncTask extends
	SimpleAsyncTask<Void, FlightFavorite>{

	protected FlightFavorite flightFavorite;
	protected FlightHelper.FavoriteFlightTimeInfoListener listener;
	
	
	
	public SubscribeFlightInfoAsyncTask(FlightFavorite favorite, 
			FlightHelper.FavoriteFlightTimeInfoListener infoListener) {
		super();
		this.flightFavorite = favorite;
		this.listener = infoListener;
	}
	
	
	protected String getPushNotificationAddress(){
		String regid = GcmHelper.getInstance(context).getRegistrationId();
		// An empty registration id becomes "0", so the result is "0,ANDROID" rather than
		// ",ANDROID".
		if("".equals(regid)){
			regid = "0";
		}
		String pushAddress = String.valueOf(regid) + ",ANDROID";
		return pushAddress;
	}
}
