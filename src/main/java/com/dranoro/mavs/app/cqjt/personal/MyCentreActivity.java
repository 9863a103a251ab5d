/*
 * Personal-centre menu screen that shows eight fixed rows in a ListView and sends each tap to a
 * login, profile, subscription, query, violation, ETC, other-activity or version-check action.
 * CentreAdapter takes each row's icon and label from two parallel arrays. When it binds a row, it
 * attaches an ItemListener that holds that row position, and the listener's switch picks the
 * action from the position alone. Several actions first ask UserProfile whether the user is logged
 * in and show a dialog or toast instead when not. The title bar's left button closes the screen
 * and the right one calls backToHome_.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.common.CheckAppVersionTask;
import com.dranoro.mavs.app.cqjt.login.LoginActivity;
import com.dranoro.mavs.app.cqjt.service96096.Service96096QueryFragment;
import com.dranoro.mavs.app.cqjt.setting.UserInfoActivity;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.List;
import java.util.Map;

public class MyCentreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 个人中心主界面
	 */
	private ListView list_;

	private CentreAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highroad_personcenter);
		initView();
		initListener();

	}

	@Override
	public void initView() {
		super.initView();
		setTitle(this.getResources().getString(R.string.MMMisc));

		list_ = (ListView) this.findViewById(R.id.list_);

		adapter = new CentreAdapter();
		list_.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		super.initListener();
		// title_left and title_right are inherited from BaseActivity; their clicks arrive in
		// onClick below, which tells them apart by the title bar button ids.
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);

	}

	@Override
	public void backToHome_(Activity ac) {
		super.backToHome_(ac);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			this.finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(this);
			break;
		default:
			break;
		}
	}

	/**
	 * The logout callback ignores isSucceed and msg, so the same notice is shown whatever the
	 * logout result is.
	 */
	private void doLogout() {
		AbstractAuth.ILogout l = new AbstractAuth.ILogout() {

			@Override
			public void onLogoutResult(boolean isSucceed, String msg,
					AbstractAuth auth) {
				String msg_ = "您已退出「重庆交通平台」!\n";

				AlertUtil.getInstance().showAlert(msg_);

			}
		};

		UserProfile.getInstance(this).logout(l);
	}

	/**
	 * Returns true for null, for a String that is blank after trim, and for an empty List or Map;
	 * any other type counts as non-empty. For example, "  " trims to length 0 and gives true,
	 * while an Integer 0 gives false.
	 */
	public boolean isEmpty(Object o) {
		boolean isBlank = true;

		if (null == o)
			return isBlank;

		if (o instanceof String) {
			String str = String.valueOf(o);
			isBlank = !(str.trim().length() > 0);
		} else if (o instanceof List<?>) {
			isBlank = ((List<?>) o).isEmpty();
		} else if (o instanceof Map<?, ?>) {
			isBlank = ((Map<?, ?>) o).isEmpty();
		} else {
			isBlank = false;
		}

		return isBlank;
	}

	/**
	 * Caches the views found in one row so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		private ImageView title_icon;
		private TextView title_text;
		private LinearLayout item_layout, bottom;
	}

	class CentreAdapter extends BaseAdapter {
		/**
		 * image and text are parallel arrays indexed by row position, so both must keep the same
		 * length and order. getCount uses image.length, getView indexes text with the same
		 * position, and ItemListener's case numbers refer to these positions.
		 */
		private int[] image = {
				R.drawable.mycenter_ico_center,
				R.drawable.mycenter_ico_mymessage,
				R.drawable.mycenter_ico_subscription,
				R.drawable.mycenter_ico_my96096,
				R.drawable.mycenter_ico_mybreakrule,
				R.drawable.mycenter_ico_myetc,
				R.drawable.integral,
				R.drawable.mycenter_ico_new};

		private int[] text = { R.string.person_title_login,
				R.string.person_title_maintain,
				R.string.person_title_subscription,
				R.string.person_title_96096, R.string.person_title_violator,
				R.string.person_title_ETC, R.string.person_title_event,
				R.string.person_title_updata };

		public CentreAdapter() {
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no data object; everything a row needs is derived from its position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A layout is inflated only when there is no recycled view; otherwise the holder
			// stored as the view's tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MyCentreActivity.this)
						.inflate(R.layout.person_indext_list_item, null);
				holder.title_icon = (ImageView) convertView
						.findViewById(R.id.title_icon);
				holder.title_text = (TextView) convertView
						.findViewById(R.id.title_text_content);
				holder.item_layout = (LinearLayout) convertView
						.findViewById(R.id.item_layout);
				holder.bottom = (LinearLayout) convertView
						.findViewById(R.id.bottom);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title_icon.setBackgroundResource(image[position]);
			holder.title_text.setText(text[position]);
			// The bottom layout is shown only for rows 1 and 6. The else branch is needed because
			// a recycled view keeps the visibility it had at its previous position.
			if (position == 1 || position == 6) {
				holder.bottom.setVisibility(View.VISIBLE);
			} else
				holder.bottom.setVisibility(View.GONE);
			// A new listener is attached on every bind so that a recycled row reports its current
			// position, not the one it was first created for.
			holder.item_layout.setOnClickListener(new ItemListener(position));
			return convertView;
		}

	}

	class ItemListener implements View.OnClickListener {
		/**
		 * Holds the adapter position; the default of -1 matches no case.
		 */
		private int clik_id = -1;

		public ItemListener(int id) {
			clik_id = id;
		}

		@Override
		public void onClick(View v) {
			switch (clik_id) {
			// Row 0: a logged-in user gets a confirm dialog whose button runs doLogout; otherwise
			// the login screen opens.
			case 0:
				if (UserProfile.getInstance(MyCentreActivity.this).isLogged()) {
					DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							doLogout();
						}
					};
					AlertUtil
							.getInstance(MyCentreActivity.this)
							.showConfirmWithCancelButton("",
									"是否要退出「重庆交通平台」?", l);
				} else {
					switchToActivity(LoginActivity.class);
				}
				break;
			// Rows 1 and 2 need a login; without one, only an alert with an OK button is shown and
			// no screen opens.
			case 1:
				if (UserProfile.getInstance(MyCentreActivity.this).isLogged()) {
					switchToActivity(UserInfoActivity.class);
				} else {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							MyCentreActivity.this);
					alertDialog.setTitle(R.string.GentleReminder);
					alertDialog.setMessage(R.string.PleaseCheckLoginFirst);
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					// 设置确定按钮相关数据
					alertDialog.setPositiveButton(R.string.OK, null);
					alertDialog.show();
				}
				break;
			case 2:
				if (UserProfile.getInstance(MyCentreActivity.this).isLogged()) {
					switchToActivity(PersonalSubscriptionActivity.class);
				} else {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							MyCentreActivity.this);
					alertDialog.setTitle(R.string.GentleReminder);
					alertDialog.setMessage(R.string.PleaseCheckLoginFirst);
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					// 设置确定按钮相关数据
					alertDialog.setPositiveButton(R.string.OK, null);
					alertDialog.show();
				}
				break;
			case 3:
				switchToActivity(Service96096QueryFragment.class); 
				break;
			case 4:
				// Row 4 needs a login and loaded user info. While the info is still null the toast
				// appears and break leaves the switch. The plate number is passed under the key
				// "cartNum", which PeccancyActivity reads.
				if (UserProfile.getInstance(MyCentreActivity.this).isLogged()) {

					if (null == UserProfile
							.getInstance(MyCentreActivity.this).getUserInfo()) {
						Toast.makeText(MyCentreActivity.this,
								"正在同步服务器用户信息，请稍后重试", Toast.LENGTH_SHORT)
								.show();
						break;
					}

					String cartNum = UserProfile.getInstance(
							MyCentreActivity.this).getUserInfo().getCarno();

					Log.i(TAG, "cartNum:" + cartNum);

					if (isEmpty(cartNum)) {
						Toast.makeText(MyCentreActivity.this,
								"没有车牌信息,请到\"个人信息维护中\"补全信息",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						intent.putExtra("cartNum", cartNum);
						switchToActivity(PeccancyActivity.class, intent);
					}
				} else {
					// Not logged in: the negative button labelled as login opens LoginActivity,
					// and the positive one only dismisses the dialog.
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switchToActivity(LoginActivity.class);
						}
					};

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							MyCentreActivity.this);
					alertDialog.setTitle(R.string.GentleReminder);
					alertDialog.setMessage(R.string.TRCompleteRegistration);
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.setPositiveButton("取消", null);
					alertDialog.setNegativeButton("登录", listener);
					alertDialog.show();
				}
				break;
			case 5:
				if (UserProfile.getInstance(MyCentreActivity.this).isLogged()) {

					if (null == UserProfile
							.getInstance(MyCentreActivity.this).getUserInfo()) {
						Toast.makeText(MyCentreActivity.this,
								"正在同步服务器用户信息，请稍后重试", Toast.LENGTH_SHORT)
								.show();
						break;
					}

					String cardno = UserProfile.getInstance(
							MyCentreActivity.this).getUserInfo().getEtccardno();
					String certid = UserProfile.getInstance(
							MyCentreActivity.this).getUserInfo().getIdcardno();
					// Both the ETC card number and the ID number must be non-blank before
					// ETCActivity opens with them as "cardno" and "certid".
					if (isEmpty(cardno) || isEmpty(certid)) {
						Toast.makeText(MyCentreActivity.this,
								"请到\"个人信息维护中\"补全信息", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent intent = new Intent();
						intent.putExtra("cardno", cardno + "");
						intent.putExtra("certid", certid + "");
						switchToActivity(ETCActivity.class, intent);
					}
				} else {
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switchToActivity(LoginActivity.class);
						}
					};
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							MyCentreActivity.this);
					alertDialog.setTitle(R.string.GentleReminder);
					alertDialog.setMessage(R.string.TRCompleteRegistration);
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.setPositiveButton("取消", null);
					alertDialog.setNegativeButton("登录", listener);
					alertDialog.show();
				}
				break;
			case 6:
				switchToActivity(PlayActivity.class);
				break;
			case 7:
				// Row 7 starts a CheckAppVersionTask bound to this activity.
				new CheckAppVersionTask(MyCentreActivity.this).execute();
				break;
			default:
				break;
			}			
		}

	}
}
