/*
 * Lets the signed-in user change the password. The confirm button checks the three fields in turn,
 * marking the first problem with an error and focusing that field. If all checks pass, it builds a
 * ResetPasswordRequestMessage for the session account and sends it as command 18. The reply
 * arrives later through onEventMainThread under the same id. Success shows a non-cancelable dialog
 * whose button opens LoginActivity and closes this screen, while an error code shows the returned
 * message.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.LoginActivity;
import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.head_title_tv)
    TextView head_title_tv;
    @BindView(R.id.input_old_pwd)
    TextView input_old_pwd;
    @BindView(R.id.input_new_pwd)
    TextView input_new_pwd;
    @BindView(R.id.input_new_pwd_again)
    TextView input_new_pwd_again;

    @OnClick({R.id.header_left_ll})
    public void backClick(View v) {
        // 返回
        finish();
    }

    @OnClick({R.id.btn_ensure_modify})
    public void btn_ensure_modifyClick(View v) {
        // 修改密码
        input_old_pwd.setError(null);
        input_new_pwd.setError(null);
        input_new_pwd_again.setError(null);
        String oldPwd = input_old_pwd.getText().toString();
        String newPwd = input_new_pwd.getText().toString();
        String newPwdAgain = input_new_pwd_again.getText().toString();
        // flag records that a check failed, and focusView is then the field to focus; focusView
        // stays null only when flag is false.
        boolean flag = false;
        View focusView = null;
        // The else-if chain stops at the first failure, e.g. empty old and new passwords mark only
        // the old field.
        if (TextUtils.isEmpty(oldPwd)) {
            input_old_pwd.setError(getString(R.string.prompt_not_null));
            focusView = input_old_pwd;
            flag = true;
        }else if (TextUtils.isEmpty(newPwd)) {
            input_new_pwd.setError(getString(R.string.prompt_not_null));
            focusView = input_new_pwd;
            flag = true;
        }else if (TextUtils.isEmpty(newPwdAgain)) {
            input_new_pwd_again.setError(getString(R.string.prompt_not_null));
            focusView = input_new_pwd_again;
            flag = true;
        }else if(!newPwd.equals(newPwdAgain)){
            input_new_pwd_again.setError(getString(R.string.prompt_two_pwd_dif));
            focusView = input_new_pwd_again;
            flag = true;
        }
        if(flag){
            focusView.requestFocus();
        }else{
            // 提交请求
            com.yzh.cqjw.request.ResetPasswordRequest.ResetPasswordRequestMessage mRequestMessage;
            // The account comes from UserSession, not from input, so the request always targets
            // the current session's account.
            String account = UserSession.getAccount(context);
            mRequestMessage = com.yzh.cqjw.request.ResetPasswordRequest.ResetPasswordRequestMessage.newBuilder()
                    .setVersion(AppConfig.VERSION).setAccount(account).setPassword(oldPwd).setNewPassword(newPwd).build();
            // Command id 18 must match the case in onEventMainThread that parses the reply;
            // changing one without the other leaves replies unhandled.
            sendRequest(18, mRequestMessage.toByteArray(), true, mRequestMessage.toString());

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        head_title_tv.setText(R.string.modify_password);
    }

    @Override
    public void onEventMainThread(SocketAppPacket args) {
        // super runs first so the base class sees every packet; this class acts only on 18, and
        // other ids fall through the switch.
        super.onEventMainThread(args);
        switch (args.getCommandId()) {
            case 18:
                // 密码修改
                try {
                    com.yzh.cqjw.response.ResetPasswordResponse.ResetPasswordResponseMessage message2 = com.yzh.cqjw.response.ResetPasswordResponse.ResetPasswordResponseMessage.parseFrom(args.getCommandData());
                    AppLog.logPacket(18, message2.toString());
                    // Success means either no error message or one whose code is 0; any other code
                    // shows its text instead.
                    if (!message2.hasErrorMsg() || (message2.hasErrorMsg() && message2.getErrorMsg().getErrorCode() == 0)) {
                        // Not cancelable, so the positive button is the only way out and the user
                        // always ends up at login.
                        new AlertDialog.Builder(context).setCancelable(false)
                                .setMessage("\u60a8\u7684\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff0c\u9700\u8981\u91cd\u65b0\u767b\u9646\uff01")
                                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an
                                        // existing LoginActivity in the task instead of stacking a
                                        // new one on top.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).create().show();
                    }else{
                        showMessage(message2.getErrorMsg().getErrorMsg());
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
