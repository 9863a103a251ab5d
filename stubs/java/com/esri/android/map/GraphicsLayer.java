// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.GraphicsLayer, keeps its graphics by id.
package com.esri.android.map;

import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

/**
 * Keeps graphics by id but never draws them, unlike the ArcGIS layer.
 */
public class GraphicsLayer extends Layer {
	private final LinkedHashMap<Integer, Graphic> graphics = new LinkedHashMap<Integer, Graphic>();
	private final Set<Integer> hidden = new HashSet<Integer>();
	private int lastId;

	public int addGraphic(Graphic graphic) {
		graphics.put(++lastId, graphic);
		return lastId;
	}

	public void removeGraphic(int id) {
		graphics.remove(id);
		hidden.remove(id);
	}

	public Graphic getGraphic(int id) {
		return graphics.get(id);
	}

	public void updateGraphic(int id, Graphic graphic) {
		if (graphics.containsKey(id)) {
			graphics.put(id, graphic);
		}
	}

	public void updateGraphic(int id, Geometry geometry) {
		Graphic g = graphics.get(id);
		if (g != null) {
			graphics.put(id, new Graphic(geometry, g.getSymbol(), g.getAttributes()));
		}
	}

	/** Draws the graphic above the others (last in drawing order). */
	public void bringToFront(int id) {
		Graphic g = graphics.remove(id);
		if (g != null) {
			graphics.put(id, g);
		}
	}

	public void setGraphicVisible(int id, boolean visible) {
		if (visible) {
			hidden.remove(id);
		} else {
			hidden.add(id);
		}
	}

	/** Ids of the visible graphics within tolerance pixels of screen point (x, y), topmost first, at most max. */
	public int[] getGraphicIDs(float x, float y, int tolerance, int max) {
		List<Integer> found = new ArrayList<Integer>();
		if (mapView != null) {
			Point p = mapView.toMapPoint(x, y);
			double tol = tolerance * mapView.getResolution();
			List<Map.Entry<Integer, Graphic>> entries = new ArrayList<Map.Entry<Integer, Graphic>>(graphics.entrySet());
			for (int i = entries.size() - 1; i >= 0 && found.size() < max; i--) {
				Map.Entry<Integer, Graphic> e = entries.get(i);
				if (!hidden.contains(e.getKey()) && GeometryEngine.distance(e.getValue().getGeometry(), p, null) <= tol) {
					found.add(e.getKey());
				}
			}
		}
		int[] ids = new int[found.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = found.get(i);
		}
		return ids;
	}
}
