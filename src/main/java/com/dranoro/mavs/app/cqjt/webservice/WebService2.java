/*
 * Maps the app's second group of server calls onto typed results. Each public method names a
 * remote method and its form fields, and one of the helpers data, list, maps or response posts it
 * through WebService's client and send. list builds one entity per element of the "data" array by
 * reflection and EntityMapping.mappingFrom. maps turns each element into a plain key map, and
 * response wraps status and message, optionally mapping "data" into an entity. The singleton holds
 * no fields of its own. The static DEBUG flag adds one log line per call on top of WebService's
 * raw logging.
 */
package com.dranoro.mavs.app.cqjt.webservice;

import android.util.Log;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;
import com.dranoro.mavs.app.cqjt.basemodel._News.NewsType;
import com.dranoro.mavs.app.cqjt.model.BusCoordinate;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.BusStopsRelation;
import com.dranoro.mavs.app.cqjt.model.City;
import com.dranoro.mavs.app.cqjt.model.FlightCompany;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeStatus;
import com.dranoro.mavs.app.cqjt.model.HighwayStatus;
import com.dranoro.mavs.app.cqjt.model.HuoDong;
import com.dranoro.mavs.app.cqjt.model.IllegalInfo;
import com.dranoro.mavs.app.cqjt.model.IntercityEndStation;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStation;
import com.dranoro.mavs.app.cqjt.model.LightrailDirectPath;
import com.dranoro.mavs.app.cqjt.model.LightrailPrice;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;
import com.dranoro.mavs.app.cqjt.model.LostObject;
import com.dranoro.mavs.app.cqjt.model.News;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.model.TaxiInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.model.TrainRemainTickets;
import com.dranoro.mavs.app.cqjt.model.TrainSchedule;
import com.dranoro.mavs.app.cqjt.model.TrainStation;
import com.dranoro.mavs.app.cqjt.model.UrbanInfo;
import com.dranoro.mavs.app.cqjt.model.WeatherInfo;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.util.JsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Second web service of the app, one instance. Every method posts its arguments as a form to
 * BASE_URL + the method name; the server answers {"status":0,"msg":...,"data":...}. Lists are
 * mapped to entities through EntityMapping and are empty (never null) when the call fails.
 */
public class WebService2 {
	/**
	 * When true, data logs each method name together with its parsed answer, or null. This flag is
	 * independent of WebService.IS_DEBUG_MODE.
	 */
	public static boolean DEBUG = false;
	private static final String TAG = "WebService2";
	private static final String BASE_URL = "http://203.0.113.51/cqjt/ws2/";
	private static WebService2 instance;

	private WebService2() {
	}

	/**
	 * Being synchronized, two first calls from different threads still end up with a single
	 * instance.
	 */
	public static synchronized WebService2 getInstance() {
		if (instance == null) instance = new WebService2();
		return instance;
	}

	/** Base of the web pages and forms (violations, ETC records, meetings). */
	public static String getBaseUrl() {
		// Resolved through AppConfig.serverUrl on every call, the same way WebService.client
		// builds request addresses.
		return AppConfig.serverUrl("http://203.0.113.51/cqjt/");
	}

	/** Base of the 96096 web chat and its file upload. */
	public static String getChatBaseUrl() {
		return AppConfig.serverUrl("http://203.0.113.51/chat/");
	}

	// ---------------------------------------------------------------- data updated by time
	public List<BusRoute> getBusRouteList(Date lastUpdateTime) {
		// A null date is sent as an empty lastUpdateTime rather than being left out (see time).
		return list(BusRoute.class, "getBusRouteList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<BusStation> getBusStationList(Date lastUpdateTime) {
		return list(BusStation.class, "getBusStationList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<BusStopsRelation> getBusStopsRelationList(Long routeId, long lastUpdateTime) {
		// routeId goes through String.valueOf, so a null Long is sent as the text "null".
		return list(BusStopsRelation.class, "getBusStopsRelationList", "routeId", String.valueOf(routeId));
	}

	public List<City> getAirportCityList(Date lastUpdateTime) {
		return list(City.class, "getAirportCityList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<FlightCompany> getFlightCompanyList(Date lastUpdateTime) {
		return list(FlightCompany.class, "getFlightCompanyList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<LightrailRoute> getLightrailRouteList(Date lastUpdateTime) {
		return list(LightrailRoute.class, "getLightrailRouteList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<LightrailStation> getLightrailStationList(Date lastUpdateTime) {
		return list(LightrailStation.class, "getLightrailStationList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<LightrailPrice> getLightrailPriceList(Date lastUpdateTime) {
		return list(LightrailPrice.class, "getLightrailPriceList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<LightrailDirectPath> getLightrailDirectPathList(Date lastUpdateTime) {
		return list(LightrailDirectPath.class, "getLightrailDirectPathList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<IntercityStartStation> getIntercityStartStationList(Date lastUpdateTime) {
		return list(IntercityStartStation.class, "getIntercityStartStationList", "lastUpdateTime",
				time(lastUpdateTime));
	}

	public List<IntercityEndStation> getIntercityEndStationList(Date lastUpdateTime) {
		return list(IntercityEndStation.class, "getIntercityEndStationList", "lastUpdateTime", time(lastUpdateTime));
	}

	public List<TrainStation> getTrainStationList(Date lastUpdateTime) {
		return list(TrainStation.class, "getTrainStationList", "lastUpdateTime", time(lastUpdateTime));
	}

	// ---------------------------------------------------------------- queries
	public List<BusCoordinate> getBusCoordinate(String routeName, String direction) {
		return list(BusCoordinate.class, "getBusCoordinate", "routeName", routeName, "direction", direction);
	}

	public List<FlightTimeInfo> getFlightTimeInfoList(String type, String city, String company, Date startTime,
			Date endTime, String[] flightNumbers) {
		// Joins the numbers with commas, so {"CA123","MU456"} gives "CA123,MU456". A null or empty
		// array sends an empty field.
		StringBuilder numbers = new StringBuilder();
		for (int i = 0; flightNumbers != null && i < flightNumbers.length; i++) {
			numbers.append(i > 0 ? "," : "").append(flightNumbers[i]);
		}
		return list(FlightTimeInfo.class, "getFlightTimeInfoList", "type", type, "city", city, "company", company,
				"startTime", time(startTime), "endTime", time(endTime), "flightNumbers", numbers.toString());
	}

	public List<TrainSchedule> getTrainScheduleList(String fromCity, String toCity, Calendar date) {
		// Only date.getTime() is read, so the Calendar's time of day is sent too, formatted by
		// DateUtil.toDateTimeString.
		return list(TrainSchedule.class, "getTrainScheduleList", "from", fromCity, "to", toCity, "date",
				time(date.getTime()));
	}

	public List<TrainRemainTickets> getTrainRemainTicketsList(String fromCity, String toCity, Calendar date) {
		return list(TrainRemainTickets.class, "getTrainRemainTicketsList", "from", fromCity, "to", toCity, "date",
				time(date.getTime()));
	}

	public List<IllegalInfo> getIllegalInfoList(String plateNo) {
		return list(IllegalInfo.class, "getIllegalInfoList", "plateNo", plateNo);
	}

	public List<LostObject> getLostObjectList(int type, String searchText) {
		return list(LostObject.class, "getLostObjectList", "type", String.valueOf(type), "searchText", searchText);
	}

	public List<News> getNewsList(NewsType type) {
		// The enum's position is shifted by one, so the first NewsType is sent as type 1.
		// Reordering NewsType changes the type sent.
		return getNewsList(type.ordinal() + 1);
	}

	public List<News> getNewsList(int type) {
		return list(News.class, "getNewsList", "type", String.valueOf(type));
	}

	public String getNewsDetailUrl(long newsId) {
		// Built locally with no server call: newsId 42 gives getBaseUrl() + "newsDetail?id=42".
		return getBaseUrl() + "newsDetail?id=" + newsId;
	}

	public List<HuoDong> getHuoDongs() {
		return list(HuoDong.class, "getHuoDongs");
	}

	public List<TrafficInfo> getRoadNews(String publishTime, String type, int limit, String location, String roadId) {
		return list(TrafficInfo.class, "getRoadNews", "publishTime", publishTime, "type", type, "limit",
				String.valueOf(limit), "location", location, "roadId", roadId);
	}

	public List<HighwayInfo> getHighwayInfoList() {
		return list(HighwayInfo.class, "getHighwayInfoList");
	}

	public List<HighwayStatus> getHighwayStatusList() {
		return list(HighwayStatus.class, "getHighwayStatusList");
	}

	public List<HighwayNodeInfo> getHighwayNodeInfoList(String sectionId) {
		return list(HighwayNodeInfo.class, "getHighwayNodeInfoList", "sectionId", sectionId);
	}

	public List<HighwayNodeStatus> getHighwayNodeStatusList(String sectionId) {
		return list(HighwayNodeStatus.class, "getHighwayNodeStatusList", "sectionId", sectionId);
	}

	public List<UrbanInfo> getUrbanInfoList(String lastId, int limit) {
		return list(UrbanInfo.class, "getUrbanInfoList", "lastId", lastId, "limit", String.valueOf(limit));
	}

	/**
	 * The urban traffic item of that id, or null when the server has none: its list fields
	 * (UrbanInfo.mappingFrom) and its own content, voice and picture.
	 */
	public UrbanInfo getUrbanDetailInfo(String urbanId) {
		JSONObject o = data("getUrbanDetailInfo", "id", urbanId);
		// A missing status counts as 1 here, so only an explicit 0 with a "data" object goes on;
		// any failure gives null.
		JSONObject d = o == null || o.optInt("status", 1) != 0 ? null : o.optJSONObject("data");
		if (d == null) return null;
		UrbanInfo u = new UrbanInfo();
		try {
			// If mapping the shared fields fails, null is returned rather than a half-built item.
			u.mappingFrom(d);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// optString gives "" for absent keys, so content, voice and picture are never null on a
		// returned item.
		u.content = d.optString("content");
		u.voice = d.optString("voice");
		u.picture = d.optString("picture");
		return u;
	}

	public Map<String, Object> getRoadStatusDetail(String id) {
		JSONObject o = data("getRoadStatusDetail", "id", id);
		// The result is never null. A failed call gives an empty map, and a missing "data" does
		// too, because toMap accepts null.
		return toMap(o == null ? new JSONObject() : o.optJSONObject("data"));
	}

	public List<Map<String, Object>> getVideoPointDetail(String coid) {
		return maps("getVideoPointDetail", "coid", coid);
	}

	public List<Map<String, Object>> getHighwayInterchangeExitInfos(String interflowCode) {
		return maps("getHighwayInterchangeExitInfos", "interflowCode", interflowCode);
	}

	public List<Map<String, Object>> getHighwayInterchangeNearbyViews(String interflowCode) {
		return maps("getHighwayInterchangeNearbyViews", "interflowCode", interflowCode);
	}

	public List<Map<String, Object>> getHighwaySmallVehicleToll(String startStationCode, String endStationCode) {
		return maps("getHighwaySmallVehicleToll", "start", startStationCode, "end", endStationCode);
	}

	public WeatherInfo getWeatherInfo(double longitude, double latitude) {
		List<WeatherInfo> l = list(WeatherInfo.class, "getWeatherInfo", "longitude", String.valueOf(longitude),
				"latitude", String.valueOf(latitude));
		// Only the first mapped entry is used. An empty list, as after a failed call, gives null.
		return l.isEmpty() ? null : l.get(0);
	}

	/** "paramValue" ("versionCode,versionName") and "paramDesc" of the newest version. */
	public Map<String, Object> getAppVersion() {
		JSONObject o = data("getAppVersion");
		// Follows the same path as getRoadStatusDetail, so a failed call gives an empty map, not
		// null.
		return toMap(o == null ? new JSONObject() : o.optJSONObject("data"));
	}

	// ---------------------------------------------------------------- taxi
	public List<TaxiInfo> getTaxiList(double latitude, double longitude, int radius) {
		return list(TaxiInfo.class, "getTaxiList", "latitude", String.valueOf(latitude), "longitude",
				String.valueOf(longitude), "radius", String.valueOf(radius));
	}

	public void getTaxiLocation(String carNo) {
		data("getTaxiLocation", "carNo", carNo);
	}

	/** Places the order; the record takes the server's order id, which is also returned. */
	public String doPlacingTaxiOrder(long clientSideOrderId, TaxiRecord record) {
		// The record is serialised by JsonUtil and sent as a single form field.
		JSONObject o = data("doPlacingTaxiOrder", "clientSideOrderId", String.valueOf(clientSideOrderId), "record",
				JsonUtil.toJson(record));
		// The order id comes from data.orderId. A failed call, a missing "data" or a missing
		// orderId gives null and leaves the record untouched.
		String orderId = o == null || o.optJSONObject("data") == null ? null
				: o.optJSONObject("data").optString("orderId", null);
		if (orderId != null) {
			record.setOrderId(orderId);
			// The state is set only together with a successful order id, and optString gives ""
			// when the state is absent.
			record.setOrderState(o.optJSONObject("data").optString("state"));
		}
		return orderId;
	}

	public boolean doCancelTaxiOrder(String orderId) {
		JSONObject o = data("doCancelTaxiOrder", "orderId", orderId);
		// Success means a parsed answer with status exactly 0. Both a network failure and a
		// missing status give false.
		return o != null && o.optInt("status", -1) == 0;
	}

	/** State of the order; returnTaxiInfo is filled with the taxi that took it. */
	public String getTaxiOrderState(String orderId, TaxiInfo returnTaxiInfo) {
		JSONObject o = data("getTaxiOrderState", "orderId", orderId);
		JSONObject d = o == null ? null : o.optJSONObject("data");
		// An empty string, not null, signals a failed call or a missing "data"; returnTaxiInfo is
		// then left as it was.
		if (d == null) return "";
		try {
			// A mapping error is only printed, and the state is still returned.
			if (d.optJSONObject("taxi") != null) returnTaxiInfo.mappingFrom(d.optJSONObject("taxi"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d.optString("state");
	}

	// ---------------------------------------------------------------- 96096
	public Response getService96096VerifyCode(String telephone) {
		// A null returnType means only status and message count; any "data" object is ignored.
		return response("getService96096VerifyCode", null, "telephone", telephone);
	}

	public List<Service96096Case> getService96096CaseListWithToken(String telephone, String token) {
		// Calls the same remote method as the verify-code variant; only the credential field sent
		// differs.
		return list(Service96096Case.class, "getService96096CaseList", "telephone", telephone, "token", token);
	}

	public List<Service96096Case> getService96096CaseListWithVerifyCode(String telephone, String verifyCode) {
		return list(Service96096Case.class, "getService96096CaseList", "telephone", telephone, "verifyCode",
				verifyCode);
	}

	public Response getService96096CaseById(String caseId, String telephone, String token, String verifyCode) {
		return response("getService96096CaseById", Service96096Case.class, "caseId", caseId, "telephone",
				telephone, "token", token, "verifyCode", verifyCode);
	}

	public Response doService96096Comment(String caseId, String pfz, String plnr, String telephone, String token,
			String verifyCode) {
		return response("doService96096Comment", null, "caseId", caseId, "pfz", pfz, "plnr", plnr, "telephone",
				telephone, "token", token, "verifyCode", verifyCode);
	}

	/** A new case (cjhm: telephone, sjzt: its subject) with its attachments. */
	public Response doService96096Upload2(String cjhm, String sjzt, String content, List<?> fileDataList) {
		// Uses WebService's upload helpers with this service's base address, so the attachment
		// fields (att, fjlx, opts) follow WebService.addFiles.
		RestClient c = WebService.client(BASE_URL + "doService96096Upload2", "cjhm", cjhm, "sjzt", sjzt, "content",
				content);
		WebService.addFiles(c, fileDataList);
		return WebService.response(c, null);
	}

	/** More text and attachments for an existing case. */
	public Response doService96096Upload3(String caseId, String content, String telephone, String token,
			String verifyCode, List<?> fileDataList) {
		RestClient c = WebService.client(BASE_URL + "doService96096Upload3", "caseId", caseId, "content", content,
				"telephone", telephone, "token", token, "verifyCode", verifyCode);
		WebService.addFiles(c, fileDataList);
		return WebService.response(c, null);
	}

	public Response doService96096DeleteAttachment(String caseId, String attachmentId, String telephone,
			String token, String verifyCode) {
		return response("doService96096DeleteAttachment", null, "caseId", caseId, "attachmentId", attachmentId,
				"telephone", telephone, "token", token, "verifyCode", verifyCode);
	}

	public Response doService96096DeleteAllAttachment(String caseId, String telephone, String token,
			String verifyCode) {
		return response("doService96096DeleteAllAttachment", null, "caseId", caseId, "telephone", telephone,
				"token", token, "verifyCode", verifyCode);
	}

	// ---------------------------------------------------------------- user
	public Response getRegisterVerifyCode(String telephone) {
		return response("getRegisterVerifyCode", null, "telephone", telephone);
	}

	public UserInfo getUserInfo(String token, String loginType) {
		// Delegates to getUserInfo2 and keeps only the returned object, so status and message are
		// dropped.
		return getUserInfo2(token, loginType).getReturnObjectWithTypeCast();
	}

	public Response getUserInfo2(String token, String loginType) {
		return response("getUserInfo", UserInfo.class, "token", token, "loginType", loginType);
	}

	public Response updateUserInfo(String token, String nickName, String telephone, String email, String carNo,
			String etcCardNo, String idCardNo) {
		return response("updateUserInfo", null, "token", token, "nickName", nickName, "telephone", telephone,
				"email", email, "carNo", carNo, "etcCardNo", etcCardNo, "idCardNo", idCardNo);
	}

	// ---------------------------------------------------------------- helpers
	private static String time(Date date) {
		// A null date is sent as an empty field, and any other date goes through
		// DateUtil.toDateTimeString.
		return date == null ? "" : DateUtil.toDateTimeString(date);
	}

	private JSONObject data(String method, String... nameValues) {
		JSONObject o = WebService.send(WebService.client(BASE_URL + method, nameValues));
		// Logs the parsed object, not the raw body, so an unparsable reply shows as null.
		if (DEBUG) Log.d(TAG, method + " : " + o);
		return o;
	}

	/** Response of the call, with the "data" object mapped to returnType when it is given. */
	private Response response(String method, Class<? extends EntityMapping> returnType, String... nameValues) {
		JSONObject[] answer = new JSONObject[1];
		// The one-slot array receives the parsed answer, so "data" can be read here without a
		// second post.
		Response r = WebService.response(WebService.client(BASE_URL + method, nameValues), answer);
		JSONObject d = answer[0] == null ? null : answer[0].optJSONObject("data");
		// Mapping happens only on status 0 with both a type and a "data" object; otherwise the
		// Response keeps just status and message.
		if (r.getCode() == 0 && returnType != null && d != null) {
			try {
				// newInstance needs a public no-argument constructor. A failure is printed, and
				// the Response is still returned without an object.
				EntityMapping e = returnType.newInstance();
				e.mappingFrom(d);
				r.setReturnObject(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	private <T extends EntityMapping> List<T> list(Class<T> cls, String method, String... nameValues) {
		// The list is created before the call, so callers always get a list, even when the call
		// fails.
		List<T> list = new ArrayList<T>();
		JSONObject o = data(method, nameValues);
		JSONArray arr = o == null ? null : o.optJSONArray("data");
		// A null array, from a failed call or a missing "data", ends the loop at once and gives an
		// empty list.
		for (int i = 0; arr != null && i < arr.length(); i++) {
			try {
				T e = cls.newInstance();
				// getJSONObject throws for a non-object element. That element is skipped, as is
				// one whose mapping fails, and the rest are still added.
				e.mappingFrom(arr.getJSONObject(i));
				list.add(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private List<Map<String, Object>> maps(String method, String... nameValues) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JSONObject o = data(method, nameValues);
		JSONArray arr = o == null ? null : o.optJSONArray("data");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			// optJSONObject gives null for a non-object element, which toMap turns into an empty
			// map, so the list keeps one entry per array element.
			list.add(toMap(arr.optJSONObject(i)));
		}
		return list;
	}

	private static Map<String, Object> toMap(JSONObject o) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null object gives no iterator and so an empty map. Values are kept exactly as org.json
		// holds them, so nested objects stay JSONObject or JSONArray and JSON null stays
		// JSONObject.NULL.
		for (Iterator<String> it = o == null ? null : o.keys(); it != null && it.hasNext();) {
			String key = it.next();
			map.put(key, o.opt(key));
		}
		return map;
	}
}
