// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.MapView, a plain view that keeps its layers, its center and scale, and reports taps.
package com.esri.android.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.esri.android.map.event.OnLongPressListener;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	/** Metres per pixel at scale 1 and 96 dpi. */
	private static final double METERS_PER_PIXEL = 0.0254 / 96;

	private final List<Layer> layers = new ArrayList<Layer>();
	private double centerX, centerY;
	private double scale;
	private Callout callout;
	private LocationService locationService;
	private OnSingleTapListener singleTapListener;
	private OnLongPressListener longPressListener;
	private final GestureDetector gestures;

	public MapView(Context context) {
		super(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onSingleTap(e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (longPressListener != null) {
					longPressListener.onLongPress(e.getX(), e.getY());
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	/** The first tiled layer sets the map's spatial reference and starting view (full extent center, largest scale). */
	public int addLayer(Layer layer) {
		layer.mapView = this;
		layers.add(layer);
		if (scale == 0 && layer instanceof TiledServiceLayer) {
			TiledServiceLayer t = (TiledServiceLayer) layer;
			if (t.fullExtent != null) {
				Point c = t.fullExtent.getCenter();
				centerX = c.getX();
				centerY = c.getY();
			}
			if (t.tileInfo != null && t.tileInfo.scales.length > 0) {
				scale = t.tileInfo.scales[0];
			}
		}
		return layers.size() - 1;
	}

	public void removeLayer(Layer layer) {
		layers.remove(layer);
		layer.mapView = null;
	}

	public SpatialReference getSpatialReference() {
		for (Layer l : layers) {
			if (l.spatialReference != null) {
				return l.spatialReference;
			}
		}
		return null;
	}

	/**
	 * The map reports INITIALIZED on the main thread's next turn, whether or not the view is
	 * attached yet, so that it is ready before any reply the screen asked for while it was created.
	 */
	public void setOnStatusChangedListener(final OnStatusChangedListener listener) {
		if (listener != null) {
			// ArcGIS reports INITIALIZED once the map has been initialized from its layers; this
			// stub posts it without looking at any layer and reports no other status.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onStatusChanged(MapView.this, OnStatusChangedListener.STATUS.INITIALIZED);
				}
			});
		}
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		singleTapListener = listener;
	}

	public void setOnLongPressListener(OnLongPressListener listener) {
		longPressListener = listener;
	}

	public Callout getCallout() {
		if (callout == null) {
			callout = new Callout(this);
		}
		return callout;
	}

	public LocationService getLocationService() {
		if (locationService == null) {
			locationService = new LocationService(getContext());
		}
		return locationService;
	}

	public Point getCenter() {
		return new Point(centerX, centerY);
	}

	public double getScale() {
		return scale;
	}

	double getResolution() {
		return scale * METERS_PER_PIXEL;
	}

	public void centerAt(Point center, boolean animated) {
		// The animated flag is ignored here: the center jumps at once, while ArcGIS can pan to it
		// with an animation.
		centerX = center.getX();
		centerY = center.getY();
	}

	public void zoomToScale(Point center, double scale) {
		if (center != null) {
			centerAt(center, false);
		}
		this.scale = scale;
	}

	public void zoomin() {
		scale /= 2;
	}

	public void zoomout() {
		scale *= 2;
	}

	/** Centers on the geometry's extent and picks the scale that fits it inside the view less padding pixels. */
	public void setExtent(Geometry geometry, int padding) {
		double xmin = Double.MAX_VALUE, ymin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE, ymax = -Double.MAX_VALUE;
		List<Point> points = new ArrayList<Point>();
		if (geometry instanceof Point) {
			points.add((Point) geometry);
		} else if (geometry instanceof Envelope) {
			Envelope e = (Envelope) geometry;
			points.add(new Point(e.getXMin(), e.getYMin()));
			points.add(new Point(e.getXMax(), e.getYMax()));
		} else if (geometry instanceof MultiPath) {
			MultiPath m = (MultiPath) geometry;
			for (int i = 0; i < m.getPointCount(); i++) {
				points.add(m.getPoint(i));
			}
		}
		if (points.isEmpty()) {
			return;
		}
		for (Point p : points) {
			xmin = Math.min(xmin, p.getX());
			xmax = Math.max(xmax, p.getX());
			ymin = Math.min(ymin, p.getY());
			ymax = Math.max(ymax, p.getY());
		}
		centerX = (xmin + xmax) / 2;
		centerY = (ymin + ymax) / 2;
		int w = getWidth() - 2 * padding, h = getHeight() - 2 * padding;
		double res = Math.max((xmax - xmin) / Math.max(w, 1), (ymax - ymin) / Math.max(h, 1));
		if (w > 0 && h > 0 && res > 0) {
			scale = res / METERS_PER_PIXEL;
		}
	}

	public Point toMapPoint(float screenX, float screenY) {
		double res = getResolution();
		return new Point(centerX + (screenX - getWidth() / 2.0) * res, centerY - (screenY - getHeight() / 2.0) * res);
	}

	public Point toMapPoint(Point screenPoint) {
		return toMapPoint((float) screenPoint.getX(), (float) screenPoint.getY());
	}

	public Point toScreenPoint(Point mapPoint) {
		double res = getResolution();
		return new Point(getWidth() / 2.0 + (mapPoint.getX() - centerX) / res, getHeight() / 2.0 - (mapPoint.getY() - centerY) / res);
	}

	/** Center and scale as text, for restoreState. */
	public String retainState() {
		return centerX + " " + centerY + " " + scale;
	}

	public void restoreState(String state) {
		String[] parts = state == null ? new String[0] : state.trim().split(" ");
		if (parts.length == 3) {
			centerX = Double.parseDouble(parts[0]);
			centerY = Double.parseDouble(parts[1]);
			scale = Double.parseDouble(parts[2]);
		}
	}

	/**
	 * Both pause() and unpause() do nothing in this stub, whereas ArcGIS pauses and resumes the
	 * map's drawing in them.
	 */
	public void pause() {
	}

	public void unpause() {
	}
}
