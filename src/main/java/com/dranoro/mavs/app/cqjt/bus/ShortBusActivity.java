/*
 * Bus information screen made of three tabs, one each for bus info, transfers and stations, each
 * backed by a fragment class.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;

public class ShortBusActivity extends BaseTabSherlockFragmentActivity2 {

    public ShortBusActivity() {
        // Sets only the title; unlike the list activities, no content layout id is set here.
        config.titleTextId = R.string.BusInfo;
    }

    @Override
    protected void initTabContent(Bundle savedInstanceState, FragmentTabHost th, View contentView) {
    	// Each tab gets a string resource label and a fragment class, with null passed as the last
    	// addTab argument.
    	addTab(R.string.BusInfo, BusInfoFragment2.class, null);
    	addTab(R.string.BSBusTransfer, BusExchangeFragment2.class, null);
    	addTab(R.string.BSBusStation, BusStationFragment2.class, null);
    }

}
