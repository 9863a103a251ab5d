/*
 * Base for taxi map fragments. It mirrors TaxiBaseFragment's helpers by delegating to its static
 * versions. It listens to TaxiRecordManager from onStart to onStop, with empty default callbacks
 * for subclasses to override. When a point's action dialog is requested, it builds a TaxiAction
 * list from the point's type and shows it through AlertUtil. A TaxiActionListAdapter then routes
 * the choice back to this fragment's onActionMarker methods.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseMapFragment;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiAction;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * TaxiBaseMapFragment，MMTaxi地图操作相关Fragment的根对象
 * 
 */
public abstract class TaxiBaseMapFragment extends BaseMapFragment implements
		TaxiRecordManager.TaxiRecordManagerListener {

	/**
	 * 返回TaxiRecordManager
	 */
	protected TaxiRecordManager getTaxiRecordManager() {
		return TaxiRecordManager.getInstance();
	}

	/**
	 * 拨打指定电话
	 * 
	 * @param phone
	 */
	protected void toPhoneCall(String phone) {
		TaxiBaseFragment.toPhoneCall(this, phone);
	}

	/**
	 * 拨打客服电话
	 */
	protected void toServiceCall() {
		TaxiBaseFragment.toServiceCall(this);
	}

	/**
	 * 跳转到TaxiOrderFormFragment
	 * 
	 * @param personalLocationMarker
	 * @param startPoint
	 * @param endPoint
	 */
	protected void toTaxiOrderFormFragment(
			MapPointInfo personalLocationMarker, MapPointInfo startPoint,
			MapPointInfo endPoint) {
		TaxiBaseFragment.toTaxiOrderFormFragment(this, personalLocationMarker,
				startPoint, endPoint);
	}

	@Override
	public void onStart() {
		super.onStart();
		// 注册招车记录监听
		getTaxiRecordManager().addListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// 注销招车记录监听
		getTaxiRecordManager().removeListener(this);
	}

	@Override
	public void onTaxiRecordCreate(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord) {

	}

	@Override
	public void onTaxiRecordFinished(TaxiRecordManager manager,
			TaxiRecord theFinishedRecord) {

	}

	@Override
	public void onTaxiRecordCancel(TaxiRecordManager manager,
			TaxiRecord theRecordToCancel, boolean succeed) {

	}

	@Override
	public void onTaxiOrderStateChanged(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord) {

	}

	@Override
	protected void showMapActionDialog(MapPointInfo info) {
		showMapActionDialog(this, info);
	}

	protected static void showMapActionDialog(TaxiBaseMapFragment bf,
			MapPointInfo info) {

		// ctx is used both for the title string and to build the adapter, so the fragment must be
		// attached to an activity here.
		Context ctx = bf.getActivity();
		List<TaxiAction> list = new ArrayList<TaxiAction>();
		// The title stays empty for start or end points, so their cancel-only dialog has no title.
		String titleMsg = "";
		// 构造ACTION列表
		MapPointInfo.InfoType type = info.getType();
		// Start or end markers can only be cleared, while location, landmark and personal-location
		// markers can be set as start or end point. Any other type gives an empty action list.
		if (type == MapPointInfo.InfoType.StartPoint
				|| type == MapPointInfo.InfoType.EndPoint) {
			list.add(TaxiAction.Cancel);
		} else if (type == MapPointInfo.InfoType.Location
				|| type == MapPointInfo.InfoType.LandMarks
				|| type == MapPointInfo.InfoType.PersonalLocation) {
			list.add(TaxiAction.StartPoint);
			list.add(TaxiAction.EndPoint);
			titleMsg = ctx.getString(R.string.Taxi_SetLocationAs);
		}
		TaxiActionListAdapter adapter = new TaxiActionListAdapter(ctx, list,
				info, bf);
		// The same adapter is passed as the list content and as the click listener, so a click
		// resolves to the row it shows.
		AlertUtil.getInstance().showListDialog(titleMsg, adapter, adapter);
	}

	@Override
	public void onTaxiRecordLocationUpdated(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord, MapPoint p) {

	}
}
