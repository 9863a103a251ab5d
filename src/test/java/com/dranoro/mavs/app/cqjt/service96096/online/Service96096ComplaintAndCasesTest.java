/*
 * Covers the logged-out complaint flow, the phone-verified case list and the logged-in case list
 * against the stub server. verify fills in a phone, asks for a code and reads the issued code back
 * from the stub's verifyCodes table, so tests never guess it. start consumes the next intent a
 * screen started and builds that screen. Screens must therefore be reached in the order the clicks
 * start them.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.service96096.Service96096QueryFragment;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.service96096.dialog.OnlineBottomDialogActivity;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.user.misc.cqjt.AuthCQJT;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;
import stubserver.StubServer;

/**
 * Not logged in: a complaint with a photo after verifying the phone by code (a wrong code and an
 * empty form are refused), and the cases of a phone listed by verify code; logged in, a case is
 * listed and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class Service96096ComplaintAndCasesTest {

	@Test
	public void filesAComplaintWithAPhotoAfterVerifyingThePhone() throws Exception {
		StubServer.start();
		// Built with show set to 1, the value under which this test finds the complaint row.
		Activity menu = Robolectric.buildActivity(OnlineBottomDialogActivity.class,
				new Intent().putExtra("show", 1)).setup().get();
		menu.findViewById(R.id.tousu_layout).performClick();
		Activity verify = start(menu);
		assertTrue(verify instanceof OnLineServiceAutonomyVerifyActivity);

		// A real code is issued first, so the wrong one is refused while a valid code exists.
		String code = verify(verify, "13800000009");
		((EditText) verify.findViewById(R.id.verify_code)).setText("wrong");
		verify.findViewById(R.id.next_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The refusal appears as an alert dialog once the main looper has run.
		assertEquals("输入验证码有误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((EditText) verify.findViewById(R.id.verify_code)).setText(code);
		verify.findViewById(R.id.next_btn).performClick();
		Activity form = start(verify);
		form.findViewById(R.id.submit_btn).performClick();
		// With neither attachment nor text, submit is refused with a toast and the form stays
		// open.
		assertEquals("附件、填报内容不能都为空", ShadowToast.getTextOfLatestToast());

		((GridView) form.findViewById(R.id.my_gridView)).getChildAt(0).findViewById(R.id.upload_file).performClick();
		AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the attachment-kind dialog starts the camera intent captured next.
		shadowOf(kinds).clickOnItem(0);
		Intent camera = shadowOf(form).getNextStartedActivity();
		File photo = new File(Environment.getExternalStorageDirectory(), "image.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The image.jpg written just above is what the form is expected to read for this result.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		((EditText) form.findViewById(R.id.input_)).setText("公交车站牌被撞坏");
		form.findViewById(R.id.submit_btn).performClick();
		// Submit finishes the form only after the stub has stored the case. The case is stored
		// under the verified phone, with callReason "1" and the photo as att1.
		waitFor(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JSONObject filed = Data.first("service96096Cases", "mainPhone", "13800000009");
		assertEquals("公交车站牌被撞坏", filed.getString("content"));
		assertEquals("1", filed.getString("callReason"));
		assertTrue(filed.has("att1"));
	}

	@Test
	public void listsMyCasesByVerifyCode() throws Exception {
		StubServer.start();
		Activity query = Robolectric.buildActivity(Service96096QueryByVerifyCodeActivity.class,
				new Intent().putExtra("telphone", "")).setup().get();
		String code = verify(query, "13800000001");
		((EditText) query.findViewById(R.id.verify_code)).setText(code);
		query.findViewById(R.id.next_btn).performClick();
		// start returns an Activity, so Service96096QueryFragment is built and cast here as an
		// activity.
		Service96096QueryFragment cases = (Service96096QueryFragment) start(query);
		ListView list = cases.findViewById(R.id.listView1);
		// The stub holds two cases for this phone, loaded asynchronously.
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void opensMyCaseLoggedIn() throws Exception {
		StubServer.start();
		final Object[] done = new Object[1];
		UserProfile.getInstance(RuntimeEnvironment.getApplication()).login(AuthCQJT.class, "13800000001", "123456",
				(result, msg, authData, userInfo, auth) -> done[0] = result);
		// Waits for both the login callback and a populated user info, because the case screen
		// reads the profile when it is set up.
		waitFor(() -> done[0] != null && UserProfile.getInstance(RuntimeEnvironment.getApplication()).getUserInfo() != null);
		Service96096QueryFragment cases = Robolectric.buildActivity(Service96096QueryFragment.class).setup().get();
		ListView list = cases.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() == 2);
		int row = 0;
		while (!"960960001".equals(((Service96096Case) list.getAdapter().getItem(row)).getMyid())) row++;
		list.performItemClick(list.getChildAt(row), row, row);
		Activity detail = start(cases);
		assertEquals("302路公交车在翠湖路口站未停靠", ((TextView) detail.findViewById(R.id.txt_eventContent)).getText().toString());
		// Logs out so the profile singleton does not stay logged in.
		UserProfile.getInstance(detail).logout(null);
	}

	/** Asks for a code for the phone on a verify screen and returns the code the server sent. */
	private static String verify(Activity screen, String phone) throws Exception {
		((EditText) screen.findViewById(R.id.mobile_number)).setText(phone);
		// Waits for the sent-code toast before reading the store, since the request runs
		// asynchronously. It then returns the first code stored for that phone.
		screen.findViewById(R.id.get_verify_code).performClick();
		waitFor(() -> "验证码以短信的方式已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		return Data.first("verifyCodes", "telephone", phone).getString("code");
	}

	/** Starts the screen that the given one started. */
	private static Activity start(Activity from) throws Exception {
		// Idles the main looper so a startActivity queued by a click has happened, then builds the
		// started class with its own intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}
}
