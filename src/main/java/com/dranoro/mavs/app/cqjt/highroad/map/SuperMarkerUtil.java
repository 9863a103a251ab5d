/*
 * Chooses, per map point type, a UI creator class and builds a fresh instance bound to the shared
 * SuperMap to produce markers, popup tips and list adapters. A lazily built type-to-class table
 * drives the choice, and types absent from it fall back to DefaultUIAdapter.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.content.Context;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.map.BaseMarkerUtil;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo.InfoType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperMarkerUtil extends BaseMarkerUtil {
    /**
     * Built on first use by getTypeAdapterMap and null until then, so read it only through that
     * method.
     */
    Map<InfoType, Class<? extends MapUICreator>> mapType_UIAdapter;
    SuperMap map;

    public SuperMarkerUtil(SuperMap aMap) {
        map = aMap;
    }

    /**
     * Synchronized so two first callers cannot both build the table; later calls return the cached
     * map.
     */
    private synchronized Map<InfoType, Class<? extends MapUICreator>> getTypeAdapterMap() {
        if (mapType_UIAdapter == null) {
            Object[][] maps = {
                    { InfoType.Dot, DotUIAdapter.class },
                    { InfoType.PersonalLocation, PersonalLocationUIAdapter.class },
                    { InfoType.Location, LocationUIAdapter.class },
                    { InfoType.LandMarks, LandMarksUIAdapter.class },
                    { InfoType.Address, AddressUIAdapter.class },

                    { InfoType.StartPoint, StartPointUIAdapter.class },
                    { InfoType.EndPoint, EndPointUIAdapter.class },

                    { InfoType.Taxi, TaxiUIAdapter.class },

                    { InfoType.Bus, BusUIAdapter.class },
                    { InfoType.BusStation,  BusStationUIAdapter.class },
                    { InfoType.BusStationPoint, BusStationPointUIAdapter.class },

                    { InfoType.RoadInfo, PathRelatedInfoMarksUIAdapter.class },
                    { InfoType.RoadNews, PathRelatedInfoMarksUIAdapter.class },
            };
            mapType_UIAdapter = new HashMap<InfoType, Class<? extends MapUICreator>>();
            for (Object[] row:maps) {
                // RoadInfo and RoadNews both map to PathRelatedInfoMarksUIAdapter; a type listed
                // twice would keep only its last row.
                mapType_UIAdapter.put((InfoType)row[0], (Class<? extends MapUICreator>)row[1]);
            }
        }
        return mapType_UIAdapter;
    }
    /**
     * Creates a new adapter on every call through the class's no-argument constructor, so no
     * adapter instance is reused across calls.
     */
    protected MapUICreator getMapUIAdapter(InfoType infoType) {
        Class<? extends MapUICreator> adapterCls = getTypeAdapterMap().get(infoType);
        try {
            MapUICreator adapter = adapterCls == null ? new DefaultUIAdapter()
                    : adapterCls.newInstance();
            // newInstance leaves the adapter without a map, so it must be set before the adapter
            // is returned.
            adapter.setMap(map);
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    @Override
    public SimpleObjectAdapter<MapPointInfo> createMarkerListAdapter(
            Context context, InfoType type, List<MapPointInfo> list) {
        return getMapUIAdapter(type).createListAdapter(context, list);
    }

    @Override
    public Object createMarker(MapPointInfo info) {
        MapUICreator adapter = getMapUIAdapter(info.getType());
        return adapter == null ? null : adapter.createMarker(info);
    }

    @Override
    public Object createPopupTip(MapPointInfo info) {
        MapUICreator adapter = getMapUIAdapter(info.getType());
        return adapter == null ? null : adapter.createPopupTipView(info);
    }

}
