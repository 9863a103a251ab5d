/*
 * Signs the user in with account and password, or through QQ, and can remember credentials on the
 * device. On create it reads the remember flag, the saved user-to-password map (JSON) and the last
 * user from preferences. It then prefills the fields and feeds the saved names to the username
 * drop-down, which fills in the matching password when a name is picked. Starting a login with
 * remembering on saves the pair again, and leaving the screen with remembering off wipes the saved
 * data. Every login outcome arrives in CommonILogin, which closes the screen only on success.
 */
package com.dranoro.mavs.app.cqjt.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.user.misc.Qq.AuthQQ;
import com.dranoro.mavs.app.cqjt.user.misc.cqjt.AuthCQJT;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class LoginActivity extends BaseSherlockActivity{
    /**
     * Static switches checked when the screen is built or a button is pressed. Changing them
     * affects every later instance.
     */
    static public boolean ENABLE_REGISTER = true;//注册
    static public boolean ENABLE_WB_LOGIN = true;//微博登陆
    static public boolean ENABLE_QQ_LOGIN = true;//QQ登陆

    //------------------------------------
    //保存帐号密码
    static String PREFERENCES_KEY_SAVE_LOGIN_INFO="PREFERENCES_KEY_SAVE_LOGIN_INFO";
    static String PREFERENCES_KEY_LOGIN_INFO_MAP="PREFERENCES_KEY_LOGIN_INFO_MAP";
    static String PREFERENCES_KEY_LAST_LOGIN_INFO="PREFERENCES_KEY_LAST_LOGIN_INFO";

    /**
     * In-memory copy of the saved credentials, keyed by username. loadUserPassword fills it and
     * saveUserPassword writes it back whole as JSON.
     */
    Map<String,String> map_user_password=new HashMap<String,String>();
    /**
     * Null until loadUserPassword reads the last-user preference, which defaults to an empty
     * string.
     */
    String lastLoginUser=null;

    /**
     * Mirrors the checkbox and its preference. It decides prefill, saving on login, password fill
     * from the drop-down, and clearing in onStop.
     */
    boolean isSaveLoginInfo=false; //button 保存用户帐号 "isSaveLoginInfo" is checked

    private TextView forgetPassWord;
    //------------------------------------
    public LoginActivity(){
        // Configures the base activity's title, layout and home button. This runs before onCreate.
        config.titleTextId = R.string.person_title_login;
        config.contentViewId = R.layout.highroad_login;
        config.BTN_HOME = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保存帐号密码
        isSaveLoginInfo=isSaveLoginInfoEnable();
        // Loading must come before the prefill below, which reads both the map and lastLoginUser.
        loadUserPassword(map_user_password);
        setCompoundButtonChecked(R.id.checkbox1,isSaveLoginInfo );
        forgetPassWord=(TextView)findViewById(R.id.forgetPassWord);
        //设置默认用户名部分
        if(isSaveLoginInfo){
            // Prefill happens only with remembering on, using whatever password is stored for the
            // last user.
            String pass= map_user_password.get(lastLoginUser );
            setViewText(R.id.txt_username, lastLoginUser );
            setViewText(R.id.txt_password,pass);
        }

        if(!ENABLE_WB_LOGIN){
            setViewVisible(R.id.btn3,false);
        }

        if(!ENABLE_QQ_LOGIN){
            setViewVisible(R.id.btn4,false);
        }

        //已保存的用户名下拉列表,选中后填入对应密码
        String[] loginUserArr = map_user_password.keySet().toArray(new String[0]);
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a name fills its stored password only with remembering on. Otherwise the
                // password field is cleared so no earlier value is left.
                if(isSaveLoginInfo){
                    String user = (String) ((Adapter) parent.getAdapter()).getItem(position);
                    String pass = map_user_password.get(user);
                    setViewText(R.id.txt_password, pass);
                }else{
                    setViewText(R.id.txt_password, "");
                }
            }
        };
        AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.txt_username);
        textView.setOnItemClickListener(listener);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, loginUserArr);
        textView.setAdapter(adapter);

        forgetPassWord.setOnClickListener(new onBtnForgetPasswordClick());
        //--------------------------------

    }

    //--------------------------------
    private boolean isSaveLoginInfoEnable(){
        // Anything other than the text "true" (any case), or an error while reading the
        // preference, counts as off.
        boolean isEnable=false;
        try{
            String prefValue = getPreferencesValue(PREFERENCES_KEY_SAVE_LOGIN_INFO, "false");
            isEnable = Boolean.parseBoolean(prefValue);
        }catch(Exception ex){}

        return isEnable;
    }
    //保存登陆信息选项改变
    public void onBtnSaveLoginInfoClick(View v) {
        CheckBox cb=(CheckBox)v;

        // Saved immediately, so the choice survives even if no login is ever completed.
        isSaveLoginInfo=cb.isChecked();
        putPreferencesValue(PREFERENCES_KEY_SAVE_LOGIN_INFO, Boolean.toString(isSaveLoginInfo));
    }

    //登陆
    public void onBtnLoginClick(View v) {
        EditText mTxtUsername = (EditText) findViewById(R.id.txt_username);
        EditText mTxtPassword = (EditText) findViewById(R.id.txt_password);

        String username = mTxtUsername.getText().toString();
        String password = mTxtPassword.getText().toString();

        // Both fields must be non-empty. Nothing is trimmed, so a space counts as content.
        if (username.length() > 0 && password.length() > 0) {
            UserProfile
                    .getInstance(this)
                    .login(
                            AuthCQJT.class,
                            username,
                            password,
                            new CommonILogin()
                    );
            //保存帐号密码到本地
            if(isSaveLoginInfo){
                saveUserPassword(username, password);
            }

        } else {
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.Login);
            alertDialog.setMessage(R.string.AccountUsernameEmpty);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setPositiveButton(R.string.OK, null);
            alertDialog.show();
        }
    }

    @Override
    protected void onStop() {
        // Runs whenever the screen leaves view, including after a successful login finishes it.
        // With remembering off, the map and last user are erased both in memory and in
        // preferences.
        super.onStop();
        //不保存时清除缓存的帐号密码
        if(!isSaveLoginInfo){
            clearUserPassword();
        }
    }


    class CommonILogin implements AbstractAuth.ILogin {

        @Override
        public void onLoginResult(AbstractAuth.Result result, String msg, Object authObject,
                                  UserInfo userInfo, AbstractAuth auth) {

            // Only Ok closes the screen. Cancel shows a toast, Failed shows an alert with the
            // message, and any other result shows the message alone.
            if (result == AbstractAuth.Result.Ok) {
                //登陆成功
                AlertUtil.getInstance().showToast("登录成功");
                LoginActivity.this.finish();

            } else if (result == AbstractAuth.Result.Cancel) {
                //登陆取消
                AlertUtil.getInstance().showToast("登录取消 ");

            } else if (result == AbstractAuth.Result.Failed) {
                //登陆失败
                AlertUtil.getInstance().showAlert("登录失败 ", msg);

            } else { //提示错误信息
                AlertUtil.getInstance().showAlert(msg);
            }

        }

    }

    /**
     * ctx is not used; navigation goes through the given IBase.
     */
    public static void toLoginPage(IBase base,Context ctx){
        base.switchToActivity( LoginActivity.class);
    }

    //--------------------------------
    //注册
    public void onBtnRegisterClick(View v) {
        // With ENABLE_REGISTER false, an info message appears instead of the registration screen.
        if(ENABLE_REGISTER){
            switchToActivity(RegisterActivity.class);
        }else{
            AlertUtil.getInstance() .showInfo("", "注册暂时未开放");
        }
    }

    public void onBtnWeiboClick(View v) {
    }

    //QQ登陆
    public void onBtnQQClick(View v) {
        // QQ sign-in passes an empty account and password and reports through the same callback as
        // the form login.
        UserProfile.getInstance(this).login(
                AuthQQ.class, "", "",
                new CommonILogin());
    }

    //--------------------------------------------------

    class onBtnForgetPasswordClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, RetrievePasswordActivity.class);
            startActivity(intent);
        }
    }

    //-----------帐号密码登陆缓存----------------
    private void clearUserPassword(){
        // Writes empty strings rather than removing the keys. loadUserPassword treats a blank map
        // value as no saved users.
        map_user_password.clear();
        lastLoginUser="";
        try{
            putPreferencesValue(PREFERENCES_KEY_LOGIN_INFO_MAP, "");
            putPreferencesValue(PREFERENCES_KEY_LAST_LOGIN_INFO, lastLoginUser);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The whole map is serialized again on each save. An entry for the same user is overwritten,
     * and that user becomes the last one.
     */
    private void saveUserPassword(String user,String password){
        map_user_password.put(user, password);
        lastLoginUser=user;
        try{
            ObjectMapper mapper=new ObjectMapper();
            String json_map_user_password= mapper.writeValueAsString(map_user_password);
            putPreferencesValue(PREFERENCES_KEY_LOGIN_INFO_MAP, json_map_user_password);
            putPreferencesValue(PREFERENCES_KEY_LAST_LOGIN_INFO, lastLoginUser);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Entries are merged into the map passed in. Unparseable JSON is logged and leaves the map
     * unchanged, and the exception then skips reading lastLoginUser.
     */
    private void loadUserPassword(Map<String,String> map){
        try{
            String json_map_user_password=getPreferencesValue(PREFERENCES_KEY_LOGIN_INFO_MAP,"");
            ObjectMapper mapper=new ObjectMapper();
            mapper.configure( DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            if(json_map_user_password.trim().length()>0){
                Map<String,String>  tmpMap= mapper.readValue(json_map_user_password, new TypeReference<Map<String, String>>() {});
                if(tmpMap!=null)
                    map.putAll(tmpMap);
            }

            lastLoginUser=getPreferencesValue(PREFERENCES_KEY_LAST_LOGIN_INFO,"");

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
