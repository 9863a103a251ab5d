/*
 * Shows the record manager's current taxi record and controls tracking for it. btn1 toggles
 * tracking, and its label always reflects the manager's state. btn2 opens the track map in
 * recording mode. The finish button stops tracking, then cancels the current record.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;

public class TaxiRecordDetailFragment1  extends 
	TaxiBaseRecordDetailFragment
	{


	
	
	
	
	public TaxiRecordDetailFragment1() {
		super();
		config.BTN_HOME = true;
		config.BTN_BACK = true;
	}
	
	/**
	 * A cancel notification causes no action on this page.
	 */
	@Override
	public void onTaxiRecordCancel(TaxiRecordManager manager,
			TaxiRecord theRecordToCancel, boolean succeed) {
	}
	
	@Override
	protected TaxiRecord getTaxiRecord() {
		return getTaxiRecordManager().getCurrentTaxiRecord() ;
	}
	
	@Override
	protected void initViewMode(View view) {
		int[] ids3 = new int[]{
				R.id.layout1
				, R.id.btn7
		};
		
		for(int id : ids3) {
			setViewVisible(id, true);
		}
		
		setTrackingBtnState(TaxiRecordManager.getInstance().isTracking());
	}
	

	private void setTrackingBtnState(boolean isTracking) {
		setViewText(R.id.btn1, isTracking ? "关闭追踪" : "开启追踪");
	}
	
	@OnClick (R.id.btn1) 
	public void onBtnTrackingOnOffClick(View v) {
		boolean isTracking = TaxiRecordManager.getInstance().isTracking();
		if(isTracking) {
			TaxiRecordManager.getInstance().stopTracking();
		} else {
			TaxiRecordManager.getInstance().startTracking();
		}
		
		// The label is read back from the manager after the toggle rather than inverted locally.
		setTrackingBtnState(TaxiRecordManager.getInstance().isTracking());
	}
	
	@OnClick (R.id.btn2) 
	public void onBtnTrackMapClick(View v) {
		switchToFragment(TaxiTrackFragment.class, 
				TaxiTrackFragment.Mode.recording.name(), 
				getTaxiRecord());
	}
	
	@OnClick (2131559201) 
	public void onBtnFinishTakeCarClick(View v) {
		// Tracking is stopped before the current record is cancelled.
		TaxiRecordManager.getInstance().stopTracking(); // 终止追踪
		getTaxiRecordManager().cancelCurrentTaxiRecord(); // 取消当前订单
	}
	
}
