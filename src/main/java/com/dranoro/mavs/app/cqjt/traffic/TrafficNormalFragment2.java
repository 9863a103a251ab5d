/*
 * Lists traffic events in a pull-to-refresh list, loads them in pages through an async task and
 * filters them by a search box. trafficInfoList holds every item loaded so far. Each pull calls
 * reloadData, which requests up to TRAFFIC_INFO_LIMIT items keyed on the last item's created_time.
 * onGetTrafficInfoAsyncTask then appends the results, rebinds the adapter, clears the search and
 * ends the refresh animation. Typing filters the full list by subject and content without changing
 * the list itself. Tapping a row opens TrafficNormalDetailInfoActivity with that item.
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
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;

import java.util.ArrayList;
import java.util.List;

public class TrafficNormalFragment2 extends BaseSherlockFragment {
	public static boolean DEBUG = true;

	private TrafficInfoListAdapter adapter;
	private ArrayList<TrafficInfo> trafficInfoList;
	/**
	 * This is the page size sent to the task with each request.
	 */
	private final int TRAFFIC_INFO_LIMIT = 50;

	public TrafficNormalFragment2() {
		config.contentViewId = R.layout.traffic_normal_fragment;
		config.initFragmentActionBar = false;
		config.autoBindListener = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		EditText txtSearch = (EditText) findViewById(R.id.txt_search);
		txtSearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable e) {
				// Filtering always starts from the full loaded list, not from the previous filter
				// result.
				doFliter(trafficInfoList, e.toString());
			}

		});

		// pull to load
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.list_info);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				reloadData();

			}
		});
		// listClick
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});
		// setAdapter
		adapter = new TrafficInfoListAdapter(getActivity());
		listView.setAdapter(adapter);
		// The list field lives on the fragment instance, so it outlives view recreation. Only the
		// first view creation starts a fetch; later creations rebind the kept items to the new
		// adapter.
		if (trafficInfoList == null) {
			trafficInfoList = new ArrayList<TrafficInfo>();
			reloadData();
		}
		else{
			adapter.updateList(trafficInfoList);
		}

	}



	private void clearSearchText() {
		EditText tv = (EditText) findViewById(R.id.txt_search);
		if (tv != null) {
			tv.setText("");
		}
	}

	private void onListViewRefreshComplete(int dataSize) {
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.list_info);
		if (listView != null) {
			listView.onRefreshComplete();
			// The indicator is shown only when nothing has been loaded yet.
			if (dataSize == 0) {
				listView.setShowIndicator(true);
			}
			else {
				listView.setShowIndicator(false);
			}
		}
	}

	private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		TrafficInfo trafficInfo = (TrafficInfo) ((Adapter) parent.getAdapter()).getItem(position);
		Intent intent = new Intent();

		intent.putExtra("TrafficInfo", (Parcelable) trafficInfo);
		switchToActivity(TrafficNormalDetailInfoActivity.class, intent);
	}

	private void doFliter(List<TrafficInfo> list, String keyword) {
		List<TrafficInfo> newList = null;
		// The match is a case-insensitive substring test over subject followed by content. For
		// example, the keyword "jam" matches the subject "Road JAM". A blank keyword restores the
		// full list.
		String s = String.valueOf(keyword).trim();
		if (s.length() > 0) {
			newList = new ArrayList<TrafficInfo>();
			for (TrafficInfo g : list) {
				String infoStr = new StringBuilder().append(String.valueOf(g.subject).toUpperCase()).append(
						String.valueOf(g.content).toUpperCase()).toString();
				if (infoStr.contains(s.toUpperCase())) {
					newList.add(g);
				}
			}
		}
		else {
			// The adapter receives the backing list itself, not a copy.
			newList = list;
		}
		adapter.updateList(newList);
	}

	private void reloadData() {
		String lastTime = null;
		// On the first load the list is empty, so lastTime stays null, and the task is built with
		// true at getTrafficInfo.
		if (trafficInfoList.size() > 0) {
			TrafficInfo info = trafficInfoList.get(trafficInfoList.size() - 1);
			if (info != null) {
				lastTime = info.created_time;
			}

		}
		getTrafficInfo(lastTime);
	}

	private void getTrafficInfo(String created_time) {
		// The flag is true only when no time is given, which happens on the initial load.
		new GetTrafficInfoAsyncTask(created_time == null)
				.execute(getActivity(), this, new Object[] { created_time,
						TRAFFIC_INFO_LIMIT });
	}

	public void onGetTrafficInfoAsyncTask(List<TrafficInfo> newList) {
		// New items are always appended to the end, so each pull extends the list rather than
		// replacing it.
		trafficInfoList.addAll(newList);
		adapter.updateList(trafficInfoList);

		// Clearing the box fires afterTextChanged with an empty keyword, which rebinds the full
		// list through doFliter.
		clearSearchText();
		onListViewRefreshComplete(trafficInfoList.size());
	}

}
