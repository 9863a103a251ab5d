/*
 * Draws the planned route and its related points on the map, and keeps a status panel with the
 * route length, toll and per-type point counts. Data come from the host tab activity through the
 * callback methods, which are registered in onViewCreated and removed in onDestroyView. If a path
 * already exists when the view is created, updateUI replays the full refresh. Four checkboxes hide
 * or show markers by point type, a switch toggles the traffic layer, and the panel's open or
 * closed state is stored in preferences and restored on the next view creation. Most update
 * methods return early when there is no view.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseMapFragment;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfoGroup;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.TrafficInfoGroup;
import com.dranoro.mavs.widget.SwitchButton1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路线规划地图页面
 * 
 */
public class RoutePlanningMapFragment extends BaseMapFragment implements
		RoutePlanningTabActivity.IRoutePlanningCallback {

	{
		config.titleTextId = R.string.empty;
		config.contentViewId = R.layout.route_planning_map;
		config.BTN_HOME = false;
		config.BTN_BACK = true;
		config.autoBindListener = true;
		onMapInitMoveToPersonalLocation = false;
	}

	/**
	 * Preference key for the panel-open flag; when the key is unset, the value read at view
	 * creation defaults to true.
	 */
	private static String PreferencesKeyInfoPanelVisible = "PreferencesKeyInfoPanelVisible";

	protected RoutePlanningTabActivity getHostActivity() {
		return (RoutePlanningTabActivity) getActivity();
	}

	/**
	 * These accessors fall back to a toll of 0, a null path, false or an empty list when the
	 * fragment has no host activity.
	 */
	protected float getHighwayToll() {
		return getHostActivity() == null ? 0 : getHostActivity()
				.getHighwayToll();
	}

	protected MapPathInfo getPath() {
		return getHostActivity() == null ? null : getHostActivity().getPath();
	}

	protected boolean hasPath() {
		return getHostActivity() == null ? false : getHostActivity().hasPath();
	}

	protected List<MapPointInfo> getInfoList() {
		return getHostActivity() == null ? new ArrayList<MapPointInfo>()
				: getHostActivity().getInfoList();
	}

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
		setActionBarTitleText(startPoint.getDisplayName() + "  -> "
				+ endPoint.getDisplayName());

		// The host may have finished planning before this view existed, so everything is redrawn
		// from its current state.
		if (hasPath()) {
			updateUI(getPath());
		}

		boolean isVisible = getPreferencesValue(
				PreferencesKeyInfoPanelVisible, true);
		// setInfoPanelVisible also writes the value back to preferences.
		setInfoPanelVisible(isVisible);
	}

	protected void setTrafficLayerVisible(boolean visible) {
		map.setTrafficLayerVisible(visible);
	}

	@Override
	protected void showMapActionDialog(MapPointInfo info) {
		RouteHelper.showMapPointInfoDialog(getActivity(), info);
	}

	// ******************************* 地图模块 ***********************************

	@OnClick(R.id.btn_map_locale)
	public void onBtnLocateClick(View v) {
		moveToPersonalLocation();
	}

	// ********交通模块********//

	@OnClick(R.id.layout1)
	public void onCheckBoxTrafficLayerClick(View v) {
		boolean isChecked;

		// For the switch, the new layer visibility is the inverse of its current selected state.
		// For a plain CheckBox, its checked state is used directly.
		if (v instanceof SwitchButton1) {
			SwitchButton1 c = (SwitchButton1) v;
			isChecked = !c.getSelectedState();
			setTrafficLayerVisible(isChecked);
		} else {
			CheckBox c = (CheckBox) v;
			isChecked = c.isChecked();
			setTrafficLayerVisible(isChecked);
		}
	}

	private boolean isVisibleChecked(int viewId) {
		return isVisibleChecked(findViewById(viewId));
	}
	
	/**
	 * The logic is inverted: a checked box means the markers are hidden, so checked gives false. A
	 * missing view counts as visible.
	 */
	private boolean isVisibleChecked(View v) {
		boolean checked = true;
		if (v != null) {
			// The cast requires the view to be a CheckBox.
			CheckBox c = (CheckBox) v;
			checked = !c.isChecked();
		}
		return checked;
	}

	private void setMapMarkerVisible(RouteHelper.RoadInfoPoint pointType, boolean visible) {
		// This overload returns the single group for the given type, or null; with null nothing
		// changes.
		TrafficInfoGroup g = TrafficInfoGroup.getTrafficInfoGroupList(
				getInfoList(), pointType);
		if (g != null) {
			List<MapPointInfo> list = g.getGroupItemList();
			for (MapPointInfo p : list) {
				map.setMarkerVisible(p, visible);
			}
		}
	}

	@OnClick(R.id.btn2)
	public void onBtnMarkerRoadControlClick(View v) {

		setMapMarkerVisible(RouteHelper.RoadInfoPoint.TrafficControl, isVisibleChecked(v));
	}

	@OnClick(R.id.btn3)
	public void onBtnMarkerRoadVideoClick(View v) {
		setMapMarkerVisible(RouteHelper.RoadInfoPoint.Video, isVisibleChecked(v));
	}

	@OnClick(R.id.btn4)
	public void onBtnMarkerRoadServiceClick(View v) {
		setMapMarkerVisible(RouteHelper.RoadInfoPoint.ServiceArea, isVisibleChecked(v));
	}

	@OnClick(R.id.btn5)
	public void onBtnMarkerRoadHighwayInterchangeClick(View v) {
		setMapMarkerVisible(RouteHelper.RoadInfoPoint.HighwayInterchange, isVisibleChecked(v));
	}

	// ********信息状态板********//
	@OnClick(R.id.btn6)
	public void onBtnInfoPanelOpenClick(View v) {
		setInfoPanelVisible(true);
	}

	@OnClick(R.id.btn7)
	public void onBtnInfoPanelCloseClick(View v) {
		setInfoPanelVisible(false);
	}
	
	/**
	 * Open shows layout3 and hides both layout2 and the open button btn6; closed does the reverse.
	 * Every call saves the state.
	 */
	private void setInfoPanelVisible(boolean visible) {
		if (visible) {
			setViewVisible(R.id.layout2, false);
			setViewVisible(R.id.layout3, true);
			setViewVisible(R.id.btn6, false);
		} else {
			setViewVisible(R.id.layout2, true);
			setViewVisible(R.id.layout3, false);
			setViewVisible(R.id.btn6, true);
		}

		putPreferencesValue(PreferencesKeyInfoPanelVisible, visible);
	}

	/***
	 * 设置图标渲染密度
	 * 
	 * @param p
	 */
	private void setMapIconDensity(MapPointInfo p) {
		// Every marker icon drawn by this fragment gets the fixed density 120.
		p.setIconDensity(120);
	}

	// ***body views*** 返回规划布局有效性

	/***
	 * 返回规划布局 是否可用
	 * 
	 * @return
	 */
	protected boolean hasContentView() {
		return getView() != null;
	}

	protected boolean hasNoContentView() {
		return !hasContentView();
	}

	// ***body section*** 返回规划信息

	protected void updateUI(MapPathInfo path) {
		// Visibility is applied last so that markers just added in the previous step follow the
		// current checkbox states.
		if (path != null) {// 如果有路径，则业务处理
			updateUIPathLengthInfo(path);
			updateUIMapPathMarker(path);
			updateUIHighwayTollInfo(getHighwayToll());
			updateUIPathRelatedInfoCount(getInfoList());
			updateUIMapPathPathRelatedInfoMarker(getInfoList());
			updateUIMapMarkerVisible();
		}
	}

	protected void updateUIMapMarkerVisible() {
		
		// Each row pairs a point type with its checkbox, the same mapping used by the btn2–btn5
		// click handlers.
		Object[][] arr = new Object[][] {// 点类型与对应按钮
											{ RouteHelper.RoadInfoPoint.TrafficControl, R.id.btn2 },// 交通管制
											{ RouteHelper.RoadInfoPoint.Video, R.id.btn3 },// 视像信息
											{ RouteHelper.RoadInfoPoint.ServiceArea, R.id.btn4 },// 服务区
											{ RouteHelper.RoadInfoPoint.HighwayInterchange, R.id.btn5 },// 互通立交
		};

		for (Object[] a : arr) {
			RouteHelper.RoadInfoPoint pointType = (RouteHelper.RoadInfoPoint) a[0];
			int viewId = (Integer) a[1];
			setMapMarkerVisible(pointType, isVisibleChecked(viewId));// 设置可见状态
		}
	}

	/***
	 * 更新路径轨迹数据
	 * 
	 * @param path
	 */
	protected void updateUIMapPathMarker(MapPathInfo path) {
		if (hasNoContentView()) {
			return;
		}
		// Removing before adding replaces any earlier drawing of this path instead of stacking
		// another one.
		map.removePathMarker(path);
		map.addPathMarker(path);
	}

	/***
	 * 更新地图图标数据
	 * 
	 * @param list
	 */
	protected void updateUIMapPathPathRelatedInfoMarker(List<MapPointInfo> list) {
		if (hasNoContentView()) {
			return;
		}
		for (MapPointInfo p : list) {
			// Toll stations get a marker only when DevelopeConfig.isDevelopMode is set.
			if (!DevelopeConfig.isDevelopMode
					&& RouteHelper.isHighwayTollStation(p)) {// 过滤不可显示的信息
				continue;
			}
			setMapIconDensity(p);
			addOrUpdateMarker(p);
		}
	}

	protected void updateUIPathRelatedInfoCount(List<MapPointInfo> list) {
		updateUIPathRelatedInfoCount(list, null);
	}

	protected void updateUIPathRelatedInfoCount(List<MapPointInfo> list,
			RouteHelper.RoadInfoPoint type) {
		if (hasNoContentView()) {
			return;
		}

		// Each row holds a point type, two text views that both receive its count, and the
		// checkbox for that type.
		Object[][] arr = new Object[][] {
				// 点类型
				{ RouteHelper.RoadInfoPoint.TrafficControl,
						// 显示文本1
						R.id.number_text1,
						// 显示文本2
						R.id.number_text1b,
						// 显示可见状态
						R.id.btn2 },
				{ RouteHelper.RoadInfoPoint.Video, R.id.number_text2, R.id.number_text2b,
						R.id.btn3 },
				{ RouteHelper.RoadInfoPoint.ServiceArea, R.id.number_text3,
						R.id.number_text3b, R.id.btn4 },
				{ RouteHelper.RoadInfoPoint.HighwayInterchange, R.id.number_text4,
						R.id.number_text4b, R.id.btn5 } };

		List<TrafficInfoGroup> gList = TrafficInfoGroup
				.getTrafficInfoGroupList(list);
		for (TrafficInfoGroup g : gList) {// 每组
			for (Object[] data : arr) {// 每一个布局
				RouteHelper.RoadInfoPoint pType = (RouteHelper.RoadInfoPoint) data[0];// 分类类型
				int munberTextId1 = (Integer) data[1];
				int munberTextId2 = (Integer) data[2];
				int btnId1 = (Integer) data[3];
				// When a type is given, only its row is touched. For example, a Video update
				// leaves the other counts showing their previous text.
				if (type != null && type != pType) {
					continue;
				}
				if (g.isTypeEquals(pType)) {
					int count = g.getCount();
					String szCount = String.valueOf(count);
					setViewText(munberTextId1, szCount);
					setViewText(munberTextId2, szCount);
					// A type with a count of zero gets its checkbox disabled and dimmed to alpha
					// 0.3. For example, a route with no service areas disables btn4.
					if (count == 0) {// 没有信息时禁用按钮
						setViewEnabled(btnId1, false);
						setViewAlpha(btnId1, 0.3f);
					} else {
						setViewEnabled(btnId1, true);
						setViewAlpha(btnId1, 1.0f);
					}
					// A group matches at most one row, so the search stops at the first match.
					break;
				}
			}
		}

	}

	protected void updateUIPathLengthInfo(MapPathInfo path) {
		if (hasNoContentView()) {
			return;
		}
		// For example, a length of 8500 shows "8.50 公里".
		setViewText(R.id.text1, String.format("%.2f", path.getLength() / 1000D)
				+ " 公里");
	}

	protected void updateUIHighwayTollInfo(float toll) {
		if (hasNoContentView()) {
			return;
		}
		setViewText(R.id.text2, RouteHelper.toHighwayTollText(toll));
	}

	/************************* 路线规划回调 *************************/

	@Override
	public void onPathInfoUpdate(MapPathInfo path) {
		// Only the length text and the path line change here; counts and point markers arrive
		// through onPathRelatedInfoUpdate.
		updateUIPathLengthInfo(path);
		updateUIMapPathMarker(path);
	}

	@Override
	public void onPathRelatedInfoUpdate(MapPathInfo path,
			List<MapPointInfo> list, RouteHelper.RoadInfoPoint type) {

		updateUIMapPathPathRelatedInfoMarker(list);
		updateUIPathRelatedInfoCount(list, type);
	}

	@Override
	public void onHighwayTollInfoUpdate(float toll) {
		updateUIHighwayTollInfo(toll);
	}

	
	@Override
	public void onVideoPointDetailUpdate(MapPointInfo pInfo,
			List<Map<String, Object>> list, MapPointInfoGroup videoPointGroup) {
		// The density is set on both the detailed point and the group before the group's marker is
		// redrawn.
		setMapIconDensity(pInfo);
		setMapIconDensity(videoPointGroup);
		map.updateMarker(videoPointGroup);
	}

}
