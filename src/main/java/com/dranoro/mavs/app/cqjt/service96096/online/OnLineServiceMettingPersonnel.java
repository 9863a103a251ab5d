/*
 * Confirmation screen for adding one person, given under the "mobileInfo" extra, to a meeting.
 * Confirm sets type 1 on the first entry in the shared MobileList.ls with the same mobile, opens
 * OnlineServiceAutonomouslyMeetingActivity, passes the person to the static update callback and
 * closes; cancel only closes. setUpdate has to be called before confirm, because update is invoked
 * directly.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.service96096.entity.MobileInfo;

public class OnLineServiceMettingPersonnel extends BaseActivity implements View.OnClickListener {
	private Button btn_ok, btn_no;
	private TextView txt_name, txt_phone;
	private MobileInfo mobileInfo;

	public static Update update;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.service96096_metting_personnel);
			
			initView();
			initListener();
	}
	@Override
	public void initView() {
			super.initView();
			btn_ok = (Button) findViewById(R.id.btn_personnel_queding);
			btn_no = (Button) findViewById(R.id.btn_personnel_quxiao);

			txt_name = (TextView) findViewById(R.id.txt_personnel_name);
			txt_phone = (TextView) findViewById(R.id.txt_personnel_phone);
			mobileInfo = (MobileInfo) getIntent().getSerializableExtra("mobileInfo");
			txt_name.setText(mobileInfo.getName());
			txt_phone.setText(mobileInfo.getMobile());
	}
	@Override
	public void initListener() {
			super.initListener();
			btn_ok.setOnClickListener(this);
			btn_no.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
			switch (view.getId()) {
			//取消
			case R.id.btn_personnel_quxiao:
				finish();
				break;
			//确定
			case R.id.btn_personnel_queding:
				//循环名单，如果与表中一样，修改type
				for (int i = 0; i < MobileList.ls.size(); i++) {
					if(mobileInfo.getMobile().equals(MobileList.ls.get(i).getMobile())){
						MobileList.ls.get(i).setType(1);
						// Only the first matching mobile changes; later duplicates keep their
						// type.
						break;
					}
				}
				switchToActivity(OnlineServiceAutonomouslyMeetingActivity.class);
				update.updateUI(mobileInfo);
				finish();
				break;

			default:
				break;
			}
	}

	public static void setUpdate(Update argUpdate) {
    	update = argUpdate;
	}
	
	//这是主线程中的方法
	public interface Update{
			public void updateUI(MobileInfo mobileInfo);
	}

	
	
}
