/*
 * Hosts the plate-number violation query screen as the single tab of a tab activity. It then hides
 * the tab bar, so only that fragment's content shows.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;

public class IllegalActivity extends BaseTabSherlockFragmentActivity2{
  @Override
  protected void initTabContent(Bundle savedInstanceState, FragmentTabHost tabHost, View rootView) {
    addTab(R.string.ILIllegal2, IllegalFragment.class, null);
    tabHost.setVisibility(View.GONE);
  }
}
