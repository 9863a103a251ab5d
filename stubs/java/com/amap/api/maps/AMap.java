// Stand-in for the AMap (Gaode) Android 3D map SDK 7.x (its jar needs Android native libraries and AMap servers): com.amap.api.maps.AMap, keeps its markers and listeners;
// enabling the my-location layer activates the LocationSource, as the SDK does; a marker made from a view shows that view on the map view, and a tap on it clicks the marker.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;

public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;

	private final UiSettings uiSettings = new UiSettings();
	private final ArrayList<Marker> markers = new ArrayList<Marker>();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private final android.view.ViewGroup mapView;
	private OnMarkerClickListener markerClickListener;

	AMap(android.view.ViewGroup mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled || locationSource == null) {
			myLocationEnabled = enabled;
			return;
		}
		myLocationEnabled = enabled;
		if (enabled) {
			// Locations sent to this listener are dropped, unlike AMap, which draws them as the
			// my-location dot.
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	public void setMyLocationType(int type) {
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker m = new Marker(options);
		markers.add(m);
		View icon = options.getIcon() != null ? options.getIcon().getView() : null;
		if (icon != null && icon.getParent() == null) {
			icon.setOnClickListener(v -> {
				if (markerClickListener != null) markerClickListener.onMarkerClick(m);
			});
			mapView.addView(icon);
		}
		return m;
	}

	/**
	 * moveToCenter is ignored; AMap would move the camera to fit the new markers.
	 */
	public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
		ArrayList<Marker> added = new ArrayList<Marker>();
		for (MarkerOptions o : options) {
			added.add(addMarker(o));
		}
		return added;
	}

	public void clear() {
		markers.clear();
		mapView.removeAllViews();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * Map taps are never reported here, unlike AMap, which calls this listener with the tapped
	 * LatLng.
	 */
	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface MultiPositionInfoWindowAdapter extends InfoWindowAdapter {
		View getInfoWindowClick(Marker marker);

		View getOverturnInfoWindow(Marker marker);

		View getOverturnInfoWindowClick(Marker marker);
	}
}
