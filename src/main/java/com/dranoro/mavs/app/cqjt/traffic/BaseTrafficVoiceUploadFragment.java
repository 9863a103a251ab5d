/*
 * Push-to-talk upload screen. The record button's finish callback stores the file and starts an
 * UploadTask. doUpload gathers the location from the subclass, the user token and the OpenUDID,
 * then passes them to the subclass's callWebService. Errors are folded into the returned Response
 * instead of being thrown.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity.LocationInfo;
import com.dranoro.mavs.app.cqjt.traffic.audio.AudioRecordButton;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.io.File;

import org.OpenUDID.OpenUDID_manager;

/**
 * Base screen for posting a voice message: holding the record button records, and releasing it
 * uploads the recording with the location. Subclasses choose the location source and the web
 * service call.
 */
public abstract class BaseTrafficVoiceUploadFragment extends BaseSherlockFragment {

	/**
	 * 最近一次录音文件
	 */
	protected File recodeFile = null;

	public BaseTrafficVoiceUploadFragment() {
		// The layout must contain recordBtn and ll_voice, which onViewCreated looks up.
		config.contentViewId = R.layout.traffic_voice_support;
		config.initFragmentActionBar = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AudioRecordButton btn = (AudioRecordButton) findViewById(R.id.recordBtn);
		btn.initRecodeDialog(getActivity(), (LinearLayout) findViewById(R.id.ll_voice));
		btn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
			@Override
			public void onFinished(float seconds, String filePath) {
				// Stored before the task starts so the upload sends this recording. A later
				// recording replaces it.
				recodeFile = new File(filePath);
				new UploadTask(BaseTrafficVoiceUploadFragment.this).execute();
			}
		});
	}

	public abstract LocationInfo getLocationInfo();

	public abstract Response callWebService(WebService webService, String token, String content,
			String locationDes, File imgFile, String latitude,
			String longitude, String udid, File recodeFile) throws Exception;

	/**
	 * Runs on the upload thread. Returns the Response, then an Integer that is 0 when no
	 * location was attached.
	 */
	protected Object[] doUpload() {
		Response response;
		int hasLocation = 0;
		try {
			LocationInfo li = getLocationInfo();
			String latitude = "";
			String longitude = "";
			String locationDes = "";
			// Latitude and longitude are sent only together and only when valid; otherwise both go
			// as empty strings and hasLocation stays 0. The description is checked separately, so
			// it can be sent without coordinates.
			if (li != null && li.hasValidLatitudeLongitude()) {
				latitude = li.getLatitude();
				longitude = li.getLongitude();
				hasLocation = 1;
			}
			if (li != null && li.hasValidLocationDescription()) {
				locationDes = li.getLocationDescription();
			}
			String token = UserProfile.getInstance(getActivity()).getToken();
			// A voice post has empty text and no image; the recording carries the content.
			response = callWebService(new WebService(), token, "", locationDes, null,
					latitude, longitude, OpenUDID_manager.getOpenUDID(), recodeFile);
		} catch (Exception e) {
			// Any failure, including one in getLocationInfo or the token lookup, becomes a
			// Response built from 1 and the exception's message, so the caller always gets a
			// Response.
			response = new Response(1, e.getMessage());
		}
		return new Object[] { response, hasLocation };
	}
}
