/*
 * Shows the highway fees screen as the only tab of a tab activity. The constructor sets its title
 * and its back and home buttons, and the tab bar is then hidden so only the fees content appears.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;
import com.dranoro.mavs.app.cqjt.highway.HighwayFeesFragment;

public class MiscActivity extends BaseTabSherlockFragmentActivity2 {
  public MiscActivity() {
    config.titleTextId = R.string.HighwayFeesQuery;
    config.BTN_BACK = true;
    config.BTN_HOME = true;
  }

  @Override
  protected void initTabContent(Bundle savedInstanceState, FragmentTabHost tabHost, View rootView) {
    addTab(R.string.MMNULL, HighwayFeesFragment.class, null);
    tabHost.setVisibility(View.GONE);
  }

}
