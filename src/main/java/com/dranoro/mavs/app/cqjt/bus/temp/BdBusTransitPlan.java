/*
 * Adapts one Baidu transit plan to the app's bus-plan interface. Boarding stops come from the
 * plan's lines, and the guide text interleaves the plan's route tips and line tips into one
 * numbered list.
 */
package com.dranoro.mavs.app.cqjt.bus.temp;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图 公交方案(MKTransitRoutePlan转接类)
 * 
 */
class BdBusTransitPlan implements BusTransitPlan.IBusTransitPlan {
	MKTransitRoutePlan plan;
	public BdBusTransitPlan(MKTransitRoutePlan plan) {
		this.plan = plan;
	}
	
	@Override
	public List<String> getLinesTransitStationName() {
		List<String> list = new ArrayList<String>();
		MKTransitRoutePlan transitPlan = plan;
		int n = transitPlan.getNumLines();
		for (int i = 0; i < n; i++) {
			MKLine line = transitPlan.getLine(i);
			String name = line.getGetOnStop().name;
			list.add(name);
		}
		return list;
	}

	@Override
	public String getGuideInfo() {
		StringBuilder sb = new StringBuilder();
		int lineCount = plan.getNumLines();
		int routeCount = plan.getNumRoute();

		int count = lineCount + routeCount;
		for (int i = 0; i < count; i++) {
			int index = (int) Math.floor(i / 2);
			if (i % 2 == 1) {
				MKLine line = plan.getLine(index);
				if (line != null) {
					sb.append(i + 1 + "." + line.getTip());
				}
			} else if (index < routeCount) {
				MKRoute route = plan.getRoute(index);
				sb.append(i + 1 + "." + route.getTip());
			}
			if (i != count - 1) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	@Override
	public List<MapPathInfo> getPaths() {
		return new ArrayList<MapPathInfo>();

	}

}
