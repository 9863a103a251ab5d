/*
 * Turns a transit solution's guide items into three views of a bus transit plan: boarding stop
 * names, a numbered readable itinerary and path segments for drawing. Subclasses supply only
 * getGuideItems. Each method fetches the items anew and treats null as no items.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.jalranix.trafficTransferanalyst.GuideItem;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractSuperMapBusTransitPlan implements BusTransitPlan.IBusTransitPlan {

    @Override
    public List<String> getLinesTransitStationName() {
	List<String> list = new ArrayList<String>();
	List<GuideItem> items = getGuideItems();
	if (items != null) {
	    for (GuideItem i : items) {
		// Walking legs are skipped, so only the stop where each bus leg begins is listed.
		if (!i.isWalking()) {
		    list.add(i.getStartStopName());
		}
	    }
	} else {
	    return list;
	}
	return list;
    }

    @Override
    public String getGuideInfo() {
	StringBuilder sb = new StringBuilder();
	List<GuideItem> items = getGuideItems();
	int size = items == null ? 0 : items.size();
	for (int i = 0; i < size; i++) {

	    GuideItem gi = items.get(i);

	    String startName = gi.getStartStopName();
	    String endName = gi.getEndStopName();
	    // The distance is truncated to whole meters for display.
	    int distance = (int) gi.getDistance();

	    // String.valueOf turns a null name into "null", so only a blank first start name gets the
	    // start placeholder; the last end name is handled the same way below.
	    if (i == 0 && "".equals(String.valueOf(startName).trim())) {
		startName = "起点";
	    }

	    if (i == size - 1 && "".equals(String.valueOf(endName).trim())) {
		endName = "终点";
	    }

	    sb.append((i + 1) + ". ");
	    if (gi.isWalking()) {
		String sz = "步行 " + distance + " 米, \n  从 「" + startName + "」 到 「" + endName + "」";
		sb.append(sz);
	    } else {
		String sz = "搭乘公交 " + gi.getLineName() + " 线路, \n  从 「" + startName + "」  到 「" + endName + "」";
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
	if (items == null) {
	    return list;
	}
	for (GuideItem i : items) {
	    MapPathInfo.InfoType type = i.isWalking() ? MapPathInfo.InfoType.Walking
		    : MapPathInfo.InfoType.BusRoutePlanning;
	    MapPathInfo pi = new MapPathInfo(type);
	    // The raw route is kept as the segment's source object, with line and stop names stored as
	    // attributes.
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
