package com.dranoro.mavs.app.cqjt.highroad.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter of the highway road-condition list. RoadCheckingActivity only keeps a field of this
 * type; its list is shown through HighwayTrafficInfoListAdapter.
 */
public abstract class RoadCheckingAdater extends BaseAdapter {
}
