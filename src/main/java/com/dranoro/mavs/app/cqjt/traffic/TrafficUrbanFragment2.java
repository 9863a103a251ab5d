/*
 * Shows urban traffic reports in a pull-to-refresh list with a search box. The first view creation
 * or a pull starts an async load. Its result replaces the held list, clears the search box and
 * ends the refresh. Typing filters the held list by subject without changing it. Tapping a row
 * opens one of two detail screens, chosen by whether the report has parseable coordinates.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.model.UrbanInfo;

import java.util.ArrayList;
import java.util.List;

public class TrafficUrbanFragment2 extends BaseSherlockFragment {

	public TrafficUrbanFragment2() {

		config.initFragmentActionBar = false;
		config.contentViewId = R.layout.traffic_urban_fragment;
		config.autoBindListener = true;
	}

	private final int TRAFFIC_INFO_LIMIT = 10;
	/**
	 * Holds every loaded report and is kept across view recreations; filtered results live only in
	 * the adapter.
	 */
	private List<UrbanInfo> urbanInfoList = null;
	private UrbanInfoListAdapter adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		EditText tv = (EditText) view.findViewById(R.id.txt_search);

		tv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filters the full held list on every change, so deleting characters widens the
				// result again.
				doFliter(urbanInfoList, s.toString());
			}
		});

		final PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.list_info);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});

		// Set a listener to be invoked when the list should be refreshed.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				reloadData();
			}
		});

		adapter = new UrbanInfoListAdapter(getActivity());
		listView.setAdapter(adapter);

		// Only the first view creation starts a load; a recreated view refills the adapter from
		// the list already held.
		if (urbanInfoList == null) {
			urbanInfoList = new ArrayList<UrbanInfo>();
			reloadData();
		} else {
			adapter.updateList(urbanInfoList);
		}
	}

	private void clearSearchText() {
		EditText tv = (EditText) findViewById(R.id.txt_search);
		if (tv != null) {
			tv.setText("");
		}
	}

	/**
	 * Case-insensitive substring match on subject. Blank or whitespace-only input hands the
	 * unfiltered list itself to the adapter.
	 */
	private void doFliter(List<UrbanInfo> list, String condition) {
		List<UrbanInfo> newList = list;
		String searchText = String.valueOf(condition).trim();
		if (searchText.length() > 0) {
			newList = new ArrayList<UrbanInfo>();
			for (UrbanInfo g : list) {
				String infoStr = String.valueOf(g.subject).toUpperCase();
				if (infoStr.contains(searchText.toUpperCase())) {
					newList.add(g);
				}
			}
		}

		adapter.updateList(newList);
	}

	private void onListViewRefreshComplete(int dataSize) {

		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.list_info);
		if (listView != null) {
			listView.onRefreshComplete();
			// The indicator is shown only when the load returned no rows.
			if (dataSize == 0) {
				listView.setShowIndicator(true);
			} else {
				listView.setShowIndicator(false);
			}

		}
	}

	@SuppressWarnings("rawtypes")
	private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Reads from the clicked list's own adapter, so the position indexes the adapter the click
		// was reported against.
		Adapter adapter = parent.getAdapter();
		Object obj = adapter.getItem(position);
		UrbanInfo urbanInfo = (UrbanInfo) obj;

		// Type 9999 is the placeholder row that the list adapter draws as empty, so tapping it
		// does nothing.
		if (!urbanInfo.type.equals("9999")) {

			boolean test = false;

			Intent intent = new Intent();
			// Reports with coordinates open the map detail by id. Others pass the whole report, so
			// UrbanInfo must be Parcelable or the cast throws ClassCastException.
			if (hasLocation(urbanInfo) && !test) {
				intent.setClass(getActivity(), TrafficUrbanDetailInfoActivity.class);
				intent.putExtra("UrbanId", urbanInfo.urbanId);
			} else {
				intent.setClass(getActivity(), TrafficDetailInfoActivity.class);
				intent.putExtra("TrafficInfo", (Parcelable) urbanInfo);
			}
			switchToActivity(intent);
		}
	}

	/**
	 * True only when both coordinates parse as floats. Null strings raise NullPointerException and
	 * empty or non-numeric ones raise NumberFormatException, and both give false.
	 */
	private boolean hasLocation(UrbanInfo urbanInfo) {
		boolean hasLocation = false;
		try {
			@SuppressWarnings("unused")
			Float latitude = Float.valueOf(urbanInfo.latitude);
			@SuppressWarnings("unused")
			Float longitude = Float.valueOf(urbanInfo.longitude);
			hasLocation = true;
		} catch (NumberFormatException e) {
		} catch (NullPointerException e) {
		}

		return hasLocation;
	}

	private void reloadData() {
		// Every refresh asks with an empty lastId, and the result replaces the list rather than
		// appending to it.
		String lastId = "";
		getUrbanInfo(lastId);
	}

	private void getUrbanInfo(String lastId) {
		new GetUrbanTrafficInfoAsyncTask().execute(getActivity(), this, lastId, TRAFFIC_INFO_LIMIT);
	}

	protected void onGetUrbanTrafficInfoAsyncTaskResult(List<UrbanInfo> result) {
		// Cleared and refilled in place, so the filter keeps reading the same list object.
		urbanInfoList.clear();
		urbanInfoList.addAll(result);

		adapter.updateList(urbanInfoList);
		// Clearing the box fires the text watcher, which re-runs the filter with empty text and so
		// shows the full list.
		clearSearchText();
		onListViewRefreshComplete(urbanInfoList.size());
	}
}
