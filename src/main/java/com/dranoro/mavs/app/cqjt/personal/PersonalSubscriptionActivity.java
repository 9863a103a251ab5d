/*
 * Subscription screen: onCreate inflates the layout, then initView sets the title and looks up the
 * finish button, and initListener sends the title bar's left and right buttons and the finish
 * button to this activity's onClick. The left button closes the screen, the right one goes home
 * through the inherited backToHome_, and the finish button shows an alert that the feature is not
 * yet available.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

/**
 * 订阅
 */
public class PersonalSubscriptionActivity extends BaseActivity implements View.OnClickListener
{

	private Button btn_finish ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_subscription);
		
		// initView has to run before initListener, because btn_finish stays null until initView
		// has looked it up.
		initView();
		initListener();
	}

	@Override
	public void initView()
	{
		super.initView();
		setTitle(getResources().getString(R.string.subscription_title));
		
		btn_finish = (Button)findViewById(R.id.btn_finish);
	}

	@Override
	public void initListener()
	{
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
	}

	/**
	 * Adds no behaviour of its own and just delegates to BaseActivity.
	 */
	@Override
	public void backToHome_(Activity context)
	{
		super.backToHome_(context);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
        {
            case R.id.title_bar_left_button: //back
                this.finish();
                break;
                
            case R.id.title_bar_right_button: //父类已提供跳转，修改在父类
            	backToHome_(this);
                break;
                
            case R.id.btn_finish :
            	AlertUtil.getInstance().showAlert("此功能暂未开发敬请期待");
            	break ;
    	}
	}
	
}
