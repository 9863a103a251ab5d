/*
 * Runs an in-app customer service chat screen: a message list, a text box with an emoticon pager,
 * and a grid for sending a camera photo, a picked image or a video. A session is opened by getLine
 * on a worker thread, which posts message 0 to the Handler. handleMessage then builds the
 * SendAndGetMessage helper (sam), calls its getMessae, and on each message 1 moves the rows sam
 * collected in mInfo into msgList. Each send or upload adds a row with send state 1 and passes
 * that row's index along, so reply messages 100, 300 and 400 can mark the row as sent (2) or
 * failed (3). The end of a session brings a rating prompt, which evaluate answers, and leaving the
 * screen posts a closed flag for the session. Flags such as sessionId, isRun and end_session are
 * shared between UI code and worker threads and decide which actions are allowed.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseFragmentActivity;
import com.dranoro.mavs.app.cqjt.service96096.EmoticonsFragment;
import com.dranoro.mavs.app.cqjt.service96096.Service96096QueryFragment;
import com.dranoro.mavs.app.cqjt.service96096.adapter.EmoticonsViewAdapter;
import com.dranoro.mavs.app.cqjt.service96096.dialog.OnekeyNumbersDialogActivity;
import com.dranoro.mavs.app.cqjt.service96096.dialog.OnlineBottomDialogActivity;
import com.dranoro.mavs.app.cqjt.service96096.entity.MessageInfo;
import com.dranoro.mavs.app.cqjt.service96096.misc.AttachmentView;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.traffic.RoadShareActivity;
import com.dranoro.mavs.app.cqjt.traffic._RefactorTemp;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.ExpressionUtil;
import com.dranoro.mavs.util.JSONTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageButton;

/**
 * <b>在线客服主界面</b>
 * 
 */
public class OnLineServiceActivity extends BaseFragmentActivity implements
		OnClickListener, Callback {

	private TextView share;
	private TextView conference_call;
	private TextView my_notes;
	private TextView autonomously_service;
	private InputMethodManager inputMethodManager;
	public LinearLayout title_layout;
	public TextView title_content, title_left, title_right;
	private ListView message_listView;
	private MessageAdapter msgadapter;
	public Handler handler;
	private RelativeLayout service_relative;

	private EditText input_content;

	private ViewPager mPager;
	private List<EmoticonsFragment> mFragments;
	private List<String> mEmoticonsList;
	private EmoticonsViewAdapter mAdapter;

	private Button send_btn;
	private TextView face_icon;
	private TextView online_add;
	private LinearLayout keyboard_icon;
	private LinearLayout ll_emoticons;
	private GridView accessory_gridView;
	private int mPosition;

	/**
	 * True while the attachment grid is shown. The add button, the footer buttons, the back key
	 * and the grid's own items set it together with the grid's visibility.
	 */
	private boolean is_open_accessory = false;
	private AccessoryAdapter adapter;
	/**
	 * Helper that sends rows and collects incoming ones in mInfo. It is null until handleMessage
	 * case 0 or updateUploadImageUI creates it, and most send paths either do nothing or show a
	 * toast while it is null.
	 */
	private SendAndGetMessage sam;
	/**
	 * Rows shown by msgadapter. The adapter holds this same list object, so adding to it and then
	 * notifying the adapter is enough to show a new row.
	 */
	private List<MessageInfo> msgList = null;

	// for take photo
	protected final static int REQUEST_CODE_IMAGE = 0x1;
	/**
	 * Request codes for onActivityResult: 0x1 is a camera capture, 0x2 an image pick and 0x3 a
	 * video pick.
	 */
	protected final static int REQ_CODE_PICK_IMAGE = 0x2;
	protected final static int REQ_CODE_PICK_VIDEO = 0x3;
	/**
	 * Files from the latest photo and video results. Each new result replaces the previous file.
	 */
	protected File imgFile = null;
	protected File imgVido = null;

	/**
	 * 0 means no open session. getLine sets it from a worker thread, and EVALUATE_ARG or a restart
	 * from the send button resets it. Click handlers and link binding read it to allow or refuse
	 * actions.
	 */
	private int sessionId;

	/**
	 * Identifies the user to the chat endpoint. onCreate replaces this default with "135" plus a
	 * random 8-digit number, and init or later handlers replace that with the profile telephone
	 * when a user is logged in.
	 */
	private String phone = "13900000000";
	/**
	 * Activity-side running flag. It is true from session setup or restart until the session-end
	 * message. Case 1 of handleMessage calls sam's getMessae only while it is true.
	 */
	private boolean isRun = false;
	/**
	 * Extra what codes for handleMessage, in addition to 0 (session opened), 1 (move sam's rows
	 * into the list) and 100/300/400 (send replies).
	 */
	public final int ACCEPT_EMOTICONS = 1001;
	/**
	 * Set to 1 when the session-end message arrives and kept until a rating succeeds. While it is
	 * set, the rating links and buttons send evaluations.
	 */
	private int end_session = 0;
	/**
	 * Time in ms of the last text send or accessory click, or 0 before either has happened.
	 * AccessoryClick compares it with the current time.
	 */
	private long endSendTime;
	public final int EVALUATE_ARG = 1002;
	/**
	 * Becomes 1 after the first non-empty batch from sam, so the first-batch cleanup in case 1
	 * runs once per activity.
	 */
	private int is_one = 0;
	private String messageTxt = "";
	private int txtLength = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service96096_online);
		// The handler must exist before anything posts to it. Views are looked up before listeners
		// and adapters use them, and the random phone is set before init may replace it with the
		// profile telephone.
		handler = new Handler(this);
		// getRandom always returns 8 digits, so phone becomes an 11-character string.
		phone = "135" + getRandom();
		initView();
		initListener();
		init();
		initEmoticons();

	}

	public void initView() {

		title_layout = (LinearLayout) findViewById(R.id.title_layout);
		title_content = (TextView) findViewById(R.id.title_bar_image_or_text);
		title_left = (TextView) findViewById(R.id.title_bar_left_button);
		title_right = (TextView) findViewById(R.id.title_bar_right_button);
		setTitleCentetBackground(R.drawable.online_services_top_logo);
		setTitleRightBackground(R.drawable.btn_phone_bg);
		setTitleBarBackground(R.color.white);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		keyboard_icon = (LinearLayout) findViewById(R.id.keyboard_icon);
		autonomously_service = (TextView) findViewById(R.id.autonomously_service);
		my_notes = (TextView) findViewById(R.id.my_notes);
		share = (TextView) findViewById(R.id.share);
		conference_call = (TextView) findViewById(R.id.conference_call);
		send_btn = (Button) findViewById(R.id.send_btn);
		face_icon = (TextView) findViewById(R.id.face_icon);
		online_add = (TextView) findViewById(R.id.online_add);
		accessory_gridView = (GridView) findViewById(R.id.accessory_gridView);
		message_listView = (ListView) findViewById(R.id.message_listView);
		input_content = (EditText) findViewById(R.id.input);

		service_relative = (RelativeLayout) findViewById(R.id.service_relative);

		mPager = (ViewPager) findViewById(R.id.emoticons_pager);
		ll_emoticons = (LinearLayout) findViewById(R.id.ll_emoticons);

		// conference_call is made visible only for a logged-in user whose profile has a publisher
		// type of "2" after trimming. Otherwise it keeps the visibility set in the layout.
		if ((UserProfile.getInstance(this)).isLogged()) {
			UserInfo uInfo = UserProfile.getInstance(this).getUserInfo();
			if (uInfo != null) {
				if (uInfo.getPublisherType().trim().equals("2")) {
					conference_call.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void breakSession() {
		try {
			// Sends closed=1 with phone and sessionId to the same endpoint getLine uses. The reply
			// is not read, and failures are only printed. Callers run this on a separate thread.
			String path = WebService2.getChatBaseUrl() + "webChat/sendUserWebChatMsg";
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			map.put("sessionId", sessionId + "");
			map.put("closed", 1 + "");
			JSONTools.sendPostMessage(map, "UTF-8", path);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置标题背景色
	 * 
	 * @param resid
	 *            int
	 */
	public void setTitleBarBackground(int resid) {
		this.title_layout.setBackgroundResource(resid);
	}

	/**
	 * 设置右按钮背景
	 * 
	 * @param resid
	 *            int
	 */
	public void setTitleRightBackground(int resid) {
		this.title_right.setBackgroundResource(resid);
	}

	/**
	 * 设置标题背景
	 * 
	 * @param resid
	 *            int
	 */
	public void setTitleCentetBackground(int resid) {
		title_content.setBackgroundResource(resid);
	}

	/**
	 * 触摸屏幕关闭键盘，关闭表情
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach this method. The message list has its own
		// touch listener that hides the keyboard.
		closeKeyboard();
		if (ll_emoticons.getVisibility() == View.VISIBLE) {
			ll_emoticons.setVisibility(View.GONE);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Attaches both adapters and seeds the list with the welcome row. That row's reply links also
	 * serve as the service-type menu that MessageAdapter detects.
	 */
	private void init() {
		adapter = new AccessoryAdapter();
		accessory_gridView.setAdapter(adapter);
		msgList = new ArrayList<MessageInfo>();
		msgadapter = new MessageAdapter(msgList);
		message_listView.setAdapter(msgadapter);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd HH:mm");
		String time = format.format(new Date());
		MessageInfo info = new MessageInfo();
		info.setMsg_type(0);
		info.setSender(1);
		info.setMsg_time(time);
		// A logged-in profile's telephone replaces the random phone for this row and for all later
		// requests.
		if ((UserProfile.getInstance(this)).isLogged()) {
			UserInfo userInfo = UserProfile.getInstance(this).getUserInfo();
			if (userInfo != null) {
				phone = userInfo.getTelephone();
				info.setPhone(userInfo.getTelephone());
			} else {
				info.setPhone(phone);
			}
		} else
			info.setPhone(phone);
		// MessageAdapter recognizes this row by its reply2 anchor, and TextViewURLSpan handles the
		// reply1 to reply4 hrefs, so editing this markup affects both.
		info.setMsg_TXT("请选择您的服务类型：<a style='text-decoration:underline;' href='reply2'>投诉</a>、<a style='text-decoration:underline;' href='reply3'>报警</a>、<a style='text-decoration:underline;' href='reply4'>问事</a>、<a style='text-decoration:underline;' href='reply1'>其他</a>您也可以点击下方菜单栏中的自助服务进行填单");

		msgList.add(info);

	}

	public void initListener() {
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		keyboard_icon.setOnClickListener(this);
		autonomously_service.setOnClickListener(this);
		my_notes.setOnClickListener(this);
		share.setOnClickListener(this);
		conference_call.setOnClickListener(this);
		send_btn.setOnClickListener(this);
		face_icon.setOnClickListener(this);
		online_add.setOnClickListener(this);
		// Returning false lets the list still scroll and take clicks after the keyboard is hidden.
		message_listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeKeyboard();
				return false;
			}
		});

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			// The close request runs on its own thread, so finish does not wait for the network
			// call.
			if (sessionId != 0) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						breakSession();
					}
				}).start();
			}
			finish();
			break;
		case R.id.title_bar_right_button:
			Intent mobile_intent = new Intent(this, OnekeyNumbersDialogActivity.class);
			startActivity(mobile_intent);
			break;
		case R.id.online_add:

			if (ll_emoticons.getVisibility() == View.VISIBLE) {
				ll_emoticons.setVisibility(View.GONE);
			}
			// Opening the grid first hides the keyboard and the emoticon panel, so only one input
			// panel shows at a time.
			if (!is_open_accessory) {
				closeKeyboard();
				accessory_gridView.setVisibility(View.VISIBLE);
				is_open_accessory = true;

			} else {
				accessory_gridView.setVisibility(View.GONE);
				is_open_accessory = false;
			}
			break;
		case R.id.send_btn:
			closeKeyboard();
			if (ll_emoticons.getVisibility() == View.VISIBLE) {
				ll_emoticons.setVisibility(View.GONE);
			}
			String message = input_content.getText().toString().trim();
			// With no session yet, every press tries to open one in the background, whether or not
			// text was entered. A connection that has stopped polling opens its new session below.
			if (sessionId == 0 && (sam == null || isRun)) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							getLine();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			// Empty text is refused only while a session is open. Without a session, the press
			// still reaches the restart path below.
			if ("".equals(message) && sessionId != 0) {
				Toast.makeText(this, "请输入内容", 2000).show();
				return;
			} else {
				// Here sam exists but isRun is false, for example after the rating prompt. The
				// press restarts the chat by clearing sessionId, showing a connecting notice and
				// calling getLine. The typed text is not sent and stays in the box.
				if (sam != null) {
					if (!isRun) {
						isRun = true;
						sessionId = 0;
						MessageInfo send = new MessageInfo();
						send.setMsg_type(0);
						send.setSender(1);
						String neirong = "正在为您连接客服...";
						send.setMsg_TXT(neirong);
                        msgList.add(send);
                        msgadapter.notifyDataSetChanged();
						message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									getLine();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
						return;
					} else {
						// While a connection is pending (isRun true, sessionId still 0), the press
						// does nothing more and the text stays in the box.
						if (sessionId == 0) {
							return;
						} else
							sendMessage(message);
					}
				}
			}
			break;
		case R.id.face_icon:
			closeKeyboard();
			// Opening the emoticon panel also hides the attachment grid.
			if (ll_emoticons.getVisibility() == View.GONE) {
				ll_emoticons.setVisibility(View.VISIBLE);
				accessory_gridView.setVisibility(View.GONE);
			} else {
				ll_emoticons.setVisibility(View.GONE);
			}
			break;
		case R.id.keyboard_icon:
			// With sam set but no session, pressing the keyboard button shows service_relative
			// instead of the keyboard.
			if (sam == null) {
				Toast.makeText(OnLineServiceActivity.this, "未建立连接", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (sessionId == 0) {
					service_relative.setVisibility(View.VISIBLE);

				} else
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.autonomously_service:
			if (is_open_accessory) {
				accessory_gridView.setVisibility(View.GONE);
				ll_emoticons.setVisibility(View.GONE);
				is_open_accessory = false;
			}
			Intent intent_1 = new Intent(this, OnlineBottomDialogActivity.class);
			intent_1.putExtra("show", 1);
			startActivity(intent_1);
			break;
		case R.id.my_notes:

			UserProfile up = UserProfile.getInstance(OnLineServiceActivity.this);

			// Logged-in users go to the history screen. Others go to the verification-code lookup
			// with an empty telphone extra.
			if (up.isLogged()) {

				Intent history = new Intent(this, Service96096QueryFragment.class);
				startActivity(history);
			} else {

				Intent Query_intent = new Intent(this, Service96096QueryByVerifyCodeActivity.class);
				Query_intent.putExtra("telphone", "");
				startActivity(Query_intent);
			}
			break;
		case R.id.share:
			Intent share_intent = new Intent(this, RoadShareActivity.class);
			startActivity(share_intent);
			break;
		case R.id.conference_call:
			if (is_open_accessory) {
				accessory_gridView.setVisibility(View.GONE);
				ll_emoticons.setVisibility(View.GONE);
				is_open_accessory = false;
			}
			Intent intent_2 = new Intent(this, OnlineBottomDialogActivity.class);
			intent_2.putExtra("show", 2);
			startActivity(intent_2);
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message msg) {
		// Taken from arg1 for every case. For the reply cases 100, 300 and 400 it is the index of
		// the row whose send state changes.
		int position = msg.arg1;
		switch (msg.what) {
		case 0:
			// A session that arrives after the screen was left starts nothing.
			if (isFinishing()) break;
			// isRun is set before message 1 is queued, so the check at the end of case 1 calls
			// sam's getMessae.
			isRun = true;
			sam = new SendAndGetMessage(sessionId, handler, this);
			MessageInfo messageInfo = new MessageInfo();
			if ((UserProfile.getInstance(OnLineServiceActivity.this)).isLogged()) {
				UserInfo userInfo = UserProfile.getInstance(OnLineServiceActivity.this).getUserInfo();
				if (userInfo != null) {
					phone = userInfo.getTelephone();
				}
			}

			messageInfo.setMsg_type(1);
			messageInfo.setPhone(phone);
			sam.setInfo(messageInfo);

			handler.sendEmptyMessage(1);
			break;
		case 1:
			// Moves the rows sam collected in mInfo into msgList. Clearing mInfo afterwards stops
			// a later message 1 from adding the same rows twice. Only the first non-empty batch
			// removes a trailing connection-established row and shows service_relative.
			if (sam.mInfo.size() != 0) {
				if (is_one == 0) {
					is_one = 1;
					if (msgList.size() != 0) {
						if (msgList.get(msgList.size() - 1).getMsg_TXT().contains("已经和客服建立了连接")) {
							msgList.remove(msgList.size() - 1);
						}
					}
					service_relative.setVisibility(View.VISIBLE);
				}

				msgList.addAll(sam.mInfo);
				sam.mInfo.clear();
				adapter.notifyDataSetChanged();
				msgadapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);

			}
			// An arg1 of 1 is handled as the end of the session. end_session becomes 1, a rating
			// prompt row is added, and both running flags drop, so the check below does not call
			// getMessae again.
			if (msg.arg1 == 1) {
				end_session = 1;
				MessageInfo info = new MessageInfo();
				info.setMsg_type(0);
				info.setSender(1);
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd HH:mm");
				String time = format.format(new Date());
				info.setMsg_time(time);
				if ((UserProfile.getInstance(this)).isLogged()) {
					UserInfo userInfo = UserProfile.getInstance(this).getUserInfo();
					if (userInfo != null) {
						phone = userInfo.getTelephone();
						info.setPhone(userInfo.getTelephone());
					} else {
						info.setPhone(phone);
					}
				} else
					info.setPhone(phone);
				info.setMsg_TXT("请对本次服务做出评价，[<a style=\"color:#FFA500;text-decoration:underline;\" href='satisfaction3'>满意</a>]、[<a style=\"color:#FFA500;text-decoration:underline;\" href='satisfaction2'>一般</a>]、[<a style=\"color:#FFA500;text-decoration:underline;\" href='satisfaction1'>不满意</a>]");
				msgList.add(info);
				msgadapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
				isRun = false;
				if (sam != null)
					if (sam.isRun) {
						sam.isRun = false;
					}
			}
			// Each place in this class that queues message 1 does so after sam exists; this case
			// reads sam without a null check. This is where case 0 first starts receiving.
			if (isRun == true && sam.isRun == false) {
				sam.isRun = true;
				sam.getMessae();
			}
			break;
		case 100:
			// Reply to a text send: rs 1 marks the row sent (2), and any other rs, a missing sam
			// or a JSON error marks it failed (3).
			JSONObject o = (JSONObject) msg.obj;
			try {
				if (sam != null) {
					if (o.getInt("rs") == 1) {
						msgList.get(position).setSendState(2);
					} else {
						msgList.get(position).setSendState(3);
					}
				} else {
					msgList.get(position).setSendState(3);
				}
				msgadapter.notifyDataSetChanged();
				handler.sendEmptyMessage(1);
			} catch (JSONException e) {
				e.printStackTrace();
				msgList.get(position).setSendState(3);
				msgadapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
			}
			break;
		case 300:
			// Unlike case 100, message 1 is queued before the row update. Both run on the main
			// thread, so the queued message is handled only after this case returns.
			JSONObject o1 = (JSONObject) msg.obj;
			try {
				handler.sendEmptyMessage(1);
				if (sam != null) {
					if (o1.getInt("rs") == 1) {
						msgList.get(position).setSendState(2);
					} else {
						msgList.get(position).setSendState(3);
					}
				} else {
					msgList.get(position).setSendState(3);
				}
				msgadapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
			} catch (JSONException e) {
				e.printStackTrace();
				msgList.get(position).setSendState(3);
				msgadapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
			}
			break;
		case 400:
			// Reply to a video-type send, with the same state rules as 300.
			JSONObject o2 = (JSONObject) msg.obj;
			position = msg.arg1;
			try {
				handler.sendEmptyMessage(1);
				if (sam != null) {
					if (o2.getInt("rs") == 1) {
						msgList.get(position).setSendState(2);
					} else {
						msgList.get(position).setSendState(3);
					}
				} else
					msgList.get(position).setSendState(3);
				msgadapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
			} catch (JSONException e) {
				msgList.get(position).setSendState(3);
				msgadapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
			}
			break;
		case ACCEPT_EMOTICONS:
			// A nonzero arg1 is used as a drawable resource id. Otherwise a non-null obj is read
			// as an emoticon name, which setEditTextFace turns into a [name] token.
			if (msg.arg1 != 0) {
				keyClickedIndex(msg.arg1);
			} else if (msg.obj != null) {
				setEditTextFace(msg.obj.toString());
			}
			break;
		case EVALUATE_ARG:
			// Runs after a rating is accepted. Clearing sessionId lets the next send press or
			// reply link open a new session, and clearing end_session makes rating clicks do
			// nothing again.
			sessionId = 0;
			end_session = 0;
			MessageInfo info = new MessageInfo();
			info.setMsg_type(0);
			info.setSender(1);
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd HH:mm");
			String time = format.format(new Date());
			info.setMsg_time(time);

			if ((UserProfile.getInstance(this)).isLogged()) {
				UserInfo userInfo = UserProfile.getInstance(this).getUserInfo();
				if (userInfo != null) {
					phone = userInfo.getTelephone();
					info.setPhone(userInfo.getTelephone());
				} else {
					info.setPhone(phone);
				}
			} else
				info.setPhone(phone);

			info.setMsg_TXT("评价成功 ");
			msgList.add(info);
			msgadapter.notifyDataSetChanged();
			adapter.notifyDataSetChanged();
			message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
			break;
		}

		// Returning false tells the Handler the message was not fully consumed by this callback.
		return false;
	}

	/**
	 * Feeds the three-item attachment grid. Position 0 is the camera, 1 the image picker and 2 the
	 * video picker, matching the image and text arrays by index and the ids AccessoryClick tests.
	 */
	class AccessoryAdapter extends BaseAdapter {

		private int[] image = { R.drawable.camera_btn_press_bg,
				R.drawable.album_btn_press_bg, R.drawable.video_btn_press_bg };
		private int[] text = { R.string.Online_camera, R.string.Online_album,
				R.string.Online_video };
		/**
		 * A single shared field rather than a local. Each getView call reassigns it before using
		 * it.
		 */
		private ViewHolder viewHolder;

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(OnLineServiceActivity.this)
						.inflate(
								R.layout.service96096_index_accessory_gridview_item,
								null);
				viewHolder.image_icon = (ImageView) convertView
						.findViewById(R.id.image_icon);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.text_name);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.image_icon.setBackgroundResource(image[position]);
			viewHolder.text_name.setText(text[position]);
			// A new listener is created on every bind, so a recycled view always carries its
			// current position.
			viewHolder.image_icon.setOnClickListener(new AccessoryClick(
					position));
			return convertView;
		}

		class ViewHolder {
			private ImageView image_icon;
			private TextView text_name;
		}

		class AccessoryClick implements OnClickListener {
			private int click_ID = 0;

			public AccessoryClick(int click_id) {
				this.click_ID = click_id;
			}

			public void click() {
				if (ll_emoticons.getVisibility() == View.VISIBLE) {
					ll_emoticons.setVisibility(View.GONE);
				}
				// Each branch closes the grid before launching its intent.
				if (click_ID == 0) {
					accessory_gridView.setVisibility(View.GONE);
					is_open_accessory = false;
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes to the fixed file from getTakePhotoOutputFile(300).
					// onActivityResult reads that same path back, and each capture overwrites the
					// previous one.
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(getTakePhotoOutputFile(300)));
					switchToActivityForResult(intent, REQUEST_CODE_IMAGE);
				} else if (click_ID == 1) {
					accessory_gridView.setVisibility(View.GONE);
					is_open_accessory = false;
					Intent takeIntent = new Intent();
					takeIntent.setType("image/*");
					takeIntent.setAction(Intent.ACTION_GET_CONTENT);
					switchToActivityForResult(Intent.createChooser(takeIntent,
							getString(R.string.TRRPAlbumSource)),
							REQ_CODE_PICK_IMAGE);
				} else if (click_ID == 2) {
					accessory_gridView.setVisibility(View.GONE);
					is_open_accessory = false;
					Intent i = new Intent();
					i.setType("*/*");
					// The picker is opened for both video and image types. Which kind of message
					// is sent is decided later from the chosen file's name.
					i.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "video/*", "image/*" });
					i.setAction(Intent.ACTION_GET_CONTENT);
					switchToActivityForResult(Intent.createChooser(i, "选择视频"),
							REQ_CODE_PICK_VIDEO);
				}
			}

			@Override
			public void onClick(View v) {
				// The first click only launches the picker. On later clicks, the picker is
				// launched and then, if the last send or accessory click was within 120 s
				// (equalsTime), the current input text goes to sendMessage, which drops blank
				// text. Otherwise the grid is closed and keyboard_icon's click handler runs.
				if (endSendTime != 0) {
					click();
					long time = Calendar.getInstance().getTimeInMillis();
					boolean resutl = equalsTime(endSendTime, time);
					if (resutl) {
						Log.e(TAG, "AccessoryClick [onClick] ");
						String message = input_content.getText().toString()
								.trim();
						sendMessage(message);
					} else {
						accessory_gridView.setVisibility(View.GONE);
						is_open_accessory = false;
						keyboard_icon.performClick();
					}
				} else
					click();
				// Updated after every click, so the 120 s window counts from the latest accessory
				// click as well as from the latest text send.
				endSendTime = Calendar.getInstance().getTimeInMillis();
			}
		}
	}

	/**
	 * Renders msgList by reference. The kind of row is chosen from the row's text rather than a
	 * type field: the service-type menu, then the rating prompt, then the connecting notice, then
	 * ordinary rows split by sender.
	 */
	class MessageAdapter extends BaseAdapter {
		private List<MessageInfo> message = null;
		private LayoutInflater inflater = LayoutInflater
				.from(OnLineServiceActivity.this);

		public MessageAdapter(List<MessageInfo> msg) {
			this.message = msg;
		}

		@Override
		public int getCount() {
			return message != null ? message.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return message.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// isEmptys is true here only for a null element, because a MessageInfo is not a
			// String, List or Map. For a null element, convertView is returned unchanged.
			if (isEmptys(message.get(position))) {
				return convertView;
			}
			MessageViewHolder msgviewHolder;
			if (convertView == null) {
				msgviewHolder = new MessageViewHolder();
				convertView = inflater.inflate(R.layout.service96096_online_messge_item, null);
				msgviewHolder.message_right = (RelativeLayout) convertView.findViewById(R.id.message_right);
				msgviewHolder.message_left = (RelativeLayout) convertView.findViewById(R.id.message_left);
				msgviewHolder.message_time = (TextView) convertView.findViewById(R.id.message_time);
				msgviewHolder.service_message = (TextView) convertView.findViewById(R.id.service_message);
				msgviewHolder.user_message = (TextView) convertView.findViewById(R.id.user_message);
				msgviewHolder.service_img = (ImageView) convertView.findViewById(R.id.service_img);
				msgviewHolder.user_img = (ImageView) convertView.findViewById(R.id.user_img);
				msgviewHolder.load_ing = (ImageView) convertView.findViewById(R.id.load_ing);
				msgviewHolder.ll_message_appraise = (LinearLayout) convertView.findViewById(R.id.ll_message_appraise);
				msgviewHolder.ll_message_type = (LinearLayout) convertView.findViewById(R.id.ll_message_type);
				msgviewHolder.ll_ordinary = (LinearLayout) convertView.findViewById(R.id.ll_ordinary);
				msgviewHolder.ll_satisfaction = (LinearLayout) convertView.findViewById(R.id.ll_satisfaction);
				msgviewHolder.ll_yawp = (LinearLayout) convertView.findViewById(R.id.ll_yawp);
				msgviewHolder.tv_alarm = (TextView) convertView.findViewById(R.id.tv_alarm);
				msgviewHolder.tv_complaint = (TextView) convertView.findViewById(R.id.tv_complaint);
				msgviewHolder.tv_inclerry_desk = (TextView) convertView.findViewById(R.id.tv_inclerry_desk);
				msgviewHolder.tv_other = (TextView) convertView.findViewById(R.id.tv_other);
				msgviewHolder.ll_message_progress = (LinearLayout) convertView.findViewById(R.id.ll_message_progress);
				msgviewHolder.ll_control_progress = (LinearLayout) convertView.findViewById(R.id.ll_control_progress);
				msgviewHolder.im_connect_done = (ImageView) convertView.findViewById(R.id.im_connect_done);
				msgviewHolder.gif_connecting = (GifImageButton) convertView.findViewById(R.id.gif_connecting);
				msgviewHolder.tv_connect_status = (TextView) convertView.findViewById(R.id.tv_connect_status);
				convertView.setTag(msgviewHolder);
			} else {
				msgviewHolder = (MessageViewHolder) convertView.getTag();
			}
			MessageInfo msg = message.get(position);
			// Matches the welcome row built in init by one of its anchors.
			if (msg.getMsg_TXT().contains("<a style='text-decoration:underline;' href='reply2'>投诉</a>")) {

				msgviewHolder.ll_message_progress.setVisibility(View.GONE);
				msgviewHolder.message_right.setVisibility(View.GONE);
				msgviewHolder.message_left.setVisibility(View.GONE);
				msgviewHolder.ll_message_type.setVisibility(View.VISIBLE);
				msgviewHolder.ll_message_appraise.setVisibility(View.GONE);
				msgviewHolder.message_time.setVisibility(View.GONE);
				// Once any other row exists, all four buttons get the grey background.
				// MyConnectServiceOnClick enforces the same one-choice limit.
				if (message.size() > 1) {
					msgviewHolder.tv_alarm.setBackgroundResource(R.drawable.btn_gray_text);
					msgviewHolder.tv_complaint.setBackgroundResource(R.drawable.btn_gray_text);
					msgviewHolder.tv_inclerry_desk.setBackgroundResource(R.drawable.btn_gray_text);
					msgviewHolder.tv_other.setBackgroundResource(R.drawable.btn_gray_text);
				}

				msgviewHolder.tv_alarm.setOnClickListener(new MyConnectServiceOnClick(1,
						msgviewHolder.tv_alarm, msgviewHolder.tv_complaint, msgviewHolder.tv_inclerry_desk,
						msgviewHolder.tv_other));
				msgviewHolder.tv_complaint.setOnClickListener(new MyConnectServiceOnClick(2,
						msgviewHolder.tv_alarm, msgviewHolder.tv_complaint, msgviewHolder.tv_inclerry_desk,
						msgviewHolder.tv_other));
				msgviewHolder.tv_inclerry_desk.setOnClickListener(new MyConnectServiceOnClick(3,
						msgviewHolder.tv_alarm, msgviewHolder.tv_complaint, msgviewHolder.tv_inclerry_desk,
						msgviewHolder.tv_other));
				msgviewHolder.tv_other.setOnClickListener(new MyConnectServiceOnClick(4, msgviewHolder.tv_alarm,
						msgviewHolder.tv_complaint, msgviewHolder.tv_inclerry_desk, msgviewHolder.tv_other));

			} else if (msg.getMsg_TXT().contains(
					"<a style=\"color:#FFA500;text-decoration:underline;\" href='satisfaction3'>满意</a>")) {
				// The rating prompt added in case 1 of handleMessage is matched by its
				// satisfaction3 anchor.
				msgviewHolder.ll_message_progress.setVisibility(View.GONE);
				msgviewHolder.message_right.setVisibility(View.GONE);
				msgviewHolder.message_left.setVisibility(View.GONE);
				msgviewHolder.ll_message_type.setVisibility(View.GONE);
				msgviewHolder.ll_message_appraise.setVisibility(View.VISIBLE);
				msgviewHolder.message_time.setVisibility(View.GONE);
				// Scores sent to evaluate are 3 for ll_satisfaction, 2 for ll_ordinary and 1 for
				// ll_yawp. These are the same digits that end the satisfaction hrefs.
				msgviewHolder.ll_satisfaction.setOnClickListener(new MyEvaluateOnClick(3));
				msgviewHolder.ll_ordinary.setOnClickListener(new MyEvaluateOnClick(2));
				msgviewHolder.ll_yawp.setOnClickListener(new MyEvaluateOnClick(1));

			} else if (msg.getMsg_TXT().contains("正在为您连接客服...")) {
				// Only the connecting notice in the last row animates. A notice with rows after it
				// shows the done icon and the connected status text.
				msgviewHolder.message_right.setVisibility(View.GONE);
				msgviewHolder.message_left.setVisibility(View.GONE);
				msgviewHolder.ll_message_type.setVisibility(View.GONE);
				msgviewHolder.ll_message_appraise.setVisibility(View.GONE);
				msgviewHolder.message_time.setVisibility(View.GONE);
				msgviewHolder.ll_message_progress.setVisibility(View.VISIBLE);
				 if(position<message.size()-1){
                     msgviewHolder.gif_connecting.setVisibility(View.GONE); 
                     msgviewHolder.im_connect_done.setVisibility(View.VISIBLE);
                     msgviewHolder.tv_connect_status.setText("已接通");
                 }
                 else{
                     // The GIF drawable is slowed to half speed.
                     msgviewHolder.gif_connecting.setVisibility(View.VISIBLE);
          			  msgviewHolder.gif_connecting.setImageResource(R.drawable.percent_and);
          			MediaController mc = new MediaController(OnLineServiceActivity.this);
          			((GifDrawable)msgviewHolder.gif_connecting.getDrawable()).setSpeed(0.5f);
          			mc.setMediaPlayer((GifDrawable)msgviewHolder.gif_connecting.getDrawable());	
          			mc.setAnchorView(msgviewHolder.gif_connecting);
                     msgviewHolder.im_connect_done.setVisibility(View.GONE);
                     msgviewHolder.tv_connect_status.setText("接通中");
                 }
				 
			} else {
				msgviewHolder.ll_message_progress.setVisibility(View.GONE);
				msgviewHolder.message_time.setVisibility(View.VISIBLE);
				msgviewHolder.ll_message_type.setVisibility(View.GONE);
				msgviewHolder.ll_message_appraise.setVisibility(View.GONE);

				String time = msg.getMsg_time();

				// Sender 0 is the user's own row, drawn by oneself in message_left. Any other
				// value, such as the 1 used for the system rows built here, is drawn on the
				// service side.
				if (msg.getSender() == 0) {

					oneself(msg, msgviewHolder, time);

				} else {

					serviceMessage(msg, msgviewHolder, time);
				}
			}

			return convertView;
		}

		/**
		 * Draws a user row. Type 0 is text with emoticon tokens turned into images, and types 1
		 * and 2 show the stored thumbnail bitmap. The time label shows only when both the time and
		 * the content are present.
		 */
		private void oneself(MessageInfo msg, MessageViewHolder msgviewHolder, String time) {
			msgviewHolder.message_right.setVisibility(View.GONE);
			msgviewHolder.message_left.setVisibility(View.VISIBLE);
			if (msg.getMsg_type() == 0) {
				msgviewHolder.user_img.setVisibility(View.GONE);
				msgviewHolder.user_message.setVisibility(View.VISIBLE);
				// Matches tokens with one or two digits, such as [em_7] or [em_42]. setFaces
				// inserts tokens in exactly this form.
				String zhengze = "\\[em_[0-9]{1,2}\\]"; // 正则表达式，用来判断消息内是否有表情
				SpannableString spannableString = ExpressionUtil.getExpressionString(OnLineServiceActivity.this,
						msg.getMsg_TXT(), zhengze);
				msgviewHolder.user_message.setText(spannableString);

				if (time.length() > 0 && !isEmptys(msg.getMsg_TXT())) {
					msgviewHolder.message_time.setVisibility(View.VISIBLE);
					msgviewHolder.message_time.setText(time);
				} else
					msgviewHolder.message_time.setVisibility(View.GONE);
			} else if (msg.getMsg_type() == 1) {
				msgviewHolder.user_img.setVisibility(View.VISIBLE);
				msgviewHolder.user_message.setVisibility(View.GONE);
				msgviewHolder.user_img.setImageBitmap(msg.getImgbmp());
				if (time.length() > 0 && msg.getImgbmp() != null) {
					msgviewHolder.message_time.setVisibility(View.VISIBLE);
					msgviewHolder.message_time.setText(time);
				} else
					msgviewHolder.message_time.setVisibility(View.GONE);

			} else if (msg.getMsg_type() == 2) {
				msgviewHolder.user_img.setVisibility(View.VISIBLE);
				msgviewHolder.user_message.setVisibility(View.GONE);
				msgviewHolder.user_img.setImageBitmap(msg.getImgbmp());
				if (time.length() > 0 && msg.getImgbmp() != null) {
					msgviewHolder.message_time.setVisibility(View.VISIBLE);
					msgviewHolder.message_time.setText(time);
				} else
					msgviewHolder.message_time.setVisibility(View.GONE);

			}

			// Send state 1 shows the loading icon, 2 hides it after a confirmed send, and 3 shows
			// the failure icon.
			if (msg.getSendState() == 1) {
				msgviewHolder.load_ing.setImageResource(R.drawable.load);
			} else if (msg.getSendState() == 2) {
				msgviewHolder.load_ing.setVisibility(View.GONE);
			} else if (msg.getSendState() == 3) {
				msgviewHolder.load_ing.setImageResource(R.drawable.gth);
			}
		}

		class MessageViewHolder {
			public RelativeLayout message_right;
			public RelativeLayout message_left;
			public TextView message_time;
			public TextView service_message;
			public TextView user_message;
			public ImageView service_img;
			public ImageView user_img;
			public ImageView load_ing;
			public LinearLayout ll_message_appraise;
			public LinearLayout ll_message_type;
			public LinearLayout ll_ordinary;
			public LinearLayout ll_satisfaction;
			public LinearLayout ll_yawp;
			public TextView tv_alarm;
			public TextView tv_complaint;
			public TextView tv_inclerry_desk;
			public TextView tv_other;
			public LinearLayout ll_message_progress;
			public LinearLayout ll_control_progress;
			public ImageView im_connect_done;
			public GifImageButton gif_connecting;
			public TextView tv_connect_status;
		}

		/**
		 * Handles the four service-type buttons of the welcome row. It acts only while no session
		 * exists and the welcome row is the only row, and the notice it adds makes later taps do
		 * nothing.
		 */
		class MyConnectServiceOnClick implements OnClickListener {
			int mPostion;
			TextView mView;
			TextView mView2;
			TextView mView3;
			TextView mView4;

			public MyConnectServiceOnClick(int position, TextView... view) {
				mPostion = position;
				mView = view[0];
				mView2 = view[1];
				mView3 = view[2];
				mView4 = view[3];
			}

			@Override
			public void onClick(View v) {
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
				msgadapter.notifyDataSetChanged();

				if (sessionId == 0) {
					if (msgList.size() <= 1) {
						mView.setBackgroundResource(R.drawable.btn_gray_text);
						mView2.setBackgroundResource(R.drawable.btn_gray_text);
						mView3.setBackgroundResource(R.drawable.btn_gray_text);
						mView4.setBackgroundResource(R.drawable.btn_gray_text);
						MessageInfo send = new MessageInfo();
						send.setMsg_type(0);
						send.setSender(1);
						String neirong = "正在为您连接客服...";
						send.setMsg_TXT(neirong);
						if ((UserProfile.getInstance(OnLineServiceActivity.this)).isLogged()) {
							UserInfo userInfo = UserProfile.getInstance(OnLineServiceActivity.this).getUserInfo();
							if (userInfo != null) {
								send.setPhone(userInfo.getTelephone());
							} else {
								send.setPhone(phone);
							}
						} else
							send.setPhone(phone);
						msgList.add(send);
						msgadapter.notifyDataSetChanged();
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// The 5 s wait delays getLine, so the connecting notice stays
									// up at least that long. getLine then runs on this worker
									// thread.
									Thread.sleep(5000);
									getLine();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				}
			}

		}

		/**
		 * Looks up the drawable named em and lays one ImageSpan over the whole current text, so
		 * the entire text renders as that single image.
		 */
		private void getFace(String em, TextView textView) {
			int id = getResources().getIdentifier(em, "drawable", getPackageName());
			Drawable drawable = getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			SpannableString spannable = new SpannableString(textView.getText().toString());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, 0, textView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			textView.setText(spannable);
		}

		/**
		 * Rating button listener that carries its score, 1 to 3.
		 */
		class MyEvaluateOnClick implements OnClickListener {
			int mPosi;

			public MyEvaluateOnClick(int posi) {
				mPosi = posi;

			}

			@Override
			public void onClick(View v) {
				msgadapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);

				// A rating goes out only after case 1 of handleMessage has marked the session
				// ended. evaluate runs on a worker thread and reports success through
				// EVALUATE_ARG.
				if (end_session == 1) {

					if (end_session != 0) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								evaluate(mPosi + "");
							}
						}).start();
					}
				}

			}
		}

		/**
		 * On click, asks AttachmentView to set the preview image for the given attachment in the
		 * given ImageView.
		 */
		class YuLang implements OnClickListener {
			Service96096Classes.Attachment mAttachment;
			ImageView mImageView;

			public YuLang(ImageView imageView, Service96096Classes.Attachment attachment) {
				mAttachment = attachment;
				mImageView = imageView;
			}

			@Override
			public void onClick(View v) {
				AttachmentView.setAttachmentItemPriviewImage(mImageView, mAttachment);

			}
		}

		/**
		 * Draws a service-side row. Type 0 is text: with emoticon tokens it is rendered through
		 * ExpressionUtil, otherwise its HTML links go through setTextClick. Type 1 is an image
		 * loaded by URL with ImageLoader. Type 2 only hides the time.
		 */
		private void serviceMessage(MessageInfo msg, MessageViewHolder msgviewHolder, String time) {

			msgviewHolder.message_left.setVisibility(View.GONE);
			msgviewHolder.message_right.setVisibility(View.VISIBLE);
			if (msg.getMsg_type() == 0) {

				if (time.length() > 0 && !isEmptys(msg.getMsg_TXT())) {
					msgviewHolder.message_time.setVisibility(View.VISIBLE);
					msgviewHolder.message_time.setText(time);
				} else {
					msgviewHolder.message_time.setVisibility(View.GONE);
				}

				msgviewHolder.service_img.setVisibility(View.GONE);
				msgviewHolder.service_message.setVisibility(View.VISIBLE);
				if (msg.getMsg_TXT().contains("[em_")) {
					String zhengze = "\\[em_[0-9]{1,2}\\]"; // 正则表达式，用来判断消息内是否有表情
					SpannableString spannableString = ExpressionUtil.getExpressionString(OnLineServiceActivity.this,
							msg.getMsg_TXT(), zhengze);
					msgviewHolder.service_message.setText(spannableString);
					msgviewHolder.service_message.setMovementMethod(LinkMovementMethod.getInstance());
				} else {
					setTextClick(msgviewHolder.service_message, msg.getMsg_TXT());
				}

				if (time.length() > 0 && !isEmptys(msg.getMsg_TXT())) {
					msgviewHolder.message_time.setVisibility(View.VISIBLE);
					msgviewHolder.message_time.setText(time);
				} else
					msgviewHolder.message_time.setVisibility(View.GONE);
			} else if (msg.getMsg_type() == 1) {
				msgviewHolder.service_img.setVisibility(View.VISIBLE);
				msgviewHolder.service_message.setVisibility(View.GONE);
				// An image URL containing the loopback host has that host replaced by a fixed
				// local-network host before loading.
				if (msg.getMsg_image().contains("127.0.0.1")) {
					String imgpath = msg.getMsg_image().replace("127.0.0.1", "192.168.1.14");
					ImageLoader.getInstance().displayImage(imgpath, msgviewHolder.service_img);
				} else {
					ImageLoader.getInstance().displayImage(msg.getMsg_image(), msgviewHolder.service_img);
				}
				if (time.length() > 0 && !isEmptys(msg.getMsg_image())) {
					msgviewHolder.message_time.setVisibility(View.VISIBLE);
					msgviewHolder.message_time.setText(time);
				} else
					msgviewHolder.message_time.setVisibility(View.GONE);
			} else if (msg.getMsg_type() == 2) {
				// Type 2 service rows show neither text nor image from this method; only the time
				// is hidden.
				msgviewHolder.message_time.setVisibility(View.GONE);
			}
		}

		private void getFace(TextView textView) {
			SpannableStringBuilder spannable = new SpannableStringBuilder(textView.getText().toString());
			spannable.setSpan(null, 0, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannable);
		}

		/**
		 * Renders http as HTML, then rebuilds the text without any spans. A TextViewURLSpan is
		 * added back for each link only while no session is open or the session has ended, so
		 * during a live session links show as plain text and do nothing.
		 */
		public void setTextClick(TextView textClick, String http) {
			textClick.setText(Html.fromHtml("" + http));
			textClick.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = textClick.getText();
			int ends = text.length();
			Spannable spannable = (Spannable) textClick.getText();
			URLSpan[] urlspan = spannable.getSpans(0, ends, URLSpan.class);
			SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
			// clearSpans also drops the styling spans from the HTML, such as underline, so only
			// the re-added clickable spans remain.
			stylesBuilder.clearSpans();

			for (URLSpan url : urlspan) {
				if (sessionId == 0) {
					TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
					stylesBuilder.setSpan(myURLSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (end_session == 1) {
					TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
					stylesBuilder.setSpan(myURLSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
			textClick.setText(stylesBuilder);
		}

		/**
		 * Clickable span that carries a link's href. Reply links start a connection attempt and
		 * satisfaction links send a rating.
		 */
		private class TextViewURLSpan extends ClickableSpan {

			private String clickString;

			public TextViewURLSpan(String clickString) {
				this.clickString = clickString;
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Removes the underline the base span draws, while keeping the link colour it
				// applies.
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				Log.i(TAG, "clickString:" + clickString);
				// Any href containing reply, such as reply2, adds a connecting notice and calls
				// getLine after 5 s. The span is bound only while sessionId is 0 or end_session is
				// 1, and this handler checks neither.
				if (clickString.contains("reply")) {
					MessageInfo send = new MessageInfo();
					send.setMsg_type(0);
					send.setSender(1);
					String neirong = "正在为您连接客服...";
					send.setMsg_TXT(neirong);
					if ((UserProfile.getInstance(OnLineServiceActivity.this)).isLogged()) {
						UserInfo userInfo = UserProfile.getInstance(OnLineServiceActivity.this).getUserInfo();
						if (userInfo != null) {
							send.setPhone(userInfo.getTelephone());
						} else {
							send.setPhone(phone);
						}
					} else
						send.setPhone(phone);
					msgList.add(send);
					msgadapter.notifyDataSetChanged();
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(5000);
								getLine();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();

				} else if (clickString.contains("satisfaction")) {
					if (end_session != 0) {
						// The score is the last character of the href: satisfaction3 gives 3 and
						// satisfaction1 gives 1. It is sent only while end_session is set.
						int num = Integer.parseInt(clickString.charAt(clickString.length() - 1) + "");
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								evaluate(num + "");
								
							}
						}).start();
					}
				}

			}
		}
	}

	/**
	 * Returns an 8-digit decimal string. Each of the 10 draws overwrites l, so only the last one
	 * counts. A draw below 10,000,000 is raised by 10,000,000 (for example, 4,321 becomes
	 * 10,004,321), and the largest possible value is 99,999,999.
	 */
	public String getRandom() {
		Random rand = new Random();
		int l = 0;
		for (int i = 0; i < 10; i++) {
			l = rand.nextInt(100000000);

			if (l > 1000000000) {
				l = l - 100000000;
			}

			if (l < 10000000) {
				l = l + 10000000;
			}
		}
		return l + "";

	}

	/**
	 * Asks the chat endpoint for a session, sending only phone. Callers run it on worker threads.
	 */
	public void getLine() {

		try {
			String path = WebService2.getChatBaseUrl() + "webChat/sendUserWebChatMsg";
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			String array = JSONTools.sendPostMessage(map, "UTF-8", path);
			JSONObject ob = new JSONObject(array);
			// An rs of 1 stores the returned sessionId and hands it to the main thread as message
			// 0. Any other rs, or any exception, posts nothing, so the connecting notice stays.
			int result = ob.getInt("rs");
			if (result == 1) {
				sessionId = ob.getInt("sessionId");
				handler.obtainMessage(0, sessionId, 0).sendToTarget();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Posts the score with phone and the current sessionId to the endpoint used for opening and
	 * closing. Only an rs of 1 queues EVALUATE_ARG, so a failed rating leaves end_session at 1 and
	 * the rating links still usable.
	 */
	public void evaluate(String evaluate) {
		try {
			String path = WebService2.getChatBaseUrl() + "webChat/sendUserWebChatMsg";
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			map.put("sessionId", sessionId + "");
			map.put("evaluate", evaluate + "");

			String array = JSONTools.sendPostMessage(map, "UTF-8", path);
			JSONObject ob = new JSONObject(array);

			if (ob.getInt("rs") == 1) {
				handler.obtainMessage(EVALUATE_ARG).sendToTarget();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Nothing is sent while the last row is still the "connecting" notice. Whitespace-only text is
	 * also dropped, and so is anything without a connection. The new row's index is passed to sam
	 * so that the reply in message 100 updates this exact row.
	 */
	@SuppressLint("NewApi")
	public void sendMessage(String message) {

		if (msgList == null || msgList.size() < 1
				|| !msgList.get(msgList.size() - 1).getMsg_TXT().contains("正在为您连接客服...")) {
			MessageInfo mess = new MessageInfo();
			// This timestamp includes seconds, unlike the minute-only stamps on system rows.
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd HH:mm:ss");
			String time = format.format(new Date());
			mess.setMsg_TXT(message);
			mess.setMsg_type(0);
			mess.setPhone(phone);
			mess.setMsg_time(time);
			mess.setSendState(1);
			if (isEmptys(message) || sam == null) {
				return;
			} else {
				sam.setInfo(mess);
				msgList.add(mess);
				msgadapter.notifyDataSetChanged();
				message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
				input_content.setText("");
				sam.sendMessage(100, msgList.size() - 1);
				// Starts the 120 s window that AccessoryClick checks with equalsTime.
				endSendTime = Calendar.getInstance().getTimeInMillis();
			}

		}
	}

	/**
	 * Hides the soft keyboard from the focused view unless the window's soft-input mode is the
	 * hidden state. With no focused view, nothing happens.
	 */
	private void closeKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Code 300 gives a fixed image.jpg in the external storage root, and any other code gives a
	 * fixed video file name there.
	 */
	private File getTakePhotoOutputFile(int ctp) {
		File tmpFile = null;
		if (ctp == 300)
			tmpFile = new File(Environment.getExternalStorageDirectory(), "image.jpg");
		else
			tmpFile = new File(Environment.getExternalStorageDirectory(), "vieo.mp4");
		return tmpFile;
	}

	/**
	 * Passes the captured file at the fixed photo path through _RefactorTemp.rebuildImage, whose
	 * result becomes imgFile.
	 */
	private File getTakePhotoImageFile(Context ctx, int ctp) {
		File iFile = getTakePhotoOutputFile(ctp);
		return _RefactorTemp.rebuildImage(ctx, iFile);
	}

	/**
	 * Resolves the picked content Uri to a file path through the MediaStore DATA column, then
	 * passes the file to rebuildImage. A missing cursor, row or path gives null.
	 */
	private File getPickPhotoImageFile(Context ctx, Intent data) {
		ContentResolver resolver = ctx.getContentResolver();
		// 照片的原始资源地址
		Uri outputFileUri = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// 使用ContentProvider通过URI获取原始图片
		Cursor cursor = resolver.query(outputFileUri, filePathColumn, null,
				null, null);
		// 从系统表中查询指定Uri对应的照片
		String filePath = null;
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			if (cursor.moveToFirst() && columnIndex >= 0) filePath = cursor.getString(columnIndex); // 获取照片路径
			cursor.close();
		}
		if (filePath == null) return null;
		File iFile = new File(filePath);
		return _RefactorTemp.rebuildImage(ctx, iFile);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. A cancelled camera or picker does nothing except the
		// phone refresh below.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CODE_PICK_IMAGE) {
				imgFile = getPickPhotoImageFile(this, data);
				if (imgFile != null) updateUploadImageUI(this, imgFile, false);

			} else if (requestCode == REQUEST_CODE_IMAGE) {
				// 拍照进入
				imgFile = getTakePhotoImageFile(this, 300);
				// A camera result is shown without a null check, unlike the picked-image branch.
				updateUploadImageUI(this, imgFile, true);
			} else if (requestCode == REQ_CODE_PICK_VIDEO) {
				ContentResolver resolver = getContentResolver();
				// 视频的原始资源地址
				Uri outputFileUri = data.getData();
				// The video pick also reads the MediaStore image DATA column. When the cursor, the
				// row or the column is missing, nothing is sent.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// 从系统表中查询指定Uri对应的文件
				Cursor cursor = resolver.query(outputFileUri, filePathColumn,
						null, null, null);
				String filePath = null;
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (cursor.moveToFirst() && columnIndex >= 0) filePath = cursor.getString(columnIndex); // 获取文件路径
					cursor.close();
				}
				if (filePath != null) {
					imgVido = new File(filePath);
					updateUploadImageUI(this, imgVido, false);
				}
			}
		}
		// The profile telephone replaces phone only while isRun is false, so a running session
		// keeps the number it was opened with.
		if ((UserProfile.getInstance(this)).isLogged()) {
			UserInfo userInfo = UserProfile.getInstance(this).getUserInfo();
			if (userInfo != null && !isRun) {
				phone = userInfo.getTelephone();
			}
		}
	}

	private void updateUploadImageUI(Context ctx, File file, boolean isTakePhoto) {

		// Image versus video is decided by substrings of the file name: .jpg, .jpeg or .png
		// anywhere in it makes an image, such as photo.png, and anything else, such as clip.mp4,
		// takes the video path.
		if (file.getName().contains(".jpg") || file.getName().contains(".jpeg") || file.getName().contains(".png")) {
			Bitmap bmp = _RefactorTemp.decodeUri(ctx, Uri.fromFile(file));
			if (bmp != null) {
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				Matrix mtx = new Matrix();
				// With an identity Matrix, the result keeps bmp's size and orientation.
				Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);

				bmp = rotatedBMP;
				updateUploadImageUI(bmp, 1, file);
			}

		} else {
			// A video gets a 100 x 100 thumbnail as its row image.
			Bitmap map = getVideoThumbnail(file.getAbsolutePath(), 100, 100, 2);
			// If there is a session id but no sam, one is built with the one-argument constructor,
			// so the upload below is not refused.
			if (!(sessionId == 0) && sam == null)
				sam = new SendAndGetMessage(this);
			updateUploadImageUI(map, 2, file);
		}

	}

	@SuppressLint("NewApi")
	private void updateUploadImageUI(Bitmap bmp, int index, File file) {

		MessageInfo Imageinfo = new MessageInfo();
		Imageinfo.setMsg_type(index);
		Imageinfo.setSender(0);
		Imageinfo.setImgbmp(bmp);
		Imageinfo.setSendState(1);
		// Without sam, nothing is sent and no row is added. Otherwise the row is added with state
		// 1, and its index goes with the file into the upload task, which later passes it to the
		// 300 or 400 reply.
		if (sam == null) {
			Toast.makeText(this, "未建立连接，不能上传文件", Toast.LENGTH_SHORT).show();
		} else {
			sam.setInfo(Imageinfo);
			msgList.add(Imageinfo);
			msgadapter.notifyDataSetChanged();
			message_listView.setSelection(message_listView.getAdapter().getCount() - 1);
			// The task receives a single Object[] holding {file, row index}, which doInBackground
			// reads as params[0].
			new sendOnLineServiceAsyncTask().execute(new Object[][] { { file, msgList.size() - 1 } });
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Uploads a file through sam off the main thread. On the main thread it then sends a row
	 * naming the uploaded URL, with the original row index so the reply updates that row.
	 */
	class sendOnLineServiceAsyncTask extends AsyncTask<Object[], Void, Object[]> {

		// 耗时
		@Override
		protected Object[] doInBackground(Object[]... params) {
			Object[] imagfile = params[0];
			Object[] r2 = sam.uploadImage((File) (imagfile[0]), Integer.parseInt(imagfile[1].toString()));
			return r2;
		}

		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);
			// result[0] is a Response whose message is the uploaded URL, and result[1] is the row
			// index.
			Response r = (Response) result[0];
			String url = r.getMessage();

			MessageInfo info = new MessageInfo();
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd HH:mm");
			String time = format.format(new Date());
			info.setFilePath(url);
			if ((UserProfile.getInstance(OnLineServiceActivity.this)).isLogged()) {
				UserInfo userInfo = UserProfile.getInstance(OnLineServiceActivity.this).getUserInfo();
				if (userInfo != null) {
					phone = userInfo.getTelephone();
					info.setPhone(userInfo.getTelephone());
				} else {
					info.setPhone(phone);
				}
			} else {
				info.setPhone(phone);
			}
			info.setMsg_time(time);
			// Setting isRun here also stops onActivityResult from replacing phone afterwards.
			isRun = true;
			// A URL containing .jpg is sent as type 1 with reply code 300. Anything else is sent
			// as type 2 with reply code 400.
			if (url.contains(".jpg")) {
				info.setMsg_type(1);
				sam.setInfo(info);
				sam.sendMessage(300, Integer.parseInt(result[1].toString()));
			} else {
				info.setMsg_type(2);
				sam.setInfo(info);
				sam.sendMessage(400, Integer.parseInt(result[1].toString()));
			}

		}
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDown = false;
		// Back, on its first repeat only, closes the attachment grid first, or else the emoticon
		// panel, and either case consumes the key. With neither open, an open session is closed on
		// a worker thread and the key is passed to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			if (is_open_accessory == true) {

				accessory_gridView.setVisibility(View.GONE);
				is_open_accessory = false;
				isDown = true;

			} else if (ll_emoticons.getVisibility() == View.VISIBLE) {
				ll_emoticons.setVisibility(View.GONE);
				isDown = true;
			} else {
				if (sessionId != 0) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							breakSession();
							
						}
					}).start();
					
				}
			}

		}

		if (!isDown) {
			isDown = super.onKeyDown(keyCode, event);
		}
		return isDown;
	}

	@Override
	protected void onDestroy() {
		// Clears both running flags, so handleMessage case 1 does not call getMessae again.
		isRun = false;
		if (sam != null)
			if (sam.isRun) {
				sam.isRun = false;
			}
		super.onDestroy();
	}

	/**
	 * 获取视频的缩略图 先通过ThumbnailUtils来创建一个视频的缩略图，然后再利用ThumbnailUtils来生成指定大小的缩略图。
	 * 
	 * @param videoPath
	 *            视频的路径
	 * @param width
	 *            指定输出视频缩略图的宽度
	 * @param height
	 *            指定输出视频缩略图的高度度
	 * @param kind
	 *            参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
	 * @return 指定大小的视频缩略图
	 */
	@SuppressLint("NewApi")
	@TargetApi(8)
	public Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// extractThumbnail scales and crops to width x height. OPTIONS_RECYCLE_INPUT recycles the
		// full-size frame from createVideoThumbnail.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	// 判断对象为null、空字符串或空集合
	public boolean isEmptys(Object o) {
		// Returns true for null, for a String that is blank after trim, and for an empty List or
		// Map. Any other object, including a MessageInfo, gives false.
		boolean isfull = false;
		if (o == null) {
			return true;
		} else if (o instanceof String) {
			if (String.valueOf(o).trim().length() == 0)
				isfull = true;
		} else if (o instanceof List) {
			isfull = ((List<?>) o).isEmpty();
		} else if (o instanceof Map) {
			isfull = ((Map<?, ?>) o).isEmpty();
		}
		return isfull;
	}

	public CharSequence setTextAndImg(String msg) {
		// Replaces every occurrence of the first token found, for example [em_12], with an img tag
		// named em_12 and renders it through Html.fromHtml, loading the picture by R.drawable
		// field name. Other tokens, such as [em_3], stay as text. The text must contain em_
		// followed later by ].
		String[] mg = getMessageFace(msg);
		String face = "<img src='" + mg[0] + "'/>";
		String sText1 = msg.replace("[" + mg[0] + "]", face);
		CharSequence charSequence = Html.fromHtml(sText1, new ImageGetter() {

			public Drawable getDrawable(String source) {
				Drawable drawable = getResources().getDrawable(getResourceId(source));
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null);
		return charSequence;
	}

	public void setTextAndImg(String msg, TextView textView) {
		Log.i(TAG, "msg:" + msg);
		String[] mg = getMessageFace(msg);
		String face = "<img src='" + mg[0] + "'/>";
		String sText1 = msg.replace("[" + mg[0] + "]", face);

		CharSequence charSequence = Html.fromHtml(sText1, new ImageGetter() {

			public Drawable getDrawable(String source) {
				Drawable drawable = getResources().getDrawable(getResourceId(source));
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null);
		textView.setText(charSequence);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// While the shown text still contains em_, the method runs again on it, handling the next
		// token each pass.
		if (textView.getText().toString().contains("em_")) {
			setTextAndImg(textView.getText().toString(), textView);
		}
	}

	public String getImgs(String msg) {
		String[] mg = getMessageFace(msg);
		String face = "<img src='" + mg[0] + "'/>";
		String sText1 = msg.replace("[" + mg[0] + "]", face);
		String value = "";
		if (sText1.contains("[em_")) {
			value = getImgs(sText1);
		}
		return value;
	}

	public int getResourceId(String name) {
		int i = 0;
		try {
			// Resolves a drawable by reading the R.drawable field with that name, such as em_12.
			// An unknown name or any reflection error gives 0.
			i = R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * All of its callbacks are empty, so page changes cause no action.
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		public MyOnPageChangeListener() {
		}

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {

		}

	}

	/**
	 * Returns true when endTime is at most 120,000 ms after startTime. 90 s apart gives true and
	 * 121 s gives false, and an endTime before startTime also gives true.
	 */
	public boolean equalsTime(Long startTime, Long endTime) {
		boolean result = false;
		if ((endTime - startTime) <= (120 * 1000)) {
			result = true;
		}
		return result;
	}

	/**
	 * 75 emoticon names, em_1 to em_75, used both as drawable names and as token text.
	 */
	final String[] emoticons_img = { "em_1", "em_2", "em_3", "em_4", "em_5",
			"em_6", "em_7", "em_8", "em_9", "em_10", "em_11", "em_12",
			"em_13", "em_14", "em_15", "em_16", "em_17", "em_18", "em_19",
			"em_20", "em_21", "em_22", "em_23", "em_24", "em_25", "em_26",
			"em_27", "em_28", "em_29", "em_30", "em_31", "em_32", "em_33",
			"em_34", "em_35", "em_36", "em_37", "em_38", "em_39", "em_40",
			"em_41", "em_42", "em_43", "em_44", "em_45", "em_46", "em_47",
			"em_48", "em_49", "em_50", "em_51", "em_52", "em_53", "em_54",
			"em_55", "em_56", "em_57", "em_58", "em_59", "em_60", "em_61",
			"em_62", "em_63", "em_64", "em_65", "em_66", "em_67", "em_68",
			"em_69", "em_70", "em_71", "em_72", "em_73", "em_74", "em_75" };

	private void initEmoticons() {
		mFragments = new ArrayList<EmoticonsFragment>();
		String[] img = new String[25];
		int n = 0;
		// Fills a 25-slot array and, at every 25th name (i = 24, 49 and 74), hands it to a new
		// EmoticonsFragment and starts a fresh array. The result is 3 pages of 25.
		for (int i = 0; i < 75; i++) {
			img[n] = emoticons_img[i];
			if ((i + 1) % 25 == 0) {
				n = 0;
				EmoticonsFragment ef = new EmoticonsFragment(img);
				mFragments.add(ef);
				img = new String[25];
			} else {
				n++;
			}
		}

		mAdapter = new EmoticonsViewAdapter(getSupportFragmentManager(), mFragments);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * Finds the first em_ and cuts up to the next ]. For "hi[em_12]!" it returns {"em_12", "12"}.
	 * Text without em_, or with no ] after it, makes substring throw.
	 */
	public String[] getMessageFace(String content) {

		int kais = content.indexOf("em_");
		String cs = content.substring(kais);
		int end = cs.indexOf("]");
		String msg = cs.substring(0, end);
		String face = msg.substring(msg.indexOf("_") + 1);
		String[] value = { msg, face };
		return value;

	}

	/**
	 * Inserts the drawable with resource id index at the cursor as an image span. The img source
	 * in the HTML is ignored by the getter, and no [em_N] token text is inserted.
	 */
	public void keyClickedIndex(final int index) {
		ImageGetter imageGetter = new ImageGetter() {
			public Drawable getDrawable(String source) {
				Drawable d = getResources().getDrawable(index);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};

		Spanned cs = Html.fromHtml("<img src ='" + index + "'/>", imageGetter, null);
		int cursorPosition = input_content.getSelectionStart();
		input_content.getText().insert(cursorPosition, cs);

	}

	/**
	 * Same as the int overload, but resolves the drawable from an emoticon name through
	 * getResourceId, which gives 0 for an unknown name.
	 */
	public void keyClickedIndex(final String index) {
		ImageGetter imageGetter = new ImageGetter() {
			public Drawable getDrawable(String source) {
				Drawable d = getResources().getDrawable(getResourceId(index));
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};

		Spanned cs = Html.fromHtml("<img src ='" + index + "'/>", imageGetter, null);
		int cursorPosition = input_content.getSelectionStart();
		input_content.getText().insert(cursorPosition, cs);

	}

	/**
	 * Builds the text [em] with one ImageSpan over all of it, so the input box shows the picture
	 * while the plain text keeps the token. For example, em_5 gives [em_5], which the message
	 * regex matches when the row is drawn.
	 */
	public SpannableString setFaces(String em) {

		int id = getResources().getIdentifier(em, "drawable", getPackageName());

		Drawable drawable = getResources().getDrawable(id);

		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),

		drawable.getIntrinsicHeight());

		SpannableString spannable = new SpannableString("[" + em + "]");

		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

		// The span end, em.length() + 2, counts the two brackets, so for em_5 the span covers all
		// 6 characters.
		spannable.setSpan(span, 0, em.length() + 2,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return spannable;

	}

	/**
	 * Inserts at the selection start. When text is selected, the emoticon goes in front of the
	 * selection without replacing it.
	 */
	public void setEditTextFace(String index) {
		SpannableString spannableString = setFaces(index);

		int cursorPosition = input_content.getSelectionStart();

		input_content.getText().insert(cursorPosition, spannableString);
	}

}
