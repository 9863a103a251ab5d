/*
 * Sets up a screen with the telephone-service title, a placeholder content layout, the home button
 * shown, the back button hidden and listener auto-binding on; view creation only defers to the
 * base fragment.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;

public class Service96096TelphoneFragment extends BaseSherlockFragment{
	
	public Service96096TelphoneFragment(){
		config.titleTextId = R.string.ServiceCall_TelphoneService;
		config.contentViewId = R.layout.dummy_layout;
		config.BTN_HOME = true;
		config.BTN_BACK = false;
		config.autoBindListener = true;
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
