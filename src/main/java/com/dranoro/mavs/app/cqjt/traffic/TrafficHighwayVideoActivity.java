/*
 * Shows a start-to-end label for a highway video point and fetches that point's detail in the
 * background. onCreate reads the point id, direction and node names from the Intent extras and
 * sets the label. It then calls getVideoInfoFromRemote with type "1". That method's AsyncTask asks
 * WebService.getPointDetail for JSON off the UI thread and builds a VideoPointDetail from it. When
 * the task completes, the image URL is written to the debug log.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.model.VideoPointDetail;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficHighwayVideoActivity extends BaseSherlockActivity {

	private static final String TAG = "TrafficHighwayVideoActivity";

	public TrafficHighwayVideoActivity() {
		config.contentViewId = R.layout.traffic_highway_video;
		config.BTN_HOME = false;
	}

	/**
	 * Assigned in onCreate only when extras exist, so they stay null after the early return.
	 */
	ImageView mImgVideo;
	TextView mTxtVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras the method returns early, so no view lookup happens and no request is
		// made.
		if (bundle == null) {
			Log.d(TAG, "Null data!");
			return;
		}

		String pointId = bundle.getString("PointId");
		String direction = bundle.getString("Direction");
		bundle.getString("SectionName");
		String startNodeName = bundle.getString("StartNodeName");
		String endNodeName = bundle.getString("EndNodeName");
		bundle.getString("StartSectionName");
		bundle.getString("EndSectionName");
		bundle.getString("TrunkName");

		mImgVideo = (ImageView) this.findViewById(R.id.img_video);
		mTxtVideo = (TextView) this.findViewById(R.id.txt_video);

		// Null node names are concatenated as the text "null", e.g. "null ~ B".
		mTxtVideo.setText(startNodeName + " ~ " + endNodeName);

		// WebService request
		this.getVideoInfoFromRemote(pointId, "1", direction);
	}

	/**
	 * Get data
	 */
	public void getVideoInfoFromRemote(final String pointId, final String type,
			final String direction) {
		AsyncTask<Void, Void, VideoPointDetail> task = new AsyncTask<Void, Void, VideoPointDetail>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected VideoPointDetail doInBackground(Void... params) {
				// Stays null when the service returns no JSON, which makes onPostExecute skip its
				// work.
				VideoPointDetail vpDetail = null;
				WebService webService = new WebService();
				JSONObject jsonObject = webService.getPointDetail(pointId,
						type, direction);
				if (jsonObject != null) {
					vpDetail = new VideoPointDetail();

					try {
						vpDetail.type = jsonObject.getString("type");
						vpDetail.direction = jsonObject.getString("direction");
						vpDetail.imageURL = jsonObject.getString("imageURL");
						vpDetail.dateTime = jsonObject.getString("dateTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return vpDetail;
			}

			@Override
			protected void onCancelled() {
				// If the task is cancelled, the activity is closed instead of being left without
				// data.
				TrafficHighwayVideoActivity.this.finish();
			}

			@Override
			protected void onPostExecute(final VideoPointDetail result) {
				if (result != null) {
					Log.d(TAG, "Video URL = " + result.imageURL);
				}
			}
		};

		task.execute();
	}
}
