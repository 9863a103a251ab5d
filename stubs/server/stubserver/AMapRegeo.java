// Part of the replacement of the app's servers (not of a library): the address lookup that the AMap location stand-in asks.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * /amap/regeo?location=<lon>,<lat>: the place of the table "places" nearest to the point, if one
 * lies within NEAR metres (com.amap.api.location.AMapLocationClient of the stand-in), else none.
 */
final class AMapRegeo {
	/** Metres within which a place names the point. */
	private static final double NEAR = 1000;

	private AMapRegeo() {
	}

	static void register() {
		StubServer.pages.put("amap/regeo", r -> {
			String[] at = r.get("location").split(",");
			double lon = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
			List<JSONObject> list = new ArrayList<>();
			double best = NEAR;
			for (JSONObject p : Data.table("places")) {
				double d = WebServices.distance(lat, lon, p.getDouble("lat"), p.getDouble("lon"));
				if (d <= best) {
					best = d;
					list.clear();
					list.add(p);
				}
			}
			return list;
		});
	}
}
