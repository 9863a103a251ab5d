/*
 * Points redemption screen: onCreate inflates the layout, initView sets the title and looks up two
 * text views, and initListener routes them and the title bar buttons to onClick. The "redeem now"
 * text opens PointsForSccessActivity and the rules text opens IntegralRulesForDetailsActivity. The
 * left title button closes the screen and the right one goes home.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;

public class PointsForActivity extends BaseActivity implements View.OnClickListener
{
	TextView txt_imdate;
	TextView txt_findall;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_for);

        // initView must come first, because initListener registers on the two text views that it
        // looks up.
        initView();
        initListener();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.integral_for));
        setTitleRightBackground(R.drawable.set_top_btn_home_pressed);
		setTitleBarBackground(R.color.white);
		
		txt_imdate=(TextView)findViewById(R.id.txtimdate);
		txt_findall=(TextView)findViewById(R.id.txtfindall);
    }


    @Override
    public void initListener() {
        super.initListener();
        
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        
        txt_imdate.setOnClickListener(this);
        txt_findall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId())
        {
            case R.id.title_bar_left_button: //back
                this.finish();
                break;
                
            case R.id.title_bar_right_button: //父类已提供跳转，修改在父类
            	backToHome_(this);
                break;
            case R.id.txtimdate:  //立即兑换
            	// Passes only the target class to BaseActivity's switchToActivity, with no extras.
            	switchToActivity(PointsForSccessActivity.class);
            	break;
            case R.id.txtfindall: //积分规则详情
            	switchToActivity(IntegralRulesForDetailsActivity.class);
            	break;
    	}
    }
}
