/*
 * Shows the signed-in user's stored profile, lets the user edit it in place, and submits the
 * changes to the server. setEditMode switches the whole form between read-only and editable.
 * loadUserInfo refills every field from UserSession. Edit-button taps and a successful reply call
 * these two in turn to discard or refresh values. modify_ensureClick validates the form and sends
 * an UpdateMyInfoRequest under command id 21. onEventMainThread handles the reply with the same
 * id, and only on success writes the edited values back to UserSession before reloading. The
 * gender field is shared state: loadUserInfo and the radio listener write it, and the request
 * reads it.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.util.FormValidator;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.yzh.cqjw.request.UpdateMyInfoRequest;
import com.yzh.cqjw.response.UpdateMyInfoResponse;

public class MyInfomationActivity extends BaseActivity {


    @BindView(R.id.head_title_tv)
    TextView head_title_tv;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.nick_name)
    EditText nick_name;
    @BindView(R.id.mail)
    EditText mail;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.sex_group)
    RadioGroup sex_group;
    /**
     * Selected sex label, sent as-is in the request. loadUserInfo sets it from UserSession and the
     * radio group listener sets it from the checked button's text, so it holds whichever of the
     * two ran last.
     */
    String gender = "";
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.head_edit)
    TextView edit;
    @BindView(R.id.male)
    RadioButton male;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.btn_modify_ensure)
    TextView btn_modify_ensure;

    @OnClick(R.id.header_left_ll)
    public void backClick(View v) {
        finish();
    }

    /**
     * The button's own text doubles as the mode flag. When it shows the label that
     * setEditMode(true) puts there, a tap leaves edit mode and reloads the stored values, which
     * discards unsaved edits. Any other text enters edit mode.
     */
    @OnClick(R.id.head_edit)
    public void editClick(View v) {
        if ("取消".equals(edit.getText())) {
            setEditMode(false);
            loadUserInfo();
        } else {
            setEditMode(true);
        }
    }

    @OnClick(R.id.btn_modify_ensure)
    public void modify_ensureClick(View v) {

        // The user id comes from the session, not the form. The account comes from the read-only
        // account view, which loadUserInfo fills from the session.
        int userID = UserSession.getUserId(context);
        String account = this.account.getText().toString();
        String userName = nick_name.getText().toString();
        String email = mail.getText().toString();
        String address = this.address.getText().toString();

        // Any failed check sets cancel, which blocks the send. Each failure also overwrites
        // focusView, so the checks run in the order nick name, e-mail, address. For example, an
        // empty nick name and an empty address leave focus on the address.
        View focusView = null;
        boolean cancel = false;
        // Reset errors.
        nick_name.setError(null);
        mail.setError(null);
        this.address.setError(null);
        // Every field is required; the e-mail must also be valid.
        if (TextUtils.isEmpty(userName)) {
            nick_name.setError(getString(R.string.prompt_not_null));
            focusView = nick_name;
            cancel = true;
        }

        if (TextUtils.isEmpty(email)) {
            mail.setError(getString(R.string.prompt_not_null));
            focusView = mail;
            cancel = true;
        } else if (!FormValidator.isValidEmail(email)) {
            mail.setError(getString(R.string.error_invalid_email));
            focusView = mail;
            cancel = true;
        }

        if (TextUtils.isEmpty(address)) {
            this.address.setError(getString(R.string.prompt_not_null));
            focusView = this.address;
            cancel = true;
        }

        if (cancel) {
            // Focus the last field that failed validation.
            focusView.requestFocus();
        } else {
            // The sex is taken from the gender field rather than read from the radio group here.
            UpdateMyInfoRequest.UpdateMyInfoRequestMessage updateMyInfoRequestMessage = UpdateMyInfoRequest.UpdateMyInfoRequestMessage
                    .newBuilder()
                    .setUserID(userID)
                    .setAccount(account)
                    .setUserName(userName)
                    .setSex(gender)
                    .setEmail(email)
                    .setAddress(address)
                    .build();
            // Nothing on screen changes here. The reply arrives later as a SocketAppPacket with
            // command id 21 and is handled in onEventMainThread.
            send(21,updateMyInfoRequestMessage.toByteArray(),true,updateMyInfoRequestMessage.toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infomation);
        ButterKnife.bind(this);
        head_title_tv.setText(R.string.myinformation);
        // The form starts read-only. The sex listener is attached only after loadUserInfo has
        // called sex_group.check, so that first check does not reach the listener; gender is
        // already set from the session by then.
        setEditMode(false);
        loadUserInfo();
        sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the button just checked. Its displayed text, not its id, becomes
                // the gender value that is sent.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                gender = rb.getText().toString();
            }
        });
    }

    /**
     * Flips every part of the form together: the edit-button label, the enabled state of the text
     * fields, and whether the radio group or the plain sex text is shown. The submit button
     * appears only in edit mode.
     */
    private void setEditMode(boolean isEdit) {
        edit.setText(isEdit ? "取消" : "编辑");
        account.setEnabled(isEdit);
        nick_name.setEnabled(isEdit);
        mail.setEnabled(isEdit);
        address.setEnabled(isEdit);
        sex_group.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        sex.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
        btn_modify_ensure.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // In edit mode the fields get a lighter grey text. Each caret moves to the end of its
        // text, and the nick name field takes focus and selects all on focus.
        if (isEdit) {
            nick_name.setTextColor(Color.argb(255, 192, 190, 191));
            mail.setTextColor(Color.argb(255, 192, 190, 191));
            address.setTextColor(Color.argb(255, 192, 190, 191));
            male.setTextColor(Color.argb(255, 192, 190, 191));
            female.setTextColor(Color.argb(255, 192, 190, 191));
            nick_name.setSelection(nick_name.getText().length());
            nick_name.setSelectAllOnFocus(true);
            nick_name.requestFocus();
            mail.setSelection(mail.getText().length());
            address.setSelection(address.getText().length());
        } else {
            nick_name.setTextColor(Color.parseColor("#636363"));
            mail.setTextColor(Color.parseColor("#636363"));
            address.setTextColor(Color.parseColor("#636363"));
            sex.setTextColor(Color.parseColor("#636363"));
            nick_name.setError(null);
            mail.setError(null);
            address.setError(null);
        }

    }

    /**
     * Copies the session values into the views and into gender, then selects the matching radio
     * button and re-shows the edit button. Callers rely on this to overwrite whatever the user
     * typed.
     */
    private void loadUserInfo() {
        gender=UserSession.getSex(context);
        account.setText(UserSession.getAccount(context));
        nick_name.setText(UserSession.getUserName(context));
        mail.setText(UserSession.getEmail(context));
        address.setText(UserSession.getAddress(context));
        sex.setText(gender);
        // Only text exactly equal to the female label selects R.id.female; any other stored value
        // selects R.id.male.
        int id = sex.getText().equals("女") ? R.id.female : R.id.male;
        sex_group.check(id);
        edit.setVisibility(View.VISIBLE);

    }

    @Override
    public void onEventMainThread(SocketAppPacket socketAppPacket) {
        super.onEventMainThread(socketAppPacket);
        switch (socketAppPacket.getCommandId()) {
            case 21:
                try {
                    UpdateMyInfoResponse.UpdateMyInfoResponseMessage message = UpdateMyInfoResponse.UpdateMyInfoResponseMessage.parseFrom(socketAppPacket.getCommandData());
                    AppLog.log(17,message.toString());
                    // The reply counts as success only when it carries an error message whose code
                    // is 0. A missing message or a non-zero code shows the server text and
                    // returns, leaving the form in edit mode with the user's input intact.
                    if (!message.hasErrorMsg()||message.getErrorMsg().getErrorCode() != 0){
                        showErrorMessage(message.getErrorMsg().getErrorMsg());
                        return;
                    };

                    setEditMode(false);
                    btn_modify_ensure.setVisibility(View.GONE);
                    showMessage(getString(R.string.czcg));
                    // These writes read the views before loadUserInfo overwrites them from the
                    // session, so their order matters. The sex saved is the text of the radio
                    // button checked at this moment.
                    UserSession.setSex(context,((RadioButton)findViewById(sex_group.getCheckedRadioButtonId())).getText().toString());
                    UserSession.setUserName(context,nick_name.getText().toString());
                    UserSession.setEmail(context, mail.getText().toString());
                    UserSession.setAddress(context, address.getText().toString());
                    // Reloading makes the read-only display show exactly what was just saved to
                    // the session.
                    loadUserInfo();
                } catch (InvalidProtocolBufferException e) {
                    // A reply that fails to parse is only printed, and the screen stays as it was.
                    e.printStackTrace();
                }
                break;
        }

    }
}
