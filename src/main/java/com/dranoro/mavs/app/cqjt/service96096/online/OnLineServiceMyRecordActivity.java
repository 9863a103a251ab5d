/*
 * Shows the user's online service records in a list backed by OnLineServiceMyRecordAdapter.
 * onCreate binds the views and title buttons, then init attaches the adapter. When the user is not
 * logged in, init also opens OnLineServiceRecordQueryDialogActivity on top of this screen.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.service96096.adapter.OnLineServiceMyRecordAdapter;
import com.dranoro.mavs.app.cqjt.service96096.dialog.OnLineServiceRecordQueryDialogActivity;
import com.dranoro.mavs.app.cqjt.user.UserProfile;

//重庆交委网上办事 ->我的记录
public class OnLineServiceMyRecordActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView history_listView;
	private OnLineServiceMyRecordAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.history_verify_unregistered);
		
		initView();
		initListener();
		
		init();
	}
	
	@Override
	public void backToHome_(Activity activity) {
		super.backToHome_(activity);
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.Online_history));
		
		history_listView = (ListView) findViewById(R.id.history_listView);
	}

	@Override
	public void initListener() {
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
	}
	
	private void init(){
		adapter = new OnLineServiceMyRecordAdapter(this);
		// The adapter is attached here with no data; this screen passes it only the activity.
		history_listView.setAdapter(adapter);
		boolean bool = UserProfile.getInstance(this).isLogged();
		
		// startActivity does not finish this screen, so the list stays underneath the query
		// dialog.
		if(!bool){
			Intent intent = new Intent(this, OnLineServiceRecordQueryDialogActivity.class);
			startActivity(intent);
		}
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
