/*
 * Serializable description of a map path: a type, an opaque id and source object, an ordered point
 * list, a length, and a string-keyed attribute map created on first use.
 */
package com.dranoro.mavs.app.cqjt.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapPathInfo implements  Serializable{
	private static final long serialVersionUID = 1L;
	
	public MapPathInfo(){
	}
	
	public MapPathInfo(InfoType type){
		this.type = type;
	}
	
	/**
	 * Points are appended in list order; a null list throws.
	 */
	public MapPathInfo(InfoType type, List<MapPoint> list){
		this.type = type;
		addPoint(list);
	}

	Object id;

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public enum Attribute {
		NAME;
	}

	public enum InfoType {
		None, PersonalTrackPath, PathPlanning, BusRoutePlanning, BusRoute, Walking;
	}

	InfoType type = InfoType.None;

	public InfoType getType() {
		return type;
	}

	public void setType(InfoType type) {
		this.type = type;
	}

	Object sourceObject;

	public Object getSourceObject() {
		return sourceObject;
	}

	public void setSourceObject(Object sourceObject) {
		this.sourceObject = sourceObject;
	}

	List<MapPoint> pointList = new ArrayList<MapPoint>();

	/**
	 * Returns the live list, so changes made by callers alter the path itself.
	 */
	public List<MapPoint> getPointList() {
		return pointList;
	}

	public void addPoint(MapPoint p) {
		pointList.add(p);
	}

	public void addPoint(List<MapPoint> list) {
		pointList.addAll(list);
	}
	
	public void getPointCount(){
		pointList.size();
	}

	double length;
	double distance;

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	Map<String, Object> attributes;

	public Object getAttribute(String key) {
		return getAttributes().get(key);
	}

	public Object putAttribute(String key, Object value) {
		return getAttributes().put(key, value);
	}

	public Object removeAttribute(String key) {
		return getAttributes().remove(key);
	}

	public void clearAttributes() {
		getAttributes().clear();
	}

	public Map<String, Object> getAttributes() {
		return getAttributesInstance();
	}

	/**
	 * Merges into the existing map instead of replacing it, so keys absent from the argument
	 * remain; null is ignored.
	 */
	public void setAttributes(Map<String, Object> attributes) {
		if (attributes != null) {
			getAttributesInstance().putAll(attributes);
		}
	}

	/**
	 * Synchronized so that concurrent first accesses create only one map.
	 */
	synchronized private Map<String, Object> getAttributesInstance() {
		if (attributes == null) {
			attributes = new HashMap<String, Object>();
		}
		return attributes;
	}

	/**
	 * Reads the field directly, so it prints null until an attribute method has run. For example,
	 * id 7 of type BusRoute with NAME set gives 7/BusRoute, a newline, then {NAME=...}.
	 */
	public String getText() {
		return id + "/" + type.name() + "\n" + attributes;
	}
}
