/*
 * Hosts the lost-object list as the single tab of a tab activity and hides the tab bar, so only
 * that list shows.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;

public class LostActivity extends BaseTabSherlockFragmentActivity2 {
  @Override
  protected void initTabContent(Bundle savedInstanceState, FragmentTabHost tabHost, View rootView) {
    addTab(R.string.MMNULL, LostListFragment.class, null);
    tabHost.setVisibility(View.GONE);
  }
}
