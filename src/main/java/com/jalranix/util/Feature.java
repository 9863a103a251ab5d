package com.jalranix.util;

import com.esri.core.geometry.Geometry;

import java.util.Map;

/**
 * A map feature: its geometry and its attribute values by field name.
 */
public class Feature {
	private Geometry geometry;
	private Map<String, Object> attributes;

	public Feature() {
	}

	public Feature(Geometry geometry, Map<String, Object> attributes) {
		this.geometry = geometry;
		this.attributes = attributes;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
