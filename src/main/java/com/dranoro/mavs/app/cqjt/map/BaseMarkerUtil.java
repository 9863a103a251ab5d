/*
 * Contract for map-specific marker objects, popup tips and list adapters built from MapPointInfo
 * entries; each implementation decides the concrete type of the returned Objects.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.content.Context;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;

import java.util.List;

/**
 * 标记提供者的基类，用于为兼容不同地图API的基类
 *
 */
public abstract class BaseMarkerUtil {
	public abstract Object createMarker(MapPointInfo mpi);
	public abstract Object createPopupTip(MapPointInfo mpi);
	public abstract SimpleObjectAdapter<MapPointInfo> createMarkerListAdapter(Context context, MapPointInfo.InfoType type, List<MapPointInfo> list);
}
