/*
 * Shows the planned route's related points as an expandable list grouped by point type, with the
 * route length and highway toll text above it. All data come from the host
 * RoutePlanningTabActivity. The fragment registers itself as a route-planning callback in
 * onViewCreated and unregisters in onDestroyView, so host updates target it only between those two
 * calls. Path, related-info and video-detail updates regroup the host's current list and push it
 * into the existing adapter, while toll updates refresh only the toll text. Tapping a child row
 * opens that point's detail dialog.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfoGroup;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.TrafficInfoGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路线规划信息页面
 * 
 */
public class RoutePlanningInfoListFragment extends BaseSherlockFragment
		implements RoutePlanningTabActivity.IRoutePlanningCallback {

	{
		// The instance initializer fills the base-fragment config during construction, before any
		// lifecycle method runs: back button on, home button off.
		config.titleTextId = R.string.MMTraffic;
		config.contentViewId = R.layout.route_info_list;
		config.BTN_HOME = false;
		config.BTN_BACK = true;
	}
	
	/**
	 * The cast throws if the fragment sits in any other activity, and getActivity returns null
	 * once the fragment is detached.
	 */
	protected RoutePlanningTabActivity getHostActivity() {
		return (RoutePlanningTabActivity) getActivity();
	}

	protected List<MapPointInfo> getInfoList() {
		return getHostActivity().getInfoList();
	}
	
	private String getHighwayTollText(){
		float toll = getHostActivity().getHighwayToll();
		return RouteHelper.toHighwayTollText(toll);
	}

	private String getDistanceText() {
		String text = "";
		MapPathInfo path = getHostActivity().getPath();
		if (path != null) {
			// Divides the length by 1000 and keeps two decimals, so 12345 becomes "12.35". No unit
			// is appended here, and the result stays an empty string until the host has a path.
			text = String.format("%.2f", path.getLength() / 1000D);
		}
		return text;
	}

	@Override
	public void onDestroyView() {
		// Unregistering before the view is torn down keeps later host updates from writing into
		// views that no longer exist.
		getHostActivity().removeCallback(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getHostActivity().addCallback(this);
		
		Bundle args = getArguments();
		MapPointInfo startPoint = RoutePlanningTabActivity.getStartPoint(args);
		MapPointInfo endPoint = RoutePlanningTabActivity.getEndPoint(args);
		// getDisplayName is called on both endpoints without a null check, so the arguments must
		// carry a start point and an end point.
		setActionBarTitleText(startPoint.getDisplayName() + "  -> " + endPoint.getDisplayName());
		setViewText(R.id.text1, getDistanceText());
		setViewText(R.id.text2,getHighwayTollText());
		
		initExpandableListView(getInfoList());
	}
	
	
	// 初始化列表
		private void initExpandableListView(List<MapPointInfo> list) {
			
			ExpandableListView lv = (ExpandableListView) findViewById(R.id.listView1);
			// subList is built in the same order as glist, so child list i belongs to group i; the
			// adapter pairs them by index.
			List<TrafficInfoGroup> glist = TrafficInfoGroup.getTrafficInfoGroupList(list);
			List<List<MapPointInfo>> subList = new ArrayList<List<MapPointInfo>>();
			for (TrafficInfoGroup g : glist) {
				subList.add(g.getGroupItemList());
			}

			
			// The adapter is kept in a field so later updates can swap its data instead of
			// rebuilding the list view.
			adapter = new TrafficInfoExpandableListAdapter(getActivity(), glist, subList);
			lv.setAdapter(adapter);
			ExpandableListView.OnChildClickListener listener = new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					onListViewChildItemClick(parent, v, groupPosition, childPosition, id);
					// Returning true marks the click as handled.
					return true;
				}
			};
			lv.setOnChildClickListener(listener);
		}

		TrafficInfoExpandableListAdapter adapter;
		private void updateExpandableListView() {
			
			List<MapPointInfo> list = getInfoList();

			// Always regroups the host's current list and ignores the data passed to the
			// callbacks.
			List<TrafficInfoGroup> glist = TrafficInfoGroup.getTrafficInfoGroupList(list);
			List<List<MapPointInfo>> subList = new ArrayList<List<MapPointInfo>>();
			for (TrafficInfoGroup g : glist) {
				subList.add(g.getGroupItemList());
			}

			// The adapter is null until initExpandableListView has run, so updates that arrive
			// before then are dropped.
			if (adapter != null) {
				adapter.updateList(glist, subList);
			}
		}
		
		private void onListViewChildItemClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
			// The point is read back from the adapter attached to the list view, so it matches the
			// group and child the user actually tapped.
			MapPointInfo p = (MapPointInfo) parent.getExpandableListAdapter().getChild(groupPosition,childPosition);
			RouteHelper.showMapPointInfoDialog(getActivity(), p);
		}
    
   

	/************************* 路线规划回调 *************************/
	@Override
	public void onPathInfoUpdate(MapPathInfo path) {
		setViewText(R.id.text1, getDistanceText());
		updateExpandableListView();
	}

	@Override
	public void onPathRelatedInfoUpdate(MapPathInfo path,List<MapPointInfo> list, RouteHelper.RoadInfoPoint type) {
		updateExpandableListView();
	}

	

	@Override
	public void onVideoPointDetailUpdate(MapPointInfo pInfo,
			List<Map<String, Object>> list, MapPointInfoGroup videoPointGroup) {
		updateExpandableListView();
	}
	
	@Override
	public void onHighwayTollInfoUpdate(float toll) {
		// Only the toll text changes; the grouped list is left as it is.
		setViewText(R.id.text2,getHighwayTollText());
	}
}
