/*
 * Periodic job that asks FlightHelper to refresh saved flight favorites and, through its listener,
 * posts a notification with the refreshed list.
 */
package com.dranoro.mavs.app.cqjt.services;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.helpers.FlightHelper;
import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class UpdateFavoriteFlightInfoTask extends ServiceTask  {

	/**
	 * 30 seconds under DEBUG, otherwise 180000 ms (three minutes). The value is read once per
	 * instance at construction, so later DEBUG changes do not affect tasks that already exist.
	 */
	private final long UPDATE_TIME_INTERVAL = BootBroadcastService.DEBUG ? 30 * 1000 : 3 * 60 * 1000 ;
	
	FlightHelper.FavoriteFlightTimeInfoListener flightInfoListener = new FlightHelper.FavoriteFlightTimeInfoListener () {

		@Override
		public void onFavoriteAdded(FlightFavorite ff, boolean succeed) {
			// Do Nothing
		}

		@Override
		public void onFavoriteCanceled(FlightFavorite ff, boolean succeed) {
			// Do Nothing
		}

		@Override
		public void onFavoriteUpdated(List<FlightFavorite> list, boolean succeed) {

			// Debug only: logs one numbered line per favorite, starting at 1, with airline,
			// departure time, flight number, states and route. An empty list logs just the header
			// and footer.
			if ( BootBroadcastService.DEBUG) {
				
				StringBuilder sb = new StringBuilder(); 
				for( int i = 0, k = list.size(); i < k; i++ ) {
					FlightFavorite ff = list.get(i) ;
					String sz = (i+1) + " : " + ff.getAirline() +  
							" / " + DateUtil.toDateTimeString(ff.getDepartureDate()) + 
							" / " + ff.getFlightNumber() +
							" / " + ff.getStates() +
							" / " + ff.getDeparturePlace() + " -> " + ff.getArrivedPlace() +
							"\n" ;
					sb.append(sz);							
				}				
				String msg =" onFavoriteUpdated \n" + sb.toString()  + "\n ===== " ;
				log(msg);
			} // end of DEBUG
			
			// Runs regardless of DEBUG and of the succeed flag.
			FlightHelper.sendNotificationFlightFavoriteUpdated(ctx, list);
		}
	};	
	

	@Override
	public long getUpdateTimeInterval() {
		return UPDATE_TIME_INTERVAL;
	}
	
	public UpdateFavoriteFlightInfoTask(Context ctx, TaskListener taskLstener) {
		super(ctx, taskLstener) ;
	}	
	

	@Override
	protected void doTask() {

		log("------  doTask -------") ;
		log(" updateFlightFavorite : " + DateUtil.toDateTimeString(new Date()));
		
		FlightHelper.updateFlightFavorite(ctx, flightInfoListener );
		
		log(" ------- end of Task ------ \n\n") ;
	}	

	/**
	 * Builds a single favorite with only airline and flight number set and sends it through the
	 * same notification path.
	 */
	public static void testSendNotification(Context ctx) {
		
		List<FlightFavorite> list = new ArrayList<FlightFavorite>() ;
		FlightFavorite ff = new FlightFavorite() ; 
		ff.setAirline("TestAirline");
		ff.setFlightNumber("TEST1230")  ;
		list.add(ff) ;
		
		FlightHelper.sendNotificationFlightFavoriteUpdated(ctx, list);		
	}	
}
