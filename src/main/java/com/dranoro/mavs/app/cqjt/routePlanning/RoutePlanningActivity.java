/*
 * Lets the user choose a route's start and end, then opens RoutePlanningTabActivity with both
 * points. Two MapPointInfo fields hold the current choice. They are filled from location fixes,
 * from the map or list pickers through onActivityResult, or from a tapped history entry, and the
 * exchange button swaps them. Each valid query moves its start/end pair to the front of a history
 * list capped at ten entries. That list is loaded from preferences as JSON when the content view
 * is created and saved on every pause.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.common.CommonLocationPickFragment;
import com.dranoro.mavs.app.cqjt.common.CommonMapLocationPickFragment;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo.InfoType;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.StartEndLocation;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.StartEndLocationListAdapter;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class RoutePlanningActivity extends BaseSherlockFragmentActivity {
	public static enum PARAMS {
		NONE
	}

	/**
	 * Upper bound on kept history pairs: with 12 stored pairs, the next call to
	 * getHistoryLocationList drops the last two.
	 */
	private static final int MAX_HISTORY_LOCATION_SIZE = 10;

	/**
	 * Non-null only between onStart and onStop; onStop uses the null check so the listener is
	 * unregistered once.
	 */
	RoutePlanningLocationListener listener;
	/**
	 * Records which text field opened the list picker, 1 for start and 2 for end. onActivityResult
	 * treats 1 as start and any other value, including the initial 0, as end.
	 */
	int locationPickRequestCode = 0;
	List<StartEndLocation> historyLocationList = new ArrayList<StartEndLocation>();

	/**
	 * The exchange button and picker results replace these references, so other code should read
	 * the current fields rather than keep copies.
	 */
	MapPointInfo startPoint = new MapPointInfo(MapPointInfo.InfoType.StartPoint);
	MapPointInfo endPoint = new MapPointInfo(MapPointInfo.InfoType.EndPoint);

	public RoutePlanningActivity() {
		config.titleTextId = R.string.MMTraffic;
		config.contentViewId = R.layout.route_planning;
		config.BTN_BACK = true;
		config.BTN_HOME = false;
		config.autoBindListener = true;
	}

	@Override
	public void onContentFragmentViewCreated(ContentFragment fragment, View view, Bundle savedInstanceState) {
		super.onContentFragmentViewCreated(fragment, view, savedInstanceState);
		initListView();
	}

	/**
	 * Fixes are ignored once the start has coordinates. Otherwise a start slot typed
	 * PersonalLocation takes the fix. If it is not, an end slot typed PersonalLocation takes it.
	 * If neither is, a start slot still typed StartPoint takes the fix and is retyped
	 * PersonalLocation.
	 */
	protected void onLocationUpdate(Location location) {
		if (location != null && !hasStartPoint()) {
			MapPoint p = new MapPoint(location.getLongitude(), location.getLatitude());
			if (startPoint.getType() == InfoType.PersonalLocation) {
				startPoint.setPoint(p);
				updateStartPointTextView();
			} else if (endPoint.getType() == InfoType.PersonalLocation) {
				endPoint.setPoint(p);
				updateEndPointTextView();
			} else if (startPoint.getType() == InfoType.StartPoint) {
				startPoint.setPoint(p);
				startPoint.setType(InfoType.PersonalLocation);
				updateStartPointTextView();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new listener is created on each start and cleared in onStop, so registrations stay
		// paired.
		listener = new RoutePlanningLocationListener(this);
		TheLocationListener.startLocationUpdate(this, listener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (listener != null) {
			TheLocationListener.stopLocationUpdate(this, listener);
			listener = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// History is saved on every pause, so a pair added just before leaving the screen is kept.
		saveHistorylist();
	}

	/**
	 * A query needs coordinates at both ends; a name alone is not enough.
	 */
	private boolean checkStartEndPointValid() {
		return startPoint.getPoint() != null && endPoint.getPoint() != null;
	}

	private boolean hasStartPoint() {
		return startPoint.getPoint() != null;
	}

	private void initListView() {
		// Order matters: history is loaded first, and updateHistoryLocationListView casts the
		// adapter, which must already be set.
		loadHistorylist();
		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(new StartEndLocationListAdapter(this));
		updateHistoryLocationListView();
	}

	private void updateHistoryLocationListView() {
		List<StartEndLocation> list = getHistoryLocationList();
		// The history section is hidden while no saved pairs exist.
		setViewVisible(R.id.layout1, list.size() > 0);
		ListView lv = (ListView) findViewById(R.id.listView1);
		StartEndLocationListAdapter adapter = (StartEndLocationListAdapter) lv.getAdapter();
		adapter.updateList(list);
	}

	private void updateStartPointTextView() {
		setViewText(R.id.text1, startPoint.getDisplayText());
	}

	private void updateEndPointTextView() {
		setViewText(R.id.text2, endPoint.getDisplayText());
	}

	@OnItemClick(R.id.listView1)
	public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
		StartEndLocation p = (StartEndLocation) parent.getAdapter().getItem(position);
		// Copies the saved pair into the existing start and end objects rather than replacing the
		// references.
		startPoint.copyWithoutId(p.getStart());
		endPoint.copyWithoutId(p.getEnd());
		updateStartPointTextView();
		updateEndPointTextView();
	}

	@OnClick(R.id.btnQueryRoute)
	public void onBtnQueryClick(View v) {
		// History is updated before switching so the pair shows first on return; without
		// coordinates at both ends an alert is shown instead.
		if (checkStartEndPointValid()) {
			addHistoryLocation(startPoint, endPoint);
			updateHistoryLocationListView();
			switchToActivity(RoutePlanningTabActivity.class, new Object[] { startPoint, endPoint });
		} else {
			AlertUtil.getInstance().showInfo("", "请选择起点和终点");
		}
	}

	@OnClick(R.id.btnExchangeStartEnd)
	public void onBtnExchangeStartEndClick(View v) {
		// Both types are read before the references swap and are written back onto the same
		// objects afterwards.
		InfoType type1 = startPoint.getType();
		InfoType type2 = endPoint.getType();
		MapPointInfo p = startPoint;
		startPoint = endPoint;
		endPoint = p;
		startPoint.setType(type2);
		endPoint.setType(type1);
		updateStartPointTextView();
		updateEndPointTextView();
	}

	@OnClick(R.id.btnMapStartPoint)
	public void onBtnMapStartPointClick(View v) {
		// Both map buttons open the same picker, which can return a start and an end together;
		// locationPickRequestCode is left unchanged.
		toLocationPickMapPage();
	}

	@OnClick(R.id.btnMapEndPoint)
	public void onBtnMapEndPointClick(View v) {
		toLocationPickMapPage();
	}

	@OnClick(R.id.textStartPoint)
	public void onTextFieldStartPointClick(View v) {
		toLocationPickPage(1);
	}

	@OnClick(R.id.textEndPoint)
	public void onTextFieldEndPointClick(View v) {
		toLocationPickPage(2);
	}

	private void toLocationPickMapPage() {
		CommonMapLocationPickFragment.switchTo(this);
	}

	private void toLocationPickPage(int requestCode) {
		// Set before switching so onActivityResult knows which slot the picked location fills.
		locationPickRequestCode = requestCode;
		CommonLocationPickFragment.switchTo(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No result data means nothing was picked. The returned fragment class name tells which
		// picker produced the result.
		if (data == null) {
			return;
		}
		String fname = data.getStringExtra("RETURN_FRAGMENT_CLASS");
		if (CommonMapLocationPickFragment.class.getName().equals(fname)) {
			MapPointInfo start = CommonMapLocationPickFragment.getReturnStartPoint(data);
			MapPointInfo end = CommonMapLocationPickFragment.getReturnEndPoint(data);
			// Either returned point may be null; only a non-null point replaces the current
			// choice.
			if (start != null) {
				startPoint = start;
				updateStartPointTextView();
			}
			if (end != null) {
				endPoint = end;
				updateEndPointTextView();
			}
		} else if (CommonLocationPickFragment.class.getName().equals(fname)) {
			MapPointInfo p = CommonLocationPickFragment.getLocationResult(data);
			if (p != null) {
				if (locationPickRequestCode == 1) {
					// The picked point is retyped to match the slot it fills.
					p.setType(InfoType.StartPoint);
					startPoint = p;
					updateStartPointTextView();
				} else {
					p.setType(InfoType.EndPoint);
					endPoint = p;
					updateEndPointTextView();
				}
			}
		}
	}

	protected String getHistoryLocationPreferencesKey() {
		// Built from the runtime class name, for example RoutePlanningActivity_HistoryLocation, so
		// a subclass keeps a separate history.
		return getClass().getSimpleName() + "_" + "HistoryLocation";
	}

	protected List<StartEndLocation> getHistoryLocationList() {
		int size = historyLocationList.size();
		// Trims in place from the tail down to the cap; with ten or fewer entries the loop body
		// never runs.
		for (int i = size - 1; i >= MAX_HISTORY_LOCATION_SIZE; i--) {
			historyLocationList.remove(i);
		}
		return historyLocationList;
	}

	protected void addHistoryLocation(MapPointInfo p1, MapPointInfo p2) {
		addHistoryLocation(getHistoryLocationList(), new StartEndLocation(p1, p2));
	}

	protected void loadHistorylist() {
		List<StartEndLocation> list = loadHistorylist(this, getHistoryLocationPreferencesKey());
		// Refills the same list object so the field reference never changes; a stored list longer
		// than the cap is trimmed on the next read.
		getHistoryLocationList().clear();
		getHistoryLocationList().addAll(list);
	}

	protected void saveHistorylist() {
		saveHistorylist(this, getHistoryLocationPreferencesKey(), getHistoryLocationList());
	}

	protected static void addHistoryLocation(List<StartEndLocation> list, StartEndLocation p) {
		if (p != null) {
			MapPointInfo s = p.getStart();
			MapPointInfo e = p.getEnd();

			// A pair is recorded only when each end has a name or an address.
			if ((s.hasNameValue() || s.hasAddressValue()) && (e.hasNameValue() || e.hasAddressValue())) {
				// An equal pair already in the list is moved to the front, otherwise the new pair
				// is inserted there: for [A, B, C] and p equal to C, the result is [C, A, B],
				// keeping the stored C.
				int index = list.indexOf(p);
				list.add(0, index != -1 ? list.remove(index) : p);
			}
		}
	}

	protected List<StartEndLocation> loadHistorylist(Activity act, String preferencesKey) {
		// Blank JSON and any parse failure both yield an empty list, never null; unknown JSON
		// properties are ignored.
		List<StartEndLocation> list = null;
		try {
			String json = getPreferencesValue(act, preferencesKey, "");
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			if (json.trim().length() > 0) {
				list = mapper.readValue(json, new TypeReference<List<StartEndLocation>>() {
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<StartEndLocation>();
		}
		return list;
	}

	protected void saveHistorylist(Activity act, String preferencesKey, List<StartEndLocation> list) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			// A failure is printed and not rethrown, so a pause never fails because of history
			// saving.
			String json = mapper.writeValueAsString(list);
			putPreferencesValue(act, preferencesKey, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
