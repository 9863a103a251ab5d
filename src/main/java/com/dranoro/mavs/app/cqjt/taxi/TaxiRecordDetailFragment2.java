/*
 * Shows the detail view for the taxi record that the shared TaxiRecordManager holds as current.
 * The record list opens this view when the tapped record is that current record and is also an
 * online order. The view reads the record from the manager on every call instead of keeping a
 * copy. It reveals its own section and button, and it handles three clicks: opening the live
 * track, dialing the driver after a confirmation, and cancelling the order.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.DialogInterface;
import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TaxiInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

public class TaxiRecordDetailFragment2 extends TaxiBaseRecordDetailFragment {
	
	@Override
	protected TaxiRecord getTaxiRecord(){
		// The record is fetched from the manager each time, so every handler sees whichever record
		// is current when it is clicked, and that record may be null.
		return getTaxiRecordManager().getCurrentTaxiRecord();
	}
	
	@Override
	protected void initViewMode(View view){
		setViewVisible(R.id.layout2, true);
		setViewVisible(R.id.btn8, true);
	}
	
	@OnClick(2131558515)
	public void onBtnTaxiLocationClick(View view) {
		// Opens the track screen in recording mode and passes the current record as its parameter.
		switchToFragment(TaxiTrackFragment.class, TaxiTrackFragment.Mode.recording.name(), getTaxiRecord());
	}
	
	@OnClick(2131558516)
	public void onBtnCallTaxiDriverClick(View view) {
		// The confirmation is offered only when a non-blank driver phone exists; for example, a
		// phone of "  " trims to length 0 and falls through to the no-phone notice.
		boolean needConfirm = false;
		TaxiRecord tr = getTaxiRecord();
		if (tr != null && tr.getTaxiInfo() != null) {
			TaxiInfo ti = tr.getTaxiInfo();
			String phone = ti.getMdtPhone();
			if (phone != null && phone.trim().length() > 0) {
				needConfirm = true;
			}
		}
		
		if (needConfirm) {
			// The phone is read again into a final local so the anonymous listener can capture it;
			// tr is non-null here because needConfirm is set only after the null checks.
			final String phone = tr.getTaxiInfo().getMdtPhone();
			
			DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick (DialogInterface dialog, int which) {
					toPhoneCall(phone);
				}
			};
			
			AlertUtil.getInstance().showConfirm("确定拨号", "电话: " + phone, confirmListener);
		} else {
			// No listener is passed, so confirming this notice places no call.
			AlertUtil.getInstance().showConfirm("", "没有司机电话号码！", null);
		}
	}
	
	@OnClick(2131559375)
	public void onBtnCancelOrderClick(View view) {
		// Does nothing when the manager reports that it holds no order.
		if (getTaxiRecordManager().hasTaxiOrder()) {
			// The dialog is stored in the inherited field rather than in a local, so code outside
			// this handler can reach it.
			cancelOrderProgressDialog = AlertUtil.getInstance().showProgressDialog();
			
			// Tracking is stopped before the current record is cancelled.
			TaxiRecordManager.getInstance().stopTracking();//取消定时请求的挂载车辆
			getTaxiRecordManager().cancelCurrentTaxiRecord();
		}
	}
}
