/*
 * Wraps the app's first group of server calls. Each public method names a remote method and pairs
 * up its form fields, then call or array builds a RestClient through client, posts it through send
 * and parses the reply as JSON. Uploads take a longer path: client adds the text fields, addFiles
 * or publish adds the files, and response turns the answer into a Response. Nothing is kept
 * between calls except the static debug flag. WebService2 reuses the static helpers client,
 * addFiles, send and response with its own base address.
 */
package com.dranoro.mavs.app.cqjt.webservice;

import android.util.Log;

import com.dranoro.mavs.app.cqjt.base.AppConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * First web service of the app: every method posts its arguments as a form to BASE_URL + the
 * method name. The server answers {"status":0,"data":...} or {"status":n,"error_msg":"..."}; the
 * JSONObject methods give that answer, the JSONArray methods its "data" array (null on any
 * failure).
 */
public class WebService {
	/**
	 * When true, send logs every raw reply body under TAG. Being public and static, this one
	 * switch also covers every WebService2 call, since those post through send.
	 */
	public static boolean IS_DEBUG_MODE = false;
	private static final String TAG = "WebService";
	private static final String BASE_URL = "http://203.0.113.51/cqjt/ws/";

	public JSONObject login(String account, String password) {
		return call("login", "account", account, "password", password);
	}

	public JSONObject regedit(String account, String password) {
		return call("regedit", "account", account, "password", password);
	}

	public JSONObject regedit(String account, String password, String repassword, String code) {
		return call("regedit", "account", account, "password", password, "repassword", repassword, "code", code);
	}

	/** Sets a new password for the account, with the code sent to its telephone. */
	public JSONObject ePassword(String account, String password, String repassword, String code) {
		return call("ePassword", "account", account, "password", password, "repassword", repassword, "code", code);
	}

	public JSONObject isActive(String loginType, String account) {
		return call("isActive", "loginType", loginType, "account", account);
	}

	public JSONObject registerQQ(String openId) {
		return call("registerQQ", "openId", openId);
	}

	/** Binds the telephone to the account of the token. */
	public JSONObject requestVerify(String telephone, String token) {
		return call("requestVerify", "telephone", telephone, "token", token);
	}

	public JSONArray getBusCoordinateByRoute(String routeId, String direction) {
		return array("getBusCoordinateByRoute", "routeId", routeId, "direction", direction);
	}

	public JSONArray getBusCoordinateByStation(String stationId) {
		return array("getBusCoordinateByStation", "stationId", stationId);
	}

	public JSONArray getNearStation(String latitude, String longitude) {
		return array("getNearStation", "latitude", latitude, "longitude", longitude);
	}

	public JSONArray getFeeVersion() {
		return array("getFeeVersion");
	}

	public JSONArray highwayGetRoad() {
		return array("highwayGetRoad");
	}

	public JSONArray highwayGetStation() {
		return array("highwayGetStation");
	}

	public JSONArray highwayGetShaft() {
		return array("highwayGetShaft");
	}

	public JSONArray highwayQueryToll(String startStationCode, String endStationCode, String type, String weight,
			String shaft) {
		return array("highwayQueryToll", "start", startStationCode, "end", endStationCode, "type", type, "weight",
				weight, "shaft", shaft);
	}

	public JSONArray intercity(String startStation, String schDate, String dstNode, String schTime, String distinction) {
		return array("intercity", "startStation", startStation, "schDate", schDate, "dstNode", dstNode, "schTime",
				schTime, "distinction", distinction);
	}

	public JSONArray intercityGetStartStation(String lastUpdateTime) {
		return array("intercityGetStartStation", "lastUpdateTime", lastUpdateTime);
	}

	public JSONArray intercityGetEndStation(String lastUpdateTime) {
		return array("intercityGetEndStation", "lastUpdateTime", lastUpdateTime);
	}

	public JSONObject getPointDetail(String pointId, String type, String direction) {
		JSONObject o = call("getPointDetail", "pointId", pointId, "type", type, "direction", direction);
		// Unlike the other object methods, this one returns only the "data" object. A failed call
		// and a reply without "data" both give null, and the status is never seen.
		return o == null ? null : o.optJSONObject("data");
	}

	public JSONArray subscribeFlightDynamic(String action, String flightNumber, String pushAddress, String pushType,
			String flightInfoType) {
		return array("subscribeFlightDynamic", "action", action, "flightNumber", flightNumber, "pushAddress",
				pushAddress, "pushType", pushType, "flightInfoType", flightInfoType);
	}

	/** Road news with its attachments (CompoundData3 of file, id, type). */
	public Response publishRoadNews(String telephone, String type, String content, String location,
			List<?> fileDataList, String latitude, String longitude) {
		// Latitude and longitude are sent as text exactly as given, and attachments are added
		// after the text fields.
		RestClient c = client(BASE_URL + "publishRoadNews", "telephone", telephone, "type", type, "content", content,
				"location", location, "latitude", latitude, "longitude", longitude);
		addFiles(c, fileDataList);
		return response(c, null);
	}

	public Response publishRoadNews(String token, String content, String location, File image, String latitude,
			String longitude, String udid, File voice) {
		return publish("publishRoadNews", token, content, location, image, latitude, longitude, udid, voice);
	}

	public Response publishExchange(String token, String content, String location, File image, String latitude,
			String longitude, String udid, File voice) {
		return publish("publishExchange", token, content, location, image, latitude, longitude, udid, voice);
	}

	private Response publish(String method, String token, String content, String location, File image,
			String latitude, String longitude, String udid, File voice) {
		RestClient c = client(BASE_URL + method, "token", token, "content", content, "location", location, "latitude",
				latitude, "longitude", longitude, "udid", udid);
		// A null file is simply left out of the form, so a post with neither image nor voice sends
		// text only.
		if (image != null) c.AddFile("image", image);
		if (voice != null) c.AddFile("voice", voice);
		return response(c, null);
	}

	/** A request to the address (on the server of the cqjt.server setting, read at each call). */
	static RestClient client(String url, String... nameValues) {
		RestClient c = new RestClient(AppConfig.serverUrl(url));
		// Arguments are read as name, value pairs, and the i + 1 bound drops a trailing name with
		// no value: ("a","1","b") sends only a=1.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			c.AddParam(nameValues[i], nameValues[i + 1]);
		}
		return c;
	}

	/**
	 * Adds each attachment as "att<id>" with its type as "fjlx<id>", and "opts" listing the ids
	 * ("0" followed by the ids), as the app's other upload forms do. The list holds CompoundData3
	 * (file, id, type).
	 */
	static void addFiles(RestClient c, List<?> fileDataList) {
		// Starts at "0" and each id is appended with no separator, so ids 3 and 7 give "037".
		String opts = "0";
		try {
			// A null list throws here and is caught below, so only opts="0" is sent. An exception
			// partway through keeps the attachments already added and skips the rest.
			for (Object d : fileDataList) {
				Object file = part(d, "getP1");
				Object id = part(d, "getP2");
				opts += id;
				// The type goes through String.valueOf, so a null type is sent as the text "null".
				c.AddParam("fjlx" + id, String.valueOf(part(d, "getP3")));
				// Only a real File is uploaded. Any other value, such as a path string, is sent as
				// a plain field under the same att name.
				if (file instanceof File) c.AddFile("att" + id, (File) file);
				else c.AddParam("att" + id, String.valueOf(file));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		c.AddParam("opts", opts);
	}

	private static Object part(Object data, String getter) throws Exception {
		// The getter is looked up by name on the runtime class, so any object with public
		// no-argument getP1, getP2 and getP3 works. A missing getter throws NoSuchMethodException,
		// which addFiles catches.
		Method m = data.getClass().getMethod(getter);
		return m.invoke(data);
	}

	/**
	 * Posts the request and gives the server's answer, or null when it cannot be had.
	 */
	static JSONObject send(RestClient c) {
		try {
			// Network, HTTP and parse failures all end in the catch and give null, so callers
			// cannot tell them apart.
			c.Execute(RequestMethod.POST);
			String s = c.getResponse();
			if (IS_DEBUG_MODE) Log.d(TAG, s);
			// A body that is not a JSON object throws in the constructor and also gives null.
			return s == null ? null : new JSONObject(s);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The answer as a Response: the server's status and message ("msg", or "error_msg"), or the
	 * HTTP status when the server answers an error; the return object is left to the caller.
	 */
	static Response response(RestClient c, JSONObject[] answer) {
		JSONObject o = send(c);
		// The parsed answer is handed back through the one-slot array, so WebService2 can read
		// "data" without posting again. The slot holds null when nothing could be parsed.
		if (answer != null) answer[0] = o;
		if (o == null) {
			// With no parsed answer, a response code of 0 becomes -1 and any other code is passed
			// through. For example, HTTP 500 gives Response(500, ...) with a fixed failure
			// message.
			return new Response(c.getResponseCode() == 0 ? -1 : c.getResponseCode(), "网络连接失败");
		}
		// A missing status counts as -1, so only an explicit 0 reads as success. "msg" wins over
		// "error_msg", and with neither key present the message is null.
		return new Response(o.optInt("status", -1), o.optString("msg", o.optString("error_msg", null)));
	}

	private JSONObject call(String method, String... nameValues) {
		return send(client(BASE_URL + method, nameValues));
	}

	private JSONArray array(String method, String... nameValues) {
		JSONObject o = call(method, nameValues);
		// optJSONArray gives null when "data" is missing or not an array, so an error answer such
		// as {"status":2,"error_msg":"..."} also yields null.
		return o == null ? null : o.optJSONArray("data");
	}
}
