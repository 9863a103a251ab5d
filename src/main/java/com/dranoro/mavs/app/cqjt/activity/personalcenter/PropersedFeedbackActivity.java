/*
 * Feedback form that collects advice text and an optional phone number, validates them, and sends
 * an AdviseRequest under command id 19. The request carries the session user id and
 * AppConfig.VERSION. The reply with the same id either shows the server's error or shows a success
 * message and closes the screen. A text watcher keeps a character counter next to the advice
 * field. The phone is prefilled with the session account when the user is logged in.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.util.FormValidator;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.yzh.cqjw.request.AdviseRequest;
import com.yzh.cqjw.response.AdviseResponse;

public class PropersedFeedbackActivity extends BaseActivity {

    @BindView(R.id.head_title_tv)
    TextView head_title_tv;
    @BindView(R.id.input_advice)
    TextView input_advice;
    @BindView(R.id.input_phone)
    TextView input_phone;
    @BindView(R.id.text_num)
    TextView text_num;

    @OnClick(R.id.header_left_ll)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.btn_commit)
    public void commitClick(View v) {
       String content= input_advice.getText().toString();
       String phone= input_phone.getText().toString();
        View focusView = null;
        boolean cancel = false;
        // Reset errors.
        input_advice.setError(null);

        // The advice text is required.
        if (TextUtils.isEmpty(content)) {
            input_advice.setError(getString(R.string.prompt_not_null));
            focusView = input_advice;
            cancel = true;
        }
        // The phone number is optional, but must be valid if entered.
        if (TextUtils.isEmpty(phone)) {
            phone="";
        } else if(!FormValidator.isValidPhone(phone)){
            input_phone.setError(getString(R.string.error_invalid_phone));
            focusView = input_phone;
            cancel = true;
        }


        if (cancel) {
            // Focus the last field that failed validation.
            focusView.requestFocus();
        } else {
            AdviseRequest.AdviseRequestMessage adviseRequestMessage=AdviseRequest.AdviseRequestMessage.newBuilder()
                    .setContent(content)
                    .setUserID(UserSession.getUserId(context))
                    .setPhone(phone)
                    .setVersion(AppConfig.VERSION)
                    .build();
            // Nothing on screen changes here; the outcome is shown when the reply packet arrives.
            send(19,adviseRequestMessage.toByteArray(),true,adviseRequestMessage.toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propersed_feedback);
        ButterKnife.bind(this);
        head_title_tv.setText(R.string.proposed_feedback);
        input_advice.addTextChangedListener(new CountTextWatcher());
        // The prefilled account stays editable, so the user can change it or clear it before
        // sending.
        if (UserSession.isLoggedIn(context)) {
            input_phone.setText(UserSession.getAccount(context));
        }
    }

    /**
     * Only afterTextChanged does work. It writes the current length over 200 into text_num, so 37
     * characters show as "37/200".
     */
    class CountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = s.length();
            text_num.setText(len + "/200");
        }
    }

    @Override
    public void onEventMainThread(SocketAppPacket socketAppPacket) {
        super.onEventMainThread(socketAppPacket);
        switch (socketAppPacket.getCommandId()) {

            case 19: //意见反馈
                try {
                    AdviseResponse.AdviseResponseMessage adviseResponseMessage= AdviseResponse.AdviseResponseMessage.parseFrom(socketAppPacket.getCommandData());
                    AppLog.log(16,adviseResponseMessage.toString());
                    // Here a reply with no error message counts as success. Only a present,
                    // non-zero code shows an error, formatted with both the code and the text.
                    if(adviseResponseMessage.hasErrorMsg()&&adviseResponseMessage.getErrorMsg().getErrorCode()!=0){
                        showErrorMessage(String.format("error_code:%s,error_msg:%s",adviseResponseMessage.getErrorMsg().getErrorCode(),adviseResponseMessage.getErrorMsg().getErrorMsg()));
                        return;
                    }
                    showMessage(getString(R.string.czcg));
                    // After success the screen closes, discarding the form.
                    finish();
                } catch (InvalidProtocolBufferException e) {
                    // A reply that fails to parse is only printed. The form stays filled and the
                    // user can send again.
                    e.printStackTrace();
                }
                break;
        }
    }
}
