/*
 * A static screen that shows the points-rules layout under a white title bar. The left title
 * button closes it and the right one calls backToHome_.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;

/**
 * 积分规则详情, opened from PointsForActivity.
 */
public class IntegralRulesForDetailsActivity extends BaseActivity implements View.OnClickListener
{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView and initListener, which set up its title bar.
        setContentView(R.layout.integral_rules_details);
        initView();
        initListener();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.integral_rules));
        setTitleRightBackground(R.drawable.set_top_btn_home_pressed);
		setTitleBarBackground(R.color.white);
    }

    @Override
    public void initListener() {
        super.initListener();
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	// Any other clicked view matches no case and is ignored.
    	switch (v.getId())
        {
            case R.id.title_bar_left_button: //back
                this.finish();
                break;
            case R.id.title_bar_right_button:
            	backToHome_(this);
                break;
    	}
    }
}
