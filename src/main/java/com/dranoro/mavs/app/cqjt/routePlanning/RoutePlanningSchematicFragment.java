/*
 * Shows the route as a list of points between its start and end, with the two endpoint names in
 * the up and down text views. On view creation and on every host callback, it rebuilds the whole
 * list: it takes the host's info list, merges each run of consecutive video points into one group
 * entry, drops toll stations and sets a new RouteNodeInfoListAdapter. The fragment is a registered
 * callback between onViewCreated and onDestroyView.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfoGroup;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路线规划简图页面
 * 
 */
public class RoutePlanningSchematicFragment extends BaseSherlockFragment
		implements RoutePlanningTabActivity.IRoutePlanningCallback {

	{
		config.titleTextId = R.string.MMTraffic;
		config.contentViewId = R.layout.traffic_route_schematic;
	}
	
	
	
	protected RoutePlanningTabActivity getHostActivity() {
		return (RoutePlanningTabActivity) getActivity();
	}

	protected List<MapPointInfo> getInfoList() {
		List<MapPointInfo> list = getHostActivity().getInfoList();
		
		return list;
	}
	
	/***
	 * 获取组分信息列表，将连续的视频点合并为一组
	 * @param list
	 * @return
	 */
	private List<MapPointInfo> getGrouplizedInfoList(List<MapPointInfo> list) {
		
		// Builds a new list, leaving the host's list unchanged. For example, [V1, V2, S, V3]
		// becomes [G(V1,V2), S, G(V3)]. Null entries are skipped without ending a run, so [V1,
		// null, V2] gives one group.
		List<MapPointInfo> newList = new ArrayList<MapPointInfo>();

		int size = list.size();
		MapPointInfoGroup gp = new MapPointInfoGroup(MapPointInfo.InfoType.RoadInfo);// 交通信息组

		for (int i = 0; i < size; i++) {

			MapPointInfo p = list.get(i);// 信息
			
			if (p == null) {
				continue;
			}

			if (RouteHelper.isVideoPoint(p)) {
				
				// The first video point of a run supplies the group's source object, attributes
				// and coordinates; later points in the run add only items.
				if (gp.getItemCount() == 0) {
					// 复制信息
					gp.setSourceObject(p.getSourceObject());//设置源数据
					gp.getAttributes().putAll(p.getAttributes());//设置属性数据
					gp.setPoint(p.getPoint());//设置坐标点
		
				}

				// A point that is already a group has its items flattened into the current group
				// rather than being nested.
				if (p instanceof MapPointInfoGroup) {
					MapPointInfoGroup videoGroup = (MapPointInfoGroup) p;
					gp.addItems(videoGroup.getItems());
				} else {
					gp.addItem(p);
				}
			} else {
		
				if (gp.getItemCount() > 0) {
					newList.add(gp);
					// A fresh group is started after flushing, so the next run never reuses the
					// object already added to newList.
					gp = new MapPointInfoGroup(MapPointInfo.InfoType.RoadInfo);
				}
				newList.add(p);
			}
		}
		
		// Flushes a run of video points that reaches the end of the list.
		if (gp.getItemCount() > 0) {
			newList.add(gp);
		}
		
		return newList;
	}	

	// ***body views***

	protected boolean hasContentView() {
		return getView() != null;
	}

	protected boolean hasNoContentView() {
		return !hasContentView();
	}

	private ListView getListView() {
		ListView listView = ((ListView) findViewById(R.id.list_highway_node));
		return listView;
	}

	// ****************************生命周期***************************//

	@Override
	public void onDestroyView() {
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
		String startPointName = startPoint.getDisplayName();
		String endPointName = endPoint.getDisplayName();
		setActionBarTitleText(startPointName + "  -> " + endPointName);
		setViewText(R.id.txt_highway_node_way_up, startPointName);
		setViewText(R.id.txt_highway_node_way_down, endPointName);
		
		initListDataAndUI();
	}

	private void initListDataAndUI() {
		List<MapPointInfo> list = getInfoList();// 获取信息列表
		list = getGrouplizedInfoList(list);//组分信息列表
		list = filter(list);
		initListView(list);
	}

	private List<MapPointInfo> filter(List<MapPointInfo> list) {
		int size = list.size();

		// Walking backwards keeps each removal from shifting indices that have not been visited
		// yet. The list is edited in place, but it is the copy built by getGrouplizedInfoList.
		for (int i = size - 1; i >= 0; i--) {
			MapPointInfo p = list.get(i);

			if (RouteHelper.isHighwayTollStation(p)) {
				// 过滤收费站列表
				list.remove(i);
			}
		}
		return list;
	}

	private void initListView(List<MapPointInfo> list) {
		// 初始化数据列表
		FragmentActivity act = getActivity();
		ListView listView = getListView();
		RouteNodeInfoListAdapter a = new RouteNodeInfoListAdapter(act, act,
				list);
		// Each rebuild installs a new adapter instead of updating the old one.
		listView.setAdapter(a);
	}

	/************************* 路线规划回调 *************************/

	@Override
	public void onPathInfoUpdate(MapPathInfo path) {
		// Every callback rebuilds from the host's current list and ignores its own arguments.
		initListDataAndUI();
	}

	@Override
	public void onPathRelatedInfoUpdate(MapPathInfo path,
			List<MapPointInfo> list, RouteHelper.RoadInfoPoint type) {
		initListDataAndUI();
	}

	@Override
	public void onHighwayTollInfoUpdate(float toll) {
		initListDataAndUI();// 是否换成只更新费用布局
	}

	@Override
	public void onVideoPointDetailUpdate(MapPointInfo pInfo,
			List<Map<String, Object>> list, MapPointInfoGroup videoPointGroup) {
		initListDataAndUI();
	}
}
