/*
 * Flattens a section's schematic nodes and node statuses into one row list. updateList and
 * updateStatusList each replace their own input and rebuild, so the two can arrive in either
 * order. Each highway node row is followed by one status row per NodeStatusInfo in every
 * HighwayNodeStatus whose sNodeId matches that node.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeStatus;
import com.dranoro.mavs.app.cqjt.model.NodeStatusInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RoadSchematicInfoNode;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RoadSchematicInfoNode_SubClasses;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.TrafficEventDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * The node schematic of one highway section: the node rows in list order, each followed by the
 * control, video and service area entries of the stretch that starts at it. Tapping a row opens
 * its dialog.
 */
class HighwaySectionNodeAdapter extends SimpleObjectAdapter<RoadSchematicInfoNode> {
	/**
	 * Passed to each status row it builds; the constructor takes the same activity type twice, as
	 * ctx for the base adapter and as act for this field.
	 */
	TrafficHighwayNodeActivity2 act;
	HighwayInfo highwayInfo;
	/**
	 * Both lists start empty, so a rebuild with only one side loaded still works.
	 */
	List<RoadSchematicInfoNode> nodeList = new ArrayList<RoadSchematicInfoNode>();
	List<HighwayNodeStatus> statusList = new ArrayList<HighwayNodeStatus>();

	public HighwaySectionNodeAdapter(TrafficHighwayNodeActivity2 ctx, HighwayInfo highwayInfo,
			TrafficHighwayNodeActivity2 act) {
		super(ctx, R.layout.traffic_highway_node_list_item);
		this.act = act;
		this.highwayInfo = highwayInfo;
	}

	public void updateList(List<RoadSchematicInfoNode> list) {
		nodeList = list;
		rebuild();
	}

	public void updateStatusList(List<HighwayNodeStatus> list) {
		statusList = list;
		rebuild();
	}

	private void rebuild() {
		List<RoadSchematicInfoNode> rows = new ArrayList<RoadSchematicInfoNode>();
		for (RoadSchematicInfoNode node : nodeList) {
			rows.add(node);
			// Only highway node rows can carry statuses; other schematic nodes are kept but get no
			// status rows after them.
			if (!(node instanceof RoadSchematicInfoNode_SubClasses.RoadSchematicNode_HighwayNodeInfo)) continue;
			int nodeId = ((RoadSchematicInfoNode_SubClasses.RoadSchematicNode_HighwayNodeInfo) node).getHighwayNodeId();
			for (HighwayNodeStatus status : statusList) {
				// Every status with this start node id contributes rows, not just the first one.
				if (status.sNodeId != nodeId) continue;
				for (NodeStatusInfo info : status.statusInfos) {
					// For example, node 5 with one status whose sNodeId is 5 and which holds two
					// infos yields three rows: the node, then one row per info.
					RoadSchematicInfoNode_SubClasses.RoadSchematicNode_HighwayNodeStatusInfo s =
							new RoadSchematicInfoNode_SubClasses.RoadSchematicNode_HighwayNodeStatusInfo(
									act, highwayInfo, status, info.type, info.controlType);
					s.add(info);
					// Each status row holds its own info and also the status's full info list.
					s.setAllNodeStatusInfoList(status.statusInfos);
					rows.add(s);
				}
			}
		}
		// super is required: calling this class's updateList would store the rows as nodes and
		// rebuild again.
		super.updateList(rows);
	}

	@Override
	public void mappingData(View v, final RoadSchematicInfoNode item, int position, ViewGroup parent, Object preparedObject) {
		// Rows are told apart by name alone: a null name is drawn as a status entry showing its
		// type name.
		boolean isNode = item.getName() != null;
		setText(v, R.id.txt_node_name, isNode ? item.getName() : "");
		setText(v, R.id.txt_node_status, isNode ? "" : item.getType().getTypeName());
		// A new listener is set on every bind, so a recycled view always opens the dialog of its
		// current item.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				item.showDialog(TrafficEventDirection.Both);
			}
		});
	}
}
