/*
 * Lists the user's meetings from the shared MobileList.list through OnLineServiceMyMeetingAdapter.
 * init creates and attaches the adapter after the views are bound, and the title buttons close the
 * screen or go home.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.service96096.adapter.OnLineServiceMyMeetingAdapter;

public class OnLineServiceMyMeetingActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView my_meeting_list;
	private OnLineServiceMyMeetingAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.service96096_mymeeting);
		
		initView();
		initListener();
		
		init();
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Rebinds the shared list on every return, so a meeting removed on another screen, as
    	// delHuiyi does, disappears here without recreating this screen.
    	if(adapter!=null){
    		adapter.setInfo(MobileList.list);
    		adapter.notifyDataSetChanged();
    	}
    }
	
	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.Online_My_Meeting));

		my_meeting_list = (ListView)findViewById(R.id.my_meeting_list);
		
	}

	@Override
	public void initListener() {
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
	}
	
	private void init(){
		adapter = new OnLineServiceMyMeetingAdapter(this);
		adapter.setInfo(MobileList.list);
		my_meeting_list.setAdapter(adapter);
	}
	
	@Override
	public void backToHome_(Activity activity) {
		super.backToHome_(activity);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.title_bar_left_button:
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(this);
			break;
		}
	}
}
