/*
 * Verifies a mobile number with an SMS code before the online appeal, consultation or report form
 * opens. onCreate binds the views and click handlers, then init sets the title from the "type"
 * extra. The code button validates the phone and starts OnLineServiceAutonomyVerifyCodeAsyncTask,
 * whose result reaches onObtainVerifyCodeResult and stores the expected code in verify_code. The
 * next button compares the typed code with that value and, on a match, opens
 * OnLineServiceAutonomyActivity with the type and phone.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.VerifyUtil;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

//维权（点击重庆交委网上办事_申诉、咨询、举报）
public class OnLineServiceAutonomyVerifyActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Form kind read from the "type" extra, defaulting to 1; values 1, 2 and 3 choose the title,
	 * and the value is forwarded as "show_number".
	 */
	private int type = 1;
	private TextView cancel_btn;
	private TextView next_btn;
	private Button get_verify_code;
	private InputMethodManager inputMethodManager;
	/**
	 * Code expected from the server. getVerifyCode resets it to empty on every request, so a code
	 * from an earlier request no longer matches. An empty typed code never reaches the comparison
	 * because hasValue rejects it first.
	 */
	private String verify_code="";
	String x;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.service96096_autonomy_verify);

		initView();
		initListener();
		
		init();
		
	}
	
	@Override
	public void initView() {
		super.initView();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		
		cancel_btn = (TextView) findViewById(R.id.cancel_btn);
		next_btn = (TextView) findViewById(R.id.next_btn);
		get_verify_code = (Button) findViewById(R.id.get_verify_code);
	}
	
	/**
	 * Any touch not consumed by a child view reaches here, so tapping empty space hides the
	 * keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//关闭键盘操作
		closeKeyboard();
		return super.onTouchEvent(event);
	}
	
	private void closeKeyboard() {
		// Skips hiding when the window's soft input mode equals the hidden state; the focused view
		// supplies the window token, so nothing is hidden when no view has focus.
		if(getWindow().getAttributes().softInputMode!=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
			if (getCurrentFocus()!=null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
		get_verify_code.setOnClickListener(this);
	}

	public void init(){
		// Any other value leaves the title unchanged.
		type = getIntent().getIntExtra("type", 1);
		if(type == 1){
			setTitle(getResources().getString(R.string.Online_tousu_hint));
		}else if(type == 2){
			setTitle(getResources().getString(R.string.Online_baojing_hint));
		}else if(type == 3){
			setTitle(getResources().getString(R.string.Online_wenshi_hint));
		}
	}
	
	@Override
	public void backToHome_(Activity activity) {
		super.backToHome_(activity);
	}

	private String getPhoneText(){
		EditText tv = (EditText)findViewById(R.id.mobile_number);
		return tv.getText().toString();
	}
	
	
	private String getVerifyCodeText(){
		EditText tv = (EditText)findViewById(R.id.verify_code);
		return tv.getText().toString();
	}
	
	
	private boolean hasValue(String txt) {
		// Whitespace-only input counts as empty, so "  " gives false.
		return txt!=null && txt.trim().length()>0;
	}
	
	protected void getVerifyCode() {
		verify_code = "";
		String phone = getPhoneText();
		if(hasValue(phone)){
			if(VerifyUtil.checkMobile(phone))
			new OnLineServiceAutonomyVerifyCodeAsyncTask().execute(this, this, phone);
			else
				AlertUtil.getInstance().showToast("输入的手机号格式不正确");
		}else{
			AlertUtil.getInstance().showAlert("请输入手机号码");
		}
	}

	/**
	 * 取得验证码之后
	 */
	protected void onObtainVerifyCodeResult(boolean isSucceed, String msg) {
		if (msg == null) msg = "";
		
		if (isSucceed) {
			// A reply such as "ok:123456" splits on ":" and the second piece becomes verify_code.
			// A reply without a colon leaves verify_code empty, so no typed code matches until
			// another request succeeds.
			if( msg.length()>0 && msg.contains(":")) {
				String[] ss = msg.split(":");
				verify_code = ss[1];
			}
			
			Toast.makeText(OnLineServiceAutonomyVerifyActivity.this, "验证码以短信的方式已发送，请注意查收", Toast.LENGTH_SHORT).show();

			msg += "\n认证码将以短信传送至您的手机";
		}else {
			msg = "取得认证码失败 \n" + msg;

			Toast.makeText(OnLineServiceAutonomyVerifyActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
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

		case R.id.cancel_btn:
			finish();
			break;
		case R.id.next_btn:
			
			closeKeyboard();
			String mobile = getPhoneText();
			String code = getVerifyCodeText();
			
			// Checks run in this order: phone present, phone format, code present, code equal to
			// verify_code; the first failure shows its alert and stops.
			if(hasValue(mobile)){
				if(VerifyUtil.checkMobile(mobile)){
					if(hasValue(code)){
						if(code.equals(verify_code)){
							Intent intent = new Intent(OnLineServiceAutonomyVerifyActivity.this, OnLineServiceAutonomyActivity.class);
							intent.putExtra("show_number", type);
							intent.putExtra("show_mobile", mobile);
							startActivity(intent);
							finish();
						}else{
							AlertUtil.getInstance().showAlert("输入验证码有误");
						}
					}else{
						AlertUtil.getInstance().showAlert("请输入验证码");
					}
				}else{
					AlertUtil.getInstance().showAlert("输入的手机号格式不正确");
				}
			}else{
				AlertUtil.getInstance().showAlert("请输入手机号码");
			}
			
			break;
		case R.id.get_verify_code:
			closeKeyboard();
			getVerifyCode();
			break;	
		}
	}
	

	
	/**
	 * Non-static inner task that reports back through the activity returned by getHost.
	 * doTaskInBackground reads its first parameter as the phone number, and onTaskPostExecute
	 * treats response code 0 as success.
	 */
	class OnLineServiceAutonomyVerifyCodeAsyncTask extends SimpleAsyncTask<OnLineServiceAutonomyVerifyActivity, Response> {

		@Override
		protected Response doTaskInBackground(Object... params) {
			String phone = (String)params[0];
			Response response = WebService2.getInstance().getService96096VerifyCode(phone);
			return response;
		}

		@Override
		protected void onTaskPostExecute(Response result) {
			boolean succeed = result.getCode()==0;
			OnLineServiceAutonomyVerifyActivity act = (OnLineServiceAutonomyVerifyActivity) getHost();
			act.onObtainVerifyCodeResult(succeed, result.getMessage());
			
		}
	}

}
