/*
 * Menu screen with two alternative panels, chosen by the "show" extra, that routes each tapped
 * entry to a service screen and then closes. GotoByisLogged handles three of the entries. It opens
 * OnLineServiceAutonomyActivity when UserProfile reports a login with user info loaded, and
 * OnLineServiceAutonomyVerifyActivity when the user is not logged in. The my-meeting entry
 * rebuilds the static MobileList.list from the JSON saved in cqjt.txt before opening
 * OnLineServiceMyMeetingActivity, which reads the meetings through that shared list.
 */
package com.dranoro.mavs.app.cqjt.service96096.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.service96096.entity.HuiYiInfo;
import com.dranoro.mavs.app.cqjt.service96096.online.MobileList;
import com.dranoro.mavs.app.cqjt.service96096.online.OnLineServiceAutonomyActivity;
import com.dranoro.mavs.app.cqjt.service96096.online.OnLineServiceAutonomyVerifyActivity;
import com.dranoro.mavs.app.cqjt.service96096.online.OnLineServiceMyMeetingActivity;
import com.dranoro.mavs.app.cqjt.service96096.online.OnlineServiceAutonomouslyMeetingActivity;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineBottomDialogActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout layout_1, tousu_layout, baojin_layout, wenshi_layout,
			zizhuhuyi_layout, wodehuiyi_layout;
	private RelativeLayout layout_2;

	/**
	 * Selects the panel: 1, the default when the extra is missing, shows layout_1, and any other
	 * value shows layout_2.
	 */
	private int show_view = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service96096online_index_bottom_dialog);
		initView();
		initListener();
		init();
	}

	private void initView() {
		layout_1 = (LinearLayout) findViewById(R.id.dialog_layout_1);
		layout_2 = (RelativeLayout) findViewById(R.id.dialog_layout_2);
		tousu_layout = (LinearLayout) findViewById(R.id.tousu_layout);
		baojin_layout = (LinearLayout) findViewById(R.id.baojin_layout);
		wenshi_layout = (LinearLayout) findViewById(R.id.wenshi_layout);
		zizhuhuyi_layout = (LinearLayout) findViewById(R.id.zizhuhuyi_layout);
		wodehuiyi_layout = (LinearLayout) findViewById(R.id.wodehuiyi_layout);
	}

	private void init() {
		show_view = getIntent().getIntExtra("show", 1);
		if (show_view == 1) {
			layout_1.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
			layout_2.setVisibility(View.INVISIBLE);
		} else {
			layout_2.setVisibility(View.VISIBLE);
			layout_1.setVisibility(View.INVISIBLE);
		}
	}

	private void initListener() {
		tousu_layout.setOnClickListener(this);
		baojin_layout.setOnClickListener(this);
		wenshi_layout.setOnClickListener(this);
		zizhuhuyi_layout.setOnClickListener(this);
		wodehuiyi_layout.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent only receives touches that no child view consumed, so tapping outside the
		// clickable entries dismisses the dialog.
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tousu_layout:
			// The numbers 1, 2 and 3 identify the entry and are forwarded as show_number or type
			// to the next screen.
			GotoByisLogged(1);
			break;
		case R.id.baojin_layout:
			GotoByisLogged(2);
			break;
		case R.id.wenshi_layout:
			GotoByisLogged(3);
			break;
		case R.id.zizhuhuyi_layout:
			// Opens without any login check, unlike the three entries above.
			Intent zizhumeeting = new Intent(OnlineBottomDialogActivity.this,
					OnlineServiceAutonomouslyMeetingActivity.class);
			startActivity(zizhumeeting);
			finish();
			break;
		case R.id.wodehuiyi_layout:
			// cqjt.txt is expected to hold a JSON array of meeting objects with meetId, type,
			// phone, start, end and zhuti string fields.
			String content = FileUtil.readFileData("cqjt.txt",
					getApplicationContext());
			if (content == null || "".equals(content)) {
				// Cleared even when nothing is saved, so the meeting screen shows no entries left
				// over from an earlier visit.
				MobileList.list.clear();
				Intent mymeeting = new Intent(OnlineBottomDialogActivity.this,
						OnLineServiceMyMeetingActivity.class);
				startActivity(mymeeting);
				finish();
				break;
			} else {
				try {
					// Cleared before parsing; if parsing fails partway, the list keeps the entries
					// added so far and the meeting screen is not opened.
					MobileList.list.clear();
					JSONArray array = new JSONArray(content);
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject ob = array.getJSONObject(i);

						// getString throws JSONException when a key is missing, which leaves the
						// loop through the catch below.
						String meetId = ob.getString("meetId");
						String type = ob.getString("type");
						String phones = ob.getString("phone");
						String starts = ob.getString("start");
						String end = ob.getString("end");
						String zhutis = ob.getString("zhuti");

						// The constructor takes meetId, type, zhuti, start, end, phone, which is
						// not the order the fields are read in.
						HuiYiInfo huiyi = new HuiYiInfo(meetId, type, zhutis,
								starts, end, phones);
						MobileList.list.add(huiyi);
					}
					Intent mymeeting = new Intent(
							OnlineBottomDialogActivity.this,
							OnLineServiceMyMeetingActivity.class);
					startActivity(mymeeting);
					finish();
					break;
				} catch (Exception e) {
					// On a parse failure the dialog stays open.
					e.printStackTrace();
					break;
				}
			}
		default:
			break;
		}
	}

	/**
	 * Routes entry number type by login state and then finishes the dialog. The one exception is a
	 * logged-in user whose profile info is still null: a toast asks them to retry, and the method
	 * returns without finishing, leaving the menu open.
	 */
	private void GotoByisLogged(int type) {

		if (UserProfile.getInstance(this).isLogged()) {

			if (UserProfile.getInstance(OnlineBottomDialogActivity.this)
					.getUserInfo() == null) {
				Toast.makeText(OnlineBottomDialogActivity.this,
						"正在同步服务器用户信息，请稍后重试", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Intent intent = new Intent(this,
						OnLineServiceAutonomyActivity.class);
				intent.putExtra("show_number", type);
				intent.putExtra("show_mobile", "");
				startActivity(intent);

			}
		} else {
			Intent intent = new Intent(this,
					OnLineServiceAutonomyVerifyActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}
		finish();
	}
}
