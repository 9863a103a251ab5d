/*
 * Pager adapter that creates one TrafficControlEventFragment per item of data.getList(). It
 * injects the shared data object into each page, so every page reads the same trunk and section
 * texts.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dranoro.mavs.adapter.CommonFragmentPagerAdapter;

class TrafficControlEventFragmentPagerAdapter extends
		CommonFragmentPagerAdapter<Object> {
	ITrafficControlEventData data;

	public TrafficControlEventFragmentPagerAdapter(FragmentManager fm,
			ITrafficControlEventData data) {
		// The list is taken once, at construction; later changes to the data object's source list
		// do not reach the pager.
		super(fm, TrafficControlEventDialog.TrafficControlEventFragment.class,
				data.getList());
		this.data = data;
	}

	@Override
	public Fragment getItem(int position) {
		TrafficControlEventDialog.TrafficControlEventFragment f = (TrafficControlEventDialog.TrafficControlEventFragment) super
				.getItem(position);
		// Each page created here gets the same data object.
		f.setTrafficControlEventData(data);
		return f;
	}
}
