/*
 * Extends MapPointInfo with an ordered list of member points; each constructor creates its own
 * empty list, members are added by reference, and getItems returns that live list.
 */
package com.dranoro.mavs.app.cqjt.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapPointInfoGroup extends MapPointInfo {
	private static final long serialVersionUID = 1L;

	List<MapPointInfo> items;

	/**
	 * Sets the inherited type field directly after calling the no-argument super constructor.
	 */
	public MapPointInfoGroup(InfoType type) {
		super();
		this.items = new ArrayList<MapPointInfo>();
		this.type = type;
	}

	public MapPointInfoGroup(InfoType type, MapPoint point, Map<String, Object> attributes, Object sourceObj) {
		super(type, point, attributes, sourceObj);
		this.items=new ArrayList<MapPointInfo>();
	}

	public List<MapPointInfo> getItems() {
		return items;
	}

	public int getItemCount() {
		return items.size();
	}

	public MapPointInfo getItem(int index) {
		return items.get(index);
	}

	public void addItem(MapPointInfo p) {
		items.add(p);
	}

	public void addItems(List<MapPointInfo> list) {
		items.addAll(list);
	}
}
