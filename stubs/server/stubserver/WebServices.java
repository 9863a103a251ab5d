// Part of the replacement of the app's servers: the methods of the app's two web services.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

/**
 * The methods of webservice.WebService and WebService2, by name, on the tables of {@link Data}.
 * Tokens, verification codes, cases, comments, attachments, road news, subscriptions and taxi
 * orders that the app posts are kept and answer later calls.
 */
final class WebServices {
	private static final Random random = new Random();

	private WebServices() {
	}

	static void register() {
		// ------------------------------------------------------------ user
		on("login", r -> {
			JSONObject u = Data.first("users", "account", r.get("account"));
			if (u == null) throw new Fail(1, "账号不存在");
			if (!u.optString("password").equalsIgnoreCase(r.get("password"))) throw new Fail(2, "密码错误");
			return newToken(u);
		});
		on("regedit", r -> {
			if (Data.first("users", "account", r.get("account")) != null) throw new Fail(1, "账号已存在");
			if (r.get("repassword") != null && !r.get("repassword").equals(r.get("password")))
				throw new Fail(2, "两次输入的密码不一致");
			if (r.get("code") != null) checkCode(r.get("account"), r.get("code"));
			JSONObject u = new JSONObject().put("account", r.get("account")).put("password", r.get("password"))
					.put("loginType", "2").put("telephone", r.get("account").matches("\\d{11}") ? r.get("account") : "")
					.put("active", true);
			Data.add("users", u);
			return null;
		});
		on("ePassword", r -> {
			JSONObject u = Data.first("users", "account", r.get("account"));
			if (u == null) throw new Fail(1, "账号不存在");
			if (!r.get("password").equals(r.get("repassword"))) throw new Fail(2, "两次输入的密码不一致");
			checkCode(u.optString("telephone"), r.get("code"));
			u.put("password", r.get("password"));
			return null;
		});
		on("isActive", r -> {
			JSONObject u = Data.first("users", "account", r.get("account"));
			if (u == null) throw new Fail(1, "账号不存在");
			return new JSONObject().put("active", u.optBoolean("active"));
		});
		on("registerQQ", r -> {
			JSONObject u = Data.first("users", "account", r.get("openId"));
			if (u == null) {
				u = Data.add("users", new JSONObject().put("account", r.get("openId")).put("loginType", "0")
						.put("active", false));
			}
			return newToken(u);
		});
		on("requestVerify", r -> {
			user(r).put("telephone", r.get("telephone")).put("active", true);
			return null;
		});
		on("getRegisterVerifyCode", r -> sendCode(r.get("telephone")));
		on("getUserInfo", r -> {
			JSONObject u = new JSONObject(user(r).toString());
			u.remove("password");
			return u;
		});
		on("updateUserInfo", r -> {
			JSONObject u = user(r);
			for (String k : new String[] { "nickName", "telephone", "email", "carNo", "etcCardNo", "idCardNo" }) {
				if (r.get(k) != null) u.put(k, r.get(k));
			}
			return null;
		});

		// ------------------------------------------------------------ tables updated by time
		since("getBusRouteList", "busRoutes");
		since("getBusStationList", "busStations");
		since("getAirportCityList", "cities");
		since("getFlightCompanyList", "flightCompanies");
		since("getLightrailRouteList", "lightrailRoutes");
		since("getLightrailStationList", "lightrailStations");
		since("getLightrailPriceList", "lightrailPrices");
		since("getLightrailDirectPathList", "lightrailDirectPaths");
		since("getIntercityStartStationList", "intercityStartStations");
		since("getIntercityEndStationList", "intercityEndStations");
		since("getTrainStationList", "trainStations");
		since("intercityGetStartStation", "intercityStartStations");
		since("intercityGetEndStation", "intercityEndStations");
		on("getBusStopsRelationList", r -> Data.where("busStopsRelations", "lineId", r.get("routeId")));

		// ------------------------------------------------------------ bus
		// The app names the route by its name and the direction UP (direction 1) or DOWN (0).
		on("getBusCoordinateByRoute", r -> busesOf(r.get("routeId"), r.get("direction")));
		on("getBusCoordinate", r -> busesOf(r.get("routeName"), r.get("direction")));
		on("getBusCoordinateByStation", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject route : Data.table("busRoutes")) {
				for (JSONObject bus : buses(route)) {
					if (bus.optString("stationId").equals(r.get("stationId"))) list.add(bus);
				}
			}
			return list;
		});
		on("getNearStation", r -> {
			double lat = Double.parseDouble(r.get("latitude")), lon = Double.parseDouble(r.get("longitude"));
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject s : Data.table("busStations")) {
				if (distance(lat, lon, s.optDouble("latitude"), s.optDouble("longitude")) <= 1000) {
					list.add(new JSONObject(s.toString()).put("id", s.optString("id"))
							.put("update_time", s.optString("updateTime")));
				}
			}
			return list;
		});

		// ------------------------------------------------------------ expressway
		on("getFeeVersion", r -> Data.where("apiVersions", "apiCode", "HighwayFrees"));
		on("highwayGetRoad", r -> Data.table("highwayRoads"));
		on("highwayGetStation", r -> Data.table("highwayStations"));
		on("highwayGetShaft", r -> Data.table("highwayShafts"));
		on("highwayQueryToll", r -> {
			// a coach ("1") gets the toll of each of the five vehicle classes; a truck type its own row by weight
			List<JSONObject> list = new ArrayList<>();
			String type = r.get("type") == null || r.get("type").isEmpty() ? "1" : r.get("type");
			for (int model = 1; model <= 5; model++) {
				double rate = type.equals("1") ? 0.5 * model : 0.1 * Math.max(1, parseInt(r.get("weight"), 10));
				JSONObject toll = type.equals("1") || type.equals(String.valueOf(model)) ? toll(r.get("start"), r.get("end"), model, rate) : null;
				if (toll != null) list.add(toll);
			}
			return list;
		});
		on("getHighwaySmallVehicleToll", r -> {
			JSONObject toll = toll(r.get("start"), r.get("end"), 1, 0.5);
			return toll == null ? new ArrayList<>() : List.of(toll);
		});
		on("getPointDetail", r -> {
			for (JSONObject p : Data.where("highwayPoints", "id", r.get("pointId"))) {
				if (p.optString("type").equals(r.get("type"))) return p;
			}
			throw new Fail(1, "没有该点的信息");
		});
		on("getVideoPointDetail", r -> Data.where("videoPoints", "coid", r.get("coid")));
		on("getRoadStatusDetail", r -> {
			JSONObject n = Data.first("roadNews", "id", r.get("id"));
			if (n == null) throw new Fail(1, "没有该路况");
			return n;
		});
		on("getHighwayInterchangeExitInfos", r -> Data.where("highwayInterchanges", "interflowCodeBm", r.get("interflowCode")));
		on("getHighwayInterchangeNearbyViews", r -> Data.where("highwayInterchangeViews", "interflowCode", r.get("interflowCode")));

		// ------------------------------------------------------------ road news
		on("getRoadNews", r -> roadNews(r.get("type"), r.get("location"), r.get("publishTime"),
				parseInt(r.get("limit"), 100)));
		on("publishRoadNews", r -> publish(r, "roadNews"));
		on("publishExchange", r -> publish(r, "exchanges"));

		// ------------------------------------------------------------ intercity, train, flight
		on("intercity", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject s : Data.where("intercitySchedules", "schStationCode", r.get("startStation"))) {
				// the app names the destination: its end station's code is the run's node
				JSONObject end = Data.first("intercityEndStations", "endStationName", r.get("dstNode"));
				boolean node = r.get("dstNode") == null || r.get("dstNode").isEmpty()
						|| s.optString("schDstNode").equals(r.get("dstNode"))
						|| end != null && s.optString("schDstNode").equals(end.optString("endStationCode"));
				boolean time = r.get("schTime") == null || s.optString("schTime").compareTo(r.get("schTime")) >= 0;
				if (node && time) list.add(new JSONObject(s.toString()).put("schDate", r.get("schDate")));
			}
			return list;
		});
		on("getTrainScheduleList", r -> trains(r, "trainSchedules"));
		on("getTrainRemainTicketsList", r -> trains(r, "trainRemainTickets"));
		on("getFlightTimeInfoList", r -> {
			// today's flights of the home airport: "leave" departs from it ("0"), "arrive" lands there ("1");
			// city is the other end, company the airline; an empty or "null" value filters nothing;
			// their states follow the clock that StubServer.clock gives
			List<JSONObject> list = new ArrayList<>();
			String numbers = "," + r.get("flightNumbers") + ",";
			boolean arrive = "arrive".equals(r.get("type"));
			Date now = new Date(StubServer.clock.getAsLong());
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now), time = new SimpleDateFormat("HH:mm", Locale.US).format(now);
			for (JSONObject f : Data.table("flightTimeInfos")) {
				boolean number = any(r.get("flightNumbers")) || numbers.contains("," + f.optString("hbh") + ",");
				boolean type = f.optString("type").equals(arrive ? "1" : "0");
				boolean city = any(r.get("city")) || f.optString(arrive ? "qsd" : "ddd").equals(r.get("city"));
				boolean company = any(r.get("company")) || f.optString("hkgs_cn").equals(r.get("company"));
				if (number && type && city && company) list.add(flying(new JSONObject(f.toString()), time).put("qf_date", today).put("dd_date", today));
			}
			return list;
		});
		on("subscribeFlightDynamic", r -> {
			JSONObject s = new JSONObject().put("flightNumber", r.get("flightNumber")).put("pushAddress",
					r.get("pushAddress")).put("flightInfoType", r.get("flightInfoType"));
			for (JSONObject old : Data.where("flightSubscriptions", "flightNumber", r.get("flightNumber"))) {
				if (old.optString("pushAddress").equals(r.get("pushAddress"))) Data.remove("flightSubscriptions", old);
			}
			if ("add".equals(r.get("action"))) Data.add("flightSubscriptions", s);
			return Data.where("flightSubscriptions", "pushAddress", r.get("pushAddress"));
		});

		// ------------------------------------------------------------ other lists
		on("getIllegalInfoList", r -> Data.where("illegalInfos", "plateNo", r.get("plateNo")));
		on("getLostObjectList", r -> {
			List<JSONObject> list = new ArrayList<>();
			// type is the search kind of LostListFragment: 0 all, 1 plate, 2 date, 3 description
			String text = r.get("searchText") == null ? "" : r.get("searchText");
			String field = new String[] { null, "vehicleno", "loseTime", "goodsDescription" }[parseInt(r.get("type"), 0) % 4];
			for (JSONObject o : Data.table("lostObjects")) {
				if (field == null || o.optString(field).contains(text)) list.add(o);
			}
			return list;
		});
		on("getNewsList", r -> {
			// a picture of the data set is answered as its address on the image base
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject n : Data.where("news", "newsType", r.get("type"))) {
				String picture = n.optString("picture");
				list.add(picture.isEmpty() || picture.startsWith("http") ? n
						: new JSONObject(n.toString()).put("picture", "http://" + StubServer.start() + "/image/" + picture));
			}
			return list;
		});
		on("getHuoDongs", r -> Data.table("huoDongs"));
		on("getWeatherInfo", r -> {
			double lat = Double.parseDouble(r.get("latitude")), lon = Double.parseDouble(r.get("longitude"));
			JSONObject best = null;
			for (JSONObject w : Data.table("weather")) {
				if (best == null || distance(lat, lon, w.optDouble("lat"), w.optDouble("lon"))
						< distance(lat, lon, best.optDouble("lat"), best.optDouble("lon"))) best = w;
			}
			return best == null ? new ArrayList<>() : List.of(best);
		});
		on("getAppVersion", r -> Data.table("appVersions").get(0));

		// ------------------------------------------------------------ taxi
		on("getTaxiList", r -> {
			double lat = Double.parseDouble(r.get("latitude")), lon = Double.parseDouble(r.get("longitude"));
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject t : Data.table("taxis")) {
				if (distance(lat, lon, t.optDouble("lat"), t.optDouble("lon")) <= parseInt(r.get("radius"), 1500)) list.add(t);
			}
			return list;
		});
		on("getTaxiLocation", r -> Data.first("taxis", "carno", r.get("carNo")));
		on("doPlacingTaxiOrder", r -> {
			JSONObject o = new JSONObject(r.get("record")).put("orderId", "T" + Data.nextId("taxiOrders", "number"))
					.put("number", Data.nextId("taxiOrders", "number")).put("state", "1");
			Data.add("taxiOrders", o);
			List<JSONObject> taxis = Data.where("taxis", "status", 0);
			if (!taxis.isEmpty()) {
				o.put("state", "8").put("taxi", taxis.get(0));
				taxis.get(0).put("status", 1);
			}
			return o;
		});
		on("getTaxiOrderState", r -> order(r.get("orderId")));
		on("doCancelTaxiOrder", r -> {
			JSONObject o = order(r.get("orderId"));
			o.put("state", "10");
			if (o.optJSONObject("taxi") != null) o.getJSONObject("taxi").put("status", 0);
			return null;
		});

		// ------------------------------------------------------------ 96096
		// The 96096 screens read the code after the colon of the message (the SMS is not sent there).
		on("getService96096VerifyCode", r -> {
			sendCode(r.get("telephone"));
			return new StubServer.Answer("验证码已发送:" + Data.first("verifyCodes", "telephone", r.get("telephone")).optString("code"), null);
		});
		on("getService96096CaseList", r -> {
			checkCaller(r);
			return Data.where("service96096Cases", "mainPhone", r.get("telephone"));
		});
		on("getService96096CaseById", r -> ownCase(r));
		on("doService96096Comment", r -> {
			ownCase(r).put("pfz", r.get("pfz")).put("plnr", r.get("plnr"));
			return null;
		});
		on("doService96096Upload2", r -> {
			JSONObject c = new JSONObject().put("myid", String.valueOf(960960000 + Data.nextId("service96096Cases", "myid") % 10000))
					.put("callDate", now()).put("mainPhone", r.get("cjhm")).put("callReason", r.get("sjzt"))
					.put("content", r.get("content")).put("dealResult", "处理中").put("opts", "0");
			attach(c, r);
			Data.add("service96096Cases", c);
			return c;
		});
		on("doService96096Upload3", r -> {
			JSONObject c = ownCase(r);
			c.put("blnr", r.get("content")).put("blsj", now());
			attach(c, r);
			return null;
		});
		on("doService96096DeleteAttachment", r -> {
			removeAttachment(ownCase(r), r.get("attachmentId"));
			return null;
		});
		on("doService96096DeleteAllAttachment", r -> {
			JSONObject c = ownCase(r);
			for (int i = 1; i <= 9; i++) {
				removeAttachment(c, String.valueOf(i));
			}
			return null;
		});
	}

	private static void on(String name, StubServer.Handler h) {
		StubServer.methods.put(name, h);
	}

	/** Rows of the table changed after lastUpdateTime (all rows without it). */
	private static void since(String name, String table) {
		on(name, r -> {
			String since = r.get("lastUpdateTime") == null ? "" : r.get("lastUpdateTime");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject row : Data.table(table)) {
				if (row.optString("updateTime").compareTo(since) > 0) list.add(row);
			}
			return list;
		});
	}

	/** A session of the user's "sessionMillis" (a week without it). */
	private static JSONObject newToken(JSONObject user) throws Exception {
		JSONObject t = new JSONObject().put("token", UUID.randomUUID().toString())
				.put("timeout", String.valueOf(System.currentTimeMillis() + user.optLong("sessionMillis", 7L * 24 * 3600 * 1000)))
				.put("account", user.optString("account"));
		Data.add("tokens", t);
		return t;
	}

	/** The user of the request's token. */
	static JSONObject user(Request r) throws Fail {
		JSONObject t = r.get("token") == null ? null : Data.first("tokens", "token", r.get("token"));
		if (t == null || t.optLong("timeout") < System.currentTimeMillis()) throw new Fail(401, "登录已失效，请重新登录");
		return Data.first("users", "account", t.optString("account"));
	}

	/** Makes a new code for the telephone; the SMS it would send is printed. */
	private static Object sendCode(String telephone) throws Exception {
		if (telephone == null || !telephone.matches("\\d{11}")) throw new Fail(1, "手机号码不正确");
		String code = String.format("%06d", random.nextInt(1000000));
		for (JSONObject old : Data.where("verifyCodes", "telephone", telephone)) {
			Data.remove("verifyCodes", old);
		}
		Data.add("verifyCodes", new JSONObject().put("telephone", telephone).put("code", code));
		StubServer.sms(telephone, code);
		return null;
	}

	private static void checkCode(String telephone, String code) throws Fail {
		JSONObject c = Data.first("verifyCodes", "telephone", telephone);
		if (c == null || !c.optString("code").equals(code)) throw new Fail(3, "验证码错误");
	}

	/** The telephone must be the token user's, or come with its verification code. */
	private static void checkCaller(Request r) throws Fail {
		if (r.get("token") != null && !r.get("token").isEmpty()) {
			if (!user(r).optString("telephone").equals(r.get("telephone"))) throw new Fail(403, "无权查看该号码的案件");
		} else {
			checkCode(r.get("telephone"), r.get("verifyCode"));
		}
	}

	private static JSONObject ownCase(Request r) throws Fail {
		checkCaller(r);
		JSONObject c = Data.first("service96096Cases", "myid", r.get("caseId"));
		if (c == null || !c.optString("mainPhone").equals(r.get("telephone"))) throw new Fail(404, "案件不存在");
		return c;
	}

	/** Keeps the posted attachments att<n> (type fjlx<n>) in the case and adds n to its opts. */
	private static void attach(JSONObject c, Request r) throws Exception {
		String opts = c.optString("opts", "0");
		for (int i = 1; i <= 9; i++) {
			byte[] file = r.files.get("att" + i);
			if (file == null) continue;
			c.put("att" + i, StubServer.keepFile("att" + i, file)).put("fjlx" + i, r.get("fjlx" + i)).put("fjshzt" + i, "0");
			if (!opts.contains(String.valueOf(i))) opts += i;
		}
		c.put("opts", opts);
	}

	private static void removeAttachment(JSONObject c, String id) throws Exception {
		c.remove("att" + id);
		c.remove("fjlx" + id);
		c.remove("fjshzt" + id);
		c.put("opts", c.optString("opts", "0").replace(id, ""));
	}

	/** Road news of the type (all types when empty) at the location, newest first. */
	static List<JSONObject> roadNews(String type, String location, String after, int limit) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject n : Data.table("roadNews")) {
			boolean t = type == null || type.isEmpty() || n.optString("type").equals(type);
			boolean l = location == null || location.isEmpty() || n.optString("location").equals(location);
			boolean a = after == null || n.optString("created_time").compareTo(after) > 0;
			if (t && l && a) list.add(0, n);
		}
		return list.subList(0, Math.min(limit, list.size()));
	}

	/** A posted road report: kept with its files (image, voice, att<n>). */
	private static Object publish(Request r, String table) throws Exception {
		JSONObject n = new JSONObject().put("id", Data.nextId("roadNews", "id")).put("type", r.get("type") == null ? "4" : r.get("type"))
				.put("subject", "路况分享").put("content", r.get("content")).put("location", "500000")
				.put("address", r.get("location")).put("created_time", now())
				.put("telephone", r.get("telephone")).put("token", r.get("token"))
				.put("latitude", r.get("latitude")).put("longitude", r.get("longitude"))
				.put("latItude", r.get("latitude")).put("longItude", r.get("longitude"));
		for (java.util.Map.Entry<String, byte[]> f : r.files.entrySet()) {
			n.put(f.getKey(), StubServer.keepFile(f.getKey(), f.getValue()));
		}
		Data.add(table, n);
		return new JSONObject().put("id", n.get("id"));
	}

	private static List<JSONObject> busesOf(String name, String direction) throws Exception {
		String d = "UP".equals(direction) ? "1" : "DOWN".equals(direction) ? "0" : direction;
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject route : Data.where("busRoutes", "name", name)) {
			if (route.optString("direction").equals(d)) list.addAll(buses(route));
		}
		return list;
	}

	/** The buses of a route; the app matches them by route name and station name. */
	private static List<JSONObject> buses(JSONObject route) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject bus : Data.where("buses", "routeId", route.optString("id"))) {
			JSONObject s = Data.first("busStations", "id", bus.optString("stationId"));
			list.add(new JSONObject(bus.toString()).put("latitude", s.optString("latitude"))
					.put("longitude", s.optString("longitude")).put("fBackSign", route.optInt("direction"))
					.put("routeId", route.optString("name")).put("stationId", s.optString("name")));
		}
		return list;
	}

	/** Toll of a vehicle class between two stations of one road: 10 km between neighbouring stations. */
	private static JSONObject toll(String start, String end, int model, double rate) throws Exception {
		JSONObject a = Data.first("highwayStations", "stationCode", start), b = Data.first("highwayStations", "stationCode", end);
		if (a == null || b == null || !a.optString("roadCode").equals(b.optString("roadCode"))) return null;
		int km = Math.abs(Integer.parseInt(end) - Integer.parseInt(start)) * 10;
		return new JSONObject().put("routedtail", a.optString("stationName") + "-" + b.optString("stationName"))
				.put("routeLength", String.valueOf(km)).put("models", String.valueOf(model))
				.put("annuity", String.format(Locale.US, "%.1f", km * rate))
				.put("nonAnnuity", String.format(Locale.US, "%.1f", km * rate * 0.8))
				.put("price", String.format(Locale.US, "%.1f", km * rate));
	}

	private static boolean any(String filter) {
		return filter == null || filter.isEmpty() || filter.equals("null");
	}

	/**
	 * A flight's state and actual times at the time "HH:mm" of its day: 计划 before its scheduled
	 * departure, then 起飞 with the actual departure (its row's, else the scheduled), from the
	 * scheduled arrival 到达 with the actual arrival; a state that no clock gives (延误, 取消, ...) stays.
	 */
	private static JSONObject flying(JSONObject f, String now) throws Exception {
		if (!f.optString("states").matches("计划|起飞|到达")) return f;
		boolean off = now.compareTo(f.optString("yj_qfsj")) >= 0, in = now.compareTo(f.optString("yj_ddsj")) >= 0;
		String left = f.optString("sj_qfsj").isEmpty() ? f.optString("yj_qfsj") : f.optString("sj_qfsj");
		String landed = f.optString("sj_ddsj").isEmpty() ? f.optString("yj_ddsj") : f.optString("sj_ddsj");
		return f.put("states", in ? "到达" : off ? "起飞" : "计划").put("sj_qfsj", off ? left : "").put("sj_ddsj", in ? landed : "");
	}

	private static List<JSONObject> trains(Request r, String table) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject t : Data.where(table, "StartCity", r.get("from"))) {
			if (t.optString("EndCity").equals(r.get("to"))) list.add(new JSONObject(t.toString()).put("Sdate", r.get("date")));
		}
		return list;
	}

	private static JSONObject order(String orderId) throws Fail {
		JSONObject o = Data.first("taxiOrders", "orderId", orderId);
		if (o == null) throw new Fail(404, "订单不存在");
		return o;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	static int parseInt(String s, int dflt) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return dflt;
		}
	}

	/** Metres between two points. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dy = (lat2 - lat1) * 111320, dx = (lon2 - lon1) * 111320 * Math.cos(Math.toRadians(lat1));
		return Math.sqrt(dx * dx + dy * dy);
	}
}
