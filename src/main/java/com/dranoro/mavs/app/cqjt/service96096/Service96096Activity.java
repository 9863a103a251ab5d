/*
 * Tab screen for the 96096 service. The constructor sets the title text and hides the back button
 * in the base class config. initTabContent adds the query tab and selects tab index 1 as the
 * default.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;

public class Service96096Activity extends BaseTabSherlockFragmentActivity2 {

	public Service96096Activity() {
		super();

		config.titleTextId = R.string.MM96096;
		config.BTN_BACK = false;
	}

	@Override
	protected void initTabContent(Bundle savedInstanceState,
			FragmentTabHost th, View view) {

		addTab(R.string.ServiceCall_Query, android.R.drawable.ic_menu_agenda,
				Service96096QueryFragment.class, null);

		// 通过设置当前Tab索引设置默认显示的Tab
		th.setCurrentTab(1);
	}
}
