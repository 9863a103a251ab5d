package com.dranoro.mavs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh list that also hands out the adapter it was given, without the header and
 * footer rows the list wraps around it.
 */
public class PullToRefreshListView extends eu.erikw.PullToRefreshListView {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListAdapter getWrappedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter;
	}
}
