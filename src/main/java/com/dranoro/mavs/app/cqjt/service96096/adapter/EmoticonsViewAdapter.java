/*
 * Feeds a ViewPager one ready-made EmoticonsFragment per page, in list order.
 */
package com.dranoro.mavs.app.cqjt.service96096.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranoro.mavs.app.cqjt.service96096.EmoticonsFragment;

import java.util.List;

/**
 * Pages of the emoticon panel, one EmoticonsFragment a page.
 */
public class EmoticonsViewAdapter extends FragmentPagerAdapter {

	private List<EmoticonsFragment> mFragments;

	public EmoticonsViewAdapter(FragmentManager fm, List<EmoticonsFragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a position only when its FragmentManager holds no fragment
		// for that page yet. Positions must therefore keep mapping to the same fragments.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}
}
