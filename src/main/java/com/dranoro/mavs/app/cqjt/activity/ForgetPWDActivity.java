/*
 * Lets a user reset a password with a phone number and an SMS verification code, over the app's
 * packet protocol. Tapping send_valicode validates the phone, starts the button countdown and
 * sends command 2. The reply arrives in onEventMainThread, which stores the returned code in
 * verifyCode, or cancels the countdown on an error. Confirming validates all four fields,
 * including comparing the typed code with verifyCode, and sends command 18. A successful reply
 * shows a toast and opens LoginActivity, closing this screen. The view fields are filled by
 * ButterKnife.bind in onCreate and are null before that call.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.CountDownButtonTimer;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.util.FormValidator;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.yzh.cqjw.request.GetVerifyCodeRequest;
import com.yzh.cqjw.request.ResetPasswordRequest;
import com.yzh.cqjw.response.GetVerifyCodeResponse;
import com.yzh.cqjw.response.ResetPasswordResponse;

public class ForgetPWDActivity extends BaseActivity {
    @BindView(R.id.header_left_ll)
    View header_left_ll;
    @BindView(R.id.head_title_tv)
    TextView head_title_tv;
    @BindView(R.id.input_phone)
    TextView input_phone;
    @BindView(R.id.input_valicode)
    TextView input_valicode;
    @BindView(R.id.input_newpwd)
    TextView input_newpwd;
    @BindView(R.id.input_newpwd_again)
    TextView input_newpwd_again;
    @BindView(R.id.send_valicode)
    android.widget.Button send_valicode;
    @OnClick(R.id.header_left_ll)
    public void backClick( View v){
        finish();
    }
    @OnClick(R.id.btn_ensure_modify)
    public void ensure_modifyClick( View v){
            // cancel records any failure. focusView ends as the last invalid field checked, so the
            // code field wins over the password fields when several fail.
            boolean cancel = false;
            View focusView = null;


            String new_phone = input_phone.getText().toString();
            String new_valicode = input_valicode.getText().toString();
            String new_pwd = input_newpwd.getText().toString();
            String new_pwd_ = input_newpwd_again.getText().toString();

            // Errors from the previous attempt are cleared first, so only the current failures
            // stay marked.
            input_phone.setError(null);
            input_valicode.setError(null);
            input_newpwd.setError(null);
            input_newpwd_again.setError(null);

            if (TextUtils.isEmpty(new_phone)) {
                input_phone.setError(getString(R.string.prompt_not_null));
                focusView = input_phone;
                cancel = true;
            } else if (!FormValidator.isPhone(new_phone)) {
                input_phone.setError(getString(R.string.error_invalid_phone));
                focusView = input_phone;
                cancel = true;
            }
            if (TextUtils.isEmpty(new_pwd)) {
                input_newpwd.setError(getString(R.string.prompt_not_null));
                focusView = input_newpwd;
                cancel = true;
            } else if (!FormValidator.isPasswordValid(new_pwd)) {
                input_newpwd.setError(getString(R.string.error_short_password));
                focusView = input_newpwd;
                cancel = true;
            }

            // This check does not depend on the first password passing its own rule, so a mismatch
            // is still reported when both are wrong.
            if (TextUtils.isEmpty(new_pwd_)) {
                input_newpwd_again.setError(getString(R.string.prompt_not_null));
                focusView = input_newpwd_again;
                cancel = true;
            } else if (!new_pwd_.equals(new_pwd)) {
                input_newpwd_again.setError(getString(R.string.prompt_two_pwd_dif));
                focusView = input_newpwd_again;
                cancel = true;
            }

            if (TextUtils.isEmpty(new_valicode)) {
                input_valicode.setError(getString(R.string.prompt_not_null));
                focusView = input_valicode;
                cancel = true;
            } else if (!new_valicode.equalsIgnoreCase(verifyCode)) {
                input_valicode.setError(getString(R.string.error_validate_code));
                focusView = input_valicode;
                cancel = true;
            }


            // 检查用户输入数据的合法性
            if (cancel) {
                // Every branch that sets cancel also sets focusView, so focusView is not null
                // here.
                focusView.requestFocus();
            } else {
                ResetPasswordRequest.ResetPasswordRequestMessage resetPasswordRequestMessage =
                        ResetPasswordRequest.ResetPasswordRequestMessage.newBuilder()
                                .setVersion(AppConfig.version)
                                .setAccount(new_phone)
                                .setNewPassword(new_pwd)
                                .setVerifyCode(new_valicode)
                                .build();
                // Command id 18 is the one matched by the case 18 branch of onEventMainThread; the
                // readable message text goes as the last argument.
                sendPacket(18, resetPasswordRequestMessage.toByteArray(), true, resetPasswordRequestMessage.toString());
            }
    }
    @OnClick(R.id.send_valicode)
    public void send_valicodeClick( View v){
        // Same phone rules as the reset form, but only the phone field is checked before a code is
        // requested.
        boolean cancel = false;
        View focusView = null;

        String phone = input_phone.getText().toString();
        input_phone.setError(null);

        if (TextUtils.isEmpty(phone)) {
            input_phone.setError(getString(R.string.prompt_not_null));
            focusView = input_phone;
            cancel = true;
        } else if (!FormValidator.isPhone(phone)) {
            input_phone.setError(getString(R.string.error_invalid_phone));
            focusView = input_phone;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            //开始倒计时，等待用户重新获取验证码
            countDownTimer.start();
            // The countdown is started before the request goes out; an error reply cancels it so
            // the user can ask again at once. The type value marks the code request as one for a
            // password reset.
            GetVerifyCodeRequest.GetVerifyCodeRequestMessage getVerifyCodeRequestMessage =
                    GetVerifyCodeRequest.GetVerifyCodeRequestMessage.newBuilder()
                            .setVersion(AppConfig.version)
                            .setTelephone(phone)
                            .setType("forgetPassword")
                            .build();
            sendPacket(2, getVerifyCodeRequestMessage.toByteArray(), true, getVerifyCodeRequestMessage.toString());
        }
    }
    /**
     * Built in onCreate over send_valicode with 60 and 1000L. It is started on each code request
     * and cancelled only on an error reply.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last code returned for command 2. It is reset to empty as soon as any command 2 reply
     * arrives, before that reply is parsed.
     */
    String verifyCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);

        head_title_tv.setText(R.string.wjmm);
        // Must follow ButterKnife.bind, since send_valicode is null until then.
        countDownTimer = new CountDownButtonTimer(send_valicode, 60, 1000L);
    }
    /**
     * Opens LoginActivity and finishes this screen, so Back does not return to the reset form.
     */
    private void registerNetworkReceiver() {
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        this.finish();
    }
    @Override
    public void onEventMainThread(SocketAppPacket socketAppPacket) {
        // Base handling runs first for every packet; only commands 2 and 18 are acted on here, and
        // all others fall through.
        super.onEventMainThread(socketAppPacket);
        try {
            switch (socketAppPacket.getCommandId()) {
                case 2:
                    // Cleared before parsing, so a failed parse or an error reply leaves no stale
                    // code that could still match.
                    verifyCode = "";
                    GetVerifyCodeResponse.GetVerifyCodeResponseMessage getVerifyCodeResponseMessage =
                            GetVerifyCodeResponse.GetVerifyCodeResponseMessage.parseFrom(socketAppPacket.getCommandData());
                    AppLog.logResponse(17, getVerifyCodeResponseMessage.toString());

                    // A reply counts as an error only when errorMsg is present with a non-zero
                    // code; an errorMsg with code 0 is treated as success.
                    if (getVerifyCodeResponseMessage.hasErrorMsg() && getVerifyCodeResponseMessage.getErrorMsg().getErrorCode() != 0) {
                        countDownTimer.cancel();
                        showToast(String.format(getVerifyCodeResponseMessage.getErrorMsg().getErrorMsg()));
                    } else {
                         verifyCode = getVerifyCodeResponseMessage.getVerifyCode();
                    }
                    break;
                case 18:
                    ResetPasswordResponse.ResetPasswordResponseMessage resetPasswordResponseMessage =
                            ResetPasswordResponse.ResetPasswordResponseMessage.parseFrom(socketAppPacket.getCommandData());
                    AppLog.logResponse(18, resetPasswordResponseMessage.toString());

                    // Same error rule as for command 2. On error the form stays open so the user
                    // can correct it and retry.
                    if (resetPasswordResponseMessage.hasErrorMsg() && resetPasswordResponseMessage.getErrorMsg().getErrorCode() != 0) {
                        showToast(resetPasswordResponseMessage.getErrorMsg().getErrorMsg());
                    } else {
                        showLongToast(getString(R.string.czcg));
                        registerNetworkReceiver();
                    }
                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            // A reply that cannot be parsed is only printed. verifyCode stays empty for command 2,
            // and the screen stays open.
            e.printStackTrace();
        }
    }
}
