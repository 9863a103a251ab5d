/*
 * Drives the 96096 online chat against the stub server, whose operator answers each message with a
 * receipt. Tests cover text, an emoticon and a photo; a screen left before its session starts; a
 * message marked failed when the server is unreachable; one new session after a rated one ends;
 * and a call to a one-key service number. connected opens a chat and waits for the operator's
 * greeting, and shows searches the adapter's messages for a text.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.service96096.dialog.OnekeyNumbersDialogActivity;
import com.dranoro.mavs.app.cqjt.service96096.entity.MessageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Data;
import stubserver.StubServer;

/**
 * Chat with the 96096 operator: a session is opened, text, an emoticon and a photo are sent, replies
 * are listed; a one-key service number is called.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineServiceTest {

	@Test
	public void chatsWithTheOperator() throws Exception {
		// Opening the complaint service type starts a session; the chat is usable once the
		// greeting is listed.
		OnLineServiceActivity a = connected(R.id.tv_complaint);
		ListView list = a.findViewById(R.id.message_listView);

		((EditText) a.findViewById(R.id.input)).setText("302路公交车没有停站");
		a.findViewById(R.id.send_btn).performClick();
		// The stub operator echoes each message after "客服已收到：", so this reply proves the text
		// arrived.
		waitFor(() -> shows(list, "客服已收到：302路公交车没有停站"));

		a.findViewById(R.id.face_icon).performClick();
		// The emoticon panel's choice is simulated by posting its message to the activity's
		// handler with the emoticon's name, then idling the looper so the handler puts it into the
		// input.
		a.handler.obtainMessage(a.ACCEPT_EMOTICONS, 0, 0, "em_5").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		// Whatever the emoticon became in the input is captured, so the reply can be matched
		// without knowing its form.
		String face = ((EditText) a.findViewById(R.id.input)).getText().toString();
		a.findViewById(R.id.send_btn).performClick();
		waitFor(() -> shows(list, "客服已收到：" + face));

		// The photo is written where the camera result is read from, before the camera is
		// "opened".
		File photo = new File(Environment.getExternalStorageDirectory(), "image.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		a.findViewById(R.id.online_add).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) a.findViewById(R.id.accessory_gridView)).getChildAt(0).findViewById(R.id.image_icon).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> shows(list, "客服已收到您发送的文件"));
		// The server's type "1" message is the stored file, kept with a JPEG path.
		assertTrue(Data.where("chatMessages", "type", "1").get(0).getString("filePath").endsWith(".jpg"));
	}

	@Test
	public void aServiceTypeListsTheConnectingRowAndNoSessionStartsAfterTheScreenIsLeft() throws Exception {
		StubServer.start();
		ActivityController<OnLineServiceActivity> c = Robolectric.buildActivity(OnLineServiceActivity.class).setup();
		OnLineServiceActivity a = c.get();
		ListView list = a.findViewById(R.id.message_listView);
		// Picking the alarm type starts the connecting flow without waiting for the greeting.
		a.findViewById(R.id.tv_alarm).performClick();
		// the user scrolls the list at once
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 40, 0));
		HomeSupport.settle(100);
		// Two rows are listed while the chat is still connecting.
		assertEquals(2, list.getChildCount());
		// back before the session is asked for (5 s later)
		a.findViewById(R.id.title_bar_left_button).performClick();
		c.pause().stop().destroy();
		// Waiting 7 s, past the 5 s delay, would let any delayed session request run.
		HomeSupport.settle(7000);
		// No greeting means no session was opened after the screen was destroyed.
		assertFalse(shows(list, "已经和客服建立了连接"));
	}

	@Test
	public void aMessageThatCannotBeSentIsMarkedFailed() throws Exception {
		OnLineServiceActivity a = connected(R.id.tv_other);
		ListView list = a.findViewById(R.id.message_listView);
		String server = System.getProperty("cqjt.server");
		System.setProperty("cqjt.server", "127.0.0.1:1"); // nothing listens there
		try {
			((EditText) a.findViewById(R.id.input)).setText("302路公交车没有停站");
			a.findViewById(R.id.send_btn).performClick();
			// The just-sent message is the last adapter item, read at once after the click.
			MessageInfo sent = (MessageInfo) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
			// Send state 3 is what the list shows when sending failed.
			waitFor(() -> sent.getSendState() == 3);
		} finally {
			// Restoring the property lets later tests reach the stub server.
			System.setProperty("cqjt.server", server);
		}
	}

	@Test
	public void aSendAfterARatedSessionOpensOneNewSession() throws Exception {
		OnLineServiceActivity a = connected(R.id.tv_complaint);
		ListView list = a.findViewById(R.id.message_listView);
		// the operator ends the session
		int sessions = Data.table("chatSessions").size();
		// The newest session is the one this test opened.
		JSONObject session = Data.table("chatSessions").get(sessions - 1);
		// The disconnect message is forged as a text message (type "0") from the operator to this
		// session's phone, with a timestamp to the millisecond.
		Data.add("chatMessages", new JSONObject().put("fid", "96096").put("toId", session.getString("phone"))
				.put("sessionId", session.getLong("sessionId")).put("type", "0").put("filePath", "")
				.put("msg", "您与客服的聊天已经断开,如需进一步了解请重新申请聊天！")
				.put("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())));
		waitFor(() -> shows(list, "请对本次服务做出评价"));
		// The rating prompt is the last row; its satisfaction control submits a rating.
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_satisfaction).performClick();
		waitFor(() -> shows(list, "评价成功"));

		// Send is clicked with an empty input; the app is expected to ask for a new session.
		a.findViewById(R.id.send_btn).performClick();
		waitFor(() -> Data.table("chatSessions").size() > sessions);
		// The extra second gives a duplicate session request time to show up before the count is
		// checked.
		HomeSupport.settle(1000);
		// Exactly one more session: a second would mean the send opened two.
		assertEquals(sessions + 1, Data.table("chatSessions").size());
	}

	@Test
	public void callsAOneKeyNumber() throws Exception {
		OnLineServiceActivity a = Robolectric.buildActivity(OnLineServiceActivity.class).setup().get();
		a.findViewById(R.id.title_bar_right_button).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		OnekeyNumbersDialogActivity numbers = Robolectric.buildActivity(OnekeyNumbersDialogActivity.class, next).setup().get();
		ListView list = numbers.findViewById(R.id.onekey_numbers_list);
		// Row 1 of the one-key list is the number checked below.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent call = shadowOf(numbers).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:122", call.getDataString());
	}

	/** Opens the chat and picks a service type; returns once the operator's greeting is listed. */
	private static OnLineServiceActivity connected(int serviceType) throws Exception {
		// Each connected test starts the stub server itself.
		StubServer.start();
		OnLineServiceActivity a = Robolectric.buildActivity(OnLineServiceActivity.class).setup().get();
		ListView list = a.findViewById(R.id.message_listView);
		a.findViewById(serviceType).performClick();
		waitFor(() -> shows(list, "已经和客服建立了连接"));
		return a;
	}

	private static boolean shows(ListView list, String text) {
		// Searches adapter items rather than visible children, so messages scrolled off screen
		// still count.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String t = ((MessageInfo) list.getAdapter().getItem(i)).getMsg_TXT();
			// Messages without text are skipped.
			if (t != null && t.contains(text)) return true;
		}
		return false;
	}
}
