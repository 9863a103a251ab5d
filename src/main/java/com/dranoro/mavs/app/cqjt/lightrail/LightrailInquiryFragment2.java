/*
 * Inquiry tab that finds rail journeys between two chosen stations. Tapping either station field
 * opens LightrailStationSelectActivity_2. The chosen name and id come back through
 * onActivityResult into mStartStation or mEndStation, picked by request code. The query button
 * runs searchDirectPath and shows the schemes in the list adapter, and tapping a scheme opens
 * LightrailSchemeLineActivity with that scheme serialized. A checkbox slides the input panel out
 * of view and back.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.LightrailScheme;
import com.dranoro.mavs.app.cqjt.model.LightrailSchemeLine;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;

import java.util.ArrayList;
import java.util.List;

public class LightrailInquiryFragment2 extends BaseSherlockFragment {

	public LightrailInquiryFragment2() {
		config.titleTextId = R.string.MMMRT;
		config.contentViewId = R.layout.lightrail_inquiry_support;
		config.BTN_HOME = true;
		config.BTN_BACK = true;
		config.autoBindListener = true;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	    initListView(view);
	}
	
	private void initListView(View view){
		// The adapter is created only once and reused when the view is rebuilt, so earlier results
		// stay attached to the new ListView.
		if(adapter ==null){
			adapter = new LightrailSchemeArrayAdapter(getActivity());
		}
		ListView listView = (ListView)findViewById(R.id.list_scheme_info);
		listView.setAdapter(adapter);
	}

	@OnClick(R.id.txt_start_station)
	public void onTextFieldStartStationClick(View v) {
		// The request code tells onActivityResult which of the two stations the selection fills.
		switchToActivityForResult(LightrailStationSelectActivity_2.class,
				REQUEST_CODE_START_STATION);
	}

	@OnClick(R.id.txt_end_station)
	public void onTextFieldEndStationClick(View v) {
		switchToActivityForResult(LightrailStationSelectActivity_2.class,
				REQUEST_CODE_END_STATION);

	}

	@OnClick(R.id.btn_query)
	public void onBtnQueryClick(View v) {
		// Both stations must be chosen and have a non-zero id; onActivityResult never stores a
		// station with id 0, so this mainly guards the case where nothing was picked yet.
		if (mStartStation != null && mEndStation != null
				&& mStartStation.getP_id() != 0 && mEndStation.getP_id() != 0) {
			List<LightrailScheme> list = searchDirectPath(mStartStation.getP_id(), mEndStation.getP_id());
			// The adapter is updated even with an empty list, so old results disappear before the
			// no-results alert shows.
			adapter.updateList(list);
			if(list.size()==0){
				DialogHelper.getInstance(getActivity()).alert(R.string.NoResults);
			}
		} else {
			DialogHelper.getInstance(getActivity()).alert(
					R.string.LightrailInputStartEndStations);
		}
	}

	@OnClick(R.id.btn_clear)
	public void onBtnClearClick(View v) {
		// Clearing both stations means the next query prompts for input until new stations are
		// picked.
		mStartStation = null;
		mEndStation = null;
		setViewText(R.id.txt_start_station, "");
		setViewText(R.id.txt_end_station, "");
		adapter.clearList();
	}

	@OnClick(R.id.chk_btn_show_hide)
	public void onBtnShowHideClick(View v) {
		CheckBox chkBox = (CheckBox) v;
		// A checked box hides the input panel and an unchecked one shows it.
		setInputLayoutVisible(!chkBox.isChecked());
	}

	@OnItemClick(R.id.list_scheme_info)
	public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id){
		// Each adapter item is a LightrailScheme; it is passed on under the "scheme" key, so
		// LightrailScheme must stay serializable.
		LightrailScheme scheme= (LightrailScheme) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("scheme", scheme);
		intent.putExtras(bundle);
		switchToActivity(LightrailSchemeLineActivity.class, intent);
	}

	/**
	 * Slides push_view vertically by the current height of btn_view over ANIMATION_DURATION.
	 * btn_view is made visible at the start of a show so it slides in visibly, and hidden only at
	 * the end of a hide so the slide-out is seen. For example, with a height of 120 px, hiding
	 * moves the view from offset 0 to 120 in 200 ms.
	 */
	private void setInputLayoutVisible(final boolean visible) {
		Animation.AnimationListener animListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!visible) {
					setViewVisible(R.id.btn_view, visible);
				}
			}

			@Override
			public void onAnimationStart(Animation animation) {
				if (visible) {
					setViewVisible(R.id.btn_view, visible);
				}
			}
		};
		View layout = findViewById(R.id.btn_view);
		Animation anim = null;
		if (visible) {
			anim = new TranslateAnimation(0, 0, layout.getHeight(), 0);
		} else {
			anim = new TranslateAnimation(0, 0, 0, layout.getHeight());
		}
		anim.setAnimationListener(animListener);
		anim.setDuration(ANIMATION_DURATION);
		anim.setInterpolator(new AccelerateInterpolator(1f));
		View view = findViewById(R.id.push_view);
		view.startAnimation(anim);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == getActivity().RESULT_OK) {
			String StationName = data.getStringExtra("StationName");
			// The id defaults to 0 when the extra is missing, and such a result is ignored,
			// leaving the previous station in place.
			Long StationId = data.getLongExtra("StationId", 0);
			if (StationId != 0) {
				if (requestCode == REQUEST_CODE_START_STATION) {
					// Only the name and id are set on the station built here; nothing else of the
					// station is loaded.
					mStartStation = new LightrailStation();
					mStartStation.setName(StationName);
					mStartStation.setP_id(StationId);
					setViewText(R.id.txt_start_station, StationName);
				} else if (requestCode == REQUEST_CODE_END_STATION) {
					mEndStation = new LightrailStation();
					mEndStation.setName(StationName);
					mEndStation.setP_id(StationId);
					setViewText(R.id.txt_end_station, StationName);
				}
			}
		}
	}

	/**
	 * Returns every direct scheme first, then those with one transfer, then those with two, with
	 * exchange set to 0, 1 and 2 respectively; the result is never null but may be empty.
	 */
	private List<LightrailScheme> searchDirectPath(Long startId, Long endId) {
		ModelHelper modelHelper = ModelHelper.getInstance(getActivity());
		SQLiteDatabase db = modelHelper.getDaoSession().getDatabase();
		List<LightrailScheme> mSchemes = new ArrayList<LightrailScheme>();
		// first, find direct scheme
		String sql = "select s2.ORDER_NO-s1.ORDER_NO as 總站點數, p.PRICE as 票價, s1.ROUTE_ID as 乘坐路線1, s1.P_ID as 啟始站點, s2.P_ID as 目標站點 "
				+ "from LIGHTRAIL_STATION s1, LIGHTRAIL_STATION s2, LIGHTRAIL_PRICE p "
				+ "where s1.ROUTE_ID=s2.ROUTE_ID and s1.ORDER_NO<s2.ORDER_NO and p.STARTRS_ID=s1.P_ID and p.ENDRS_ID=s2.P_ID and "
				+ "s1.P_ID=" + startId + " and s2.P_ID=" + endId + " group by 乘坐路線1";
		// Pairs two stops on the same route where the start comes before the end in ORDER_NO and a
		// price row exists for the pair. The stop count is the ORDER_NO difference, e.g. 3 to 8
		// gives 5. Grouping by route leaves one row per route.
		Cursor cursor = db.rawQuery(sql, null);
		// An empty cursor adds nothing. Each cursor is closed once it has been read.
		if (cursor.moveToFirst()) {
			do {
				LightrailScheme scheme = new LightrailScheme();
				List<LightrailSchemeLine> schemeLineList = new ArrayList<LightrailSchemeLine>();
				// Column indexes follow the select list: 0 stop count, 1 price, 2 route, 3 start
				// station, 4 end station; the single line's count equals the whole scheme's count.
				scheme.count = cursor.getInt(0);
				scheme.price = cursor.getDouble(1);
				scheme.exchange = 0;
				LightrailSchemeLine schemeLine = new LightrailSchemeLine();
				schemeLine.routeId = cursor.getLong(2);
				schemeLine.beStationId = cursor.getLong(3);
				schemeLine.enStationId = cursor.getLong(4);
				schemeLine.count = cursor.getInt(0);
				schemeLineList.add(schemeLine);
				scheme.schemeLineList = schemeLineList;
				mSchemes.add(scheme);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// second, find 2-nd exchange scheme, except type of 41-42,43-44,45-46,47-48
		sql = "select r1.COUNT+r2.COUNT as 總站點數, p.PRICE as 票價, r1.COUNT as 站點數1, r2.COUNT as 站點數2, "
				+ "r1.BE_ROUTE_ID as 乘坐路線1, r1.BE_STATION_ID as 啟始站點, r1.EN_STATION_ID as 中轉站點, r2.BE_ROUTE_ID as 乘坐路線2, r2.EN_STATION_ID as 目標站點 "
				+ "from LIGHTRAIL_DIRECT_PATH r1, LIGHTRAIL_DIRECT_PATH r2, LIGHTRAIL_PRICE p "
				+ "where r1.BE_STATION_ID = "
				+ startId
				+ " and r1.EN_STATION_ID = r2.BE_STATION_ID and "
				+ "r1.BE_ROUTE_ID != r2.BE_ROUTE_ID "
				+ "and r2.EN_STATION_ID = " + endId
				+ " and p.STARTRS_ID=r1.BE_STATION_ID and p.ENDRS_ID=r2.EN_STATION_ID "
				+ "and not(乘坐路線1=41 and 乘坐路線2=42) "
				+ "and not(乘坐路線1=43 and 乘坐路線2=44) "
				+ "and not(乘坐路線1=45 and 乘坐路線2=46) "
				+ "and not(乘坐路線1=47 and 乘坐路線2=48) "

				+ "and not(乘坐路線2=41 and 乘坐路線1=42) "
				+ "and not(乘坐路線2=43 and 乘坐路線1=44) "
				+ "and not(乘坐路線2=45 and 乘坐路線1=46) "
				+ "and not(乘坐路線2=47 and 乘坐路線1=48) "
				+ "group by 乘坐路線1,乘坐路線2";
		// Joins two LIGHTRAIL_DIRECT_PATH legs where the first ends at the station the second
		// starts from, on different routes. The total count is the sum of both legs, and the price
		// is for the overall start and end. The listed route pairs are excluded in either order.
		cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				LightrailScheme scheme = new LightrailScheme();
				List<LightrailSchemeLine> schemeLineList = new ArrayList<LightrailSchemeLine>();
				scheme.count = cursor.getInt(0);
				scheme.price = cursor.getDouble(1);
				scheme.exchange = 1;

				LightrailSchemeLine schemeLine1 = new LightrailSchemeLine();
				// Indexes: 2 and 3 are the leg counts, 4 route one, 5 start, 6 transfer station, 7
				// route two, 8 end; column 6 serves as both the first leg's end and the second
				// leg's start.
				schemeLine1.routeId = cursor.getLong(4);
				schemeLine1.beStationId = cursor.getLong(5);
				schemeLine1.enStationId = cursor.getLong(6);
				schemeLine1.count = cursor.getInt(2);
				schemeLineList.add(schemeLine1);

				LightrailSchemeLine schemeLine2 = new LightrailSchemeLine();
				schemeLine2.routeId = cursor.getLong(7);
				schemeLine2.beStationId = cursor.getLong(6);
				schemeLine2.enStationId = cursor.getLong(8);
				schemeLine2.count = cursor.getInt(3);
				schemeLineList.add(schemeLine2);

				scheme.schemeLineList = schemeLineList;
				mSchemes.add(scheme);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// third, find 3-th exchange scheme, except type of 41-42,43-44,45-46,47-48
		sql = "select r1.COUNT+r2.COUNT+r3.COUNT as 總站點數, p.PRICE as 票價, r1.COUNT as 站點數1, r2.COUNT as 站點數2, r3.COUNT as 站點數3, "
			+ "r1.BE_ROUTE_ID as 乘坐路線1, r1.BE_STATION_ID as 啟始站點, r1.EN_STATION_ID as 中轉站點1, r2.BE_ROUTE_ID as 乘坐路線2, r2.EN_STATION_ID as 中轉站點2, r3.BE_ROUTE_ID as 乘坐路線3, r3.EN_STATION_ID as 目標站點 "
			+ "from LIGHTRAIL_DIRECT_PATH r1, LIGHTRAIL_DIRECT_PATH r2, LIGHTRAIL_DIRECT_PATH r3, LIGHTRAIL_PRICE p "
			+ "where r1.BE_STATION_ID = "
			+ startId
			+ " and r1.EN_STATION_ID = r2.BE_STATION_ID and r2.EN_STATION_ID = r3.BE_STATION_ID and r3.EN_STATION_ID = " + endId
			+ " and r1.BE_ROUTE_ID != r2.BE_ROUTE_ID and r2.BE_ROUTE_ID != r3.BE_ROUTE_ID and r1.BE_ROUTE_ID != r3.BE_ROUTE_ID "
			+ "and p.STARTRS_ID=r1.BE_STATION_ID and p.ENDRS_ID=r3.EN_STATION_ID "
			+ "and not(乘坐路線1=41 and 乘坐路線2=42) "
			+ "and not(乘坐路線1=43 and 乘坐路線2=44) "
			+ "and not(乘坐路線1=45 and 乘坐路線2=46) "
			+ "and not(乘坐路線1=47 and 乘坐路線2=48) "

			+ "and not(乘坐路線2=41 and 乘坐路線1=42) "
			+ "and not(乘坐路線2=43 and 乘坐路線1=44) "
			+ "and not(乘坐路線2=45 and 乘坐路線1=46) "
			+ "and not(乘坐路線2=47 and 乘坐路線1=48) "

			+ "and not(乘坐路線2=41 and 乘坐路線3=42) "
			+ "and not(乘坐路線2=43 and 乘坐路線3=44) "
			+ "and not(乘坐路線2=45 and 乘坐路線3=46) "
			+ "and not(乘坐路線2=47 and 乘坐路線3=48) "

			+ "and not(乘坐路線3=41 and 乘坐路線2=42) "
			+ "and not(乘坐路線3=43 and 乘坐路線2=44) "
			+ "and not(乘坐路線3=45 and 乘坐路線2=46) "
			+ "and not(乘坐路線3=47 and 乘坐路線2=48)"
			
			+ " group by 乘坐路線1,乘坐路線2,乘坐路線3";
	// Chains three legs through two transfer stations, with all three routes pairwise distinct.
	// The excluded route pairs are checked only between legs one and two and between legs two and
	// three. Grouping by the route triple leaves one row per combination.
	cursor = db.rawQuery(sql, null);
	if (cursor.moveToFirst()) {
		do {
			LightrailScheme scheme = new LightrailScheme();
			List<LightrailSchemeLine> schemeLineList = new ArrayList<LightrailSchemeLine>();
			scheme.count = cursor.getInt(0);
			scheme.price = cursor.getDouble(1);
			scheme.exchange = 2;

			LightrailSchemeLine schemeLine1 = new LightrailSchemeLine();
			// Indexes: 2 to 4 are the three leg counts, 5 route one, 6 start, 7 first transfer, 8
			// route two, 9 second transfer, 10 route three, 11 end; each transfer column ends one
			// leg and starts the next.
			schemeLine1.routeId = cursor.getLong(5);
			schemeLine1.beStationId = cursor.getLong(6);
			schemeLine1.enStationId = cursor.getLong(7);
			schemeLine1.count = cursor.getInt(2);
			schemeLineList.add(schemeLine1);

			LightrailSchemeLine schemeLine2 = new LightrailSchemeLine();
			schemeLine2.routeId = cursor.getLong(8);
			schemeLine2.beStationId = cursor.getLong(7);
			schemeLine2.enStationId = cursor.getLong(9);
			schemeLine2.count = cursor.getInt(3);
			schemeLineList.add(schemeLine2);
			
			LightrailSchemeLine schemeLine3 = new LightrailSchemeLine();
			schemeLine3.routeId = cursor.getLong(10);
			schemeLine3.beStationId = cursor.getLong(9);
			schemeLine3.enStationId = cursor.getLong(11);
			schemeLine3.count = cursor.getInt(4);
			schemeLineList.add(schemeLine3);

			scheme.schemeLineList = schemeLineList;
			mSchemes.add(scheme);
		} while (cursor.moveToNext());
	}

		cursor.close();
		return mSchemes;
	}

	/**
	 * Request codes for the station picker, matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_START_STATION = 1;
	public static final int REQUEST_CODE_END_STATION = 2;
	/**
	 * Slide duration in milliseconds for the input panel.
	 */
	private static final int ANIMATION_DURATION = 200;
	
	/**
	 * Null until a station is picked, and reset to null by the clear button.
	 */
	private LightrailStation mStartStation = null;
	private LightrailStation mEndStation = null;

	/**
	 * Created lazily in initListView and kept for the fragment's lifetime.
	 */
	LightrailSchemeArrayAdapter adapter;	
}
