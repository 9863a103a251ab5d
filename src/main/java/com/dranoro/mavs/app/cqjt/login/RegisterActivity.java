/*
 * Collects the account, password, confirmation and SMS verification code for a new account. A
 * separate button requests the code in the background through WebService2 and reports success with
 * a toast or failure with an alert. Submitting checks the fields locally, then hands them to the
 * AuthCQJT authenticator. Its callback shows a confirm dialog that returns home only after a
 * successful registration.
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

public class RegisterActivity extends BaseSherlockActivity {
    public RegisterActivity() {
        config.titleTextId = R.string.Register;
        config.contentViewId = R.layout.highroad_rigeste;
        config.BTN_HOME = false;
    }

    public void onBtnCancelClick(View v) {
        finish();
    }

    public void onBtnSendClick(View v) {
        String account = getViewText(R.id.txt_username, "");
        String password = getViewText(R.id.txt_password, "");
        String passwordConfirm = getViewText(R.id.txt_confirm_password, "");
        // The code is neither trimmed nor checked here; it goes to doRegister as typed.
        String code=getViewText(R.id.validateEdit,"");

        account = account.trim();
        password = password.trim();
        passwordConfirm = passwordConfirm.trim();

        // Checks run in order, so an empty account or password is reported before a mismatch.
        // Example: account "a", password "x", confirmation "y" gives the mismatch alert.
        if (account.length() == 0 || password.length() == 0 ) {
            AlertUtil.getInstance().showAlert(R.string.Register,
                    R.string.AccountUsernameEmpty, R.string.OK);
        } else if (!password.equals(passwordConfirm)) {
            AlertUtil.getInstance().showAlert(R.string.Register,
                    R.string.PasswordsDoNotMatch, R.string.OK);
        } else {
            AbstractAuth.IRegister callback = new AbstractAuth.IRegister() {
                @Override
                public void onRegisterResult(boolean isRegistered, String errorMsg) {
                    onRegisterResultImpl(isRegistered, errorMsg);
                }
            };

            AbstractAuth auth = UserProfile.getInstance(this).getAuth(
                    AuthCQJT.class);
            // The result arrives later through the callback; nothing else happens here.
            auth.doRegister(account, password, passwordConfirm, code,callback);
        }
    }

    private void onRegisterResultImpl(boolean isRegistered, String errorMsg) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK returns home only on success. After a failure the form stays open so the user
                // can correct it.
                if (isRegistered) {
                    backToHome();
                }
            }
        };

        // On failure, the errorMsg from the authenticator is shown as is.
        String message = isRegistered ? getString(R.string.RegisterSuccess)
                : errorMsg;
        AlertUtil.getInstance().showConfirm(R.string.Register, message,
                okListener);
    }

    //获取验证码
    public void onBtnGetCodeClick(View v) {

        String account = getViewText(R.id.txt_username, "");

        // Only non-blank input is required. The account is sent as the phone number without any
        // format check.
        if(hasValue(account)){
            //get  VerifyCode
            new DoServiceObtainVerifyCodeAsyncTask().execute(this,this,account);

        }else{
            AlertUtil.getInstance().showAlert("请输入电话号码");
        }
    }

    private boolean hasValue(String txt){
        return txt!=null&&txt.trim().length()>0;
    }

    class DoServiceObtainVerifyCodeAsyncTask extends SimpleAsyncTask<RegisterActivity, Response>{
        @Override
        protected Response doTaskInBackground(Object... params) {

            String phone= (String) params[0];
            Response response= WebService2.getInstance().getRegisterVerifyCode(phone);
            return response;
        }

        @Override
        protected void onTaskPostExecute(Response result) {
            // A response code of 0 means the code was sent. Any other code is a failure, and its
            // message is appended to the alert.
            boolean succeed= result.getCode()==0;
            onObtainVerifyCodeResult(succeed,result.getMessage());
        }
    }

    protected void onObtainVerifyCodeResult(boolean isSucceed,String msg){
        // A null message becomes empty so the failure text never ends in "null".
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
}
