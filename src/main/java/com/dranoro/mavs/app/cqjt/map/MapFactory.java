/*
 * Process-wide singleton that builds maps and map services. Every map it creates is a SuperMap
 * wired to the given listener. When a container id is passed, the map view fills that layout and a
 * column of zoom-in and zoom-out buttons is placed over it. Map services come from
 * SuperMap.createMapService.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMap;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

public class MapFactory {
	static MapFactory instance;
	public static synchronized MapFactory getInstance(){
		if(instance==null){
			instance = new MapFactory();
		}
		return instance;
	}
	
	private BaseMap createMap(Activity activity, Fragment hostFragment, BaseMapListener l, Integer viewContainerId){
		BaseMap map ;
		map = new SuperMap(activity);
		map.setMapListener(l);
		 
		// With a null id the map is returned unattached, and the caller places getMapView itself.
		// The id must name a RelativeLayout in the activity, or the cast fails.
		if(viewContainerId!=null){
			RelativeLayout mapViewContainer = (RelativeLayout)activity.findViewById(viewContainerId);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			         RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mapViewContainer.addView(map.getMapView(), lp);
			
			// Added after the map view, so the buttons draw above it.
			addZoomButton(activity, mapViewContainer, map);
		}
		
		return map;
	}

	private void addZoomButton(Context ctx, RelativeLayout mapViewContainer,
			BaseMap map) {
		ImageView btnZoomIn = new ImageView(ctx);
		ImageView btnZoomOut = new ImageView(ctx);
		btnZoomIn.setImageResource(R.drawable.icon_zoom_in);
		btnZoomOut.setImageResource(R.drawable.icon_zoom_out);
		btnZoomIn.setBackgroundResource(R.drawable.btn_bg_2);
		btnZoomOut.setBackgroundResource(R.drawable.btn_bg_2);
		
		btnZoomIn.setOnClickListener(new MapZoomClickListener(map, true));
		btnZoomOut.setOnClickListener(new MapZoomClickListener(map, false));
		
		// 12 dp of padding, converted to pixels for the device density, enlarges each icon's touch
		// area.
		int size = AndroidUtil.dpToPx(ctx, 12);
		btnZoomIn.setPadding(size, size, size, size);
		btnZoomOut.setPadding(size, size, size, size);
		
		LinearLayout ly = new LinearLayout(ctx);
		ly.setOrientation(LinearLayout.VERTICAL);
		ly.addView(btnZoomIn);
		ly.addView(btnZoomOut);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Zoom-in sits above zoom-out, pinned to the bottom-right corner and lifted 52 dp from the
		// bottom edge.
		lp.setMargins(0, 0, 0, AndroidUtil.dpToPx(ctx, 52));
		
		mapViewContainer.addView(ly, lp);
	}

	public BaseMap createMap(Fragment hostFragment, BaseMapListener l, Integer viewContainerId){
		return createMap(hostFragment.getActivity(), hostFragment, l, viewContainerId);
	}
	
	public BaseMap createMap(Activity activity, BaseMapListener l, Integer viewContainerId){
		return createMap(activity, null, l, viewContainerId);
	}
	public BaseMapService createMapService(){
		return SuperMap.createMapService();
	}
}
