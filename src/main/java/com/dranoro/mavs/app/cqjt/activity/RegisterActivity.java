/*
 * Registers a new account by phone number, using two round trips over the socket. Tapping the code
 * button validates the phone, starts a 60 second countdown on that button and sends command 2; the
 * reply stores the returned verification code in verifyCode. Tapping register validates phone,
 * password and code, comparing the typed code with verifyCode, and sends command 17. The command
 * 17 reply saves the new user's fields in UserSession and marks the user logged in. After the user
 * confirms a dialog, MainActivity opens and this screen closes. A code must therefore be requested
 * and answered before registration can pass validation.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.util.FormValidator;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.yzh.cqjw.request.GetVerifyCodeRequest;
import com.yzh.cqjw.request.RegistRequest;
import com.yzh.cqjw.response.GetVerifyCodeResponse;
import com.yzh.cqjw.response.RegistResponse;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.header_left_ll)
    View header_left_ll;
    @BindView(R.id.head_title_tv)
    TextView head_title_tv;
    @BindView(R.id.send_valicode)
    Button send_valicode;
    @BindView(R.id.input_phone)
    TextView input_phone;
    @BindView(R.id.imput_valicode)
    TextView imput_valicode;
    @BindView(R.id.imput_password)
    TextView imput_password;
    /**
     * Created in onCreate from send_valicode and countdownSeconds. It is started when a code is
     * requested and cancelled when the server rejects that request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Length of the countdown, passed together with a 1000 ms tick, so 60 gives sixty one-second
     * steps.
     */
    private int countdownSeconds = 60;
    String pendingPhone = "";
    /**
     * Holds the code from the last command 2 reply. It is reset to empty each time such a reply
     * arrives, so code validation fails until a code has been stored.
     */
    String verifyCode = "";

    /**
     * Finishes after starting MainActivity so that back does not return to the registration form.
     */
    private void goToMain(RegistResponse.Regist regist) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.header_left_ll)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.btn_register)
    public void btn_registerClick(View v) {
        String phone = input_phone.getText().toString();
        // Prefixing with an empty string turns the field's CharSequence into a String.
        String validate_code = "" + imput_valicode.getText();
        String password = "" + imput_password.getText();


        View focuseView = null;
        boolean cancel = false;
        // Earlier errors are cleared first so only the problems of this attempt are shown.
        input_phone.setError(null);
        imput_valicode.setError(null);
        imput_password.setError(null);


        // All three checks run without stopping, so several errors can show at once, and
        // focuseView ends on the last failing field in the order phone, password, code. Example:
        // an empty phone together with a wrong code marks both fields and focuses the code field.
        if (TextUtils.isEmpty(phone)) {
            input_phone.setError(getString(R.string.prompt_not_null));
            focuseView = input_phone;
            cancel = true;
        } else if (!FormValidator.isValidPhone(phone)) {
            input_phone.setError(getString(R.string.error_invalid_phone));
            focuseView = input_phone;
            cancel = true;
        }
        if (TextUtils.isEmpty(password)) {
            imput_password.setError(getString(R.string.prompt_not_null));
            focuseView = imput_password;
            cancel = true;
        } else if (!FormValidator.isValidPassword(password)) {
            imput_password.setError(getString(R.string.error_short_password));
            focuseView = imput_password;
            cancel = true;
        }
        if (TextUtils.isEmpty(validate_code)) {
            imput_valicode.setError(getString(R.string.prompt_not_null));
            focuseView = imput_valicode;
            cancel = true;
        } else if (!validate_code.equalsIgnoreCase(verifyCode)) {
            imput_valicode.setError(getString(R.string.error_validate_code));
            focuseView = imput_valicode;
            cancel = true;
        }
        // focuseView is set in every branch that sets cancel, so it is not null here.
        if (cancel) {
            focuseView.requestFocus();
        } else {
            RegistRequest.RegistRequestMessage message = RegistRequest.RegistRequestMessage.newBuilder()
                    .setVersion(AppConfig.VERSION)
                    .setAccount(phone)
                    .setPassword(password)
                    .setVerifyCode(validate_code)
                    .build();
            // The reply is handled in onEventMainThread under command 17.
            sendPacket(17, message.toByteArray(),true,message.toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        head_title_tv.setText(R.string.yhzc);
        // Must come after ButterKnife.bind, because send_valicode is null until then.
        countDownTimer = new CountDownButtonTimer(send_valicode, countdownSeconds, 1000);
    }

    @Override
    public void onEventMainThread(SocketAppPacket packet) {
        // The base class sees every packet first; this method then handles only commands 2 and 17.
        super.onEventMainThread(packet);
        switch (packet.getCommandId()) {
            case 2:
                verifyCode = "";
                try {
                    GetVerifyCodeResponse.GetVerifyCodeResponseMessage message =
                            GetVerifyCodeResponse.GetVerifyCodeResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.logResponse(17, message.toString());
                    // A reply without an error block counts as success and its code is stored. A
                    // non-zero error code stops the countdown and shows the server's text instead.
                    if (message.hasErrorMsg()) {
                        if (message.getErrorMsg().getErrorCode() == 0) {
                            verifyCode = message.getVerifyCode();
                        } else {
                            // Stops the countdown started in send_valicodeClick, because no code
                            // is coming.
                            countDownTimer.cancel();
                            showToast(String.format(message.getErrorMsg().getErrorMsg()));
                        }
                    } else {
                        verifyCode = message.getVerifyCode();
                    }


                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;

            case 17:
                try {
                    RegistResponse.RegistResponseMessage message = RegistResponse.RegistResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.logResponse(17, message.hasErrorMsg() ? message.getErrorMsg().toString() : "");
                    // A failure needs an error block with a non-zero code; a missing block or code
                    // 0 counts as success.
                    if (message.hasErrorMsg() && message.getErrorMsg().getErrorCode() != 0) {
                        showToast(message.getErrorMsg().getErrorMsg());
                    } else {
                        showLongToast(message.getErrorMsg().getErrorMsg());
                        // Only the first record in the list is used to fill the session.
                        final RegistResponse.Regist regist = message.getRegistList().get(0);
                        UserSession.setUserId(context, regist.getUserID());
                        UserSession.setUserName(context, regist.getUserName());
                        UserSession.setPassword(context, regist.getPassword());
                        UserSession.setUserLogo(context, regist.getUserLogo());
                        UserSession.setPoints(context, regist.getPoints());
                        UserSession.setMsgQty(context, regist.getMsgQty());
                        UserSession.setAccount(context, regist.getAccount());
                        // The session is written before the dialog appears, so the user already
                        // counts as logged in while the dialog waits for OK.
                        UserSession.setLoggedIn(context, true);
                        String message1 = message.getErrorMsg().getErrorMsg();
                        // Literal backslash-n pairs in the server text become real line breaks.
                        // The dialog cannot be cancelled, so OK is the only way on to
                        // MainActivity.
                        new android.app.AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage(message1.replace("\\n", "\n"))
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        goToMain(regist);
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    /**
     * Requests a verification code for the typed phone number; only the phone field is validated
     * here, with the same rules as registration.
     */
    @OnClick(R.id.send_valicode)
    public void send_valicodeClick(View v) {

        View focuseView = null;
        boolean cancel = false;

        input_phone.setError(null);
        String phone = input_phone.getText().toString();


        if (TextUtils.isEmpty(phone)) {
            input_phone.setError(getString(R.string.prompt_not_null));
            focuseView = input_phone;
            cancel = true;
        } else if (!FormValidator.isValidPhone(phone)) {
            input_phone.setError(getString(R.string.error_invalid_phone));
            focuseView = input_phone;
            cancel = true;
        }
        if (cancel) {
            focuseView.requestFocus();
        } else {
            // The countdown starts before the send, so the button is already counting while the
            // request is in flight; a rejected reply cancels it.
            countDownTimer.start();
            // The reply is handled under command 2 in onEventMainThread.
            GetVerifyCodeRequest.GetVerifyCodeRequestMessage message = GetVerifyCodeRequest.GetVerifyCodeRequestMessage.newBuilder()
                    .setVersion(AppConfig.VERSION)
                    .setTelephone(phone)
                    .setType("register")
                    .build();
            sendPacket(2, message.toByteArray(),true,message.toString());
        }
    }

}
