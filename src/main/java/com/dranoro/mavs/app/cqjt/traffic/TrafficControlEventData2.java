/*
 * Adapts a map point, or a group of points, to ITrafficControlEventData. The trunk, section and
 * direction texts are read from the attributes of the dialog's point p through AttributeGet. Only
 * getPointId looks at the page's own item. Missing attributes read as empty strings wherever a
 * default is given.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.AttributeGet;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;

import java.util.ArrayList;
import java.util.List;

class TrafficControlEventData2 implements ITrafficControlEventData {
	Context ctx;
	MapPointInfo p;
	List<MapPointInfo> list;

	AttributeGet g;

	public TrafficControlEventData2(Context ctx, MapPointInfo p,
			List<MapPointInfo> list) {
		this.ctx = ctx;
		this.p = p;
		this.list = list;
		// The wrapper is built once from p, and every text method below reads p's attributes
		// through it.
		this.g = AttributeGet.create(p);
	}

	@Override
	public String getTrunk() {
		// Trims the subject right after the first "高速". For "G65包茂高速渝湘段", indexOf gives 5, so
		// substring(0, 7) yields "G65包茂高速". A subject without the keyword is returned whole, and a
		// missing subject gives "".
		String trunk = g.getString("subject", "");
		String keyword = "高速";
		int idx = trunk.indexOf(keyword);
		if (idx != -1) {
			trunk = trunk.substring(0, keyword.length() + idx);
		}
		return trunk;
	}

	@Override
	public String getStartEndNodeName() {
		return new StringBuilder()
				.append(g.getString("startNode", "")).append(" ~ ")
				.append(g.getString("endNode", "")).toString();
	}

	@Override
	public int getPointId(Object parameter) {
		// Unlike the text methods, the id comes from the page's own MapPointInfo.
		return RouteHelper.getRoadStatusIdInteger((MapPointInfo) parameter);
	}

	/**
	 * The parameter is ignored: the text depends only on p's direction attribute, so every page
	 * shows the same direction. Right means toward startPointName, Left toward endPointName and
	 * Both gives "双向". Anything else gives TRNothing.
	 */
	@Override
	public String getDirectionWayText(Object parameter) {
		String startPointName = g.getString("startPointName");
		String endPointName = g.getString("endPointName");

		String text;
		String direction = g.getString("direction", "");
		RouteHelper.TrafficEventDirection trafficDirection = RouteHelper.TrafficEventDirection
				.getDirection(direction);
		if (trafficDirection == RouteHelper.TrafficEventDirection.Right) {
			text = "往" + startPointName + "方向";
		} else if (trafficDirection == RouteHelper.TrafficEventDirection.Left) {
			text = "往" + endPointName + "方向";
		} else if (trafficDirection == RouteHelper.TrafficEventDirection.Both) {
			text = "双向";
		} else {
			text = ctx.getString(R.string.TRNothing);
		}
		return text;
	}

	@Override
	public List<Object> getList() {
		return new ArrayList<Object>(list);
	}

	@Override
	public int getListSize() {
		return list.size();
	}

}
