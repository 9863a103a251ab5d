/*
 * Turns a transit route, given as an ordered list of guide items from the subclass's
 * getGuideItems, into the three views the bus transit plan interface asks for: boarding stop
 * names, a numbered text guide and map path segments. Each public method calls getGuideItems
 * afresh and walks the items in route order, so the subclass decides where the items come from.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.jalranix.trafficTransferanalyst.GuideItem;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractSuperMapBusTransitPlan implements BusTransitPlan.IBusTransitPlan {
	
	@Override
	public List<String> getLinesTransitStationName() {
		// Keeps one entry per riding item, its boarding stop, in route order; walking legs add
		// nothing and repeated stops are kept.
		List<String> list = new ArrayList<String>();
		List<GuideItem> items = getGuideItems();
		for (GuideItem i : items) {
			if (!i.isWalking()) {
				list.add(i.getStartStopName());
			}
		}
		return list;
	}
	
	@Override
	public String getGuideInfo() {
		StringBuilder sb = new StringBuilder();
		List<GuideItem> items = getGuideItems();
		// A null item list yields an empty string; the distance is truncated to whole metres, so
		// 152.9 prints as 152.
		int size = items == null ? 0 : items.size();
		for (int i = 0; i < size; i++) {
			GuideItem gi = items.get(i);
			String startName = gi.getStartStopName();
			String endName = gi.getEndStopName();
			int distance = (int) gi.getDistance();
			// Only an empty or blank first start name and last end name are replaced by the start
			// and end labels; a null name becomes the text null and is kept.
			if (i == 0 && "".equals(String.valueOf(startName).trim())) {
				startName = "起点";
			}
			if (i == size - 1 && "".equals(String.valueOf(endName).trim())) {
				endName = "终点";
			}
			sb.append((i + 1) + ". ");
			if (gi.isWalking()) {
				String sz = "步行 " + distance + " 米, \n  从 " +
						"「" + startName + "」 "
						+ "到 " + "「" + endName + "」" + "";
				sb.append(sz);
			} else {
				String sz = "搭乘公交" + " " + gi.getLineName() + " 线路, \n  从 "
						+ "「" + startName + "」 "
						+ " 到 " + "「" + endName + "」" + "";
				sb.append(sz);
			}
			sb.append("\n\n");
		}
		return sb.toString();
	}
	
	@Override
	public List<MapPathInfo> getPaths() {
		List<MapPathInfo> list = new ArrayList<MapPathInfo>();
		List<GuideItem> items = getGuideItems();
		for (GuideItem i : items) {
			// One path per item, typed as walking or bus routing, carrying the item's route as
			// source object, its distance as length and its line and stop names as attributes.
			MapPathInfo.InfoType type = i.isWalking() ? MapPathInfo.InfoType.Walking : MapPathInfo.InfoType.BusRoutePlanning;
			MapPathInfo pi = new MapPathInfo(type);
			pi.setSourceObject(i.getRoute());
			pi.setLength(i.getDistance());
			pi.putAttribute("LineName", i.getLineName());
			pi.putAttribute("StartStopName", i.getStartStopName());
			pi.putAttribute("EndStopName", i.getEndStopName());
			list.add(pi);
		}
		return list;
	}
	
	protected abstract List<GuideItem> getGuideItems();
	
}
