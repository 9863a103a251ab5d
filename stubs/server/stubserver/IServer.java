// Part of the replacement of the app's servers (not of a library): the SuperMap iServer REST calls.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The iServer calls of the map screens, answered from the data set in Web Mercator metres (the
 * map's coordinates): feature query by attribute filter and by buffer around a geometry
 * (.../featureResults.json; datasets chongqing:POI and other_pt from "pois", PT_StopP from
 * "busStations", the bus lines PT_LinkL from "busRoutes" and their stops pt_relation from
 * "busStopsRelations"), driving path (transportationAnalyst .../path.json, the straight way
 * between the two nodes), bus transfer solutions and their guides (trafficTransferAnalyst .../solutions.json,
 * .../path.json: direct lines, else one transfer at a shared station, from "busRoutes",
 * "busStations", "busStopsRelations"), GPS coordinate correction (/GetEncryptCoords.ashx, the
 * WGS84 to GCJ-02 offset) and blank map and traffic tiles.
 */
final class IServer {
	/** Longest walk to or from a stop, in map metres. */
	static final double WALK = 1500;
	private static byte[] blankTile;

	private IServer() {
	}

	static void register(HttpServer s) {
		s.createContext("/iserver/", IServer::handle);
		s.createContext("/GetEncryptCoords.ashx", IServer::handle);
		s.createContext("/RTService/TrafficTile", IServer::handle);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		try {
			if (path.endsWith("/tileImage.png") || path.startsWith("/RTService/")) {
				// Every tile request gets the same blank, fully transparent 256×256 PNG, whatever
				// its layer, scale or position, whereas iServer renders the map image of the
				// requested tile.
				send(ex, 200, "image/png", tile());
				return;
			}
			Object answer;
			if (path.endsWith("/featureResults.json")) {
				answer = features(new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			} else if (path.startsWith("/GetEncryptCoords.ashx")) {
				answer = correct(new JSONArray(q.get("coords")));
			} else if (path.contains("/transportationAnalyst") && path.endsWith("/path.json")) {
				answer = drivingPath(new JSONArray(q.get("nodes")));
			} else if (path.endsWith("/solutions.json")) {
				answer = solutions(new JSONArray(q.get("points")), Integer.parseInt(q.get("solutionCount")));
			} else if (path.contains("/traffictransferanalyst/") && path.endsWith("/path.json")) {
				JSONArray p = new JSONArray(q.get("points"));
				answer = guide(p.getJSONObject(0), p.getJSONObject(1), new JSONArray(q.get("transferLines")));
			} else {
				answer = null;
			}
			if (answer == null) {
				send(ex, 404, "application/json", bytes(new JSONObject().put("succeed", false).put("error",
						new JSONObject().put("code", 404).put("errorMsg", "no result: " + path))));
			} else {
				send(ex, 200, "application/json; charset=UTF-8", bytes(answer));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 400, "text/plain", bytes(e));
		}
	}

	// ---- feature query ----

	/**
	 * Rows of a dataset as {attributes in upper case, x, y in map metres}; a bus line (its name in
	 * full-width characters, as the map data writes it, e.g. "３０１路（东港枢纽站－松岭小区）") has
	 * the line through its stops as geometry, a line's stop (pt_relation) none;
	 * the highway layers (收费站, 服务区, 互通立交, 摄像头) come from "highwayFacilities".
	 */
	static List<JSONObject> dataset(String name) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		if (name.endsWith(":PT_LinkL")) {
			Map<Integer, Line> lines = lines();
			for (JSONObject r : Data.table("busRoutes")) {
				JSONArray pts = new JSONArray();
				for (JSONObject st : lines.get(r.getInt("id")).stops) pts.put(point(st.getDouble("x"), st.getDouble("y")));
				String title = r.getString("name") + "（" + r.optString("start") + "－" + r.optString("end") + "）";
				StringBuilder full = new StringBuilder();
				for (char c : title.toCharArray()) full.append(c > ' ' && c < 0x7f ? (char) (c + 65248) : c);
				list.add(new JSONObject().put("attrs", new JSONObject().put("SMID", r.get("id")).put("NAME", full.toString())
						.put("GUID3", String.valueOf(r.get("id"))).put("DIRECTION", r.optString("direction")))
						.put("x", pts.getJSONObject(0).get("x")).put("y", pts.getJSONObject(0).get("y")).put("geometry", geometry("LINE", pts)));
			}
			return list;
		}
		if (name.endsWith(":pt_relation")) {
			for (JSONObject o : Data.table("busStopsRelations")) {
				list.add(new JSONObject().put("attrs", new JSONObject().put("LINEGUID3", String.valueOf(o.get("lineId")))
						.put("GUID3", String.valueOf(o.get("stationId"))).put("ORDERNUM", o.get("orderNo"))));
			}
			return list;
		}
		boolean stops = name.endsWith(":PT_StopP");
		List<JSONObject> rows = Data.where("highwayFacilities", "dataset", name.substring(name.indexOf(':') + 1));
		if (rows.isEmpty() && !stops && !name.endsWith(":POI") && !name.endsWith(":other_pt")) return list;
		for (JSONObject row : rows.isEmpty() ? Data.table(stops ? "busStations" : "pois") : rows) {
			JSONObject attrs = new JSONObject();
			for (String k : row.keySet()) {
				if (!k.equals("longitude") && !k.equals("latitude")) attrs.put(k.toUpperCase(), row.get(k));
			}
			if (stops) attrs.put("GUID2", String.valueOf(row.get("id")));
			list.add(new JSONObject().put("attrs", attrs).put("x", mercatorX(row.getDouble("longitude")))
					.put("y", mercatorY(row.getDouble("latitude"))));
		}
		return list;
	}

	/** getFeatureMode SQL (attribute filter, order, max count) or BUFFER_ATTRIBUTEFILTER. */
	static JSONObject features(JSONObject req) throws JSONException {
		JSONObject param = req.optJSONObject("queryParameter");
		String filter = param != null ? param.optString("attributeFilter") : req.optString("attributeFilter");
		JSONObject geometry = req.optJSONObject("geometry");
		double buffer = req.optDouble("bufferDistance", 0);
		List<JSONObject> found = new ArrayList<>();
		JSONArray names = req.getJSONArray("datasetNames");
		for (int i = 0; i < names.length(); i++) {
			for (JSONObject f : dataset(names.getString(i))) {
				// The buffer test measures only each feature's single x, y (for a bus line, its
				// first stop) and not its whole geometry, and a feature without x, such as a
				// pt_relation row, never passes; iServer tests the buffer against the feature's
				// full geometry.
				if (matches(f.getJSONObject("attrs"), filter)
						&& (geometry == null || f.has("x") && distance(f.getDouble("x"), f.getDouble("y"), points(geometry)) <= buffer)) {
					found.add(f);
				}
			}
		}
		String order = param == null ? "" : param.optString("orderBy");
		if (!order.isEmpty()) {
			String field = order.split(" ")[0].toUpperCase();
			// Sorting is numeric only: a text value reads as 0, so ordering by NAME keeps the
			// found order (List.sort is stable), where SQL would order the text; only the first
			// word of orderBy and a trailing DESC are read.
			Comparator<JSONObject> c = Comparator.comparingDouble(f -> f.optJSONObject("attrs").optDouble(field, 0));
			found.sort(order.toUpperCase().endsWith("DESC") ? c.reversed() : c);
		}
		int max = req.optInt("maxFeatures", found.size());
		JSONArray out = new JSONArray();
		for (JSONObject f : found.subList(0, Math.min(max, found.size()))) {
			JSONArray fieldNames = new JSONArray();
			JSONArray fieldValues = new JSONArray();
			for (String k : f.getJSONObject("attrs").keySet()) {
				fieldNames.put(k);
				fieldValues.put(f.getJSONObject("attrs").get(k));
			}
			JSONObject feature = new JSONObject().put("fieldNames", fieldNames).put("fieldValues", fieldValues);
			if (f.has("x")) feature.put("geometry", f.has("geometry") ? f.get("geometry")
					: geometry("POINT", new JSONArray().put(point(f.getDouble("x"), f.getDouble("y")))));
			out.put(feature);
		}
		// Here totalCount is the count left after the maxFeatures cut, the same as featureCount,
		// while iServer reports the number of all matching features there.
		return new JSONObject().put("featureCount", out.length()).put("totalCount", out.length()).put("features", out);
	}

	/**
	 * An empty filter or "1=1" takes every row; else any of its terms "FIELD like '...'",
	 * "FIELD='...'" or "FIELD in (a,b,...)" must match.
	 */
	static boolean matches(JSONObject attrs, String filter) throws JSONException {
		if (filter == null || filter.trim().isEmpty() || filter.trim().equals("1=1")) return true;
		// Unlike the SQL that iServer evaluates, AND, OR, NOT and comparisons such as > are not
		// read. Each recognised like, = or in term is tried alone, and the first match admits the
		// row, so "NAME like '%站%' AND KIND='1'" admits a row that matches either term. An
		// unquoted value such as SMID=5 is not recognised, so a filter made only of such terms
		// admits no row. The LIKE wildcard _ is matched as a literal underscore.
		Matcher m = Pattern.compile("(\\w+)\\s*(like\\s+|=\\s*)'((?:[^']|'')*)'", Pattern.CASE_INSENSITIVE).matcher(filter);
		while (m.find()) {
			String like = m.group(3).replace("''", "'");
			String regex = m.group(2).startsWith("=") ? "\\Q" + like + "\\E" : "\\Q" + like.replace("%", "\\E.*\\Q") + "\\E";
			if (attrs.optString(m.group(1).toUpperCase(), "").matches("(?s)" + regex)) return true;
		}
		m = Pattern.compile("(\\w+)\\s+in\\s*\\(([^)]*)\\)", Pattern.CASE_INSENSITIVE).matcher(filter);
		while (m.find()) {
			for (String v : m.group(2).split(",")) {
				if (attrs.optString(m.group(1).toUpperCase(), "").equals(v.trim().replaceAll("^'|'$", ""))) return true;
			}
		}
		return false;
	}

	// ---- driving path ----

	static JSONObject drivingPath(JSONArray nodes) throws JSONException {
		// Only the first and last nodes are used, joined by one straight segment, so any middle
		// nodes are ignored and the length and weight are the straight distance in map metres;
		// iServer's path analysis follows the road network through every node.
		JSONObject a = nodes.getJSONObject(0);
		JSONObject b = nodes.getJSONObject(nodes.length() - 1);
		double length = dist(a, b);
		JSONArray line = new JSONArray().put(a).put(b);
		JSONArray items = new JSONArray()
				.put(guideItem(0, "从起点出发", 0, geometry("POINT", new JSONArray().put(a)), true))
				.put(guideItem(1, "沿道路行驶" + Math.round(length) + "米", length, geometry("LINE", line), false))
				.put(guideItem(2, "到达终点", 0, geometry("POINT", new JSONArray().put(b)), true));
		JSONObject edge = new JSONObject().put("fieldNames", new JSONArray().put("SMLENGTH"))
				.put("fieldValues", new JSONArray().put(length)).put("geometry", geometry("LINE", line));
		JSONObject p = new JSONObject().put("edgeFeatures", new JSONArray().put(edge)).put("pathGuideItems", items)
				.put("weight", length);
		return new JSONObject().put("pathList", new JSONArray().put(p));
	}

	private static JSONObject guideItem(int index, String text, double length, JSONObject geometry, boolean stop) throws JSONException {
		return new JSONObject().put("id", index).put("index", index).put("description", text)
				.put("directionType", "NONE").put("length", length).put("name", "").put("geometry", geometry)
				.put("sideType", "NONE").put("isStop", stop).put("turnAngle", 0).put("turnType", "NONE")
				.put("weight", length);
	}

	// ---- bus transfer ----

	/** One bus line: its row and its stations (rows of busStations with x, y) in stop order. */
	static final class Line {
		JSONObject route;
		List<JSONObject> stops = new ArrayList<>();
	}

	static Map<Integer, Line> lines() throws JSONException {
		Map<Integer, JSONObject> stations = new HashMap<>();
		for (JSONObject s : Data.table("busStations")) {
			stations.put(s.getInt("id"), new JSONObject(s.toString()).put("x", mercatorX(s.getDouble("longitude")))
					.put("y", mercatorY(s.getDouble("latitude"))));
		}
		Map<Integer, Line> lines = new HashMap<>();
		for (JSONObject r : Data.table("busRoutes")) {
			Line l = new Line();
			l.route = r;
			List<JSONObject> rel = Data.where("busStopsRelations", "lineId", r.getInt("id"));
			rel.sort(Comparator.comparingInt(o -> o.optInt("orderNo")));
			for (JSONObject o : rel) l.stops.add(stations.get(o.getInt("stationId")));
			lines.put(r.getInt("id"), l);
		}
		return lines;
	}

	/**
	 * Plans between two points: every line that stops within WALK of both, in that order; without
	 * one, every pair of lines of different names that share a station between such stops. Each
	 * line keeps its stop pair with the least walking. Null when there is no plan.
	 */
	static JSONObject solutions(JSONArray points, int count) throws JSONException {
		JSONObject a = points.getJSONObject(0);
		JSONObject b = points.getJSONObject(1);
		List<JSONArray> plans = new ArrayList<>();
		List<Double> walks = new ArrayList<>();
		Map<Integer, Line> lines = lines();
		for (Line l : lines.values()) {
			int[] best = null;
			double bestWalk = Double.MAX_VALUE;
			for (int i = 0; i < l.stops.size(); i++) {
				for (int j = i + 1; j < l.stops.size(); j++) {
					double w = dist(a, l.stops.get(i)) + dist(l.stops.get(j), b);
					if (dist(a, l.stops.get(i)) <= WALK && dist(l.stops.get(j), b) <= WALK && w < bestWalk) {
						best = new int[] {i, j};
						bestWalk = w;
					}
				}
			}
			if (best != null) {
				plans.add(new JSONArray().put(lineItem(l, best[0], best[1])));
				walks.add(bestWalk);
			}
		}
		if (plans.isEmpty()) {
			for (Line l1 : lines.values()) {
				for (Line l2 : lines.values()) {
					if (l1.route.getString("name").equals(l2.route.getString("name"))) continue;
					int[] best = null;
					double bestWalk = Double.MAX_VALUE;
					for (int i = 0; i < l1.stops.size(); i++) {
						if (dist(a, l1.stops.get(i)) > WALK) continue;
						for (int k = i + 1; k < l1.stops.size(); k++) {
							for (int m = 0; m < l2.stops.size(); m++) {
								if (l2.stops.get(m).getInt("id") != l1.stops.get(k).getInt("id")) continue;
								for (int n = m + 1; n < l2.stops.size(); n++) {
									double w = dist(a, l1.stops.get(i)) + dist(l2.stops.get(n), b);
									if (dist(l2.stops.get(n), b) <= WALK && w < bestWalk) {
										best = new int[] {i, k, m, n};
										bestWalk = w;
									}
								}
							}
						}
					}
					if (best != null) {
						plans.add(new JSONArray().put(lineItem(l1, best[0], best[1])).put(lineItem(l2, best[2], best[3])));
						walks.add(bestWalk);
					}
				}
			}
		}
		if (plans.isEmpty()) return null;
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < plans.size(); i++) order.add(i);
		order.sort(Comparator.comparingDouble(walks::get));
		JSONArray items = new JSONArray();
		for (int i : order.subList(0, Math.min(count, order.size()))) {
			JSONArray linesItems = new JSONArray();
			for (int k = 0; k < plans.get(i).length(); k++) {
				linesItems.put(new JSONObject().put("lineItems", new JSONArray().put(plans.get(i).get(k))));
			}
			items.put(new JSONObject().put("linesItems", linesItems));
		}
		return new JSONObject().put("defaultGuide", guide(a, b, plans.get(order.get(0)))).put("solutionItems", items);
	}

	private static JSONObject lineItem(Line l, int from, int to) throws JSONException {
		return new JSONObject().put("lineID", l.route.getInt("id")).put("lineName", l.route.getString("name"))
				.put("startStopIndex", from).put("endStopIndex", to)
				.put("startStopName", l.stops.get(from).getString("name"))
				.put("endStopName", l.stops.get(to).getString("name"));
	}

	/** The legs of a plan: walk to the first stop, ride each line, walk between stations, walk to the end. */
	static JSONObject guide(JSONObject a, JSONObject b, JSONArray transferLines) throws JSONException {
		Map<Integer, Line> lines = lines();
		JSONArray items = new JSONArray();
		JSONObject at = a;
		String atName = "";
		double total = 0;
		for (int i = 0; i < transferLines.length(); i++) {
			JSONObject t = transferLines.getJSONObject(i);
			Line l = lines.get(t.getInt("lineID"));
			if (l == null) return null;
			List<JSONObject> ride = l.stops.subList(t.getInt("startStopIndex"), t.getInt("endStopIndex") + 1);
			total += walk(items, at, atName, ride.get(0), ride.get(0).getString("name"));
			JSONArray route = new JSONArray();
			double d = 0;
			for (int k = 0; k < ride.size(); k++) {
				route.put(point(ride.get(k).getDouble("x"), ride.get(k).getDouble("y")));
				if (k > 0) d += dist(ride.get(k - 1), ride.get(k));
			}
			items.put(leg(d, ride.get(0), ride.get(ride.size() - 1), false, l.route.getString("name"), route)
					.put("startIndex", t.getInt("startStopIndex")).put("endIndex", t.getInt("endStopIndex"))
					.put("passStopCount", ride.size() - 1));
			total += d;
			at = ride.get(ride.size() - 1);
			atName = at.getString("name");
		}
		total += walk(items, at, atName, b, "");
		return new JSONObject().put("count", items.length()).put("totalDistance", total)
				.put("transferCount", Math.max(0, transferLines.length() - 1)).put("items", items);
	}

	private static double walk(JSONArray items, JSONObject from, String fromName, JSONObject to, String toName) throws JSONException {
		double d = dist(from, to);
		if (d == 0) return 0;
		JSONArray route = new JSONArray().put(point(from.getDouble("x"), from.getDouble("y")))
				.put(point(to.getDouble("x"), to.getDouble("y")));
		items.put(leg(d, from, to, true, "", route).put("startStopName", fromName).put("endStopName", toName)
				.put("startIndex", -1).put("endIndex", -1).put("passStopCount", 0));
		return d;
	}

	private static JSONObject leg(double d, JSONObject from, JSONObject to, boolean walking, String lineName, JSONArray route) throws JSONException {
		return new JSONObject().put("distance", d).put("isWalking", walking).put("lineName", lineName)
				.put("lineType", 0).put("startStopName", from.optString("name")).put("endStopName", to.optString("name"))
				.put("startPosition", point(from.getDouble("x"), from.getDouble("y")))
				.put("endPosition", point(to.getDouble("x"), to.getDouble("y")))
				.put("route", new JSONObject().put("points", route));
	}

	// ---- coordinate correction (WGS84 -> GCJ-02) ----

	static JSONArray correct(JSONArray coords) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < coords.length(); i++) {
			double lon = coords.getJSONObject(i).getDouble("x");
			double lat = coords.getJSONObject(i).getDouble("y");
			double a = 6378245.0;
			double ee = 0.00669342162296594323;
			double x = lon - 105.0;
			double y = lat - 35.0;
			double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
					+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
					+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
					+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
			double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
					+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
					+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
					+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
			double radLat = lat / 180.0 * Math.PI;
			double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
			dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * Math.sqrt(magic)) * Math.PI);
			dLon = (dLon * 180.0) / (a / Math.sqrt(magic) * Math.cos(radLat) * Math.PI);
			out.put(new JSONObject().put("x", lon + dLon).put("y", lat + dLat));
		}
		return out;
	}

	// ---- geometry ----

	static double mercatorX(double lon) {
		return lon * 20037508.34 / 180;
	}

	static double mercatorY(double lat) {
		return Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180) * 20037508.34 / 180;
	}

	private static JSONObject point(double x, double y) throws JSONException {
		return new JSONObject().put("x", x).put("y", y);
	}

	private static JSONObject geometry(String type, JSONArray points) throws JSONException {
		return new JSONObject().put("id", 0).put("type", type).put("parts", new JSONArray().put(points.length()))
				.put("points", points);
	}

	private static double dist(JSONObject a, JSONObject b) throws JSONException {
		return Math.hypot(a.getDouble("x") - b.getDouble("x"), a.getDouble("y") - b.getDouble("y"));
	}

	private static JSONArray points(JSONObject geometry) throws JSONException {
		return geometry.getJSONArray("points");
	}

	/** Distance from a point to a point or to the polyline through the points. */
	private static double distance(double x, double y, JSONArray pts) throws JSONException {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < pts.length(); i++) {
			JSONObject p = pts.getJSONObject(i);
			JSONObject q = pts.getJSONObject(Math.min(i + 1, pts.length() - 1));
			double px = p.getDouble("x"), py = p.getDouble("y"), dx = q.getDouble("x") - px, dy = q.getDouble("y") - py;
			double len = dx * dx + dy * dy;
			double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - px) * dx + (y - py) * dy) / len));
			min = Math.min(min, Math.hypot(x - px - t * dx, y - py - t * dy));
		}
		return min;
	}

	// ---- plumbing ----

	private static synchronized byte[] tile() throws IOException {
		if (blankTile == null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB), "png", bos);
			blankTile = bos.toByteArray();
		}
		return blankTile;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static byte[] bytes(Object o) {
		return String.valueOf(o).getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
