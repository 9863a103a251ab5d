/*
 * Hosts the taxi feature as four tabs and keeps the first two in step with TaxiRecordManager.
 * Exactly one of the safety tab and the record-detail tab is visible, chosen by whether a taxi
 * record exists. The activity listens to the manager between onResume and onPause. On record
 * creation, finish or cancel it re-runs that choice on the UI thread, and on finish it also stops
 * the manager's tracking.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabWidget;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;

public class TaxiActivity extends BaseTabSherlockFragmentActivity2 implements
		TaxiRecordManager.TaxiRecordManagerListener {

	/**
	 * Read by DoPlacingOrderAsyncTask: when true, an order gets a fake id and state instead of
	 * calling the web service.
	 */
	public static boolean DEBUG_PLACING_ORDER_EMULATION = false;
	/**
	 * Holds the status code given to emulated orders; DoPlacingOrderAsyncTask sets it to S1's
	 * code.
	 */
	public static String DEBUG_EMULATED_STATE = "0";

	public TaxiActivity() {
		config.titleTextId = R.string.MMTaxi;
		config.BTN_BACK = false;
	}

	@Override
	protected void initTabContent(Bundle savedInstanceState,
			FragmentTabHost tabHost, View rootView) {

		// Tab order matters: updateTabVisible treats index 0 as the safety tab and index 1 as the
		// record detail tab, and both share one title.
		addTab(R.string.Taxi_Safety_Take, R.drawable.taxi_relieved_ico_heart,
				TaxiSafetyFragment.class, null);
		addTab(R.string.Taxi_Safety_Take, R.drawable.taxi_relieved_ico_heart,
				TaxiRecordDetailFragment1.class, null);
		addTab(R.string.Taxi_Placing_Order, R.drawable.taxi_relieved_ico_taxi,
				TaxiPlacingOrderFragment.class, null);
		addTab(R.string.Taxi_Take_Taxi_Records,
				R.drawable.taxi_relieved_ico_book, TaxiRecordsFragment.class,
				null);
		// Runs after every tab is added, so children 0 and 1 of the tab widget exist when
		// updateTabVisible looks them up.
		updateTabVisibleOnUiThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TaxiRecordManager.getInstance().addListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TaxiRecordManager.getInstance().removeListener(this);
	}

	public void updateTabVisible() {
		int currentTab = getTabHost().getCurrentTab();
		TaxiRecordManager manager = TaxiRecordManager.getInstance();
		// For example, with a record index 1 is shown and 0 is hidden; without one it is the
		// reverse.
		int visibleTabIndex = 0;
		int invisibleTabIndex = 1;
		if (manager.hasTaxiRecord()) {
			visibleTabIndex = 1;
			invisibleTabIndex = 0;
		}
		TabWidget tabWidget = getTabHost().getTabWidget();
		// 有招车记录时显示记录明细标签，否则显示安全乘车标签
		tabWidget.getChildAt(visibleTabIndex).setVisibility(View.VISIBLE);
		tabWidget.getChildAt(invisibleTabIndex).setVisibility(View.GONE);
		// The selection moves only when the user is on one of the two swapped tabs, so tabs 2 and
		// 3 stay selected if they are current.
		if (currentTab == 0 || currentTab == 1) {
			// 切换到当前可见的标签
			getTabHost().setCurrentTab(visibleTabIndex);
		}
	}

	/**
	 * Posts updateTabVisible to the UI thread so it can be called from any thread, including the
	 * manager callbacks below.
	 */
	public void updateTabVisibleOnUiThread() {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				updateTabVisible();
			}
		};
		runOnUiThread(r);
	}

	@Override
	public void onTaxiRecordCreate(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord) {
		updateTabVisibleOnUiThread();
	}

	@Override
	public void onTaxiRecordFinished(TaxiRecordManager manager,
			TaxiRecord theFinishedRecord) {
		updateTabVisibleOnUiThread();
		// Tracking is stopped after the tab refresh is posted, since a finished record no longer
		// needs location updates from the manager.
		TaxiRecordManager.getInstance().stopTracking();
	}

	@Override
	public void onTaxiRecordCancel(TaxiRecordManager manager,
			TaxiRecord theRecordToCancel, boolean succeed) {
		updateTabVisibleOnUiThread();
	}

	@Override
	public void onTaxiOrderStateChanged(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord) {

	}

	@Override
	public void onTaxiRecordLocationUpdated(TaxiRecordManager manager,
			TaxiRecord currentTaxiRecord, MapPoint p) {

	}
}
