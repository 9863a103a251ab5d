/*
 * Adapter for a sectioned list of TrafficInfo items, built on CommonAmazingAdapter with the
 * highway_info_list_item_2 row layout. Each section is labelled with the province name. Each row
 * shows subject, time and content, or only a "nothing" text when the item is null. A static
 * doFilter returns the items whose subject contains a keyword.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.adapter.CommonAmazingAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;

import java.util.ArrayList;
import java.util.List;

public class HighwayTrafficInfoListAdapter extends CommonAmazingAdapter<TrafficInfo> {
    static final int itemLayoutId = R.layout.highway_info_list_item_2;

    public HighwayTrafficInfoListAdapter(Context context) {
        super(context, itemLayoutId);
    }

    public HighwayTrafficInfoListAdapter(Context context, List<TrafficInfo> list) {
        super(context, list, itemLayoutId);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Position 0 always returns 0. Every other position uses the base adapter's rule.
        return position == 0 ? 0 : super.getPinnedHeaderState(position);
    }

    @Override
    public String getSectionText(int index, TrafficInfo item) {
        // An item without a province falls into a section with an empty label.
        return item.province != null ? item.province.getName() : "";
    }

    @Override
    public void mappingItemData(View v, TrafficInfo item, int position, ViewGroup parent) {
        TextView txtInfoRoad = (TextView) v.findViewById(R.id.txt_highway_info_road);
        TextView txtInfoMsg = (TextView) v.findViewById(R.id.txt_highway_info_msg);
        TextView txtInfoNothing = (TextView) v.findViewById(R.id.txt_highway_info_nothing);
        TextView txtInfoDate = (TextView) v.findViewById(R.id.txt_highway_info_date);
        ImageView imgInfoIcon = (ImageView) v.findViewById(R.id.img_highway_info_icon);
        ImageView location_icon = (ImageView) v.findViewById(R.id.location_icon);
        TrafficInfo info = item;
        // Views are set to INVISIBLE rather than GONE, so a row keeps its layout size whether it
        // holds data or not. String concatenation writes a null field as "null".
        if (info != null) {
            txtInfoRoad.setText("" + info.subject);
            txtInfoDate.setText("" + info.created_time);
            txtInfoMsg.setText("" + info.content);
            txtInfoNothing.setVisibility(View.INVISIBLE);
            txtInfoRoad.setVisibility(View.VISIBLE);
            txtInfoDate.setVisibility(View.VISIBLE);
            txtInfoMsg.setVisibility(View.VISIBLE);
            imgInfoIcon.setVisibility(View.VISIBLE);

            if (!hasLocation(info)) {
                location_icon.setVisibility(View.INVISIBLE);
            } else {
                location_icon.setVisibility(View.VISIBLE);
            }
        } else {
            txtInfoNothing.setVisibility(View.VISIBLE);
            txtInfoRoad.setVisibility(View.INVISIBLE);
            txtInfoDate.setVisibility(View.INVISIBLE);
            txtInfoMsg.setVisibility(View.INVISIBLE);
            imgInfoIcon.setVisibility(View.INVISIBLE);
            location_icon.setVisibility(View.INVISIBLE);
        }
    }

    public boolean hasLocation(TrafficInfo info) {
        // A NaN latitude or longitude means the item has no location. For example, (NaN, 106.5)
        // hides the location icon.
        return !Double.isNaN(info.latitude) && !Double.isNaN(info.longitude);
    }

    /**
     * Returns a new list and leaves the input unchanged. Only the keyword is upper-cased, so "g75"
     * matches a subject containing "G75" but not one containing "g75". A null subject is compared
     * as the text "null", and the keyword must not be null.
     */
    public static List<TrafficInfo> doFilter(String keyword, List<TrafficInfo> list) {
        List<TrafficInfo> filterList = new ArrayList<TrafficInfo>();
        for (TrafficInfo item : list) {
            String infoStr = String.valueOf(item.subject);
            if (infoStr.contains(keyword.toUpperCase())) {
                filterList.add(item);
            }
        }

        return filterList;
    }
}
