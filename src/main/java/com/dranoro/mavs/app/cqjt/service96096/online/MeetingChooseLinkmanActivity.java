/*
 * Lists the device contacts that have a mobile number accepted by checkMobile, sorted by pinyin
 * letter, with a letter side bar to jump through them. Tapping a contact opens
 * OnLineServiceMettingPersonnel with it. initView starts GetPhoneListThread, which reads contacts
 * only while the static MobileList.ls is empty and posts them to mHandler. On the main thread,
 * mHandler fills MobileList.ls, sorts it and builds the letter index. The adapter shows
 * MobileList.ls directly, so contacts loaded once are reused the next time this screen opens.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.service96096.entity.MobileInfo;
import com.dranoro.mavs.util.PingYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MeetingChooseLinkmanActivity extends BaseActivity implements View.OnClickListener {

	private MyLetterListView letterListView;
	private ListView linkman_listView;
	/**
	 * Maps a first letter to the position of its first contact in the sorted list. bindMenuLetter
	 * fills it, and the side bar listener reads it.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	/**
	 * Has one slot per contact, but is set only where a new letter starts, so the other slots stay
	 * null.
	 */
	private String[] sections;
	private Handler handler;
	private OverlayThread overlayThread;
	private ProgressBar bar;
	private TextView overlay;

	/**
	 * Set to the current instance in onCreate.
	 */
	public static MeetingChooseLinkmanActivity activity;

	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter is built over MobileList.ls on every resume.
		adapter = new MeetingChooseLinkmanAdapter(this, MobileList.ls);
		linkman_listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service96096_meeting_coose_linkman);
		activity = this;
		initView();
		initListener();
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.Online_zizhu_hint));

		linkman_listView = (ListView) findViewById(R.id.linkman_listView);
		// The adapter must exist before the loader thread starts, because mHandler calls
		// notifyDataSetChanged on it.
		adapter = new MeetingChooseLinkmanAdapter(this, MobileList.ls);
		letterListView = (MyLetterListView) findViewById(R.id.letterListView);
		bar = (ProgressBar) findViewById(R.id.progress_p1);
		linkman_listView.setAdapter(adapter);

		// The thread's constructor shows bar, so bar has to be looked up before this point.
		GetPhoneListThread thread = new GetPhoneListThread();
		thread.start();
	}

	public void initListener() {
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		linkman_listView.setOnItemClickListener(new ItemOnClick());
	}

	/**
	 * Queries every contact, then looks up that contact's phone rows and keeps only the first
	 * number. A leading +86 becomes a space that trim removes. The contact is added only if
	 * checkMobile accepts the number.
	 */
	public List<MobileInfo> getNamecardFromPhone() {
		List<MobileInfo> phoneList = new ArrayList<MobileInfo>();
		Cursor cursor = null;
		try {
			ContentResolver cr = getContentResolver();
			cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			while (cursor.moveToNext()) {
				MobileInfo mobileinfo = new MobileInfo();
				//	姓名		
				int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
				String contact = cursor.getString(nameFieldColumnIndex);

				// Phone._ID and the contact's own _ID are both the column "_id", so this reads the
				// contact's id.
				String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
				if (phone.moveToNext()) {
					mobileinfo.setName(contact);
					mobileinfo.setName_PY(PingYinUtil.getPingYin(contact));
					// The first character of the pinyin name becomes the letter used for sorting
					// and for the side bar index.
					mobileinfo.setLetter(PingYinUtil.getPingYin(contact).substring(0, 1));
					String PhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("+86", " ").trim();
					// 过滤掉空格和错误格式
					if (PingYinUtil.checkMobile(PhoneNumber)) {
						mobileinfo.setMobile(PhoneNumber);
						phoneList.add(mobileinfo);
					}
				}
				// Each contact's phone cursor is closed before moving on to the next contact.
				phone.close();
			}
		} catch (Exception e) {
			// Any failure returns null rather than a partial list. mHandler then leaves
			// MobileList.ls as it was.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return phoneList;
	}

	/**
	 * 建立首字母索引
	 */
	public void bindMenuLetter() {
		// Walks the sorted list and records each position where the letter changes. For letters a,
		// a, b, this gives alphaIndexer {a:0, b:2} and sections [a, null, b]. Index 0 is compared
		// with " ", so it always starts a section.
		sections = new String[MobileList.ls.size()];
		for (int i = 0; i < MobileList.ls.size(); i++) {
			String currentStr = MobileList.ls.get(i).getLetter();
			String previewStr = (i - 1) >= 0 ? MobileList.ls.get(i - 1).getLetter() : " ";
			if (!previewStr.equals(currentStr)) {
				String name = MobileList.ls.get(i).getLetter();
				Log.e("name", "name" + name + "-- " + i);
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
	}

	List<MobileInfo> tempUserList = new ArrayList<MobileInfo>();
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				bar.setVisibility(View.GONE);
				if (MobileList.ls != null) {
					// Copies only into an empty list, so a later load cannot add duplicate
					// contacts.
					if (msg.obj != null && MobileList.ls.size() <= 0) {
						MobileList.ls.addAll((List<MobileInfo>) msg.obj);
					}
					if (MobileList.ls.size() == 0) {
						Log.e("joe", "没有联系人");
					} else {
						Log.e("joe", "联系人" + MobileList.ls.size());
						// Sorting has to come before bindMenuLetter, because the index positions
						// assume sorted order.
						Collections.sort(MobileList.ls, new PinyinComparator());
						bindMenuLetter();
					}
				}
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Adds the letter TextView as its own window, flagged not touchable and not focusable so
	 * touches reach the list below. It stays hidden until a letter is touched.
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.mobile_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * A Runnable posted on handler, so it hides the overlay on the main thread rather than on a
	 * thread of its own.
	 */
	class OverlayThread implements Runnable {
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	class ItemOnClick implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent();
			// The row position indexes MobileList.ls directly, because the adapter shows that same
			// list.
			intent.putExtra("mobileInfo", MobileList.ls.get(arg2));
			switchToActivity(OnLineServiceMettingPersonnel.class, intent);
		}
	}

	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(final String s) {
			// The touched letter is lowercased before lookup, so only letters that have a key in
			// alphaIndexer move the list.
			if (alphaIndexer.get(s.toLowerCase()) != null && alphaIndexer.size() > 0) {
				int position = alphaIndexer.get(s.toLowerCase());
				linkman_listView.setSelection(position);
				// sections[position] is set, since the position came from alphaIndexer.
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide first keeps the overlay visible for 1500 ms after the
				// last letter touched.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(this);
			break;
		default:
			break;
		}
	}

	public void backToHome_(Activity a) {
		super.backToHome_(a);
	}

	class GetPhoneListThread extends Thread {
		/**
		 * The constructor runs on the thread that creates it, the main thread in initView, so the
		 * progress bar can be shown here.
		 */
		public GetPhoneListThread() {
			bar.setVisibility(View.VISIBLE);
		};

		@Override
		public void run() {
			List<MobileInfo> contacts = null;
			if (MobileList.ls.size() <= 0) {
				contacts = getNamecardFromPhone();
			}
			// Sends null when contacts were already loaded. mHandler then only sorts the list,
			// rebuilds the index and refreshes.
			mHandler.obtainMessage(0, contacts).sendToTarget();
		}
	}

	public class PinyinComparator implements Comparator<MobileInfo> {
		public int compare(MobileInfo o1, MobileInfo o2) {
			// "@" sorts before everything and "#" after everything, so comparing "b" with "#"
			// returns -1 and "b" comes first. Other letters use plain string order.
			if (o1.getLetter().equals("@") || o2.getLetter().equals("#")) {
				return -1;
			} else if (o1.getLetter().equals("#") || o2.getLetter().equals("@")) {
				return 1;
			} else {
				return o1.getLetter().compareTo(o2.getLetter());
			}
		}
	}

	MeetingChooseLinkmanAdapter adapter;

	class MeetingChooseLinkmanAdapter extends BaseAdapter {
		private List<MobileInfo> list;
		private LayoutInflater mInflater;
		private Context context;

		public MeetingChooseLinkmanAdapter(Context context, List<MobileInfo> comcardsList) {
			this.context = context;
			// Holds the shared list itself, so changes made to it show up after
			// notifyDataSetChanged.
			this.list = comcardsList;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows.
			return this.list == null ? 0 : this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MobileInfo entity = list.get(position);
			Holder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.service96096_meeting_coose_linkman_item, null);
				holder = new Holder();
				holder.name = (TextView) convertView.findViewById(R.id.username_);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Contacts with type 1 are drawn in ForestGreen, and all others in DarkGray.
			holder.name.setTextColor(list.get(position).getType() == 1 ? context.getResources().getColor(R.color.ForestGreen) : context.getResources().getColor(R.color.DarkGray));
			holder.name.setText(entity.getName());
			return convertView;
		}

		class Holder {
			TextView name;
		}
	}
}
