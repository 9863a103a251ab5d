/*
 * Checks that the my-records screen, opened after HomeSupport.setUp, shows an empty history and at
 * once starts the record-query dialog. The dialog is then built from that exact intent and must
 * finish when touched.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.service96096.dialog.OnLineServiceRecordQueryDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My records, not logged in: the (empty) list sends the caller to the query dialog, which a touch closes. */
@RunWith(RobolectricTestRunner.class)
public class OnLineServiceMyRecordTest {

	@Test
	public void myRecordsAskForTheQueryWhenNotLoggedIn() {
		HomeSupport.setUp();
		Activity records = Robolectric.buildActivity(OnLineServiceMyRecordActivity.class).setup().get();
		assertEquals(0, ((ListView) records.findViewById(R.id.history_listView)).getAdapter().getCount());
		Intent next = shadowOf(records).getNextStartedActivity();
		assertEquals(OnLineServiceRecordQueryDialogActivity.class.getName(), next.getComponent().getClassName());
		Activity query = Robolectric.buildActivity(OnLineServiceRecordQueryDialogActivity.class, next).setup().get();
		// A single down event at (1, 1) is enough; no up event is sent before checking
		// isFinishing.
		query.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(query.isFinishing());
	}
}
