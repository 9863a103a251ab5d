/*
 * Two-tab room screen. A RadioGroup picks the page, and every change replaces room_content with a
 * new passer-by or official fragment. The official page requests the combined list with the
 * current location and fills a list from the JSON reply. A result from an edit screen reloads the
 * passer-by page.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranoro.mavs.adapter.DBROfficialAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.api.DirectBroadcastingRoomAPI;
import com.dranoro.mavs.app.cqjt.base.activity.BaseFragmentActivity;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseFragment;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.OpenUDID.OpenUDID_manager;

/**
 * 直播间：路人发布的路况（PasserbyInfoFragment）与官方播报两页。
 * The intent extra "fragment" = "PasserbyInfoFragment" opens the passer-by page, otherwise the
 * official page is shown first.
 */
public class DirectBroadcastingRoomActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	public DirectBroadcastingRoomActivity() {
		config.titleTextId = R.string.DBRTitle;
		config.contentViewId = R.layout.direct_broadcasting_room;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not a Sherlock activity: the title goes to the framework action bar.
		setTitle(config.titleTextId);
		RadioGroup group = (RadioGroup) findViewById(R.id.rg_room_tab);
		// Set before the check below, so that first check already loads the starting page.
		group.setOnCheckedChangeListener(this);
		if ("PasserbyInfoFragment".equals(getIntent().getStringExtra("fragment"))) {
			group.check(R.id.rb_room_passerby);
		} else {
			group.check(R.id.rb_room_official);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment f;
		if (checkedId == R.id.rb_room_passerby) {
			// A new fragment is made on every change, so the official page requests its list again
			// each time it is shown.
			f = new PasserbyInfoFragment();
		} else {
			f = new OfficialInfoFragment();
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.room_content, f).commit();
	}

	/**
	 * 我要发布
	 */
	public void onBtnRoomShareClick(View v) {
		switchToActivity(RoadShareActivity.class);
	}

	/**
	 * The passer-by rows start TraceEditActivity (123) from this activity; a comment posted
	 * there reloads the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the page now in room_content is reloaded; while the official page is shown, the
		// result is dropped.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.room_content);
		if (resultCode == 123 && f instanceof PasserbyInfoFragment) {
			((PasserbyInfoFragment) f).loadList();
		}
	}

	/**
	 * 官方播报
	 */
	public static class OfficialInfoFragment extends BaseFragment {
		/**
		 * Sent with the request and handed back as requestCode to successData and requestFailure.
		 */
		static final int REQUEST_OFFICIAL = 1;
		DirectBroadcastingRoomAPI api = new DirectBroadcastingRoomAPI();
		/**
		 * Shared with the adapter and filled in place, so notifyDataSetChanged shows the new rows.
		 */
		List<InteractInfo> list = new ArrayList<InteractInfo>();
		DBROfficialAdapter adapter;

		public OfficialInfoFragment() {
			config.contentViewId = R.layout.dbr_official_fragment;
			config.initFragmentActionBar = false;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			adapter = new DBROfficialAdapter(getActivity(), list);
			((ListView) findViewById(R.id.lv_official)).setAdapter(adapter);
			// The request carries this location's latitude and longitude, the all-types constant
			// as a string and the OpenUDID.
			LocationInfo li = TheLocationListener.getDLocationInfo(getActivity(), "DirectBroadcastingRoom");
			api.getAllAndPasserPublish("" + InteractInfo.INTERACT_TYPE_ALL, li.getLatitude(), li.getLongitude(),
					OpenUDID_manager.getOpenUDID(), REQUEST_OFFICIAL, getActivity(), true, null, null, this);
		}

		@Override
		public void successData(int requestCode, ResponseInfo<String> responseInfo) {
			super.successData(requestCode, responseInfo);
			// fastjson checks the status first. A null parse or any status other than 0 shows the
			// failure toast and leaves the current rows untouched.
			JSONObject jo = JSON.parseObject(responseInfo.result);
			if (jo == null || jo.getIntValue("status") != 0) {
				Toast.makeText(getActivity(), R.string.DBRLoadFail, Toast.LENGTH_SHORT).show();
				return;
			}
			list.clear();
			try {
				// The body is parsed again with org.json, whose objects mappingFrom takes. A
				// missing data array gives an empty list. An element that fails to map stops the
				// loop, keeping the rows read before it.
				org.json.JSONArray arr = new org.json.JSONObject(responseInfo.result).optJSONArray("data");
				for (int i = 0; arr != null && i < arr.length(); i++) {
					InteractInfo info = new InteractInfo();
					info.mappingFrom(arr.getJSONObject(i));
					list.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even after a parse error, so the list shows whatever was read.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void requestFailure(int requestCode, String msg, HttpException error) {
			super.requestFailure(requestCode, msg, error);
			// Same toast as a bad status, and the list keeps its rows.
			Toast.makeText(getActivity(), R.string.DBRLoadFail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Location value fixed at construction; it has no setters.
	 */
	public static class LocationInfo {
		private String latitude;
		private String longitude;
		private String locationDescription;

		public LocationInfo(String latitude, String longitude,
				String locationDescription) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.locationDescription = locationDescription;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLocationDescription() {
			return locationDescription;
		}
	}
}
