/*
 * Shows the fields of one TrafficInfo on a fixed detail layout. The constructor fills config with
 * the title, the layout and a hidden home button before the base onCreate reads it. onCreate then
 * copies six fields of the item into their text views.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.os.Bundle;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;

public class TrafficNormalDetailInfoActivity extends BaseSherlockActivity {

	public TrafficNormalDetailInfoActivity() {
		config.titleTextId = R.string.MRTTrafficRoad;
		config.contentViewId = R.layout.traffic_normal_detail;
		config.BTN_HOME = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Callers must put a Parcelable under the key "TrafficInfo", because the fields below are
		// read with no null check.
		TrafficInfo info = getIntent().getParcelableExtra("TrafficInfo");

		setViewText(R.id.txt_traffic_detail_between_node, info.betweenNode);
		setViewText(R.id.txt_traffic_detail_traffic_mode, info.eventType);
		setViewText(R.id.txt_traffic_detail_create_time, info.created_time);
		setViewText(R.id.txt_traffic_detail_finish_time, info.expectEndTime);
		setViewText(R.id.txt_traffic_detail_pile_scope, info.pileScope);
		setViewText(R.id.txt_traffic_detail_condition_content, info.content);
	}

}
