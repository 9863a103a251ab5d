// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.route.RouteSearch;
// calculateDriveRoute() asks the server replacement (/amap/direction/driving on the system property cqjt.server, when set) for one path and its
// taxi cost; the bus route search answers with an empty result (no paths) and the success code.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
		DriveRouteResult result = new DriveRouteResult();
		String server = System.getProperty("cqjt.server");
		// Without cqjt.server this returns a result with no paths and zero taxi cost instead of
		// failing.
		if (server == null) return result;
		try {
			java.net.URL url = new java.net.URL("http://" + server + "/amap/direction/driving?origin=" + query.fromAndTo.from.getLongitude() + ","
					+ query.fromAndTo.from.getLatitude() + "&destination=" + query.fromAndTo.to.getLongitude() + "," + query.fromAndTo.to.getLatitude());
			try (java.io.InputStream in = url.openStream()) {
				org.json.JSONObject p = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data").getJSONObject(0);
				DrivePath path = new DrivePath();
				path.distance = (float) p.getDouble("distance");
				path.duration = p.getLong("duration");
				result.getPaths().add(path);
				result.taxiCost = (float) p.getDouble("taxi_cost");
			}
		} catch (Exception e) {
			throw new AMapException();
		}
		return result;
	}

	public void calculateBusRouteAsyn(final BusRouteQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onBusRouteSearched(new BusRouteResult(query.fromAndTo), AMapException.CODE_AMAP_SUCCESS);
				}
			}
		});
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int errorCode);

		void onDriveRouteSearched(DriveRouteResult result, int errorCode);

		void onWalkRouteSearched(WalkRouteResult result, int errorCode);

		void onRideRouteSearched(RideRouteResult result, int errorCode);
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * Mode, city and night flag are dropped, since the bus search here always answers with no
		 * paths.
		 */
		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * Mode, waypoints, avoid areas and avoided road are ignored; only the two endpoints reach
		 * the server.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}
}
