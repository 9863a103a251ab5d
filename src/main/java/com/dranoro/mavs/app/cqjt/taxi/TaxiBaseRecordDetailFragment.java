/*
 * Base for fragments that show one taxi record in the taxi_record_detail layout. Subclasses supply
 * the record and set up their own view mode. onViewCreated first hides the optional layouts and
 * buttons, then lets the subclass show what it needs, then fills the text fields. While started,
 * the fragment listens to TaxiRecordManager and refreshes the fields on state change, finish or
 * cancel. On cancel it also closes the cancel progress dialog and shows a confirm that leads back
 * to the previous screen.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.Date;

/**
 * TaxiBaseRecordDetailFragment.java
 * 招车记录显示FRAGMENT的根FRAGMENT类，该类实现一些标准界面功能
 */
public abstract class TaxiBaseRecordDetailFragment extends TaxiBaseFragment
		implements TaxiRecordManager.TaxiRecordManagerListener {

	// 取消订单进度框
	ProgressDialog cancelOrderProgressDialog;

	public TaxiBaseRecordDetailFragment() {
		config.titleTextId = R.string.Taxi_Placing_Order;
		config.contentViewId = R.layout.taxi_record_detail;
		config.BTN_HOME = true;
		config.BTN_BACK = true;
		config.autoBindListener = true;
	}

	/**
	 * 返回当前招车记录，该实现在子类中进行
	 */
	protected abstract TaxiRecord getTaxiRecord();

	/**
	 * 初始化UI，该实现在子类中进行
	 */
	protected abstract void initViewMode(View rootView);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// resetViewMode must run before initViewMode, otherwise it would hide the views the
		// subclass just chose to show.
		resetViewMode();
		initViewMode(view);
		updateUIOrderInfo();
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

	protected void resetUIOrderInfo() {
		// All nine text fields are cleared, so values from an earlier record do not linger when
		// the current record lacks them.
		int[] arr = { R.id.text1, R.id.text2, R.id.text3, R.id.text4,
				R.id.text5, R.id.text6, R.id.text7, R.id.text8, R.id.text9 };
		for (int id : arr) {
			setViewText(id, "");
		}
	}

	protected void resetViewMode() {
		setViewVisible(R.id.layout1, false);
		setViewVisible(R.id.layout2, false);
		setViewVisible(R.id.layout3, false);
		setViewVisible(R.id.btn7, false);
		setViewVisible(R.id.btn8, false);
		setViewVisible(R.id.btn9, false);
	}

	/**
	 * 刷新UI订单信息
	 */
	protected void updateUIOrderInfo() {
		resetUIOrderInfo();
		TaxiRecord r = getTaxiRecord();
		// With no record, every field stays blank after the reset.
		if (r != null) {
			String title = "";
			// Online orders also show the order id and state text. Other records get the self-call
			// title, and text2 and text5 stay empty from the reset.
			if (r.isOnlineOrder()) {
				title = getString(R.string.Taxi_Placing_Order) + "-" + "订单明细";
				setViewText(R.id.text2, r.getOrderId());
				setViewText(R.id.text5, r.getOrderStateText());
			} else {
				title = "自行召车";
			}
			setViewText(R.id.text1, title);
			setViewText(R.id.text4, toString(r.getPlateNumber()));
			setViewText(R.id.text3, toDateTimeString(r.getTakeTime()));
			setViewText(R.id.text8, toString(r.getStart()));
			setViewText(R.id.text9, toString(r.getEnd()));
			setViewText(R.id.text7, toString(r.getLandmarks()));
			setViewText(R.id.text6, toString(r.getNeighboring()));
		}
	}

	private String toString(String text) {
		// Treats null and the literal text "null", even with spaces around it, as blank; for
		// example " null " gives "".
		return text == null || "null".equals(text.trim()) ? "" : text;
	}

	private String toDateTimeString(Date date) {
		return date == null ? "" : DateUtil.toDateTimeString(date);
	}

	/**
	 * 刷新UI订单信息
	 */
	protected void updateUIOrderInfoWithUIThread() {
		// Calls updateUIOrderInfo directly on whatever thread invoked it.
		updateUIOrderInfo();
	}

	/**
	 * 在UI线程中显示取消订单的结果
	 * 
	 * @param succeed
	 *            成功状态
	 */
	public void shwoConfirmInUIThread(final boolean succeed) {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						backToPrevious();
					}
				};
				// Both outcomes show a confirm whose button returns to the previous screen; only
				// the message differs.
				if (succeed) {
					AlertUtil.getInstance().showConfirm("", "订单已取消", l);
				} else {
					AlertUtil.getInstance()
							.showConfirm("", "订单取消失败，订单已自动作废", l);
				}
			}
		};
		// Posting through the fragment's view runs the dialog on the UI thread. If the view is
		// null, the result is not shown.
		View v = getView();
		if (v != null) {
			v.post(r);
		}
	}

	@Override
	public void onTaxiRecordCreate(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord) {
	}

	@Override
	public void onTaxiRecordCancel(TaxiRecordManager manager,
			TaxiRecord theRecordToCancel, boolean succeed) {
		// The fields are refreshed and the progress dialog closed before the result confirm is
		// posted.
		updateUIOrderInfoWithUIThread();
		if (cancelOrderProgressDialog != null) {
			cancelOrderProgressDialog.dismiss();
		}
		shwoConfirmInUIThread(succeed);
	}

	@Override
	public void onTaxiRecordFinished(TaxiRecordManager manager,
			TaxiRecord theFinishedRecord) {
		updateUIOrderInfoWithUIThread();
	}

	@Override
	public void onTaxiOrderStateChanged(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord) {
		updateUIOrderInfoWithUIThread();
	}

	@Override
	public void onTaxiRecordLocationUpdated(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord, MapPoint p) {
	}

}
