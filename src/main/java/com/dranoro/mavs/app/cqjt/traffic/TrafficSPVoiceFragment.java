/*
 * Voice tab for the share screen: it publishes a recording through WebService.publishExchange and
 * supplies the position to attach to it.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity.LocationInfo;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.io.File;

public class TrafficSPVoiceFragment extends BaseTrafficVoiceUploadFragment {
	@Override
	public Response callWebService(WebService webService, String token, String content,
			String locationDes, File imgFile, String latitude,
			String longitude, String udid, File recodeFile) throws Exception {
		Response r = webService.publishExchange(token, content,locationDes, imgFile, latitude, longitude, udid, recodeFile);					
		return r;
	}
	@Override
	public LocationInfo getLocationInfo() {
		// The cast assumes the fragment sits inside TrafficSharePushActivity; any other host
		// throws ClassCastException here.
		TrafficSharePushActivity act = (TrafficSharePushActivity) getActivity();
		LocationInfo li = act.getLocationInfo();
		
		// Null while the activity's background lookup is still running or if it found nothing, so
		// a direct lookup is done instead on the calling thread.
		if(li==null){
			li = TrafficRoadPushActivity.getLocationInfo(act, "語音發佈 : ");
		}
		return li;
	}

}
