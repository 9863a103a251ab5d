/*
 * An activity where the user enters a phone number, requests a verification code by SMS, and
 * submits the phone and code to query the case list. It prefills the phone from an intent extra.
 * The code request runs as an asynchronous task that reports back through
 * onObtainVerifyCodeResult. The query hands off to a static method on the query fragment and then
 * closes the activity.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

public class Service96096QueryByVerifyCodeDialogFragment extends BaseActivity{

	/**
	 * btn2 requests a code and btn3 runs the query; both are wired in initView.
	 */
	private TextView btn2;
	private TextView btn3;

	

	private InputMethodManager inputMethodManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.history_verify);
		// Kept for hiding the keyboard in onTouchEvent.
		this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The phone field is prefilled only when the "telphone" extra is present.
		String tel = getIntent().getStringExtra("telphone");
		if(tel!=null){
			EditText edt=(EditText) PhoneEditText();
			edt.setText(tel);
		}
		
		initView();
	}
	
	
	
	
	private EditText PhoneEditText(){
		return (EditText) findViewById(R.id.text1);
	}
	
	private String getPhoneText(){
		EditText tv = (EditText) findViewById(R.id.text1);
		return tv.getText().toString();
	}
	
	private String getVerifyCodeText(){
		EditText tv = (EditText) findViewById(R.id.text2);
		return tv.getText().toString();
	}
	
	private boolean hasValue(String txt){
		return txt!=null && txt.trim().length()>0;
	}
	
	@Override
	public void initView(){
		super.initView();
		
		btn2 = (TextView) findViewById(R.id.btn2);
		btn3 = (TextView) findViewById(R.id.btn3);
		

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnObtainVerifyCodeClick();
			}
		});
		
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnQueryClick();
			}
		});
		
		
	}
	
	
	
	/**
	 * Touches that reach the activity and are not consumed by a child view hide the keyboard from
	 * the focused view. This is skipped when softInputMode equals the hidden state as a whole
	 * value.
	 */
	@Override 
    public boolean onTouchEvent(MotionEvent event) { 
    	  
        //获取当前Activity的属性 
        WindowManager.LayoutParams params = getWindow().getAttributes(); 
          
        //如果是隐藏输入法，则直接处理触摸事件 
        if(params.softInputMode == LayoutParams.SOFT_INPUT_STATE_HIDDEN) 
        { 
            return super.onTouchEvent(event); 
        } 
          
        //如果当前有 View 获得焦点，则隐藏输入法 
        if(this.getCurrentFocus() != null) 
        { 
        	this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
        } 
        return super.onTouchEvent(event); 
    } 
	
	
	public void onBtnObtainVerifyCodeClick(){
		doObtainVerifyCode();
	}
	
	/**
	 * Only the code must be non-blank; the phone is passed as typed, and the activity closes right
	 * after handing off the query.
	 */
	public void onBtnQueryClick() {
		String phone = getPhoneText();
		String code = getVerifyCodeText();
		
		if(hasValue(code)){
			Service96096QueryFragment.queryService96096CaseListWithVerifyCode(phone,code);
			finish();
		}else{
			AlertUtil.getInstance().showAlert("请输入验证码");
		}
	}
	
	
	
	/**
	 * The phone must be non-blank; the activity serves as both the task's context and its callback
	 * target.
	 */
	protected void doObtainVerifyCode(){
		String phone = getPhoneText();
		
		if(hasValue(phone))
			new DoService96096ObtainVerifyCodeAsyncTask().execute(this,this,new Object[]{phone});
		else
			AlertUtil.getInstance().showAlert("请输入电话号码");
	}
	
	
	/**
	 * A null message is treated as empty. On success a fixed notice is appended after the server
	 * message, and on failure fixed text is put in front of it.
	 */
	public void onObtainVerifyCodeResult(boolean isSucceed, String msg){
		if(msg == null) msg = "";
		if(isSucceed){
			msg = msg + "\n" + "认证码将以短信传送至您的手机";
		}else{
			msg = "取得认证码失败 \n" + msg;
		}
		
		AlertUtil.getInstance().showAlert(msg);
	}
	

	
	
	
	
	
}
