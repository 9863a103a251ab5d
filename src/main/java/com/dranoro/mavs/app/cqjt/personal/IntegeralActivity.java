/*
 * Shows the user's points screen: a list backed by IntegeralAdpater, two tappable labels, and a
 * title bar whose left button closes the screen and whose right button returns home. Only the
 * free-points label opens another screen, PointsForActivity. Taps on the history label reach the
 * default branch and do nothing.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.personal.adapter.IntegeralAdpater;

/**
 * 我的积分
 */
public class IntegeralActivity extends BaseActivity implements View.OnClickListener {
	ListView listview;
	TextView txt_free, txt_history;
	IntegeralAdpater adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycenter_ico_myintegral);
		// initView must run before initListener and init, because both use the views it looks up.
		initView();
		initListener();
		init();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.integral_my));
		setTitleRightBackground(R.drawable.set_top_btn_home_pressed);
		setTitleBarBackground(R.color.white);
		listview = (ListView) findViewById(R.id.ingeral_listview);
		txt_free = (TextView) findViewById(R.id.txtfree);
		txt_history = (TextView) findViewById(R.id.txthistory);
	}

	private void init() {
			adapter=new IntegeralAdpater(this);
		listview.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		super.initListener();
		// title_left and title_right come from the base class and are routed to onClick together
		// with the two labels.
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		txt_free.setOnClickListener(this);
		txt_history.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(this);
			break;
		case R.id.txtfree://免费积分
			switchToActivity(PointsForActivity.class);
			break;

		default:
			break;
		}

	}
}
