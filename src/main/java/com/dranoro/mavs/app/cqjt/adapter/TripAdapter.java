/*
 * Feeds an ExpandableListView with one group per PivotNearby row and text children kept in a map.
 * Each setter builds the rows for one group type from a service answer and stores them through
 * setChildren, which refreshes the list. The getters read rows back by the group's type, so every
 * group of one type other than 6 shows the same rows. Group and child views are TextViews built on
 * each call, and type 3 rows may carry a toggle that posts a MainLineEvent on the default
 * EventBus.
 */
package com.dranoro.mavs.app.cqjt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.dranoro.mavs.app.cqjt.event.MainLineEvent;
import com.yzh.cqjw.response.AirportBusResponse;
import com.yzh.cqjw.response.BusStationResponse;
import com.yzh.cqjw.response.PivotNearbyResponse;
import com.yzh.cqjw.response.PivotResponse;
import com.yzh.cqjw.response.ShortPivotResponse;
import com.yzh.cqjw.response.TaxiStationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The groups of the trip service list, one a PivotNearby row of the server. The group type is the
 * row's type: 0 nearby bus lines, 1 taxi, 2 airport bus, 3 coach stations, 4 train stations,
 * 5 airports, 6 places found by the row's keyword. The children of a group are filled when its
 * answer arrives.
 */
public class TripAdapter extends BaseExpandableListAdapter {
    protected Context context;
    protected List<PivotNearbyResponse.PivotNearby> pivotNearbyList;
    protected AMapLocation location;
    protected PivotResponse.Pivot pivot;
    /** group type -> child rows (type 6: group position -> child rows, offset by 100) */
    private Map<Integer, List<CharSequence>> children = new HashMap<Integer, List<CharSequence>>();
    /**
     * One flag per child of the type 3 group, by child index: 0 means no toggle, 1 shows the
     * expand label, and any other value shows the collapse label.
     */
    private List<Integer> truncatedFlags = new ArrayList<Integer>();

    public TripAdapter(Context context, List<PivotNearbyResponse.PivotNearby> pivotNearbyList, AMapLocation location, PivotResponse.Pivot pivot) {
        this.context = context;
        this.pivotNearbyList = pivotNearbyList;
        this.location = location;
        this.pivot = pivot;
    }

    public void setPivotNearbyList(List<PivotNearbyResponse.PivotNearby> pivotNearbyList) {
        this.pivotNearbyList = pivotNearbyList;
        // Child rows are kept, so groups in the new list show the stored rows of their type at
        // once.
        notifyDataSetChanged();
    }

    protected void setChildren(int key, List<CharSequence> rows) {
        // Replaces any earlier rows for the key; notifyDataSetChanged makes the list ask again for
        // counts and views.
        children.put(key, rows);
        notifyDataSetChanged();
    }

    private static List<CharSequence> busLineRows(List<Map<BusLineItem, PoiItem>> busLines) {
        List<CharSequence> rows = new ArrayList<CharSequence>();
        for (Map<BusLineItem, PoiItem> map : busLines) {
            for (Map.Entry<BusLineItem, PoiItem> entry : map.entrySet()) {
                // One row per map entry: the line name, two spaces, then the PoiItem's string
                // form.
                rows.add(entry.getKey().getBusLineName() + "  " + entry.getValue());
            }
        }
        return rows;
    }

    protected static List<CharSequence> busStationRows(List<BusStationItem> busStationItems) {
        List<CharSequence> rows = new ArrayList<CharSequence>();
        for (BusStationItem item : busStationItems) {
            // Each station contributes the names of all lines through it, so a line serving two
            // stations appears twice.
            for (BusLineItem line : item.getBusLineItems()) {
                rows.add(line.getBusLineName());
            }
        }
        return rows;
    }

    public void setNearbyBusLines(List<Map<BusLineItem, PoiItem>> busLines) {
        // Same key as setBusLines; whichever runs last decides the rows of type 0 groups.
        setChildren(0, busLineRows(busLines));
    }

    public void setBusLines(List<Map<BusLineItem, PoiItem>> busLines) {
        setChildren(0, busLineRows(busLines));
    }

    public void setTaxiRoutes(TaxiStationResponse.TaxiStationResponseMessage message, List<Map<TaxiStationResponse.TaxiHot, DriveRouteResult>> routes) {
        List<CharSequence> rows = new ArrayList<CharSequence>();
        // Station rows come first, then one row per hot destination.
        for (TaxiStationResponse.TaxiStation station : message.getTaxiStationList()) {
            rows.add("的士站：" + station.getName());
        }
        for (Map<TaxiStationResponse.TaxiHot, DriveRouteResult> map : routes) {
            for (Map.Entry<TaxiStationResponse.TaxiHot, DriveRouteResult> entry : map.entrySet()) {
                String row = "热门目的地：" + entry.getKey().getName();
                DriveRouteResult result = entry.getValue();
                // A destination without a route result or without paths keeps just its name.
                if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                    DrivePath path = result.getPaths().get(0);
                    // Numbers come from the first path: metres / 1000 with one decimal, seconds /
                    // 60 as whole minutes, and the cost rounded to whole yuan. For example, 12345
                    // m, 1500 s and 38.6 give 12.3, 25 and 39.
                    row += String.format("  %.1f公里 约%d分钟 约%.0f元", path.getDistance() / 1000, path.getDuration() / 60, result.getTaxiCost());
                }
                rows.add(row);
            }
        }
        setChildren(1, rows);
    }

    public void setAirportBuses(List<AirportBusResponse.AirportBus> airportBuses, List<BusStationItem> busStationItems) {
        List<CharSequence> rows = new ArrayList<CharSequence>();
        for (AirportBusResponse.AirportBus bus : airportBuses) {
            rows.add(bus.getLineName() + "：" + bus.getRoute() + "  " + bus.getRunTime() + "  " + bus.getPrice());
        }
        // Bus station lines are appended after the airport bus rows in the same type 2 group.
        rows.addAll(busStationRows(busStationItems));
        setChildren(2, rows);
    }

    public void setBusStations(List<BusStationResponse.BusStation> busStations, List<List<String>> mainLineSegments, List<Integer> truncatedFlags) {
        List<CharSequence> rows = new ArrayList<CharSequence>();
        for (int i = 0; i < busStations.size(); i++) {
            StringBuilder lines = new StringBuilder();
            // mainLineSegments must hold one list per station at the same index.
            for (String line : mainLineSegments.get(i)) {
                lines.append(line).append(' ');
            }
            rows.add(busStations.get(i).getStationName() + "（" + busStations.get(i).getAddress() + "）\n主要线路：" + lines.toString().trim());
        }
        // Flags are stored before setChildren so the refresh already draws the toggles.
        this.truncatedFlags = truncatedFlags;
        setChildren(3, rows);
    }

    private static List<CharSequence> shortPivotRows(List<ShortPivotResponse.ShortPivot> shortPivots) {
        List<CharSequence> rows = new ArrayList<CharSequence>();
        for (ShortPivotResponse.ShortPivot shortPivot : shortPivots) {
            rows.add(shortPivot.getPivotName());
        }
        return rows;
    }

    public void setTrainPivots(List<ShortPivotResponse.ShortPivot> shortPivots) {
        setChildren(4, shortPivotRows(shortPivots));
    }

    public void setAirportPivots(List<ShortPivotResponse.ShortPivot> shortPivots) {
        setChildren(5, shortPivotRows(shortPivots));
    }

    /**
     * Places found for the keyword of the type 6 group at groupPosition.
     */
    public void setPois(int groupPosition, List<PoiItem> pois) {
        List<CharSequence> rows = new ArrayList<CharSequence>();
        for (PoiItem poi : pois) {
            rows.add(String.valueOf(poi));
        }
        // Offset 100 keeps each keyword group's rows apart from the type keys 0 to 5 and from
        // other keyword groups; the group at position 3, for example, uses key 103.
        setChildren(100 + groupPosition, rows);
    }

    private List<CharSequence> rowsOf(int groupPosition) {
        int type = getGroupType(groupPosition);
        // Only type 6 looks up by position. A key never set yields a fresh empty list, so a group
        // shows no children until its answer arrives.
        List<CharSequence> rows = children.get(type == 6 ? 100 + groupPosition : type);
        return rows == null ? new ArrayList<CharSequence>() : rows;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups, so the other group methods are only reached for
        // positions below this count.
        return pivotNearbyList == null ? 0 : pivotNearbyList.size();
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The server row's type, which must lie in 0 to 6 to match getGroupTypeCount.
        return pivotNearbyList.get(groupPosition).getType();
    }

    @Override
    public int getGroupTypeCount() {
        return 7;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return rowsOf(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pivotNearbyList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rowsOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not rely on them
        // across changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setPadding(30, 30, 30, 30);
        view.setTextSize(16);
        // The arrow shows whether the group is open.
        view.setText(pivotNearbyList.get(groupPosition).getName() + (isExpanded ? "  ▲" : "  ▼"));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(60, 15, 30, 15);
        TextView text = new TextView(context);
        text.setText(rowsOf(groupPosition).get(childPosition));
        row.addView(text);
        // The toggle appears only in type 3 groups and only for children with a non-zero flag;
        // children past the end of the flag list get none.
        if (getGroupType(groupPosition) == 3 && childPosition < truncatedFlags.size() && truncatedFlags.get(childPosition) != 0) {
            final int state = truncatedFlags.get(childPosition);
            TextView more = new TextView(context);
            more.setText(state == 1 ? "更多" : "收起");
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the child's index with the flipped state: 1 becomes 2, and any other
                    // non-zero value becomes 1.
                    EventBus.getDefault().post(new MainLineEvent(childPosition, state == 1 ? 2 : 1));
                }
            });
            row.addView(more);
        }
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no selection; the toggle handles its own clicks.
        return false;
    }
}
