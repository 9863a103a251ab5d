/*
 * Flight favorite listener that reacts only to the update callback, passing the context and
 * updated list to FlightHelper to post a notification. Add and cancel results are ignored, and the
 * succeed flag is never checked.
 */
package com.dranoro.mavs.app.cqjt.services;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.helpers.FlightHelper;
import com.dranoro.mavs.app.cqjt.model.FlightFavorite;

import java.util.List;

class FavoriteFlightTimeInfoListener2 implements FlightHelper.FavoriteFlightTimeInfoListener {

	Context ctx ;
	
	public FavoriteFlightTimeInfoListener2(Context ctx) {
		this.ctx = ctx ;
	}

	@Override
	public void onFavoriteAdded(FlightFavorite ff, boolean succeed) {
		// Do nothing
	}

	@Override
	public void onFavoriteCanceled(FlightFavorite ff, boolean succeed) {
		// Do nothing
	}

	@Override
	public void onFavoriteUpdated(List<FlightFavorite> list, boolean succeed) {
		FlightHelper.sendNotificationFlightFavoriteUpdated(ctx, list);		
	}	

};
