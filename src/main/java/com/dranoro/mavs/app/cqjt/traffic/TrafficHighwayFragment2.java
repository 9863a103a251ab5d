/*
 * A fragment with a ViewFlipper and a segmented radio group that switches it between a highway
 * section list and a highway traffic-info list. Each list loads through a background task the
 * first time it is shown and again on pull-to-refresh. The on…Update methods replace the cached
 * list contents and push them to the adapters. Loading sections leads on to a status task, and the
 * section spinner is closed only once the statuses arrive. The search box filters the traffic-info
 * list, and tapping an item opens a detail activity.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.makeramen.segmented.SegmentedRadioGroup;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.highroad.HighwayTrafficInfoListAdapter;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayStatus;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.view.PullToRefreshAmazingListView;

import eu.erikw.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrafficHighwayFragment2 extends BaseSherlockFragment {
	/**
	 * Sent to the traffic-info task as its second argument, after an empty string.
	 */
	final private int TRAFFIC_INFO_LIMIT = 50;

	public TrafficHighwayFragment2() {
		super();
		config.contentViewId = R.layout.traffic_highway_fragment2;
		config.initFragmentActionBar = false;
		config.autoBindListener = true;
	}

	HighwayTrafficInfoListAdapter adapterTrafficInfo;
	HighwaySectionListAdapter adapterHighwaySection;

	/* (non-Javadoc)
	 * @see com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Only the section list is loaded here; traffic info is first requested when its segment
		// is checked.
		super.onViewCreated(view, savedInstanceState);

		EditText textSearch = (EditText) findViewById(R.id.txt_search);
		textSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The filter runs again after every edit, so clearing the box shows the full list.
				doFilter(s.toString());
			}
		});

		RadioGroup.OnCheckedChangeListener chkListener = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				onViewModeCheckedChanged(checkedId);
			}

		};

		SegmentedRadioGroup radioGroup = (SegmentedRadioGroup)findViewById(R.id.highway_segment);
		radioGroup.setOnCheckedChangeListener(chkListener);

		PullToRefreshAmazingListView.OnRefreshListener onRefreshListener = new PullToRefreshAmazingListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				updateRoadNews(true);
			}
		};

		adapterTrafficInfo = new HighwayTrafficInfoListAdapter(getActivity());

		PullToRefreshAmazingListView pull = (PullToRefreshAmazingListView) findViewById(R.id.list_highway_info);
		pull.setPinnedHeaderView(adapterTrafficInfo.getHeaderView(pull));
		pull.setFastScrollEnabled(true);
		pull.setOnRefreshListener(onRefreshListener);
		pull.setAdapter(adapterTrafficInfo);

		PullToRefreshListView.OnRefreshListener sectionRefreshListener = new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				updateHighwaySection(true);
			}
		};

		adapterHighwaySection = new HighwaySectionListAdapter(
				getActivity());
		com.dranoro.mavs.view.PullToRefreshListView pullHighwaySection = (com.dranoro.mavs.view.PullToRefreshListView)findViewById(R.id.list_highway_section);
		pullHighwaySection.setOnRefreshListener(sectionRefreshListener);
		pullHighwaySection.setAdapter(adapterHighwaySection);

		updateHighwaySection(false);
	}

	/**
	 * showNext and showPrevious move relative to the current child, so the page shown depends on
	 * where the flipper already is, not directly on checkedId.
	 */
	public void onViewModeCheckedChanged(int checkedId) {
		ViewFlipper flipper = (ViewFlipper)findViewById(R.id.viewFlipper1);
		if(checkedId == R.id.btn_highway_info) {
			flipper.showNext();
			updateRoadNews(false);
		} else if(checkedId == R.id.btn_highway_list) {
			flipper.showPrevious();
			updateHighwaySection(false);
		}
	}

	private void setSectionListRefreshComplete() {
		com.dranoro.mavs.view.PullToRefreshListView pull = 
				(com.dranoro.mavs.view.PullToRefreshListView) findViewById(R.id.list_highway_section);
		// The view can be absent when a result arrives after the layout is gone, so a missing view
		// is skipped.
		if(pull != null) {
			pull.onRefreshComplete();
		}
	}

	private void setTrafficInfoListRefreshComplete() {
		PullToRefreshAmazingListView pull = (PullToRefreshAmazingListView) findViewById(R.id.list_highway_info);
		if(pull != null) {
			pull.onRefreshComplete();
		}
	}

	@OnItemClick(R.id.list_highway_section)
	public void onHighwaySectionListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions outside the wrapped adapter's range are ignored.
		ListAdapter wrappedAdapter = ((com.dranoro.mavs.view.PullToRefreshListView) parent)
				.getWrappedAdapter();
		if(position<0 || position>= wrappedAdapter.getCount()) return;

		HighwayInfo item = (HighwayInfo) wrappedAdapter
				.getItem(position);

		Intent intent = new Intent();
		// The item is passed as a Parcelable, so HighwayInfo must implement it or this cast
		// throws.
		intent.putExtra("HighwayInfo", (Parcelable)item);
		switchToActivity(TrafficHighwayNodeActivity2.class, intent);
	}

	List<TrafficInfo> trafficInfoList;

	@OnItemClick(R.id.list_highway_info)
	public void onHighwayTrafficInfoListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// This handler reads the item from parent.getAdapter() with no range check, unlike the
		// section handler.
		TrafficInfo item = (TrafficInfo) parent.getAdapter().getItem(position);
		if(hasLocation(item)) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), TrafficUrbanDetailInfoActivity.class);
			// The extra key here is the class name, not "TrafficInfo" as in the other branch.
			intent.putExtra(TrafficInfo.class.getName(), (Serializable)item);
			this.switchToActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("TrafficInfo", (Parcelable)item);
			switchToActivity(TrafficNormalDetailInfoActivity.class, intent);
		}
	}

	/**
	 * Returns true for every item, so a tap always opens TrafficUrbanDetailInfoActivity.
	 */
	private boolean hasLocation(TrafficInfo item) {
		return true;
	}

	/**
	 * On the first call the cache is created empty and a task is started with true. A refresh
	 * starts a task with false. Otherwise the cached list is shown again without a request. The
	 * list is created before the task so that onRoadNewsUpdate can clear it.
	 */
	protected void updateRoadNews(boolean refresh) {
		if(trafficInfoList == null) {
			trafficInfoList = new ArrayList<TrafficInfo>();
			new GetHighwayTrafficInfoListTask(true).execute(getActivity(), this, new Object[] {
					"", TRAFFIC_INFO_LIMIT});
		} else if(refresh) {
			new GetHighwayTrafficInfoListTask(false).execute(getActivity(), this, new Object[] {
					"", TRAFFIC_INFO_LIMIT});
		} else {
			adapterTrafficInfo.updateList(trafficInfoList);
		}
	}

	List<HighwayInfo> highwaySectionList;
	List<HighwayStatus> statusList = new ArrayList<HighwayStatus>();

	protected void updateHighwaySection(boolean refresh) {
		if(highwaySectionList == null || refresh) {
			// forceUpdate is true only on the first load; a pull-to-refresh after data exists
			// passes false.
			boolean forceUpdate = highwaySectionList == null;
			highwaySectionList = new ArrayList<HighwayInfo>();
			new GetHighwaySectionTask(forceUpdate).execute(getActivity(), this, new Object[] {
			});
		} else {
			adapterHighwaySection.updateList(highwaySectionList);
			adapterHighwaySection.updateHighwayStatusList(statusList);
		}
	}

	protected void onRoadNewsUpdate(List<TrafficInfo> list) {
		trafficInfoList.clear();
		trafficInfoList.addAll(list);
		adapterTrafficInfo.updateList(trafficInfoList);
		setTrafficInfoListRefreshComplete();
	}

	/**
	 * The section list is shown at once, but the status task is started next and the refresh
	 * spinner stays open until onHighwayStatusUpdate runs.
	 */
	protected void onHighwaySectionUpdate(List<HighwayInfo> list) {
		highwaySectionList.clear();
		highwaySectionList.addAll(list);
		adapterHighwaySection.updateList(highwaySectionList);
		new GetHighwayStatusTask().execute(getActivity(), this, new Object[]{
		});
	}

	/**
	 * Ends the section refresh started by pull or by the first load.
	 */
	protected void onHighwayStatusUpdate(List<HighwayStatus> list) {
		statusList.clear();
		statusList.addAll(list);
		adapterHighwaySection.updateHighwayStatusList(statusList);
		setSectionListRefreshComplete();
	}

	/**
	 * A blank keyword restores the full cached list. Otherwise only the adapter gets the filtered
	 * result, and trafficInfoList stays the source for the next filter.
	 */
	protected void doFilter(String keyword) {
		if(keyword.trim().length() == 0) {
			adapterTrafficInfo.updateList(trafficInfoList);
		} else {
			List<TrafficInfo> filterList = HighwayTrafficInfoListAdapter.doFilter(keyword, trafficInfoList);
			adapterTrafficInfo.updateList(filterList);
		}
	}

	public static boolean DEBUG = true;
}
