/*
 * Personal info screen that loads the signed-in user's details in the background on create and
 * shows them in six text fields. On confirm it sends the edited values through
 * UpdateUserInfoAsyncTask. A loaded UserInfo is stored in UserProfile, and after a successful
 * update that same cached object takes the field values, so the profile matches what was sent
 * without loading again. Reauthentication opens the phone authentication screen with the current
 * auth type.
 */
package com.dranoro.mavs.app.cqjt.setting;

import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.login.TelAuthActivity;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.user.task.GetUserInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.user.task.UpdateUserInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

/**
 * 个人信息
 *
 */
public class UserInfoActivity extends BaseSherlockActivity {

    public UserInfoActivity() {
        config.titleTextId = R.string.MMPersonInfoTitle;
        config.contentViewId = R.layout.new_user_info;
        config.BTN_HOME = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUserInfo();
    }

    /**
     * “重新认证”按鈕单击事件
     */
    public void onBtnReauthClick(View v) {
        // TelAuthActivity receives the profile's current auth type.
        int authType = UserProfile.getInstance(this).getCurrentAuthType();
        TelAuthActivity.toTelAuthActivity(this, authType);
    }

    /**
     * “确认”按鈕单击事件
     */
    public void onBtnSendClick(View v) {
        updateUserInfo();
    }

    /**
     * 获得用户信息
     */
    private void getUserInfo() {
        // The token and auth type are read at call time and handed to the task together with this
        // activity.
        String token = UserProfile.getInstance(this).getToken();
        int loginType = UserProfile.getInstance(this).getCurrentAuthType();

        GetUserInfoAsyncTask.IGetUserInfoAsyncTask callback = new GetUserInfoAsyncTask.IGetUserInfoAsyncTask() {
            @Override
            public void onGetUserInfoAsyncTaskResult(boolean isSucceed, UserInfo ui, String msg) {
                // On failure the fields keep their layout contents and msg is shown in an alert.
                if (isSucceed) {
                    updateUserInfoUI(ui);
                } else {
                    AlertUtil.getInstance().showAlert(msg);
                }
            }
        };

        new GetUserInfoAsyncTask(callback, true).execute(this, null, token, loginType);
    }

    /**
     * 更新用户信息用户界面显示
     */
    private void updateUserInfoUI(UserInfo ui) {
        // A successful load that returns no UserInfo blanks all six fields and leaves the profile
        // untouched.
        if (null == ui) {
            setViewText(R.id.txt_nickname, "");
            setViewText(R.id.txt_email, "");
            setViewText(R.id.txt_phone, "");
            setViewText(R.id.car_number, "");
            setViewText(R.id.ETC_number, "");
            setViewText(R.id.id_number, "");
        } else {
            // Cached before the fields are filled, so updateUserProfile can find it after a later
            // update.
            UserProfile.getInstance(this).setUserInfo(ui);

            // 设置值
            setViewText(R.id.txt_nickname, ui.getName());
            setViewText(R.id.txt_email, ui.getEmail());
            // The phone field is filled from getAccount, and updateUserProfile writes it back
            // through setTelephone.
            setViewText(R.id.txt_phone, ui.getAccount());
            setViewText(R.id.car_number, ui.getCarno());
            setViewText(R.id.ETC_number, ui.getEtccardno());
            setViewText(R.id.id_number, ui.getIdcardno());
        }
    }

    /**
     * 修改会员信息
     */
    protected void updateUserInfo() {
        String token = UserProfile.getInstance(this).getToken();
        // Each value is passed through UserInfo.replaceEmptyToNull before sending, while
        // updateUserProfile applies normalizeValue to the raw text instead.
        String nickName = UserInfo.replaceEmptyToNull(getViewText(R.id.txt_nickname));
        String email = UserInfo.replaceEmptyToNull(getViewText(R.id.txt_email));
        String phone = UserInfo.replaceEmptyToNull(getViewText(R.id.txt_phone));
        String car = UserInfo.replaceEmptyToNull(getViewText(R.id.car_number));
        String etc = UserInfo.replaceEmptyToNull(getViewText(R.id.ETC_number));
        String id = UserInfo.replaceEmptyToNull(getViewText(R.id.id_number));

        UpdateUserInfoAsyncTask.IUpdateUserInfoAsyncTask callback = new UpdateUserInfoAsyncTask.IUpdateUserInfoAsyncTask() {
            public void onUpdateUserInfoAsyncTaskResult(boolean isSucceed, String msg) {
                // Results go through a protected method, so a subclass can override the handling.
                onUpdateUserInfoAsyncTaskResultImpl(isSucceed, msg);
            }
        };

        UpdateUserInfoAsyncTask.exec(this, callback, token, nickName, email, phone, car,
                etc, id);
    }

    /**
     * 当更新用户信息操作完成
     *
     * @param isSucceed 是否成功更新用户信息
     * @param errMsg    错误信息
     */
    protected void onUpdateUserInfoAsyncTaskResultImpl(boolean isSucceed, String errMsg) {
        if (isSucceed) {
            AlertUtil.getInstance().showAlert(R.string.GentleReminder, R.string.UserInfoUpdateSuccess, R.string.OK);
            // The profile is changed only after success, so a failed send leaves the cached
            // UserInfo as it was loaded.
            updateUserProfile();
        } else {
            // The failure text puts errMsg two line breaks below the localized failure message.
            String msg = new StringBuilder(getString(R.string.UserInfoUpdateFail)).append("\n\n").append(errMsg).toString();
            AlertUtil.getInstance().showAlert(R.string.GentleReminder, msg, R.string.OK);
        }
    }

    /**
     * 更新用户配置
     */
    protected void updateUserProfile() {
        UserInfo ui = UserProfile.getInstance(this).getUserInfo();

        // With no cached UserInfo, as when the load failed or returned none, nothing is updated.
        if (null != ui) {
            // The fields are read when the result arrives, not when the values were sent, so edits
            // typed while the task ran are included too.
            String nickName = getViewText(R.id.txt_nickname);
            String email = getViewText(R.id.txt_email);
            String phone = getViewText(R.id.txt_phone);
            String car = getViewText(R.id.car_number);
            String etc = getViewText(R.id.ETC_number);
            String id = getViewText(R.id.id_number);

            // 设置值
            ui.setName(UserInfo.normalizeValue(nickName));
            ui.setEmail(UserInfo.normalizeValue(email));
            ui.setTelephone(UserInfo.normalizeValue(phone));
            ui.setCarno(UserInfo.normalizeValue(car));
            ui.setEtccardno(UserInfo.normalizeValue(etc));
            ui.setIdcardno(UserInfo.normalizeValue(id));
        }
    }
}
