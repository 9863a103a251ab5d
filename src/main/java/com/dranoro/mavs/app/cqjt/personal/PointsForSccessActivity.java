/*
 * Redemption result screen reached from the points screen. It sets the title, looks up the return
 * text and wires it, together with the title bar buttons, to onClick. The return text switches to
 * MyCentreActivity, the left title button closes this screen and the right one goes home through
 * the inherited backToHome_.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;

public class PointsForSccessActivity extends BaseActivity implements View.OnClickListener
{
	TextView txt_return;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_for_success);

        // initView comes before initListener because txt_return stays null until it is looked up.
        initView();
        initListener();
        init();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.integral_for));
        setTitleRightBackground(R.drawable.set_top_btn_home_pressed);
		setTitleBarBackground(R.color.white);
		
		txt_return=(TextView)findViewById(R.id.txtreturn);
    }

    private void init() {
    }

    @Override
    public void initListener() {
        super.initListener();
        
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        
        txt_return.setOnClickListener(this);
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
            case R.id.txtreturn:         //返回个人中心
            	// Opens the personal centre through BaseActivity's switchToActivity rather than
            	// only finishing this screen.
            	switchToActivity(MyCentreActivity.class);
            	break;
    	}
    }
}
