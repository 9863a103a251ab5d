/*
 * Shows the details of a highway service area, reached by one of two routes. When a MapPointInfo
 * is passed through switchToActivity, onCreate fills every field directly from that point's
 * attributes. Otherwise it reads PointId, Direction and TrunkName from the Intent extras, shows
 * the trunk and starts GetRestPointDetail. postUpdateUI fills the same views from a
 * RestPointDetail. Both routes share updateUI_Trunk for the trunk label and icon.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.os.Bundle;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.NodeStatusInfo;
import com.dranoro.mavs.app.cqjt.model.RestPointDetail;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.AttributeGet;

public class TrafficHighwayRestActivity extends BaseSherlockActivity {
	public TrafficHighwayRestActivity() {
		config.contentViewId = R.layout.traffic_highway_rest;
		config.BTN_HOME = false;
	}

	public static void startRestActivity(IBase base, MapPointInfo mpi)
	{
		base.switchToActivity(TrafficHighwayRestActivity.class, mpi);
	}
	
	/**
	 * Only the point id, the direction and hightInfo.trunk are put into the extras that updateUI()
	 * reads back.
	 */
	public static void startRestActivity(IBase base, HighwayInfo hightInfo, String startNodeName, String endNodeName, NodeStatusInfo highwayRestStatus)
	{
		Intent extra = new Intent();
		// Stored as a String because updateUI reads it with Bundle.getString, which returns null
		// for an int extra.
		extra.putExtra("PointId", Integer.toString(highwayRestStatus.pointId));
		extra.putExtra("Direction", highwayRestStatus.direction);
		extra.putExtra("TrunkName", hightInfo.trunk);

		base.switchToActivity(TrafficHighwayRestActivity.class, extra);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object param = this.getParameter();
		// Any parameter that is not a MapPointInfo, null included, falls through to the
		// Intent-extras path.
		if (param instanceof MapPointInfo) {
			MapPointInfo mpi = (MapPointInfo) param;
			updateUI(mpi);
		} else {
			updateUI();
		}
		
	}

	private void updateUI(MapPointInfo mpi) {
		AttributeGet attr = AttributeGet.create(mpi);
		StringBuilder sbService = new StringBuilder();
		// Each service key is checked in this order, and only the keys present are appended, each
		// followed by a space; with two present the result is "X Y ".
		String[] strSevices = new String[]{"超市", "住宿", "餐厅", "加水", "水", "汽修", "洗车", "加油"};
		for (String string : strSevices) {
			if(attr.hasValue(string))
			{
				sbService.append(attr.getString(string) + " ");
			}
		}
		// The trunk label is the route code and the route name joined with no separator.
		String trunk = attr.getString("路线代码") + attr.getString("路线名称");
		this.updateUI_Trunk(trunk);
		setViewText(R.id.txt_highway_rest_name, attr.getString("服务区名称"));
		setViewText(R.id.txt_highway_rest_address, attr.getString("位置描述"));
		// The map attributes supply no memo, so the field is cleared rather than left with layout
		// text.
		setViewText(R.id.txt_highway_rest_memo, "");
		setViewText(R.id.txt_highway_rest_small, attr.getString("小车位"));
		setViewText(R.id.txt_highway_rest_large, attr.getString("大车位"));
		setViewText(R.id.txt_highway_rest_huge, attr.getString("超长车位"));
		setViewText(R.id.txt_highway_rest_service, sbService.toString());
	}
	private void updateUI() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		// Without extras nothing is requested, and the screen keeps its layout defaults.
		if (bundle != null) {
			String trunkName = bundle.getString("TrunkName");
			String pointId = bundle.getString("PointId");
			String direction = bundle.getString("Direction");

			this.updateUI_Trunk(trunkName);
			// The parameters are the point id, the type "2" and the direction, in that order.
			new GetRestPointDetail().execute(this, this, (Object[]) new Object[] { pointId, "2", direction });
		}
	}
	
	private void updateUI_Trunk(String trunk) {
		setViewText(R.id.txt_highway_rest_trunk, TrafficHelper.getExtractedHighwayName(trunk));
		TrafficHelper.setHighwayIcon(this, R.id.img_highway_rest_trunk, trunk, 10.0F);
	}

	protected void postUpdateUI(RestPointDetail detail) {
		// The literal text "null" from the detail is blanked so that the word is not displayed.
		if("null".equals(detail.memo))
		{
			detail.memo = "";
		}
		setViewText(R.id.txt_highway_rest_name, detail.name);
		setViewText(R.id.txt_highway_rest_address, detail.address);
		setViewText(R.id.txt_highway_rest_service, detail.service);
		setViewText(R.id.txt_highway_rest_memo, detail.memo);
		// The parking counts are ints and are shown as decimal strings, so a count of 0 displays
		// as "0".
		setViewText(R.id.txt_highway_rest_small, Integer.toString(detail.smallParking));
		setViewText(R.id.txt_highway_rest_large, Integer.toString(detail.largeParking));
		setViewText(R.id.txt_highway_rest_huge, Integer.toString(detail.hugeParking));
	}
}
