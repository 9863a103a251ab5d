/*
 * Screen for checking a phone number with an SMS code before opening Service96096QueryFragment.
 * The get-code button starts an async task with the phone number. onObtainVerifyCodeResult keeps
 * the part of the reply after the first colon in verify_code. The next button validates the fields
 * and compares the typed code with that stored value. On a match it replaces any open query screen
 * with a new one carrying type 1, the phone and the code.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.content.Context;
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
import com.dranoro.mavs.app.cqjt.service96096.Service96096QueryFragment;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.VerifyUtil;

public class Service96096QueryByVerifyCodeActivity extends BaseActivity {
    private TextView cancel_btn;
    private TextView next_btn;
    private Button get_verify_code;
    /**
     * Starts empty and is reset on every new request, so it matches nothing until a successful
     * reply containing a colon arrives.
     */
    private String verify_code="";
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service96096_autonomy_verify);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // An optional "telphone" extra pre-fills the phone field.
        String tel = getIntent().getStringExtra("telphone");
        if (tel!=null)
        this.PhoneEditText().setText(tel);
        initView();
    }

    private EditText PhoneEditText(){
        return (EditText)findViewById(R.id.mobile_number);
    }

    private String getPhoneText(){
        EditText tv=(EditText)this.findViewById(R.id.mobile_number);
        return tv.getText().toString();
    }

    private String getVerifyCodeText(){
        EditText tv=(EditText)this.findViewById(R.id.verify_code);
        return tv.getText().toString();
    }
    /**
     * True only for non-null text with at least one non-space character.
     */
    private boolean hasValue(String txt){
        return (txt!=null && txt.trim().length()>0);
    }

    @Override
    public void initView(){
        super.initView();
        setTitle(getResources().getString(R.string.Online_verify_phone));
        get_verify_code=(Button)this.findViewById(R.id.get_verify_code);
        cancel_btn=(TextView)findViewById(R.id.cancel_btn);
        next_btn=(TextView)findViewById(R.id.next_btn);
        get_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnObtainVerifyCodeClick();
            }
        });
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnQueryClick();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 点击空白处隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no child view consumed, and hides the keyboard unless the
        // window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 身份验证-获取验证码
     */
    public void onBtnObtainVerifyCodeClick(){
        doObtainVerifyCode();
    }

    protected void doObtainVerifyCode(){
        // Clearing first means a code from an earlier request no longer passes onBtnQueryClick.
        verify_code="";
        final String telephone = getPhoneText();
        if (hasValue(telephone)) {
            // The activity is passed twice, followed by the phone number in an array.
            new DoService96096ObtainVerifyCodeAsyncTask()
                    .execute(Service96096QueryByVerifyCodeActivity.this, Service96096QueryByVerifyCodeActivity.this, new Object[] {
                            telephone});
        } else {
            AlertUtil.getInstance().showAlert("请输入电话号码");
        }
    }

    protected void onObtainVerifyCodeResult(boolean isSucceed, String msg){
        if (msg==null)
            msg = "";
        if (isSucceed) {
            // Keeps the second colon-separated piece: for example, "ok:123456" gives "123456" and
            // "a:b:c" gives "b". A reply without a colon leaves verify_code empty, so no typed
            // code can match.
            if (msg.length()>0&&msg.contains(":"))
                verify_code = msg.split(":")[1];
            msg+="\n认证码将以短信传送至您的手机";
            Toast.makeText(Service96096QueryByVerifyCodeActivity.this, "验证码以短信的方式已发送，请注意查收", Toast.LENGTH_SHORT).show();
        }
        else {
            // A null message becomes "", so the alert then shows only the failure prefix.
            msg = "取得认证码失败 \n"+msg;
            AlertUtil.getInstance().showAlert(msg);
        }
    }

    /**
     * Checks run in order: phone present, phone format per VerifyUtil.checkMobile, code present,
     * code equal to verify_code. The first check that fails shows its own alert and stops.
     */
    public void onBtnQueryClick(){
        String phone = this.getPhoneText();
        String code = this.getVerifyCodeText();
        if (hasValue(phone)){
            if (VerifyUtil.checkMobile(phone)){
                if (hasValue(code)) {
                    if(code.equals(verify_code)) {
                        // Finishing any existing query screen first means only the new one stays
                        // open.
                        if(Service96096QueryFragment.instance!=null)
                            Service96096QueryFragment.instance.finish();
                        Intent intent = new Intent(this, Service96096QueryFragment.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("mobile", phone);
                        intent.putExtra("code", code);
                        startActivity(intent);
                        // Closing this screen keeps Back from returning to the verification form.
                        finish();
                    }else
                        AlertUtil.getInstance().showAlert("输入验证码有误");
                }else
                    AlertUtil.getInstance().showAlert("请输入验证码");
            }else
                AlertUtil.getInstance().showAlert("输入的手机号格式不正确");
        }else
            AlertUtil.getInstance().showAlert("请输入手机号码");
    }
}
