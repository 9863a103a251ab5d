// Part of the replacement of the app's servers (not of a library): the searches that the AMap search stand-ins ask.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * /amap/place/around?keywords=&types=&city=&location=<lon>,<lat>&radius=<m>: the bus stops of the
 * table "busStations" (type BUS_STOP, code 150700) and the places of the table "places" (type and
 * code as the row gives them) whose name or type holds the keywords, whose type starts with the
 * types, in the city (if one is given), within the radius, nearest first
 * (com.amap.api.services.poisearch.PoiSearch of the stand-in);
 * /amap/bus/stationname?keywords=<name>: the stations of that name with their lines
 * "<line>(<start>--<end>)" from "busRoutes" and "busStopsRelations" (busline.BusStationSearch);
 * /amap/direction/driving?origin=<lon>,<lat>&destination=<lon>,<lat>: one path, the straight way at
 * SPEED, with the taxi fare of the rule below (route.RouteSearch.calculateDriveRoute).
 */
final class AMapSearch {
	static final String BUS_STOP = "交通设施服务;公交站";
	/** Driving speed in the city, km/h. */
	static final double SPEED = 30;
	/** Taxi fare: FLAG_FALL yuan for the first FLAG_KM km, then PER_KM yuan a km. */
	static final double FLAG_FALL = 10, FLAG_KM = 2, PER_KM = 2;

	private AMapSearch() {
	}

	static void register() {
		StubServer.pages.put("amap/place/around", r -> {
			String[] at = r.get("location").split(",");
			double lon = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
			List<JSONObject> rows = new ArrayList<>(), list = new ArrayList<>();
			for (JSONObject s : Data.table("busStations")) {
				rows.add(new JSONObject().put("name", s.get("name")).put("type", BUS_STOP).put("typecode", "150700")
						.put("lat", s.get("latitude")).put("lon", s.get("longitude")));
			}
			rows.addAll(Data.table("places"));
			for (JSONObject p : rows) {
				double d = WebServices.distance(lat, lon, p.getDouble("lat"), p.getDouble("lon"));
				if (d <= Double.parseDouble(r.get("radius")) && (p.optString("name") + ";" + p.optString("type")).contains(r.get("keywords"))
						&& p.optString("type").startsWith(r.get("types")) && (r.get("city").isEmpty() || r.get("city").startsWith(p.optString("city")))) {
					list.add(new JSONObject(p.toString()).put("distance", Math.round(d)));
				}
			}
			list.sort(Comparator.comparingLong(p -> p.optLong("distance")));
			return list;
		});
		StubServer.pages.put("amap/bus/stationname", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject s : Data.where("busStations", "name", r.get("keywords"))) {
				List<String> lines = new ArrayList<>();
				for (JSONObject stop : Data.where("busStopsRelations", "stationId", s.get("id"))) {
					JSONObject line = Data.first("busRoutes", "id", stop.get("lineId"));
					if (line != null) lines.add(line.getString("name") + "(" + line.getString("start") + "--" + line.getString("end") + ")");
				}
				list.add(new JSONObject().put("name", s.get("name")).put("lines", new JSONArray(lines)));
			}
			return list;
		});
		StubServer.pages.put("amap/direction/driving", r -> {
			String[] a = r.get("origin").split(","), b = r.get("destination").split(",");
			double m = WebServices.distance(Double.parseDouble(a[1]), Double.parseDouble(a[0]), Double.parseDouble(b[1]), Double.parseDouble(b[0]));
			double fare = FLAG_FALL + Math.max(0, m / 1000 - FLAG_KM) * PER_KM;
			List<JSONObject> list = new ArrayList<>();
			list.add(new JSONObject().put("distance", Math.round(m)).put("duration", Math.round(m / (SPEED / 3.6))).put("taxi_cost", fare));
			return list;
		});
	}
}
