/*
 * Adapts traffic info groups and their map points for an expandable list. Group rows show an icon,
 * a name, an item count and an up or down arrow depending on expansion. Child rows show the
 * point's list icon plus marker data filled in by RouteHelper.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import android.content.Context;
import android.view.View;

import com.dranoro.mavs.adapter.SimpleObjectExpandableListAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.TrafficInfoGroup;

import java.util.List;

class TrafficInfoExpandableListAdapter extends
		SimpleObjectExpandableListAdapter<TrafficInfoGroup, MapPointInfo> {

	public TrafficInfoExpandableListAdapter(Context context,
			List<TrafficInfoGroup> groupData, List<List<MapPointInfo>> childData) {
		super(context,

		groupData, R.layout.route_planning_group_list_item,

		childData, R.layout.route_planning_child_list_item
		);

	}

	/**
	 * Ids are plain positions, so an item's id changes whenever the data shifts.
	 */
	@Override
	public long getGroupItemId(TrafficInfoGroup groupItem, int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildItemId(MapPointInfo childItem, int childPosition) {
		return childPosition;
	}

	@Override
	public void mappingGroupData(View v, TrafficInfoGroup groupItem,
			int groupPosition, boolean isExpanded) {

		setImage(v, R.id.icon1, groupItem.getIconId());
		setText(v, R.id.text1, groupItem.getName());
		setText(v, R.id.text2, String.valueOf(groupItem.getCount()));
		// Up arrow when the group is expanded, down arrow when it is collapsed.
		setImage(v, R.id.icon2, isExpanded ? R.drawable.btn_up_1
				: R.drawable.btn_down_1);
	}

	@Override
	public void mappingChildData(View v, MapPointInfo childItem) {

		// The icon comes from RouteHelper based on the point itself, not on its group.
		setImage(v, R.id.icon1, RouteHelper.getListItemIconId(childItem));

		RouteHelper.mappingMapMarkerViewData(v, childItem, false);

	}

}
