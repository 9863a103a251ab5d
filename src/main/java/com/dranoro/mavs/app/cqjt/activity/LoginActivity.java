/*
 * Runs the login screen: it checks the phone number and password typed in, encodes them as a
 * LoginRequest and sends it as command 16, then handles the matching reply in onEventMainThread. A
 * successful reply is copied field by field into UserSession and MainActivity is opened. Each time
 * the screen is built, clearSavedUser resets the stored session, so the user counts as logged out
 * until a successful reply arrives. The register and forgotten-password screens are opened for a
 * result, and the account they return is written back into the username field. A separate path
 * asks for the contacts permission and loads the device profile's email addresses as dropdown
 * suggestions for the username field.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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
import com.yzh.cqjw.request.LoginRequest;
import com.yzh.cqjw.response.LoginResponse;
import com.yzh.cqjw.response.PivotResponse;
import com.yzh.cqjw.response.RegistResponse;
import com.yzh.cqjw.response.ResetPasswordResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String[] sampleAccounts = new String[]{
            "13000000000:123456",
            "bar@example.com:world"
    };
    @BindView(R.id.login_progress)
    View mProgressView;   //进度条

    @BindView(R.id.login_other)
    View mOtherFormView;   //第三方登录方式

    @BindView(R.id.header_left_ll)
    View header_left_ll;  //左上角返回按钮

    @BindView(R.id.head_title_tv)
    TextView head_title_tv;  //标题

    @BindView(R.id.register)
    TextView register;  //注册
    /**
     * Request code passed to startActivityForResult for RegisterActivity and matched in
     * onActivityResult. It is a constant, so it can serve as a switch case label there, and it
     * must stay different from resetPasswordRequestCode.
     */
    public final int registerRequestCode = 0;

    @BindView(R.id.forget_pwd)
    TextView forget_pwd; //忘记密码
    /**
     * Request code for ForgetPWDActivity, used as the second case label in onActivityResult; it
     * must stay different from registerRequestCode (0).
     */
    public final int resetPasswordRequestCode = 1;
    // UI references.
    @BindView(R.id.username)
    AutoCompleteTextView usernameView;  //账号
    @BindView(R.id.password)
    EditText passwordView;  //密码


    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED, so a
            // keyboard forced open elsewhere stays up.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Copies every field of the server's Login entry into UserSession and sets the logged-in flag
     * last, after all profile fields are written. This is the counterpart of clearSavedUser, which
     * resets the same keys except the user name.
     */
    private void saveLoginUser(LoginResponse.Login login) {
        UserSession.setUserId(mContext, login.getUserID());
        UserSession.setUserName(mContext, login.getUserName());
        UserSession.setPassword(mContext, login.getPassword());
        UserSession.setUserLogo(mContext, login.getUserLogo());
        UserSession.setPoints(mContext, login.getPoints());
        UserSession.setMsgQty(mContext, login.getMsgQty());
        UserSession.setAccount(mContext, login.getAccount());
        UserSession.setSex(mContext, login.getSex());
        UserSession.setEmail(mContext, login.getEmail());
        UserSession.setAddress(mContext, login.getAddress());
        UserSession.setLoggedIn(mContext, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before initViews and setupEditorAction, because both use the
        // @BindView fields, which stay null until LoginActivity_ViewBinding fills them.
        ButterKnife.bind(this);
        initViews();
        setupEditorAction();
    }

    private void setUsernameSuggestions(List<String> emails) {
        // Each call builds a new adapter from the given list and replaces any earlier suggestions;
        // an empty list gives an empty dropdown.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(LoginActivity.this, android.R.layout.simple_dropdown_item_1line, emails);
        usernameView.setAdapter(adapter);
    }

    /**
     * 判断触摸事件是否发生在EditText之外
     * 用于点击屏幕其余区域时，软键盘隐藏
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Only a focused EditText is tested. A null view or any other kind of view returns false,
        // so dispatchTouchEvent does not hide the keyboard in those cases.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            // The view's top-left corner is taken in window coordinates, and the touch point is
            // compared against the box built from it plus the view's width and height.
            view.getLocationInWindow(leftTop);  //获得当前view相对于窗口的位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict, so the border itself counts as outside. For example, a
            // view at left 100 with width 200 has right 300, so a touch at x 300 returns true and
            // hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);

        }
        return false;
    }

    private void initViews() {
        // The back button is shown only when the activity was started without extras; any
        // non-empty extras bundle keeps it hidden.
        header_left_ll.setVisibility(View.INVISIBLE);
        if (getIntent().getExtras() == null || getIntent().getExtras().isEmpty()) {
            header_left_ll.setVisibility(View.VISIBLE);
        }
        head_title_tv.setText(R.string.title_login);
        // Resets the stored session before the form is filled, so opening this screen logs the
        // user out until saveLoginUser runs on a successful reply.
        clearSavedUser();
        //初始化上次登录用户账号
        String savedUsername = UserSession.getAccount(mContext);
        usernameView.setText(savedUsername);
        passwordView.setText("");
    }

    private void setupEditorAction() {
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Fires on the keyboard action whose id is R.id.login, or on IME_NULL, which Enter
                // on a hardware keyboard sends. Returning true consumes the event; any other
                // action is passed on.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Writes logged-out defaults (user id -1, empty strings, zero counts, logged-in false) for the
     * keys that saveLoginUser fills. The user name key is not touched.
     */
    private void clearSavedUser() {
        UserSession.setUserId(mContext, -1);
        UserSession.setPassword(mContext, "");
        UserSession.setUserLogo(mContext, "");
        UserSession.setPoints(mContext, 0);
        UserSession.setMsgQty(mContext, 0);
        UserSession.setAccount(mContext, "");
        UserSession.setSex(mContext, "");
        UserSession.setEmail(mContext, "");
        UserSession.setAddress(mContext, "");
        UserSession.setLoggedIn(mContext, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the form unchanged. On RESULT_OK, the child's
        // "data" extra is cast to the response type that matches the request code. Appending ""
        // turns the account into text whatever its type, and the password field is emptied.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case registerRequestCode:
                    RegistResponse.Regist regist = (RegistResponse.Regist) data.getSerializableExtra("data");
                    usernameView.setText(regist.getAccount() + "");
                    passwordView.setText("");
                    break;
                case resetPasswordRequestCode:
                    ResetPasswordResponse.ResetPasswordResponseMessage resetPassword = (ResetPasswordResponse.ResetPasswordResponseMessage) data.getSerializableExtra("data");
                    usernameView.setText(resetPassword.getAccount() + "");
                    passwordView.setText("");
                    break;
            }
        }
    }

    private void startContactsLoader() {
        // The loader starts only when the permission is already held. Otherwise the request goes
        // out, and onRequestPermissionsResult calls this method again after a grant.
        if (checkContactsPermission()) {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    private boolean checkContactsPermission() {
        // Runtime permissions exist only from Android M onward, so older versions go straight to
        // returning true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    // When a rationale is due, the permission is requested from the Snackbar
                    // action's click instead of at once. Request code 0 is the one
                    // onRequestPermissionsResult checks.
                    Snackbar.make(usernameView, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                @TargetApi(Build.VERSION_CODES.M)
                                public void onClick(View v) {
                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
                                }
                            });
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
                }
                // A false result means the permission was missing, so the caller must not start
                // the loader yet.
                return false;
            }
        }
        return true;
    }


    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid phone, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {

        // Reset errors.
        usernameView.setError(null);
        passwordView.setError(null);
        // Store values at the time of the login attempt.
        String phone = usernameView.getText().toString();
        String password = passwordView.getText().toString();
        boolean cancel = false;
        View focusView = null;
        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !FormValidator.isPasswordValid(password)) {
            passwordView.setError(getString(R.string.error_short_password));
            focusView = passwordView;
            cancel = true;
        }
        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            usernameView.setError(getString(R.string.prompt_not_null));
            focusView = usernameView;
            cancel = true;
        } else if (!FormValidator.isPhoneValid(phone)) {
            usernameView.setError(getString(R.string.error_invalid_phone));
            focusView = usernameView;
            cancel = true;
        }
        // focusView is never null here, because every branch that sets cancel also sets focusView.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The request carries the account, the password, AppConfig.VERSION and the platform
            // string "Android".
            LoginRequest.LoginRequestMessage.Builder builder = LoginRequest.LoginRequestMessage.newBuilder();
            final LoginRequest.LoginRequestMessage requestMessage = builder.setAccount(phone)
                    .setPassword(password)
                    .setVersion(AppConfig.VERSION)
                    .setPlatform("Android").build();
            // Command id 16 matches the case in onEventMainThread that handles the login reply.
            // The fourth argument is a copy made with toBuilder().clearPassword(), so that text
            // carries no password while the bytes sent still do. requestMessage itself is not
            // changed.
            sendRequest(16, requestMessage.toByteArray(), true, requestMessage.toBuilder().clearPassword().build().toString());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The projection's first column is Email.ADDRESS, and readEmailsFromCursor reads column 0,
        // so ADDRESS must stay first in EmailQuery.PROJECTION.
        return new CursorLoader(this,
                // Retrieve data rows for the device user's 'profile' contact.
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                        ContactsContract.Contacts.Data.CONTENT_DIRECTORY), EmailQuery.PROJECTION,

                // Select only email addresses.
                ContactsContract.Contacts.Data.MIMETYPE +
                        " = ?", new String[]{ContactsContract.CommonDataKinds.Email
                .CONTENT_ITEM_TYPE},

                // Show primary email addresses first. Note that there won't be
                // a primary email address if the user hasn't specified one.
                ContactsContract.Contacts.Data.IS_PRIMARY + " DESC");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            // The loader restarts only for request code 0 with exactly one granted result; a
            // denial leaves the username field without suggestions.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户授予Contact权限，启动Loader
                startContactsLoader();
            }
        }
    }

    /**
     * 读取游标第一列（邮箱地址）作为账号输入框的候选项
     */
    public void readEmailsFromCursor(Loader<Cursor> cursorLoader, Cursor cursor) {
        List<String> emails = new ArrayList<>();
        // On an empty cursor, moveToFirst leaves it past the last row, so the loop never runs and
        // an empty suggestion list is set.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            emails.add(cursor.getString(0));
            cursor.moveToNext();
        }
        setUsernameSuggestions(emails);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        readEmailsFromCursor(cursorLoader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onEventMainThread(SocketAppPacket packet) {
        super.onEventMainThread(packet);
        // After the base class handles the packet, this method acts on the command id; ids other
        // than 16 and 32 are ignored here.
        switch (packet.getCommandId()) {
            case 16:
                try {
                    LoginResponse.LoginResponseMessage response = LoginResponse.LoginResponseMessage.parseFrom(packet.getCommandData());

                    AppLog.logPacket(16, response.hasErrorMsg() ? response.getErrorMsg().toString() : "");
                    // A reply counts as failed only if it carries an error message with a non-zero
                    // code. A reply with no error message, or with code 0, takes the success path.
                    if (response.hasErrorMsg() && (response.getErrorMsg().getErrorCode() != 0)) {
                        // show error message
                        showToast(response.getErrorMsg().getErrorMsg());
                        passwordView.setError(getString(R.string.error_incorrect_password));
                        passwordView.requestFocus();
                    } else {
                        // The success path expects at least one Login entry and uses only the
                        // first. The session is saved before MainActivity starts, and finish
                        // removes this screen from the back stack.
                        saveLoginUser(response.getLoginList().get(0));
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                } catch (InvalidProtocolBufferException e) {
                    // A reply that cannot be parsed only prints the stack trace; the form stays as
                    // it is with no message shown.
                    e.printStackTrace();
                }
                break;
            case 32:
                try {
                    // The command 32 reply is parsed and its error message is logged; nothing on
                    // screen changes.
                    PivotResponse.PivotResponseMessage pivotResponseMessage = PivotResponse.PivotResponseMessage.parseFrom(packet.getCommandData());
                    pivotResponseMessage.getPivotsList();
                    AppLog.logFormat("response:msg-%s,listcount-", pivotResponseMessage.getErrorMsg().toString());

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //后退
    @OnClick(R.id.header_left_ll)
    public void backClick(View view) {
        finish();
    }

    //注册
    @OnClick(R.id.register)
    public void registerClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        // Launches RegisterActivity with registerRequestCode, the code onActivityResult reads
        // back, and then closes this screen.
        startActivityForResult(intent, registerRequestCode);
        finish();
    }

    //忘记密码
    @OnClick(R.id.forget_pwd)
    public void forget_pwdClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ForgetPWDActivity.class);
        // Launches ForgetPWDActivity with resetPasswordRequestCode, then closes this screen.
        startActivityForResult(intent, resetPasswordRequestCode);
        finish();
    }

    //登陆
    @OnClick(R.id.btn_sign_in)
    public void sign_inClick(View view) {
        attemptLogin();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. The event always goes on to super afterwards, so views
        // still receive the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                // v is not null here, because isTouchOutsideEditText returns false for a null
                // view.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Column list for the profile-email loader. Index 0 (ADDRESS) is read by readEmailsFromCursor,
     * and IS_PRIMARY is the column the sort order in onCreateLoader uses.
     */
    private interface EmailQuery {
        String[] PROJECTION = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
        };

    }

    /**
     * 微信登录
     */
    @OnClick(R.id.ico_wx)
    public void ico_wxClick(View view) {
        // Both third-party login buttons only show the not_dev message.
        showToast(getString(R.string.not_dev));
    }

    /**
     * qq登录
     */
    @OnClick(R.id.ico_qq)
    public void ico_qqClick(View view) {
        showToast(getString(R.string.not_dev));
    }
}
