/*
 * Shows a fixed list of titles as childless groups, each a new TextView styled like TripAdapter's
 * group rows, with group types numbered to line up with TripAdapter's.
 */
package com.dranoro.mavs.app.cqjt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Groups without children, one a title. The group types follow TripAdapter's, without the taxi
 * (type 1): the first title is type 0, the next ones types 2, 3, 4 and 5.
 */
public class TripGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] titles;

    public TripGroupAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Position 0 maps to type 0 and any position p above 0 to p + 1, skipping 1; five titles,
        // for example, give types 0, 2, 3, 4 and 5.
        return groupPosition == 0 ? 0 : groupPosition + 1;
    }

    @Override
    public int getGroupTypeCount() {
        // The highest type is titles.length, at the last position, so the count is one more than
        // that; five titles give 6.
        return titles.length + 1;
    }

    @Override
    public int getGroupCount() {
        return titles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so the list never asks for getChild or getChildView.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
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
        view.setText(titles[groupPosition]);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
