/*
 * Groups map points by RoadInfoPoint type, each group carrying an icon resource and a display name
 * taken from its type. The static helpers build a fresh default set of four groups on every call,
 * then fill one group or all of them by testing each point with RouteHelper.isTypeEquals.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.RoadInfoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrafficInfoGroup {

	int iconId = android.R.drawable.ic_menu_gallery;
	RoadInfoPoint pointType = RoadInfoPoint.None;

	public TrafficInfoGroup(RoadInfoPoint pointType, int iconId) {
		super();
		this.pointType = pointType;
		this.iconId = iconId;
	}

	/**
	 * Holds points in the order they were added; getGroupItemList returns this live list, so
	 * changes a caller makes to it change the group.
	 */
	List<MapPointInfo> list = new ArrayList<MapPointInfo>();

	public List<MapPointInfo> getGroupItemList() {
		return list;
	}

	public void addItem(MapPointInfo p) {
		list.add(p);
	}

	public int getCount() {
		return list.size();
	}

	public String getName() {
		return pointType.getTypeName();
	}

	public int getIconId() {
		return iconId;
	}

	public boolean isTypeEquals(MapPointInfo p) {
		return RouteHelper.isTypeEquals(pointType, p);
	}

	public boolean isTypeEquals(RoadInfoPoint type) {
		return pointType == type;
	}

	/**
	 * 默认的 信息类型分组列表
	 */
	public static List<TrafficInfoGroup> getTrafficInfoGroupList() {

		TrafficInfoGroup[] arr = {

		new TrafficInfoGroup(RoadInfoPoint.TrafficControl,
				R.drawable.btn_management), new TrafficInfoGroup(
				RoadInfoPoint.Video, R.drawable.btn_camera),

		new TrafficInfoGroup(RoadInfoPoint.ServiceArea, R.drawable.btn_saver),

		new TrafficInfoGroup(RoadInfoPoint.HighwayInterchange,
				R.drawable.btn_highway)

		};

		// Arrays.asList returns a fixed-size list, so callers can replace groups but cannot add or
		// remove them.
		return Arrays.asList(arr);
	}

	/**
	 * Returns a new, empty group for the type, or null when the type is not one of the four
	 * defaults, such as None.
	 */
	public static TrafficInfoGroup getTrafficInfoGroup(RoadInfoPoint pointType) {
		List<TrafficInfoGroup> gList = TrafficInfoGroup
				.getTrafficInfoGroupList();
		TrafficInfoGroup group = null;
		for (TrafficInfoGroup g : gList) {
			if (g.isTypeEquals(pointType)) {
				group = g;
				break;
			}
		}

		return group;
	}

	public static TrafficInfoGroup getTrafficInfoGroupList(
			List<MapPointInfo> list, RoadInfoPoint pointType) {
		TrafficInfoGroup g = TrafficInfoGroup.getTrafficInfoGroup(pointType);
		if (g == null) {
			g = null;
		} else {
			for (MapPointInfo p : list) {
				if (g.isTypeEquals(p)) {
					g.addItem(p);
				}
			}
		}

		return g;
	}

	/**
	 * Each point is tested against every group, so a point accepted by several types is added to
	 * each of those groups.
	 */
	public static List<TrafficInfoGroup> getTrafficInfoGroupList(
			List<MapPointInfo> list) {
		List<TrafficInfoGroup> gList = TrafficInfoGroup
				.getTrafficInfoGroupList();
		for (TrafficInfoGroup g : gList) {
			for (MapPointInfo p : list) {
				if (g.isTypeEquals(p)) {
					g.addItem(p);
				}
			}
		}

		return gList;
	}

}
