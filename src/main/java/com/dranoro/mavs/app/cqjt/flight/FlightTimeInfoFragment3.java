/*
 * Lists flights arriving or departing within a time window and switches each row's view on a
 * timer. reloadData stops the timer, records the running fetch in getInfoTask and hands the result
 * to onGetFlightTimeInfoAsyncTaskResult. That handler clears the field, fills the adapter and
 * restarts the timer when there are rows. Toggling arrive/leave or returning from the filter
 * screen updates the query and fetches again. onResume and onPause start and stop the timer.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.flight.misc.GetFlightTimeInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.view.ListViewEx;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FlightTimeInfoFragment3 extends BaseSherlockFragment {
	/**
	 * Flip delay in milliseconds, chosen once when the class loads: 4000 in develop mode,
	 * otherwise 6000.
	 */
	public static int FLIP_TIME_INTERVAL = DevelopeConfig.isDevelopMode ? 4000 : 6000;
	/**
	 * Only a result with this code is read back in onActivityResult.
	 */
	public static int REQUEST_CODE_FlightFilterActivity = 100;
	/**
	 * Query sent to the fetch task and the filter screen. The times are HH:mm strings from
	 * initTimeRange. A filter result overwrites all five, with null for any extra it omits.
	 */
	protected String mStartTime;
	protected String mEndTime;
	protected String mCity;
	protected String mCompany;
	protected String mFlightNumber;

	public FlightTimeInfoFragment3() {
		config.titleTextId = R.string.MMFlight;
		config.contentViewId = R.layout.flight_time_info3;
		config.BTN_BACK = true;
		config.BTN_HOME = true;
		config.autoBindListener = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// btn1 is a manual flip button, hidden outside develop mode.
		if (!DevelopeConfig.isDevelopMode) {
			setViewVisible(R.id.btn1, false);
		}
		// Must run before initListView, whose reloadData call sends the start and end times.
		initTimeRange();
		initListView(view);
	}

	private void initListView(View view) {
		FlightInfoFlipViewAdapter2.ItemClickListener l = new FlightInfoFlipViewAdapter2.ItemClickListener() {

			@Override
			public void onItemClick(View view, ViewSwitcher flipView,
					FlightTimeInfo info) {
				onFlightTimeInfoItemClick(view, flipView, info);
			}
		};
		ListViewEx.OnSizeChangedListener sizeListener = new ListViewEx.OnSizeChangedListener() {

			@Override
			public void onSizeChanged(ListViewEx view, int w, int h, int oldw,
					int oldh) {
				// Uses the adapter field at call time to recompute row height and count whenever
				// the list is resized.
				calculateSuitableItemHeight(view, adapter);
			}
		};

		List<FlightTimeInfo> prevList = null;

		ListViewEx listView = (ListViewEx) view.findViewById(R.id.listView1);
		// The adapter field survives a rebuilt view. In that case its old list goes back through
		// the result handler and no fetch starts. A fetch runs only when the adapter is first
		// made.
		if (adapter == null) {
			adapter = new FlightInfoListViewAdapter2(getActivity(), l);

		} else {
			prevList = adapter.getOriginalList();
		}
		listView.setAdapter(adapter);
		listView.setOnSizeChangedListener(sizeListener);

		if (prevList != null) {
			onGetFlightTimeInfoAsyncTaskResult(prevList);
		} else {
			reloadData();
		}

	}

	private void onFlightTimeInfoItemClick(View v, ViewSwitcher flipView,
			FlightTimeInfo info) {
		onBtnFlightInfoClick(info);

	}

	/**
	 * Fits as many rows of at least 40dp as the view holds and spreads the leftover pixels over
	 * them. For example, 500px high with 40dp = 60px gives 8 rows and a row height of 62. A view
	 * shorter than one row gives 0 rows, and then the adapter is left as it is.
	 */
	protected void calculateSuitableItemHeight(View listView,
			FlightInfoListViewAdapter2 adapter) {
		int viewHeight = listView.getHeight();
		int minItemHeightDP = 40;
		int minItemHeightPixel = AndroidUtil.dpToPx(getActivity(),
				minItemHeightDP);

		int suitebleItemSize = viewHeight / minItemHeightPixel;
		if (suitebleItemSize == 0) {
			return;
		}
		int remaind = viewHeight % minItemHeightPixel;
		int suitableItemHeight = minItemHeightPixel + remaind / suitebleItemSize;
		adapter.setItemHeight(suitableItemHeight);
		adapter.setItemSize(suitebleItemSize);
	}

	/**
	 * Window from one hour before now to one hour after, kept as time of day. At 00:20 it becomes
	 * 23:20 to 01:20, with no date attached.
	 */
	private void initTimeRange() {
		long currentTime = System.currentTimeMillis();
		Calendar t1 = Calendar.getInstance();
		Calendar t2 = Calendar.getInstance();
		t1.setTimeInMillis(currentTime);
		t2.setTimeInMillis(currentTime);
		t1.add(Calendar.HOUR_OF_DAY, -1);
		t2.add(Calendar.HOUR_OF_DAY, 1);
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		mStartTime = df.format(t1.getTime());
		mEndTime = df.format(t2.getTime());
	}

	@OnClick(R.id.btn_filter)
	public void onBtnFilterClick(View v) {
		// Passes the current type and filters to the filter screen, which hands back the same
		// keys.
		String type = getArriveDepartureType();
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("startTime", mStartTime);
		intent.putExtra("endTime", mEndTime);
		intent.putExtra("city", mCity);
		intent.putExtra("company", mCompany);
		intent.putExtra("flightNumber", mFlightNumber);
		intent.setClass(getActivity(), FlightFilterActivity.class);
		switchToActivityForResult(intent, REQUEST_CODE_FlightFilterActivity);
	}

	@OnClick(R.id.btn1)
	public void onBtn1Click(View v) {
		// One manual flip, independent of the timer.
		adapter.doFlip();

	}

	@OnClick(R.id.btn_toggle_type)
	public void onBtnToggleTypeClick(View v) {
		((ToggleButton) findViewById(R.id.toggle_type)).toggle();
		// Runs after the toggle changes state, so titles and fetch use the new type.
		setDisplayTexts(getArriveDepartureFlag());
		reloadData();
	}

	private String getArriveDepartureType() {
		// Checked maps to "leave" and unchecked to "arrive"; this string goes to the fetch and the
		// filter screen.
		return getArriveDepartureFlag() ? "leave" : "arrive";
	}

	private boolean getArriveDepartureFlag() {
		ToggleButton b = (ToggleButton) findViewById(R.id.toggle_type);
		return b.isChecked();
	}

	private void setArriveDepartureFlag(String arrive_or_departure) {
		ToggleButton b = (ToggleButton) findViewById(R.id.toggle_type);
		// Values other than "leave" or "arrive", null included, leave the toggle unchanged.
		if ("leave".equals(arrive_or_departure)) {
			b.setChecked(true);
		} else if ("arrive".equals(arrive_or_departure)) {
			b.setChecked(false);
		}

	}

	/**
	 * true, which is the checked "leave" state, shows the destination and departure-time titles.
	 * false shows the departure and arrival-time titles.
	 */
	private void setDisplayTexts(boolean flagArrive) {
		if (flagArrive) {
			setViewText(R.id.txt_flight_location_title,
					R.string.FlightDestination);
			setViewText(R.id.txt_flight_scheduled_time_title,
					R.string.FlightScheduledDepartureTime);
			setViewText(R.id.txt_flight_exact_time_title,
					R.string.FlightExactDepartureTime);
		} else {
			setViewText(R.id.txt_flight_location_title,
					R.string.FlightDeparture);
			setViewText(R.id.txt_flight_scheduled_time_title,
					R.string.FlightScheduledArrivalTime);
			setViewText(R.id.txt_flight_exact_time_title,
					R.string.FlightExactArrivalTime);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-syncs the column titles with the toggle on every start.
		setDisplayTexts(getArriveDepartureFlag());
	}

	private void reloadData() {
		GetFlightTimeInfoAsyncTask.IGetFlightTimeInfoAsyncTask callback = new GetFlightTimeInfoAsyncTask.IGetFlightTimeInfoAsyncTask() {

			@Override
			public void onGetFlightTimeInfoResult(List<FlightTimeInfo> list) {
				onGetFlightTimeInfoAsyncTaskResult(list);

			}
		};
		String type = getArriveDepartureType();
		// No flips run while fetching. getInfoTask stays non-null until the result arrives, which
		// stops onResume from restarting the timer.
		stopFlip();
		getInfoTask = new GetFlightTimeInfoAsyncTask();
		// Argument order: type, start time, end time, city, company, flight number.
		getInfoTask.execute(getActivity(), callback, new Object[] { type, mStartTime, mEndTime,
				mCity, mCompany, mFlightNumber });
	}

	/**
	 * 获取上次预定的起始结束时间
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_FlightFilterActivity) {
			// Without RESULT_OK the query and list stay as they were.
			if (resultCode == Activity.RESULT_OK) {
				mStartTime = data.getStringExtra("startTime");
				mEndTime = data.getStringExtra("endTime");
				mCity = data.getStringExtra("city");
				mCompany = data.getStringExtra("company");
				mFlightNumber = data.getStringExtra("flightNumber");

				String type = data.getStringExtra("type");
				// Sets the toggle first so the refreshed titles match the returned type.
				setArriveDepartureFlag(type);

				setDisplayTexts(getArriveDepartureFlag());
				reloadData();
			}
		}
	}

	protected void onGetFlightTimeInfoAsyncTaskResult(List<FlightTimeInfo> list) {
		// Marks that no fetch is pending. It is reached both from the task callback and from
		// initListView with a retained list.
		getInfoTask = null;
		int size = list.size();
		String s = (size > 0) ? "查询结果 : " + size + " 航班" : "无符合的航班";
		AlertUtil.getInstance().showToast(s);
		stopFlip();
		if (adapter != null) {
			adapter.updateList(list);

			// With no rows the timer stays stopped.
			if (size > 0) {
				startFlip();
			}
		}
	}

	FlightInfoListViewAdapter2 adapter;
	Runnable flipTask;

	GetFlightTimeInfoAsyncTask getInfoTask;

	@Override
	public void onResume() {
		super.onResume();
		// Starts flipping only when no fetch is pending and there are rows; a pending fetch starts
		// it from its result instead.
		if (getInfoTask == null && adapter != null
				&& adapter.getOriginalListSize() > 0) {
			startFlip();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		stopFlip();
	}

	protected void stopFlip() {
		// The flip is posted on the root view, so when there is no view nothing is removed and
		// flipTask stays set.
		View v = getView();
		if (v != null) {
			if (flipTask != null) {
				v.removeCallbacks(flipTask);
				flipTask = null;
			}
		}

	}

	protected void startFlip() {
		// Clears any pending flip so at most one is queued on the view.
		stopFlip();
		if (flipTask == null) {
			flipTask = new Runnable() {

				@Override
				public void run() {

					adapter.doFlip();

					// Each run flips once and posts a new runnable, repeating every
					// FLIP_TIME_INTERVAL ms until stopFlip removes it.
					startFlip();
				}
			};
		}
		View v = getView();
		if (v != null) {
			v.postDelayed(flipTask, FLIP_TIME_INTERVAL);
		}
	}

	public void onBtnFlightInfoClick(FlightTimeInfo info) {
		FlightInfoActivity.switchTo(this, info);
	}
}
