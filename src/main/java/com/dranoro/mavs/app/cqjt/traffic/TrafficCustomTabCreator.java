/*
 * Builds tabs for a FragmentTabHost. Each tab gets an indicator view inflated from a layout, with
 * only the title text set on it. The three-argument addTab passes an icon of 0 to the
 * five-argument form, which creates the spec, attaches the indicator and registers the fragment
 * class and arguments with the host.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabHost;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

class TrafficCustomTabCreator implements BaseTabSherlockFragmentActivity.TabCreator {
	Context ctx;
	FragmentTabHost tabHost;

	public TrafficCustomTabCreator(Context ctx, FragmentTabHost tabHost) {
		super();
		this.ctx = ctx;
		this.tabHost = tabHost;
	}

	/* (non-Javadoc)
	 * @see com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity.TabCreator#addTab(java.lang.String, int, java.lang.Class, android.os.Bundle)
	 */
	@Override
	public TabHost.TabSpec addTab(String id, int title, Class<?> fragmentClass,
			Bundle params) {
		// This call is dispatched virtually, so a subclass that overrides the five-argument addTab
		// also changes what this overload does.
		return addTab(id, title, 0, fragmentClass, params);
	}

	/* (non-Javadoc)
	 * @see com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity.TabCreator#addTab(java.lang.String, int, int, java.lang.Class, android.os.Bundle)
	 */
	@Override
	public TabHost.TabSpec addTab(String id, int title, int icon, Class<?> fragmentClass,
			Bundle params) {
		TabHost.TabSpec tab = tabHost.newTabSpec(id);
		tab.setIndicator(createIndicator(title, icon));
		tabHost.addTab(tab, fragmentClass, params);
		return tab;
	}

	/**
	 * Inflates the indicator with no parent view and puts the title string resource into the
	 * R.id.title view; the icon argument is passed in but not applied here.
	 */
	protected View createIndicator(int title, int icon) {
		View view = View.inflate(ctx, R.layout.tab_indicator_layout_1, null);
		AndroidUtil.setText(view, R.id.title, title);
		return view;
	}
}
