/*
 * Builds the same title-only indicators as its parent, but hands each tab to a TabsAdapter built
 * over the tab host and a ViewPager instead of adding it to the host directly. The parent's
 * three-argument addTab dispatches to this override, so it takes this path too.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.dranoro.mavs.adapter.TabsAdapter;

class TrafficCustomTabCreator2 extends TrafficCustomTabCreator {
	public TrafficCustomTabCreator2(FragmentActivity ctx,
			FragmentTabHost tabHost,ViewPager pager) {
		super(ctx, tabHost);
		tabsAdapter = new TabsAdapter(ctx, tabHost, pager);
	}

	TabsAdapter tabsAdapter;
	/* (non-Javadoc)
	 * @see com.dranoro.mavs.app.cqjt.traffic.TrafficCustomTabCreator#addTab(java.lang.String, int, int, java.lang.Class, android.os.Bundle)
	 */
	@Override
	public TabHost.TabSpec addTab(String id, int title, int icon,
			Class<?> fragmentClass, Bundle params) {
		TabHost.TabSpec tab = tabHost.newTabSpec(id);
		tab.setIndicator(createIndicator(title, icon));
		// This replaces the parent's tabHost.addTab call; the host is still used to create the
		// spec.
		tabsAdapter.addTab(tab, fragmentClass, params);
		return tab;
	}
}
