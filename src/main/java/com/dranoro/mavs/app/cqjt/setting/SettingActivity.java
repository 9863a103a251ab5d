/*
 * Settings screen that shows the app version and mirrors the start-up guide preference in a
 * checkbox. It also sends taps to the home-entry settings screen or the personal info screen.
 * Title and layout go into config in the constructor, so they are already set when onCreate runs.
 * Each click method takes a single View, the form Android needs for onClick handlers named in
 * layout XML.
 */
package com.dranoro.mavs.app.cqjt.setting;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.UserGuideDialogFragment;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.user.UserProfile;

public class SettingActivity extends BaseSherlockActivity {

    public SettingActivity() {
        config.titleTextId = R.string.action_settings;
        config.contentViewId = R.layout.setting;
        config.BTN_HOME = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button btnVersion = (Button) findViewById(R.id.btn_version);
        btnVersion.setText(getVersionText());

        CheckBox checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        // The checkbox starts from the stored preference, so it shows the saved state rather than
        // the layout default.
        checkBox1.setChecked(isUserGuideShowOnStart());
    }

    /**
     * 获取应用程序版本信息
     */
    private String getVersionText() {
        // Stays null if the package lookup fails; both callers then pass that null to setText or
        // setMessage.
        String version = null;

        try {
            PackageManager pkgMgr = getPackageManager();
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(getPackageName(), 0);

            // The result is the localized version label, then ": ", then the package's
            // versionName.
            version = new StringBuilder(getResources().getString(R.string.MMSystemVersion)).append(": ").append(pkgInfo.versionName).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 用户是否勾选了启动时显示操作提示
     */
    private boolean isUserGuideShowOnStart() {
        boolean flag = UserGuideDialogFragment.isShowOnStart(this);
        return flag;
    }

    /**
     * “更新程序版本”按鈕单击事件
     */
    public void onBtnVersionClick(View v) {
        // The dialog repeats the version text; the positive button has no listener and only closes
        // it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(R.string.MMSystemInfoTitle);
        alertDialog.setMessage(getVersionText());
        alertDialog.setPositiveButton(R.string.OK, null);

        alertDialog.show();
    }

    /**
     * “主页设置”按鈕单击事件
     */
    public void onBtnLobbyClick(View v) {
        switchToActivity(SettingInfoActivity.class);
    }

    /**
     * “个人信息”按鈕单击事件
     */
    public void onBtnUserInfoClick(View v) {
        // Only a logged-in user reaches UserInfoActivity; anyone else gets a warning dialog and
        // stays on this screen.
        if (UserProfile.getInstance(this).isLogged()) {
            switchToActivity(UserInfoActivity.class);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.GentleReminder);
            alertDialog.setMessage(R.string.PleaseCheckLoginFirst);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setPositiveButton(R.string.OK, null);
            alertDialog.show();
        }
    }

    /**
     * “首次进入显示操作提示”複選框单击事件
     */
    public void onCheckBox1VersionClick(View v) {
        CheckBox checkBox1 = (CheckBox) v;
        // By the time onClick runs the CheckBox has already toggled, so isChecked is the new value
        // to store.
        UserGuideDialogFragment.setShowOnStart(this, checkBox1.isChecked());
    }
}
