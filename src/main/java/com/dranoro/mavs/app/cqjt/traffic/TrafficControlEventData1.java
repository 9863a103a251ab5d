/*
 * Adapts a highway's node-status data to ITrafficControlEventData. The trunk comes from
 * highwayInfo, the section name from status, and the pages come from a list of NodeStatusInfo
 * items. Each item supplies its own point id and direction code.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeStatus;
import com.dranoro.mavs.app.cqjt.model.NodeStatusInfo;

import java.util.ArrayList;
import java.util.List;

class TrafficControlEventData1 implements ITrafficControlEventData {
	Context ctx;
	HighwayInfo highwayInfo;
	HighwayNodeStatus status;
	List<NodeStatusInfo> list;

	public TrafficControlEventData1(Context ctx, HighwayInfo highwayInfo,
			HighwayNodeStatus status, List<NodeStatusInfo> list) {
		this.ctx = ctx;
		this.highwayInfo = highwayInfo;
		this.status = status;
		this.list = list;
	}

	@Override
	public List<Object> getList() {
		// The pager receives a new ArrayList<Object>, so it does not share the caller's list.
		return new ArrayList<Object>(list);
	}

	@Override
	public int getListSize() {
		return list.size();
	}

	@Override
	public String getTrunk() {
		return highwayInfo.trunk;
	}

	@Override
	public String getStartEndNodeName() {
		return new StringBuilder().append(status.sNodeName).append(" ~ ")
				.append(status.eNodeName).toString();
	}

	@Override
	public int getPointId(Object parameter) {
		NodeStatusInfo info = (NodeStatusInfo) parameter;
		return info.pointId;
	}

	@Override
	public String getDirectionWayText(Object parameter) {
		NodeStatusInfo info = (NodeStatusInfo) parameter;
		String text;
		String direction = info.direction;
		if (direction.equals("0")) {
			text = "往" + highwayInfo.end + "方向";
		} else if (direction.equals("1")) {
			text = "往" + highwayInfo.start + "方向";
		} else {
			text = ctx.getString(R.string.TRNothing);
		}
		return text;
	}
}
