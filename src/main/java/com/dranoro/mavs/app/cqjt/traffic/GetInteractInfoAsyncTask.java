/*
 * Each run starts a worker thread that reads the device location. It then posts the subscription,
 * coordinates and OpenUDID through the xUtils HttpUtils client and turns the "data" array of the
 * JSON answer into InteractInfo objects. Both HTTP callbacks end in the host's result method, so
 * every request that is sent yields exactly one list.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.api.DirectBroadcastingRoomAPI;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.OpenUDID.OpenUDID_manager;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One poll of the interact info for the subscribed types (e.g. "1234"), posted to a handler by
 * TrafficActivity: the server answers what this phone (its OpenUDID) has not had yet. The result,
 * empty on failure, goes to onGetInteractInfoAsyncTaskResult on the main thread, which schedules
 * the next poll.
 */
class GetInteractInfoAsyncTask implements Runnable {
	TrafficActivity host;
	/**
	 * Concatenated type codes, sent as the "type" body parameter.
	 */
	String subscription;

	public GetInteractInfoAsyncTask(TrafficActivity host, String subscription) {
		this.host = host;
		this.subscription = subscription;
	}

	/**
	 * run() returns at once after starting the thread, so the handler that posted it is never
	 * blocked, and the result arrives later through a callback.
	 */
	@Override
	public void run() {
		// the location lookup asks the map server, so it runs beside the main thread
		new Thread("GetInteractInfoAsyncTask") {
			@Override
			public void run() {
				poll();
			}
		}.start();
	}

	private void poll() {
		// Runs on the worker thread; the latitude and longitude from this holder are sent as they
		// are given.
		DirectBroadcastingRoomActivity.LocationInfo li = TheLocationListener.getDLocationInfo(host, "GetInteractInfoAsyncTask");
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", subscription);
		params.addBodyParameter("latitude", li.getLatitude());
		params.addBodyParameter("longitude", li.getLongitude());
		params.addBodyParameter("uuid", OpenUDID_manager.getOpenUDID());
		// The URL comes from a new DirectBroadcastingRoomAPI on each poll, and a new HttpUtils is
		// built per request.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, new DirectBroadcastingRoomAPI().getAllAndPasserPublishUrl(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						host.onGetInteractInfoAsyncTaskResult(parse(responseInfo.result));
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Failure is reported as an empty list rather than null, so the host can
						// treat both outcomes alike.
						host.onGetInteractInfoAsyncTaskResult(new ArrayList<InteractInfo>());
					}
				});
	}

	private static List<InteractInfo> parse(String result) {
		List<InteractInfo> list = new ArrayList<InteractInfo>();
		try {
			// optJSONArray returns null for a missing or non-array "data", and the loop condition
			// then yields an empty list.
			JSONArray arr = new JSONObject(result).optJSONArray("data");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				InteractInfo info = new InteractInfo();
				info.mappingFrom(arr.getJSONObject(i));
				list.add(info);
			}
		} catch (Exception e) {
			// Malformed JSON or a bad entry stops the parse; the entries read before it are still
			// returned.
			e.printStackTrace();
		}
		return list;
	}
}
