/*
 * Handles a voice traffic report. The location comes from the hosting TrafficRoadPushActivity, and
 * the recording is uploaded through publishRoadNews. callWebService wraps the recorded file as one
 * attachment of type Video and numbers file attachments from 1. It turns each one into a (file,
 * id, type code) triple, then sends the user's telephone, category "4", the prefixed content, the
 * location text and the coordinates.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrafficRPVoiceFragment extends BaseTrafficVoiceUploadFragment {
	
	@Override
	public TrafficRoadPushActivity.LocationInfo getLocationInfo(){
		// The host activity must be a TrafficRoadPushActivity. When it has no location yet, one is
		// built with the given label prefix.
		TrafficRoadPushActivity act = (TrafficRoadPushActivity) getActivity();
		TrafficRoadPushActivity.LocationInfo li = act.getLocationInfo();
		if(li == null){
			li = TrafficRoadPushActivity.getLocationInfo(act, "語音發佈 : ");
		}
		return li;
	}

	@Override
	public Response callWebService(WebService webService, String token,
			String content, String locationDes, File imgFile, String latitude,
			String longitude, String udid, File recodeFile) throws Exception {

		final UserProfile up = UserProfile.getInstance(getActivity());
		
		List<Service96096Classes.Attachment> list = new ArrayList<Service96096Classes.Attachment>();
		Service96096Classes.Attachment atta = new Service96096Classes.Attachment();
		atta.setAttachment(recodeFile);
		atta.setType(Service96096Classes.AttachmentType.Video);
		list.add(atta);

		List<CompoundData3<File, Integer, Integer>> fileDataList = new ArrayList<CompoundData3<File, Integer, Integer>>();
		// Ids start at 1. With the single recording, the list holds one triple: (recodeFile, 1,
		// the Video code).
		int file_id = 0;

		for (Service96096Classes.Attachment att : list) {
			if (att != null) {
				Object obj = att.getAttachment();
				// A null recording fails this instanceof test, so fileDataList stays empty and the
				// upload carries no file.
				if (obj instanceof File) {
					file_id += 1;
					File f = (File) obj;
					att.setId(file_id);
					int id = att.getId();
					int type = (att.getType()).getCode();
					CompoundData3<File, Integer, Integer> cp = new CompoundData3<File, Integer, Integer>(f, id, type);
					fileDataList.add(cp);
				}

			}
		}
		
		Response r = webService.publishRoadNews("" + up.getUserInfo().getTelephone(), "4",
				"语音路况" + content, locationDes, fileDataList, latitude, longitude);

		return r;
	}
}
