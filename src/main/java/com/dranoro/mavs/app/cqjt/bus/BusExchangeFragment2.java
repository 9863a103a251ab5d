/*
 * Collects a start and an end point for a bus transfer query, shows their names and opens the plan
 * list for the chosen pair. The two text fields open a list picker, which reports a single
 * location, and requestCode records which field opened it. The two map buttons open a map picker
 * that reports start and end separately. onActivityResult hands the picker result to a callback
 * that writes into start and end, and then refreshes the two text fields.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Intent;
import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.common.CommonLocationPickFragment;
import com.dranoro.mavs.app.cqjt.common.CommonMapLocationPickFragment;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

public class BusExchangeFragment2 extends BaseSherlockFragment {

	public BusExchangeFragment2(){
		 config.titleTextId = R.string.BusInfo;
		 config.contentViewId=R.layout.bus_exchange_support;
		 config.BTN_HOME = true;
		 config.BTN_BACK = true;
		 config.autoBindListener = true;
	}
	
	/**
	 * A null point means nothing has been chosen yet, and updateUI then shows an empty name.
	 */
	MapPointInfo start,end;
	
	/**
	 * Set only by toLocationPickPage, and read later by onLocationSelected to decide whether a
	 * list-picker result becomes the start or the end.
	 */
	int requestCode;
	
	@OnClick(R.id.btn_map_location_select_1)
	public  void onBtnMapLocationSelect1Click(View v){
		// Both map buttons open the same picker and do not set requestCode, because the map picker
		// reports start and end through separate callbacks.
		toLocationPickMapPage();
	}
	
	@OnClick(R.id.btn_map_location_select_2)
	public  void onBtnMapLocationSelect2Click(View v){
		toLocationPickMapPage();
	}
	
	@OnClick(R.id.txt_start_station)
	public void onTextStartLocationSelectClick(View v){
		toLocationPickPage(R.id.txt_start_station);
	}
	
	@OnClick(R.id.txt_end_station)
	public void onTextEndLocationSelectClick(View v){
		toLocationPickPage(R.id.txt_end_station);
	}
	
	@OnClick(R.id.btn_clear)
	public  void onBtnClearClick(View v){
		doClear();
	}
	
	@OnClick(R.id.btn_query)
	public  void onBtnQueryClick(View v){
		doQuery();
	}

	
	private void toLocationPickMapPage(){
		CommonMapLocationPickFragment.switchTo(this);
	}
	
	private void toLocationPickPage(int requestCode){
		this.requestCode = requestCode;
		CommonLocationPickFragment.switchTo(this);
	}
	
	private void updateUI(){
		String startName = (start==null)?"":start.getDisplayName();
		String endName = (end==null)?"":end.getDisplayName();
		
		setViewText(R.id.txt_start_station, startName);
		setViewText(R.id.txt_end_station, endName);
	}

	
	private void doClear(){
		this.start = null;
		this.end = null;
		updateUI();
	}
	
	private void doQuery(){
		if(this.checkInputData()){
			//navigate to query list
			BusExchangePlanListActivity2.switchTo(this,start,end);
		}
	}
	
	
	private boolean checkInputData() {
		boolean result = true;

		// Validation checks the text currently shown in the fields, not the start and end fields
		// themselves.
		boolean hasStart = hasValue(getViewText(R.id.txt_start_station))
				&& true;
		boolean hasEnd = hasValue(getViewText(R.id.txt_end_station))
				&& true;

		if (!(hasStart && hasEnd)) {
			AlertUtil.getInstance().showAlert(R.string.BSBusExchange, R.string.BSInputStartEndStations,
					R.string.OK);
			result = false;
		}
		return result;
	}
	
	/**
	 * Whitespace counts as empty, so "  " gives false while "A" gives true.
	 */
	private boolean hasValue(String value) {
		return value != null && value.trim().length() > 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ResultDataCallback callback = new ResultDataCallback();
		// The map picker's handler is tried first, and the list picker's handler is tried only
		// when it returns false; the fields are refreshed only when one of the two handlers
		// accepts the result.
		if(CommonMapLocationPickFragment.handleOnActivityResult(requestCode, resultCode, data, callback)){
			updateUI();
		}else if(CommonLocationPickFragment.handleOnActivityResult(requestCode, resultCode, data, callback)){
			updateUI();
		}
	}
	
	class ResultDataCallback implements CommonMapLocationPickFragment.ICommonMapLocationPickFragment,
			CommonLocationPickFragment.ICommonLocationPickFragment {
		@Override
		public void onStartLocationSelected(MapPointInfo point) {
			start = point;
		}

		@Override
		public void onEndLocationSelected(MapPointInfo point) {
			end = point;
		}

		@Override
		public void onLocationSelected(
				com.dranoro.mavs.app.cqjt.map.MapPointInfo point) {
			// This requestCode is the fragment's field set in toLocationPickPage, not the
			// onActivityResult parameter; any other value leaves both points unchanged.
			if (requestCode == R.id.txt_start_station) {
				start = point;
			} else if (requestCode == R.id.txt_end_station) {
				end = point;
			}
		}
	}
}
