/*
 * Shows the list of service cases for one phone number and lets the user refresh, inspect and act
 * on them. The constructor configures the screen and publishes itself in the static instance,
 * which the static query and update methods use to reach whichever screen was built last. onCreate
 * builds the caller identity (uid) from the stored user profile, optionally runs a verify-code
 * query from the launching intent, fetches by token when logged in, and binds resultList to a
 * ServiceCaseListAdapter. List and single-case updates rewrite resultList in place and push it to
 * that adapter; single-case results are also forwarded to any live detail screens. Row and
 * row-button clicks from the adapter come back here to open the detail, feedback or reupload
 * screens.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseFragmentActivity;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.service96096.dialog.OnekeyNumbersDialogActivity;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Util;
import com.dranoro.mavs.app.cqjt.service96096.online.Service96096QueryByVerifyCodeActivity;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

public class Service96096QueryFragment extends BaseFragmentActivity {
	public Service96096QueryFragment() {
		super();
		config.contentViewId = R.layout.service96096_query;
		config.titleTextId = R.string.Online_history;
		config.BTN_HOME = true;
		config.BTN_BACK = true;
		config.autoBindListener = true;
		// Overwritten by each new construction, so the static methods below always target the most
		// recently created screen.
		instance = this;
	}

	public static Service96096QueryFragment instance;
	private int type;
	
	public List<Service96096Case> resultList;

	/**
	 * Carries the phone, token and verify code for every fetch; starts null until initUid runs.
	 */
	Service96096Classes.ServiceUserIdentify uid;

	/**
	 * Verify code sent when the phone is typed into the mobile_tv dialog instead of coming through
	 * the verify-code screen.
	 */
	static String TEST_VERIFY_CODE = "YIAR";
	private TextView title_tv;

	/**
	 * Depends on initUid having run, because uid is only created there; the header text is
	 * refreshed so it follows the new number.
	 */
	protected void setTelphone(String telphone) {
		uid.setPhone(telphone);
		updatePhoneTextUI();
	}

	protected String getTelphone() {
		return uid.getPhone();
	}

	private ListView getListView() {
		return (ListView) findViewById(R.id.listView1);
	}
	
	//在线留言快捷拨打电话
	@OnClick(R.id.button5)
	public void onBtnCallMobileClick(View view) {
		Intent mobile_intent = new Intent(this,
				OnekeyNumbersDialogActivity.class);
		startActivity(mobile_intent);
	}

	@OnClick(R.id.btnQuery)
	public void onBtnQueryClick(View view) {
		Intent Query_intent = new Intent(this,
				Service96096QueryByVerifyCodeActivity.class);
		// The query screen is seeded with the current phone, which may be null when no user info
		// is stored.
		Query_intent.putExtra("telphone", getTelphone());
		startActivity(Query_intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: uid must exist before updatePhoneTextUI and before the verify-code query
		// below writes into it.
		initView();
		initUid();
		updatePhoneTextUI();
		Intent intent=getIntent();
		
		// Defaults to 0 when the extra is absent; only 1 triggers the verify-code query.
		type=intent.getIntExtra("type", 0);
		if (type==1) {
			String moblie = intent.getStringExtra("mobile");
			String code = intent.getStringExtra("code");
			
			queryService96096CaseListWithVerifyCode(moblie,code);
		}
		// On a fresh screen resultList is still null here, so it is created now and the adapter
		// below wraps this same list object.
		if (resultList == null) {
			resultList = new ArrayList<Service96096Case>();

			UserProfile up = UserProfile.getInstance(this);
			if (up.isLogged()) {
				// Logged-in users get a token-based fetch; others see an empty list until a
				// verify-code query runs.
				updateService96096CaseListWithToken(uid);
			}
		} else {
			resultList.clear();
		}

		// The adapter holds the same list object that the update methods clear and refill, and
		// gets this screen back for click callbacks.
		ListAdapter a = new ServiceCaseListAdapter(this, resultList, this);
		ListView listView = getListView();

		listView.setAdapter(a);
	}

	/**
	 * 初始化对应控件
	 */
	private void initView() {
		title_tv = (TextView) findViewById(R.id.title_bar_image_or_text);
		title_tv.setText(getResources().getString(R.string.Online_history));
	}

	/**
	 * Builds uid only once, taking the token and the telephone from the stored profile; the phone
	 * stays null when there is no user info.
	 */
	protected void initUid() {
		UserProfile up = UserProfile.getInstance(this);
		UserInfo ui = up.getUserInfo();
		String s = ui == null ? null : ui.getTelephone();

		if (uid == null) {
			uid = new Service96096Classes.ServiceUserIdentify();
			uid.setToken(up.getToken());
			uid.setPhone(s);
		}
	}

	protected void updateService96096CaseListWithToken(Service96096Classes.ServiceUserIdentify uid) {
		new GetService96096CaseListAsyncTask().executeWithToken(
				this, this, uid.getPhone(), uid.getToken());
	}

	protected void updateService96096CaseListWithVerifyCode(String tel,
			String verifyCode) {
		new GetService96096CaseListAsyncTask().executeWithVerifyCode(
				this, this, tel, verifyCode);
	}

	/**
	 * Does nothing when no screen exists; otherwise the phone and verify code are saved in uid so
	 * later single-case refreshes reuse them.
	 */
	public static void queryService96096CaseListWithVerifyCode(String tel,
			String verifyCode) {

		// Update titleString
		if (instance != null) {
			instance.setTelphone(tel);
			instance.uid.setVerifyCode(verifyCode);
			instance.updateService96096CaseListWithVerifyCode(tel, verifyCode);
		}

	}

	/**
	 * The case id comes from sCase, but the phone, token and verify code come from the passed uid,
	 * not from the screen's own uid.
	 */
	public static void updateService96096Case(Service96096Case sCase,
			Service96096Classes.ServiceUserIdentify uid) {
		//异步获取最新的sCase
		if (instance != null) {
			String caseId = sCase.getMyid();
			String telephone = uid.getPhone();
			String token = uid.getToken();
			String verifyCode = uid.getVerifyCode();

			new GetService96096CaseAsyncTask().execute(instance, instance,
					caseId, telephone, token, verifyCode);
		}
	}

	/**
	 * Refreshes the matching list row first, then hands the same case to the detail fragment and
	 * detail activity when either is alive.
	 */
	protected void onGetService96096CaseAsyncTaskResult(boolean isSucceed,
			String msg, Service96096Case sCase) {
		onService96096CaseListUpdate(sCase);

		if (Service96096CaseDetailFragment.instance != null) {
			Service96096CaseDetailFragment.instance.onService96096CaseUpdate(sCase);
		}
		

		if (Service96096CaseDetailActivity.instance != null) {
			Service96096CaseDetailActivity.instance
					.onService96096CaseUpdate(sCase);
		}
	}

	/**
	 * Replaces only the first entry whose id matches; with no match the list is unchanged but
	 * still redrawn. Example: with ids [A, B, C] and an update for B, index 1 is swapped and the
	 * loop stops.
	 */
	protected void onService96096CaseListUpdate(Service96096Case sCase) {
		if (sCase == null || sCase.getMyid() == null) {
			return;
		}

		// 更新resultList
		String caseId = sCase.getMyid();
		for (int i = 0, size = resultList.size(); i < size; i++) {
			Service96096Case s = resultList.get(i);
			if (caseId.equals(s.getMyid())) {
				resultList.set(i, sCase);
				break;
			}

		}
		updateListView(resultList);
	}

	/**
	 * Clearing and refilling keeps the list object the adapter was built with, so the adapter and
	 * resultList stay the same list.
	 */
	protected void onService96096CaseListUpdate(
			List<Service96096Case> list) {
		resultList.clear();
		resultList.addAll(list);
		updateListView(resultList);
	}

	protected void updateListView(List<Service96096Case> list) {
		ListView listView = getListView();
		if (listView != null) {
			// The cast assumes the adapter set in onCreate is still in place.
			ServiceCaseListAdapter a = (ServiceCaseListAdapter) listView
					.getAdapter();
			a.updateList(list);
		}
	}

	
	/**
	 * Builds the header text around the phone; with a null or empty phone the header is blank
	 * rather than showing the label alone.
	 */
	private void updatePhoneTextUI() {
		String tel = "";
		if (uid != null && uid.getPhone() != null) {
			tel = uid.getPhone();
		}

		String msg = " 电话 :" + tel + " 的申诉列表";

		if ("".equals(tel)) {
			msg = "";
		}

		this.setViewText(R.id.mobile_tv, msg);
	}

	@OnClick(R.id.mobile_tv)
	public void onTextViewClick(View view) {
		AlertUtil.InputListener inputListener = new AlertUtil.InputListener() {

			@Override
			public void onDialogInputResult(String input) {
				// The typed number replaces the phone and the fixed verify code is stored, so
				// later single-case refreshes send the same pair.
				setTelphone(input);
				uid.setVerifyCode(TEST_VERIFY_CODE);
				updateService96096CaseListWithVerifyCode(getTelphone(),
						TEST_VERIFY_CODE);

			}
		};

		Service96096Util.showTextPhoneInputDialog(this, inputListener,
				Service96096Util.getTestPhoneList());

	}
	@OnClick(R.id.button1)
	public void onBtn1Click(View view) {
		// The call intent is only sent after the user confirms the dialog.
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:96096"));
				switchToActivity(i);
			}
		};
		AlertUtil.getInstance().showConfirmWithCancelButton("96096  交通服务热线 ", "拨打 96096  交通服务热线 ", okListener);
	}
		
	@OnClick(R.id.button2)
	public void onBtn2Click(View view) {
		Intent intent = new Intent(this,
				Service96096QueryByVerifyCodeDialogFragment.class);
		intent.putExtra("telphone", getTelphone());
		startActivity(intent);
	}

	@OnItemClick(R.id.listView1)
	public void onListViewItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ServiceCaseListAdapter a = (ServiceCaseListAdapter) parent.getAdapter();
		Service96096Case item = a.getListItem(position);

		onListItemRowClick(item);
	}

	protected void onListItemRowClick(Service96096Case item) {
		// The detail activity receives the case together with uid, so it can refresh that case
		// with the same credentials.
		Object[] arr = { item, uid };
		switchToActivity(Service96096CaseDetailActivity.class, arr);
	}

	/**
	 * Reached from the adapter when the row button's state is 1.
	 */
	protected void onListItemBtn1Click(Service96096Case item) {
		FragmentManager fm = getSupportFragmentManager();
		Service96096FeedbackDialogFragment.show(fm, item, uid);
	}

	/**
	 * Reached from the adapter when the row button's state is 2.
	 */
	protected void onListItemBtn2Click(Service96096Case item) {
		FragmentManager fm = getSupportFragmentManager();
		Service96096ReuploadDialogFragment.show(fm, item, uid);
	}

}
