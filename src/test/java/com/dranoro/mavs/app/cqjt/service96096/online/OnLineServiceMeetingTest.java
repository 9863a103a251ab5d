/*
 * Drives a conference-call flow through Robolectric screens. A fake contacts provider answers the
 * contact picker, the meeting form is filled and sent to the stub server, then the meeting is
 * found through the bottom menu, opened, edited and cancelled. Each screen is built by next from
 * the intent the previous one started, so the clicks must happen in this order. MobileList's
 * static lists are shared across the flow: ls is cleared first, and list must be empty once the
 * meeting is cancelled.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.service96096.dialog.OnlineBottomDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;
import stubserver.StubServer;

/**
 * A conference call: set up with a contact picked by letter from the phone's contacts, listed,
 * edited and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineServiceMeetingTest {

	/** The phone's contacts. */
	public static class Contacts extends ContentProvider {
		/**
		 * Returns both contacts when there is no selection, otherwise only the one whose id ends
		 * the selection as "=1" or "=2". Projection, arguments and sort order are ignored.
		 */
		public Cursor query(Uri uri, String[] p, String selection, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "data1" });
			if (selection == null || selection.endsWith("=1")) c.addRow(new Object[] { 1, "李华", "13800000002" });
			if (selection == null || selection.endsWith("=2")) c.addRow(new Object[] { 2, "王芳", "13800000003" });
			return c;
		}
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void setsUpEditsListsAndCancelsAMeeting() throws Exception {
		StubServer.start();
		// Registered under the real contacts authority, so the app's contact queries reach this
		// provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// ls is static, so entries from earlier use in the same process would otherwise remain.
		MobileList.ls.clear();
		Activity meeting = Robolectric.buildActivity(OnlineServiceAutonomouslyMeetingActivity.class).setup().get();
		meeting.findViewById(R.id.type_btn).performClick();
		meeting.findViewById(R.id.metting_jishi).performClick();
		((EditText) meeting.findViewById(R.id.meeting_topic)).setText("线路调整会");
		meeting.findViewById(R.id.add_meeting_personnel).performClick();

		Activity contacts = next(meeting);
		ListView list = contacts.findViewById(R.id.linkman_listView);
		// The contacts load asynchronously; a count of two means the unfiltered query has been
		// shown.
		waitFor(() -> list.getAdapter().getCount() == 2);
		MyLetterListView letters = contacts.findViewById(R.id.letterListView);
		// A touch at 23.5/27 of the letter bar's height lands on the letter in the trailing
		// comment. The list is then expected to select the second contact, whose number is checked
		// below.
		float w = (23.5f / 27) * letters.getHeight(); // "W"
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, w, 0));
		int row = list.getSelectedItemPosition();
		// Clicks whatever row the letter touch selected, which opens the person screen.
		list.performItemClick(null, row, row);
		Activity person = next(contacts);
		person.findViewById(R.id.btn_personnel_queding).performClick();
		// Confirming on the person screen writes "name(number)" back into the meeting form.
		assertEquals("王芳(13800000003)", ((EditText) meeting.findViewById(R.id.meeting_personnel)).getText().toString());

		meeting.findViewById(R.id.send_meeting).performClick();
		waitFor(meeting::isFinishing);
		// meetId is read as a string here but matched as a Long in later lookups, so each lookup
		// converts it.
		String id = Data.first("meetings", "meetSubject", "线路调整会").getString("meetId");
		assertEquals("13800000003", Data.first("meetings", "meetId", Long.valueOf(id)).getString("phoneNum"));

		// Built with show set to 2, the value under which this test finds the my-meetings row.
		Activity menu = Robolectric.buildActivity(OnlineBottomDialogActivity.class, new Intent().putExtra("show", 2)).setup().get();
		menu.findViewById(R.id.wodehuiyi_layout).performClick();
		Activity mine = next(menu);
		ListView meetings = mine.findViewById(R.id.my_meeting_list);
		assertEquals(1, meetings.getAdapter().getCount());
		meetings.getChildAt(0).findViewById(R.id.look_details).performClick();
		Activity details = next(mine);
		assertEquals("线路调整会", ((EditText) details.findViewById(R.id.details_meeting_title)).getText().toString());

		details.findViewById(R.id.modify_meeting).performClick();
		Activity edit = next(details);
		((EditText) edit.findViewById(R.id.meeting_topic)).setText("线路调整会（改期）");
		edit.findViewById(R.id.send_meeting).performClick();
		// The edit is saved asynchronously, so the stored subject is polled rather than the
		// screen.
		waitFor(() -> "线路调整会（改期）".equals(Data.first("meetings", "meetId", Long.valueOf(id)).optString("meetSubject")));

		details.findViewById(R.id.cancel_btn_info).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The toast confirms the cancel finished before the store and MobileList are checked.
		waitFor(() -> "取消会议成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Data.first("meetings", "meetId", Long.valueOf(id)));
		assertEquals(0, MobileList.list.size());
	}

	/** Starts the screen that the given one started. */
	private static Activity next(Activity from) throws Exception {
		// Runs queued main-looper work first, so any startActivity triggered by a click has
		// happened. It then builds the started class with the same intent, so its extras reach the
		// new screen. If nothing was started, getNextStartedActivity yields null and this throws a
		// NullPointerException.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}
}
