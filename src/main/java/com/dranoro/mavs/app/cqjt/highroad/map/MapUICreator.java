/*
 * Base for per-type map UI adapters: each subclass picks a marker icon, a list adapter and a popup
 * view for MapPointInfo values, and this class supplies shared builders for marker graphics, the
 * common bubble popup and a debug-text list. Drawables and context come from the SuperMap given to
 * the constructor or setMap, so it must be set before any builder that loads icons or inflates
 * views runs.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.esri.core.geometry.Geometry;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.esri.core.symbol.Symbol;
import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.util.List;

abstract class MapUICreator {
	
	public MapUICreator() { }
	
	public MapUICreator(SuperMap m) {
		this.map = m;
	}
	
	public void setMap(SuperMap map) {
		this.map = map;
	}
	
	SuperMap map;
	
	public abstract int getMarkerIconId(MapPointInfo info);
	
	public abstract SimpleObjectAdapter<MapPointInfo> createListAdapter(Context context, List<MapPointInfo> data);
	
	public abstract View createPopupTipView(MapPointInfo info);
	
	protected Drawable getDrawable(int drawableId) {
		return map.getDrawable(drawableId);
	}
	
	protected Context getContext() {
		return map.getContext();
	}
	
	protected static void setText(View parent, int viewId, String text) {
		AndroidUtil.setText(parent, viewId, text);
	}
	
	protected PictureMarkerSymbol createCenterAlignPictureMarker(int iconId) {
		return createCenterAlignPictureMarker(iconId, 0);
	}
	
	protected PictureMarkerSymbol createBottomAlignPictureMarker(int iconId) {
		return createBottomAlignPictureMarker(iconId, 0);
	}
	
	protected PictureMarkerSymbol createBottomAlignPictureMarker(int iconId, int density) {		
		PictureMarkerSymbol s = createCenterAlignPictureMarker(iconId, density);
		// Moves the anchor away from the picture's center by half its height, 16 for a
		// 32-pixel-high icon, which is all that separates this from the centered variant.
		s.setOffsetY(s.getHeight() / 2.0F);
		return s;
	}
	
	protected PictureMarkerSymbol createCenterAlignPictureMarker(int iconId, int density) {
		// The drawable must be a BitmapDrawable or the cast throws; a density of 0 keeps its own
		// density, any other value retargets it to that density.
		BitmapDrawable d = (BitmapDrawable) getDrawable(iconId);
		if (density != 0) {
			d.setTargetDensity(density);
		}
		PictureMarkerSymbol s = new PictureMarkerSymbol(d);
		return s;
	}
	
	public Graphic createMarker(MapPointInfo info) {
		Geometry geo;
		Object src = info.getSourceObject();
		// A Geometry already stored as the source object is drawn as is; otherwise the point is
		// converted.
		if (src != null && src instanceof Geometry) {
			geo = (Geometry) src;
		} else {
			geo = SuperMap.convertPoint(info.getPoint());			
		}
		Symbol s;
		MapPointInfo.InfoType type = info.getType();
		// Dot points skip getMarkerIconId and draw an 8-unit red diamond; bus station points are
		// centered and all other types are bottom-aligned.
		if (type == MapPointInfo.InfoType.Dot) {
			s = new SimpleMarkerSymbol(Color.RED, 8, SimpleMarkerSymbol.STYLE.DIAMOND);
		} else if (type == MapPointInfo.InfoType.BusStationPoint) {
			s = createCenterAlignPictureMarker(getMarkerIconId(info), info.getIconDensity());
		} else {
			s = createBottomAlignPictureMarker(getMarkerIconId(info), info.getIconDensity());
		}
		Graphic marker = new Graphic(geo, s);
		return marker;
	}
	
	protected View createCommonPopupTipView(MapPointInfo info) {
		View view = View.inflate(getContext(), R.layout.map_bubble, null);
		// Starts with the type name and an empty second line, which subclasses overwrite as
		// needed.
		setText(view, android.R.id.text1, info.getType().name());
		setText(view, android.R.id.text2, "");
		View btn = view.findViewById(R.id.btn1);
		// The more-info button is wired to the map held at the time the view is built.
		btn.setOnClickListener(new CommonPopupTipViewBtnClickListener(info, map));
		return view;
	}
	
	protected SimpleObjectAdapter<MapPointInfo> createCommonListAdapter(Context context, List<MapPointInfo> data) {
		SimpleObjectAdapter<MapPointInfo> a = new SimpleObjectAdapter<MapPointInfo>(context, data, android.R.layout.simple_list_item_1) {
			@Override
			public void mappingData(View v, MapPointInfo item, int position,
					ViewGroup parent, Object preparedObject) {
				// A null item shows the text null instead of throwing.
				setText(v, android.R.id.text1, "" + (item != null ? item.getDebugText() : String.valueOf(item)));
			}
		};
		return a;
	}
	
}
