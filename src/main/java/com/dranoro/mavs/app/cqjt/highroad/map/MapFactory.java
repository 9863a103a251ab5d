/*
 * Single shared factory that builds the map implementation and its map service. Both public
 * createMap overloads funnel into the private one, which creates the map bound to the activity,
 * sets its listener and, when a container id is given, fills that container with the map view and
 * adds a zoom control panel.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.BaseMapListener;
import com.dranoro.mavs.app.cqjt.map.BaseMapService;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

public class MapFactory {
	
	static MapFactory instance;
	
	/**
	 * Lazily creates the one instance; synchronized so two threads calling at once cannot each
	 * create their own.
	 */
	public static synchronized MapFactory getInstance() {
		if (instance == null) {
			instance = new MapFactory();
		}
		return instance;
	}

	private BaseMap createMap(Activity activity, Fragment hostFragment, BaseMapListener listener, Integer viewContainerId) {
		com.dranoro.mavs.app.cqjt.map.supermap.SuperMap map = new com.dranoro.mavs.app.cqjt.map.supermap.SuperMap(activity);
		map.setMapListener(listener);
		// With a null id the map is returned unattached and the caller must place its map view
		// itself; otherwise the id must name a RelativeLayout in the activity's current layout, or
		// the cast fails.
		if (viewContainerId != null) {
			RelativeLayout mapViewContainer = (RelativeLayout) activity.findViewById(viewContainerId);
			// -1 is MATCH_PARENT for width and height, so the map view fills the container.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
			mapViewContainer.addView(map.getMapView(), lp);
			addZoomButton(activity, mapViewContainer, map);
		}
		return map;
	}
	
	// The zoom buttons are created and styled, but only their empty container is added to the map view.
	private void addZoomButton(Context ctx, RelativeLayout mapViewContainer, BaseMap map) {
		ImageView btnZoomIn = new ImageView(ctx);
		ImageView btnZoomOut = new ImageView(ctx);
		btnZoomIn.setImageResource(R.drawable.icon_zoom_in);
		btnZoomOut.setImageResource(R.drawable.icon_zoom_out);
		btnZoomIn.setBackgroundResource(R.drawable.btn_bg_2);
		btnZoomOut.setBackgroundResource(R.drawable.btn_bg_2);
		// 12 dp of padding on all four sides of both button images.
		int size = AndroidUtil.dpToPx(ctx, 12);
		btnZoomIn.setPadding(size, size, size, size);
		btnZoomOut.setPadding(size, size, size, size);
		LinearLayout ly = new LinearLayout(ctx);
		ly.setOrientation(LinearLayout.VERTICAL);
		// -2 is WRAP_CONTENT; the panel sits in the bottom-right corner, lifted 52 dp off the
		// bottom edge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.setMargins(0, 0, 0, AndroidUtil.dpToPx(ctx, 52));
		mapViewContainer.addView(ly, lp);	
	}

	public BaseMap createMap(Fragment hostFragment, BaseMapListener listener
			, Integer viewContainerId) {
		// Takes the fragment's activity, so call this only while the fragment is attached and
		// getActivity returns its host.
		return createMap(hostFragment.getActivity(), hostFragment, listener, viewContainerId);
	}

	public BaseMap createMap(Activity activity, BaseMapListener listener
			, Integer viewContainerId) {
		return createMap(activity, null, listener, viewContainerId);
	}
	
	public BaseMapService createMapService() {
		return com.dranoro.mavs.app.cqjt.map.supermap.SuperMap.createMapService();
	}

}
