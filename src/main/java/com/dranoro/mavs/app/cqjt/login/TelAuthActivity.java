/*
 * Verifies the logged-in user's phone number. A caller starts it through toTelAuthActivity with a
 * login type, and onCreate turns that type into the title text and icon. The send button checks
 * the login and the number's length, then runs TelAuthWithTokenAsyncTask with the session token.
 * On success the profile is resent through UpdateUserInfoAsyncTask with the new number, and a
 * dialog whose OK button goes back home ends the flow.
 */
package com.dranoro.mavs.app.cqjt.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper;
import com.dranoro.mavs.app.cqjt.user.task.TelAuthWithTokenAsyncTask;
import com.dranoro.mavs.app.cqjt.user.task.UpdateUserInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

public class TelAuthActivity extends BaseSherlockActivity{
	/**
	 * Extra key written by toTelAuthActivity and read back in onCreate.
	 */
	static String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";
	
	public static void toTelAuthActivity(IBase base, int loginType){
		Intent intent = new Intent();
		intent.putExtra(KEY_LOGIN_TYPE, loginType);

		base.switchToActivity(TelAuthActivity.class, intent);
	}
	
	/**
	 * Layout and config flags are set in the constructor, so they are in place before onCreate
	 * runs.
	 */
	public TelAuthActivity() {
		config.contentViewId = R.layout.tel_auth_view;
		config.BTN_HOME = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra yields -1, which is still passed to AuthHelper.getAuthType.
		int loginType = this.getIntent().getIntExtra(KEY_LOGIN_TYPE, -1);
		setTitleUI(loginType);
	}
	
	private void setTitleUI(int loginType){
		AuthHelper.AuthType at = AuthHelper.getAuthType(loginType);
		setViewText(R.id.txt_title, at.getTitleNameId());
		setViewImage(R.id.img_title, at.getIconId());
	}

	public void onBtnSendClick(View view) {
		boolean isLogin = UserProfile.getInstance(this).isLogged();
		if (!isLogin) {
			AlertUtil.getInstance().showAlert("请先登录「重庆交通平台」");
		} else {
			// The text is trimmed before the length check, so surrounding spaces do not count.
			// Exactly 11 characters are required; an entry of 12 shows the phone-number alert and
			// sends nothing.
			String tel = getViewText(R.id.txt_verify, "");
			tel = tel.trim();
			if (tel.length() != 11) {
				AlertUtil.getInstance().showAlert(R.string.GentleReminder,
						R.string.PhoneNumberUncorrect, R.string.OK);
			} else {
				String token = UserProfile.getInstance(this).getToken();
				doTelephoneAuthWithToken(token, tel);
			}
		}
	}

	/**
	 * The task runs asynchronously and reports through the callback. Only success continues to
	 * updateUserInfoTelephone; a failure shows the returned message in an alert.
	 */
	public void doTelephoneAuthWithToken(final String token, final String tel) {
	     TelAuthWithTokenAsyncTask.ITelAuthWithTokenAsyncTask callback = new TelAuthWithTokenAsyncTask.ITelAuthWithTokenAsyncTask() {
	        	
				@Override
				public void onTelephoneAuthResult(boolean isSucceed, String msg) {
					if (isSucceed) {
						updateUserInfoTelephone(tel);
					} else {
						AlertUtil.getInstance().showAlert("手机验证过程失败：\n\n" +msg);
					}
				}
	        };
	        
		new TelAuthWithTokenAsyncTask(callback)
          	.execute(TelAuthActivity.this, null, new Object[] { token, tel });
	}

	/**
	 * Without cached user info, the success dialog is shown at once and no update is sent.
	 * Otherwise the cached name, email, plate, card and ID numbers are resent with the new phone,
	 * each passed through UserInfo.replaceEmptyToNull.
	 */
	protected void updateUserInfoTelephone(String telephone) {
		UserInfo ui = UserProfile.getInstance(this).getUserInfo();
		if (ui == null) {
			AuthTelSuccessDialog();
		} else {
			String token = UserProfile.getInstance(this).getToken();

			String nickName = UserInfo.replaceEmptyToNull(ui.getName());
			String email = UserInfo.replaceEmptyToNull(ui.getEmail());
			String phone = UserInfo.replaceEmptyToNull(telephone);
			String carNumber = UserInfo.replaceEmptyToNull(ui.getCarno());
			String etcNumber = UserInfo.replaceEmptyToNull(ui.getEtccardno());
			String idNumber = UserInfo.replaceEmptyToNull(ui.getIdcardno());

			UpdateUserInfoAsyncTask.IUpdateUserInfoAsyncTask callback = new UpdateUserInfoAsyncTask.IUpdateUserInfoAsyncTask() {
				@Override
				public void onUpdateUserInfoAsyncTaskResult(boolean isSucceed,
						String msg) {
					// The dialog appears whatever the update result was, since isSucceed and msg
					// are not read.
					AuthTelSuccessDialog();
				}
			};
			UpdateUserInfoAsyncTask.exec(this, callback, token, nickName, email, phone,
					carNumber, etcNumber, idNumber);
		}
	}

	/**
	 * OK leaves through backToHome; the dialog offers no other button.
	 */
	private void AuthTelSuccessDialog() {
		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);

		mAlertDialog.setTitle(R.string.GentleReminder);
		mAlertDialog.setMessage(R.string.AuthSMSSendSuccess);
		mAlertDialog.setPositiveButton(R.string.OK,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						backToHome();
					}
				});

		mAlertDialog.show();
	}
}
