/*
 * Screen with two lists under a title bar. onCreate sets the layout and then calls initView,
 * initListener and init in that order. The order matters because init attaches adapters to the
 * list fields that initView looks up. The first list gets a broadcast adapter over an empty list,
 * and the second gets the share adapter. The left title button closes the screen, and the right
 * one returns home through backToHome_.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.highroad.adapter.OfficialBroadcastAdater;
import com.dranoro.mavs.app.cqjt.highroad.adapter.OfficialRoadToShareAdater;

public class OfficialRoadActivity  extends BaseActivity implements View.OnClickListener {

	ListView Official_listview;
    ListView Official_listview1;
	OfficialBroadcastAdater adapter;
    OfficialRoadToShareAdater madapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direct_seefing);
		initView();
		initListener();
		init();
	}
	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.checking_text10));
		setTitleRightBackground(R.drawable.set_top_btn_home_pressed);
		setTitleBarBackground(R.color.white);
		Official_listview=(ListView)findViewById(R.id.listViewofficial);
		Official_listview1=(ListView)findViewById(R.id.listViewofficial1);


	}
	private void init(){

		// The adapter starts from a new empty list with a null third argument, so the first list
		// shows no rows from this code.
		adapter=new OfficialBroadcastAdater(this, new java.util.ArrayList<com.dranoro.mavs.app.cqjt.model.InteractInfo>(), null);
		Official_listview.setAdapter(adapter);
        // The share adapter is created and kept in madapter, and it is the one
        // set on the second list.
        madapter=new OfficialRoadToShareAdater(this,0);
        Official_listview1.setAdapter(madapter);
	}

	@Override
	public void initListener() {
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two title buttons are registered in initListener; any other id falls through to
		// default and does nothing.
		switch(v.getId()){
			case R.id.title_bar_left_button:
				finish();
				break;
			case R.id.title_bar_right_button:
				backToHome_(this);
				break;
			default:
				break;
		}
	}

}
