/*
 * Base for per-type marker UI: it builds the map Graphic for a point, its popup bubble and its
 * list adapter, while subclasses choose the icon, list adapter and popup content. The SuperMap
 * reference, set by constructor or setMap, supplies drawables and the context, so it must be set
 * before markers or popups are created. The popup button routes clicks back through that same map.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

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

    public MapUICreator() {

    }

    public MapUICreator(SuperMap superMap) {
	this.map = superMap;
    }

    /**
     * Null until set; getDrawable and getContext then throw NullPointerException.
     */
    SuperMap map;

    public void setMap(SuperMap map) {
	this.map = map;
    }

    protected Drawable getDrawable(int drawableId) {
	return map.getDrawable(drawableId);
    }

    protected Context getContext() {
	return map.getContext();
    }

    abstract public int getMarkerIconId(MapPointInfo info);

    abstract public SimpleObjectAdapter<MapPointInfo> createListAdapter(Context context, List<MapPointInfo> data);

    abstract public View createPopupTipView(MapPointInfo info);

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
	PictureMarkerSymbol symbol = createCenterAlignPictureMarker(iconId, density);
	// shift up by half the height so the icon's bottom sits on the point
	symbol.setOffsetY(symbol.getHeight() / 2f);
	return symbol;
    }

    protected PictureMarkerSymbol createCenterAlignPictureMarker(int iconId, int density) {
	// The cast requires the drawable returned for the id to be a BitmapDrawable, else
	// ClassCastException.
	BitmapDrawable d = (BitmapDrawable) getDrawable(iconId);

	// Zero keeps the drawable's own density; any other value rescales it to that target before the
	// symbol is built.
	if (density != 0) {
	    d.setTargetDensity(density);
	}

	final PictureMarkerSymbol symbol = new PictureMarkerSymbol(d);
	return symbol;
    }

    public Graphic createMarker(MapPointInfo info) {
	Object src = info.getSourceObject();
	Geometry geo;
	// A Geometry stored as source object is drawn as is; otherwise the point's coordinates are
	// converted through SuperMap.convertPoint.
	if (src != null && src instanceof Geometry) {
	    geo = (Geometry) src;
	} else {
	    geo = SuperMap.convertPoint(info.getPoint());
	}

	MapPointInfo.InfoType type = info.getType();
	Symbol symbol;
	// Dot points get a fixed 8-unit red diamond and never consult getMarkerIconId. Bus station
	// points are centered, and all other types are bottom-aligned on the point.
	if (type == MapPointInfo.InfoType.Dot) {
	    symbol = new SimpleMarkerSymbol(Color.RED, 8, SimpleMarkerSymbol.STYLE.DIAMOND);
	} else if (type == MapPointInfo.InfoType.BusStationPoint) {
	    symbol = createCenterAlignPictureMarker(getMarkerIconId(info), info.getIconDensity());
	} else {
	    symbol = createBottomAlignPictureMarker(getMarkerIconId(info), info.getIconDensity());
	}

	Graphic marker = new Graphic(geo, symbol);
	return marker;
    }

    protected View createCommonPopupTipView(MapPointInfo info) {
	// map_bubble needs a btn1 view, or setOnClickListener throws. Subclasses overwrite the type
	// name and empty text set here.
	View view = View.inflate(getContext(), R.layout.map_bubble, null);
	setText(view, android.R.id.text1, info.getType().name());
	setText(view, android.R.id.text2, "");

	View btn = view.findViewById(R.id.btn1);
	btn.setOnClickListener(new CommonPopupTipViewBtnClickListener(info, map));

	return view;
    }

    protected SimpleObjectAdapter<MapPointInfo> createCommonListAdapter(Context context, List<MapPointInfo> data) {

	SimpleObjectAdapter<MapPointInfo> adapter = new SimpleObjectAdapter<MapPointInfo>(context, data,
		android.R.layout.simple_list_item_1) {

	    @Override
	    public void mappingData(View view, MapPointInfo item, int position, ViewGroup parent,
		    Object preparedObject) {
		// A null item shows as the text null; others show their debug text.
		setText(view, android.R.id.text1, item != null ? item.getDebugText() : String.valueOf(item));
	    }
	};

	return adapter;
    }
}
