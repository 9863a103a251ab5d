/*
 * Shows one highway control event, such as a closure or an incident, between two nodes. onCreate
 * reads the point id, direction, node and section names and trunk name from the Intent extras. It
 * fills the trunk icon and label, the "start ~ end" span and a direction phrase, then calls
 * getWorkInfoFromRemote with type "0". The AsyncTask fetches JSON through
 * WebService.getPointDetail into a WorkPointDetail off the UI thread. onPostExecute then fills the
 * content, the control-type label and icon, and the date.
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
import com.dranoro.mavs.app.cqjt.model.WorkPointDetail;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficHighwayWorkActivity extends BaseSherlockActivity {
	public TrafficHighwayWorkActivity() {
		config.contentViewId = R.layout.traffic_highway_work;
		config.BTN_HOME = false;
	}

	/**
	 * These fields are assigned in onCreate and read by onPostExecute; after the no-extras early
	 * return they stay null and no task is started.
	 */
	TextView mImgTrunkName;
	TextView mTxtTrunkName;
	ImageView mImgControlType;
	TextView mTxtControlType;
	TextView mTxtBetweenNode;
	TextView mTxtDirectionWay;
	TextView mTxtContent;
	TextView mTxtDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras the method returns early, so no view is bound and no request is made.
		if (bundle == null) {
			Log.d(TAG, "Null data!");
			return;
		}

		String pointId = bundle.getString("PointId");
		String direction = bundle.getString("Direction");
		bundle.getString("SectionName");
		String startNodeName = bundle.getString("StartNodeName");
		String endNodeName = bundle.getString("EndNodeName");
		String startSectionName = bundle.getString("StartSectionName");
		String endSectionName = bundle.getString("EndSectionName");
		String trunkName = bundle.getString("TrunkName");

		mImgTrunkName = (TextView) this
				.findViewById(R.id.img_highway_trunk_name);
		mTxtTrunkName = (TextView) this
				.findViewById(R.id.txt_highway_trunk_name);
		mImgControlType = (ImageView) this
				.findViewById(R.id.img_highway_control_type);
		mTxtControlType = (TextView) this
				.findViewById(R.id.txt_highway_control_type);
		mTxtBetweenNode = (TextView) this
				.findViewById(R.id.txt_highway_between_node);
		mTxtDirectionWay = (TextView) this
				.findViewById(R.id.txt_highway_direction_way);
		mTxtContent = (TextView) this.findViewById(R.id.txt_highway_content);
		mTxtDate = (TextView) this.findViewById(R.id.txt_highway_date);

		// The trunk icon is set by view id through TrafficHelper, so the mImgTrunkName field is
		// not needed for it.
		TrafficHelper.setHighwayIcon(this, R.id.img_highway_trunk_name,
				trunkName, 10.0F);
		mTxtTrunkName.setText(TrafficHelper.getExtractedHighwayName(trunkName));

		mTxtBetweenNode.setText(startNodeName + " ~ " + endNodeName);
		// Direction "0" names the end section and "1" the start section, e.g. "1" with start
		// section S gives "往S方向"; a missing Direction extra makes equals throw here.
		if (direction.equals("0"))
			mTxtDirectionWay.setText("往" + endSectionName + "方向");
		else if (direction.equals("1"))
			mTxtDirectionWay.setText("往" + startSectionName + "方向");
		else
			mTxtDirectionWay.setText(R.string.TRNothing);

		// WebService request
		this.getWorkInfoFromRemote(pointId, "0", direction);
	}

	/**
	 * 真实的数据更新
	 */
	public void getWorkInfoFromRemote(final String pointId, final String type,
			final String direction) {
		AsyncTask<Void, Void, WorkPointDetail> task = new AsyncTask<Void, Void, WorkPointDetail>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected WorkPointDetail doInBackground(Void... params) {
				// Stays null when the service returns no JSON, which makes onPostExecute leave
				// every view untouched.
				WorkPointDetail wpDetail = null;
				WebService webService = new WebService();
				JSONObject jsonObject = webService.getPointDetail(pointId,
						type, direction);
				if (jsonObject != null) {
					wpDetail = new WorkPointDetail();

					try {
						wpDetail.type = jsonObject.getString("type");
						wpDetail.direction = jsonObject.getString("direction");
						wpDetail.title = jsonObject.getString("title");
						wpDetail.content = jsonObject.getString("content");
						wpDetail.controlType = jsonObject
								.getString("controlType");
						wpDetail.dateTime = jsonObject.getString("dateTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return wpDetail;
			}

			@Override
			protected void onCancelled() {
				// If the task is cancelled, the activity is closed.
				TrafficHighwayWorkActivity.this.finish();
			}

			@Override
			protected void onPostExecute(final WorkPointDetail result) {
				if (result != null) {
					// Two newlines are appended after the content text.
					mTxtContent.setText(result.content + "\n\n");

					// "1","实时封道信息"
					// "2","交通事件"
					// "3","自然灾害/其他"
					String controlTypeString = "";
					// Codes outside "1" to "3", null included, fall to the last branch; e.g. "5"
					// shows "其他" with the construction icon, the same icon as "3".
					int imageId = R.drawable.icon_construction_2;
					if ("1".equals(result.controlType)) {
						controlTypeString = "实时封道信息";
						imageId = R.drawable.icon_blue_other;
					} else if ("2".equals(result.controlType)) {
						controlTypeString = "交通事件";
						imageId = R.drawable.icon_accident_2;
					} else if ("3".equals(result.controlType)) {
						controlTypeString = "自然灾害/其他";
						imageId = R.drawable.icon_construction_2;
					} else {
						controlTypeString = "其他";
						imageId = R.drawable.icon_construction_2;
					}

					mImgControlType.setImageResource(imageId);
					mTxtControlType.setText(controlTypeString);
					mTxtDate.setText(result.dateTime);
				}
			}
		};

		task.execute();
	}
}
