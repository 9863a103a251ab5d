/*
 * Tests the detail screen of a 96096 complaint case for a logged-in caller: rating and commenting,
 * adding and deleting an attachment, an upload refused once the token has expired, and opening
 * image, audio and video attachments. Each test logs in first and logs out after, and changes the
 * stub server's case records directly. The open helper reaches a case through the caller's list as
 * a user would. addPhoto, dialog, grid and message drive the re-upload dialog and read back the
 * alerts it raises.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.AudioPlayerActivity;
import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.VideoPlayerActivity;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.service96096.misc.AttachmentView;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.user.UserProfile;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Data;

/**
 * A logged-in caller opens a case from the list: rates and comments it, adds and deletes an
 * attachment (an upload after the session ran out fails), and opens its image, audio and video.
 */
@RunWith(RobolectricTestRunner.class)
public class Service96096CaseDetailTest {

	/**
	 * Resets the app and logs the test user in before each test, since the case list and the
	 * detail screen both need a session.
	 */
	@Before
	public void logIn() throws Exception {
		HomeSupport.setUp();
		HomeSupport.logIn();
	}

	@After
	public void logOut() {
		// Logging out after each test keeps the next test from inheriting this session.
		UserProfile.getInstance(RuntimeEnvironment.getApplication()).logout(null);
	}

	@Test
	public void ratesAndCommentsACase() throws Exception {
		FragmentActivity detail = open("960960001");
		detail.findViewById(R.id.btn_eventComment).performClick();
		View dialog = dialog(detail).getView();
		// Choosing "satisfied" is what the server stores as score "4", as the assertion below
		// checks.
		dialog.findViewById(R.id.radio_eventSatisfied).performClick();
		((EditText) dialog.findViewById(R.id.textContent)).setText("司机态度已改善");
		dialog.findViewById(R.id.btn_confirm).performClick();
		// The rate button disappearing shows the server accepted the rating.
		waitFor(() -> detail.findViewById(R.id.btn_eventComment).getVisibility() == View.GONE);
		JSONObject stored = Data.first("service96096Cases", "myid", "960960001");
		assertEquals("4", stored.getString("pfz"));
		assertEquals("司机态度已改善", stored.getString("plnr"));
	}

	@Test
	public void showsTheNewCommentAfterRating() throws Exception {
		JSONObject stored = Data.first("service96096Cases", "myid", "960960001");
		// Blanking the score and comment makes the case unrated, so the comment area starts hidden
		// and the rate button shows.
		stored.put("pfz", "").put("plnr", ""); // not rated yet
		try {
			FragmentActivity detail = open("960960001");
			assertEquals(View.GONE, detail.findViewById(R.id.eventComment).getVisibility());
			detail.findViewById(R.id.btn_eventComment).performClick();
			View dialog = dialog(detail).getView();
			dialog.findViewById(R.id.radio_eventSatisfied).performClick();
			((EditText) dialog.findViewById(R.id.textContent)).setText("很满意");
			dialog.findViewById(R.id.btn_confirm).performClick();
			waitFor(() -> detail.findViewById(R.id.btn_eventComment).getVisibility() == View.GONE);
			assertEquals(View.VISIBLE, detail.findViewById(R.id.eventComment).getVisibility());
			assertEquals("很满意", ((TextView) detail.findViewById(R.id.txt_eventComment)).getText().toString());
		} finally {
			// The fields are blanked again so the case stays unrated for later tests.
			stored.put("pfz", "").put("plnr", "");
		}
	}

	@Test
	public void addsAndDeletesAnAttachment() throws Exception {
		FragmentActivity detail = open("960960002");
		addPhoto(detail, "站牌照片");
		// The upload is asynchronous; the server record gaining its first attachment marks it
		// done.
		waitFor(() -> Data.first("service96096Cases", "myid", "960960002").has("att1"));
		assertEquals("站牌照片", Data.first("service96096Cases", "myid", "960960002").getString("blnr"));
		GridView shown = detail.findViewById(R.id.gridView);
		waitFor(() -> shown.getAdapter().getCount() == 1);

		detail.findViewById(R.id.btn_eventRecomplain).performClick();
		// The re-upload dialog's grid holds the existing attachment first; its delete icon asks
		// for confirmation.
		grid(detail).getChildAt(0).findViewById(R.id.delete).performClick();
		// the dialog's OK sits on its negative button
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> "附件已删除".equals(message()));
		assertFalse(Data.first("service96096Cases", "myid", "960960002").has("att1"));
		// The dialog is closed so the next addPhoto opens a fresh one.
		dialog(detail).dismiss();

		// A zero timeout on this session's token makes the server treat the session as expired.
		Data.first("tokens", "token", UserProfile.getInstance(detail).getToken()).put("timeout", "0");
		addPhoto(detail, "");
		waitFor(() -> "登录已失效，请重新登录".equals(message()));
		// The refused upload must leave the case without an attachment.
		assertFalse(Data.first("service96096Cases", "myid", "960960002").has("att1"));
	}

	@Test
	public void opensTheAttachmentsOfACase() throws Exception {
		String base = "http://" + System.getProperty("cqjt.server") + "/image/";
		// Attachment types 5, 4 and 3 are shown below as image, audio and video, in grid positions
		// 0, 1 and 2.
		Data.first("service96096Cases", "myid", "960960001").put("att1", base + "a.jpg").put("fjlx1", "5")
				.put("att2", base + "b.amr").put("fjlx2", "4").put("att3", base + "c.mp4").put("fjlx3", "3");
		FragmentActivity detail = open("960960001");
		GridView grid = detail.findViewById(R.id.gridView);

		grid.getChildAt(0).findViewById(R.id.upload_file).performClick();
		// Idling the main looper lets the fragment transaction that shows the preview run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ImagePreviewDialogFragment")).getDialog().isShowing());

		// Robolectric's media player only prepares data sources that have media info registered:
		// 1000 ms long, ready after no delay.
		for (String media : new String[] { "b.amr", "c.mp4" }) // the streams the players open
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + media), new ShadowMediaPlayer.MediaInfo(1000, 0));
		grid.getChildAt(1).findViewById(R.id.upload_file).performClick();
		Intent audio = shadowOf(detail).getNextStartedActivity();
		assertEquals(base + "b.amr", audio.getStringExtra("url"));
		assertNotNull(Robolectric.buildActivity(AudioPlayerActivity.class, audio).setup().get());

		grid.getChildAt(2).findViewById(R.id.upload_file).performClick();
		Intent video = shadowOf(detail).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
		assertNotNull(Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get());
	}

	@Test
	public void previewsAPictureHeldInMemory() throws Exception {
		FragmentActivity detail = open("960960001");
		// A 40×30 bitmap set on the attachment directly, rather than loaded from a URL.
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		Service96096Classes.Attachment att = new Service96096Classes.Attachment();
		att.setType(Service96096Classes.AttachmentType.Image);
		att.setAttachment(picture);
		AttachmentView.onAttachmentItemViewClick((IBase) detail, detail.getSupportFragmentManager(), att);
		shadowOf(Looper.getMainLooper()).idle();
		View preview = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ImagePreviewDialogFragment"))
				.getDialog().findViewById(R.id.img_preview);
		// assertSame proves the preview shows the same bitmap instance held in memory, not a copy
		// or a download.
		assertSame(picture, ((BitmapDrawable) ((ImageView) preview).getDrawable()).getBitmap());
	}

	@Test
	public void theVideoPausesWhileItsScreenIsLeft() {
		String url = "http://" + System.getProperty("cqjt.server") + "/image/c.mp4";
		// A 10 s clip, so the player is still playing when the screen is left.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
		ActivityController<VideoPlayerActivity> video = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("url", url)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The player is read from the activity's private field named mp by reflection.
		MediaPlayer player = ReflectionHelpers.getField(video.get(), "mp");
		assertTrue(player.isPlaying());
		video.pause().stop(); // home
		assertFalse(player.isPlaying());
		// The same lifecycle run in reverse, as when the user returns, must start playback again.
		video.restart().start().resume();
		assertTrue(player.isPlaying());
	}

	/** Opens the case from the caller's list. */
	private static FragmentActivity open(String caseId) throws Exception {
		// The caller's case list is built as an activity; it loads both of the stub user's cases
		// before rows can be clicked.
		Service96096QueryFragment cases = Robolectric.buildActivity(Service96096QueryFragment.class).setup().get();
		ListView list = cases.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() == 2);
		int row = 0;
		while (!caseId.equals(((Service96096Case) list.getAdapter().getItem(row)).getMyid())) row++;
		list.performItemClick(list.getChildAt(row), row, row);
		// The click's handler posts its work, so the looper is idled before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(cases).getNextStartedActivity();
		assertEquals(Service96096CaseDetailActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Service96096CaseDetailActivity.class, next).setup().get();
	}

	/** Re-upload: a photo from the camera and the text, sent. */
	private static void addPhoto(FragmentActivity detail, String text) throws Exception {
		// Opens the re-upload dialog, whose grid ends with the slot for adding a file.
		detail.findViewById(R.id.btn_eventRecomplain).performClick();
		GridView grid = grid(detail);
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.upload_file).performClick();
		// Item 0 of the source chooser is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The photo file is written before the result arrives, so that when the screen handles the
		// camera result it finds a real 40×30 JPEG at this path.
		File photo = new File(Environment.getExternalStorageDirectory(), "image.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The camera returns RESULT_OK with no data, like a camera that saved to a given file.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) dialog(detail).getView().findViewById(R.id.textContent)).setText(text);
		dialog(detail).getView().findViewById(R.id.btnConfirm).performClick();
	}

	/**
	 * Idles the main looper first so that any pending show of the dialog fragment has been
	 * committed before it is looked up by tag.
	 */
	private static DialogFragment dialog(FragmentActivity host) {
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("");
	}

	private static GridView grid(FragmentActivity detail) {
		return dialog(detail).getView().findViewById(R.id.my_gridView);
	}

	private static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown yet; otherwise the message as a string, which lets
		// waitFor poll it safely.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}
}
