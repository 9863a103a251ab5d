/*
 * Resets a forgotten password using the phone account, a new password typed twice and an SMS
 * verification code. The code request matches registration's, with the same WebService2 call and
 * the same toast and alert messages. Submitting checks the fields locally and passes them to
 * AuthCQJT's doPassWord. The callback reuses a result handler that shows a confirm dialog and goes
 * home only when the reset succeeded.
 */
package com.dranoro.mavs.app.cqjt.login;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.user.misc.cqjt.AuthCQJT;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

public class RetrievePasswordActivity extends BaseSherlockActivity {
    public RetrievePasswordActivity() {
        config.titleTextId = R.string.Retrieve_password;
        config.contentViewId = R.layout.cqjt_retrieve_password;
        config.BTN_HOME = false;
    }

    public void onBtnCancelClick(View v) {
        finish();
    }

    //获取验证码
    public void onBtnGetCodeClick(View v) {

        String account = getViewText(R.id.txt_username, "");

        // Only non-blank input is required before the background request starts.
        if(hasValue(account)){
            //get  VerifyCode
            new DoServiceObtainVerifyCodeAsyncTask().execute(this,this,account);

        }else{
            AlertUtil.getInstance().showAlert("请输入电话号码");
        }
    }

    public void onBtnSendClick(View v) {
        String account = getViewText(R.id.txt_username, "");
        String password = getViewText(R.id.txt_password, "");
        String passwordConfirm = getViewText(R.id.txt_confirm_password, "");
        String code=getViewText(R.id.validateEdit,"");

        // Because of trimming, "abc " and "abc" match, and a password of only spaces is rejected
        // as empty.
        account = account.trim();
        password = password.trim();
        passwordConfirm = passwordConfirm.trim();

        // An empty account or password is reported before a mismatch between the two passwords.
        if (account.length() == 0 || password.length() == 0 ) {
            AlertUtil.getInstance().showAlert(R.string.Retrieve_password,
                    R.string.AccountUsernameEmpty, R.string.OK);
        } else if (!password.equals(passwordConfirm)) {
            AlertUtil.getInstance().showAlert(R.string.Retrieve_password,
                    R.string.PasswordsDoNotMatch, R.string.OK);
        } else {
            // The reset result is routed into onRegisterResultImpl. There, the isRegistered flag
            // means the password change succeeded.
            AbstractAuth.IPassword callback = new AbstractAuth.IPassword() {
                @Override
                public void onPasswordResult(boolean isPassword, String errorMsg) {
                    onRegisterResultImpl(isPassword, errorMsg);
                }
            };

            AbstractAuth auth = UserProfile.getInstance(this).getAuth(
                    AuthCQJT.class);
            // The code is passed untrimmed and unchecked; checking it is left to the
            // authenticator.
            auth.doPassWord(account, password, passwordConfirm, code,callback);
        }
    }

    private void onRegisterResultImpl(boolean isRegistered, String errorMsg) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Home is reached only after a successful reset. On failure the dialog just closes
                // and the form stays.
                if (isRegistered) {
                    backToHome();
                }
            }
        };

        // Success shows a fixed string; failure shows errorMsg from the authenticator.
        String message = isRegistered ? getString(R.string.Retrieve_passwordSuccess)
                : errorMsg;
        AlertUtil.getInstance().showConfirm(R.string.Retrieve_password, message,
                okListener);
    }
    private boolean hasValue(String txt){
        return txt!=null&&txt.trim().length()>0;
    }

    protected void onObtainVerifyCodeResult(boolean isSucceed,String msg){
        // A null message becomes empty so the failure alert never shows "null".
        if(msg==null) msg="";
        if(isSucceed){
            //成功提示
            Toast.makeText(this, "验证码以短信的方式已发送，请注意查收", Toast.LENGTH_SHORT).show();
        }else{
            //获得验证码失败
            msg="取得认证码失败 \n"+msg;
            AlertUtil.getInstance().showAlert(msg);
        }
    }
    class DoServiceObtainVerifyCodeAsyncTask extends SimpleAsyncTask<RetrievePasswordActivity, Response>{
        @Override
        protected Response doTaskInBackground(Object... params) {

            String phone= (String) params[0];
            // Calls the same verification-code request as registration.
            Response response= WebService2.getInstance().getRegisterVerifyCode(phone);
            return response;
        }

        @Override
        protected void onTaskPostExecute(Response result) {
            // Code 0 is success. Any other code goes to the failure alert with the returned
            // message.
            boolean succeed= result.getCode()==0;
            onObtainVerifyCodeResult(succeed,result.getMessage());
        }
    }
}
