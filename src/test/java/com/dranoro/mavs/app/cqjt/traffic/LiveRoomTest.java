/*
 * Exercises the live room's passer-by list against StubServer data. Posts are added to the
 * server's roadNews table before the room opens, and then rows are found by their text and their
 * buttons clicked. Screens the room starts, such as the trace editor and the share dialog, are
 * built from the captured intents, and their results are fed back by hand through
 * onActivityResult. Every check uses waitFor, because the list changes only after server replies.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;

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
 * The live room: passer-by posts followed, unfollowed and commented on (not with an empty
 * comment), my own post deleted, a post shared; the official broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

	@Test
	public void followsUnfollowsAndCommentsOnAPost() throws Exception {
		StubServer.start();
		JSONObject post = passerPost("13800000002", "红旗河沟车多");
		DirectBroadcastingRoomActivity a = room();
		ListView list = (ListView) a.findViewById(R.id.lv_passerby);
		// The row appears only once the room has loaded the post from the server.
		waitFor(() -> row(list, "红旗河沟车多") != null);

		// The follow button toggles: the first click must make the count 1 and the second bring it
		// back to 0. Each check calls row again, because the list may bind new row views after it
		// reloads.
		row(list, "红旗河沟车多").findViewById(R.id.ll_add).performClick();
		waitFor(() -> "关注1".equals(text(row(list, "红旗河沟车多"), R.id.tv_add_num)));
		row(list, "红旗河沟车多").findViewById(R.id.ll_add).performClick();
		waitFor(() -> "关注0".equals(text(row(list, "红旗河沟车多"), R.id.tv_add_num)));

		row(list, "红旗河沟车多").findViewById(R.id.ll_trace).performClick();
		// The trace button starts the editor for a result, and that intent is used to build the
		// editor.
		Intent trace = shadowOf(a).getNextStartedActivityForResult().intent;
		TraceEditActivity t = Robolectric.buildActivity(TraceEditActivity.class, trace).setup().get();
		t.findViewById(R.id.tv_submit_passerby).performClick();
		// Submitting empty text must only show the toast.
		assertEquals("追踪内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) t.findViewById(R.id.et_input_content)).setText("已经通了");
		t.findViewById(R.id.tv_submit_passerby).performClick();
		waitFor(t::isFinishing);
		// The comment must be stored in passerComments under the post's id.
		JSONObject c = Data.first("passerComments", "passerPublishId", post.get("id"));
		assertEquals("已经通了", c.getString("content"));
		// The editor's result code and intent are handed back with request code 123, after which
		// the trace count must show 1.
		a.onActivityResult(123, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		waitFor(() -> "追踪1".equals(text(row(list, "红旗河沟车多"), R.id.tv_trace_num)));

		((android.widget.RadioButton) a.findViewById(R.id.rb_room_official)).performClick();
		// lv_official may not exist until the official tab is first shown, so the wait checks for
		// null before counting more than two rows.
		waitFor(() -> a.findViewById(R.id.lv_official) != null
				&& ((ListView) a.findViewById(R.id.lv_official)).getAdapter().getCount() > 2);
	}

	@Test
	public void deletesMyPostAndSharesAnother() throws Exception {
		StubServer.start();
		HomeSupport.logIn();
		JSONObject mine = passerPost("13800000001", "我发的路况");
		passerPost("13800000002", "别人的路况");
		DirectBroadcastingRoomActivity a = room();
		ListView list = (ListView) a.findViewById(R.id.lv_passerby);
		waitFor(() -> row(list, "我发的路况") != null && row(list, "别人的路况") != null);
		// After logging in, only the user's own post may show a delete button, so it must be
		// hidden on the other post.
		assertEquals(View.GONE, row(list, "别人的路况").findViewById(R.id.ll_del).getVisibility());

		row(list, "我发的路况").findViewById(R.id.ll_del).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "确定"
		// The deleted post must leave both the list and the server's roadNews table.
		waitFor(() -> row(list, "我发的路况") == null);
		assertTrue(Data.first("roadNews", "id", mine.get("id")) == null);

		row(list, "别人的路况").findViewById(R.id.ll_transmit).performClick();
		Intent share = shadowOf(a).getNextStartedActivityForResult().intent;
		// Sharing must pass the post's text in share_content. The share dialog is then built from
		// that intent, and its camera option must end in the failure toast.
		assertEquals("别人的路况", share.getStringExtra("share_content"));
		ShareSelectTypeDialog d = Robolectric.buildActivity(ShareSelectTypeDialog.class, share).setup().get();
		d.findViewById(R.id.ll_camera).performClick();
		waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A post of the data set, as the road share screen leaves it on the server. */
	private static JSONObject passerPost(String phone, String content) throws Exception {
		// Each post takes the next id of the roadNews table, and its id is read back later to find
		// related rows.
		return Data.add("roadNews", new JSONObject().put("id", Data.nextId("roadNews", "id")).put("type", "4")
				.put("subject", "路况分享").put("content", content).put("telephone", phone)
				.put("created_time", "2016-03-06 10:00:00"));
	}

	private static DirectBroadcastingRoomActivity room() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DirectBroadcastingRoomActivity.class)
				.putExtra("fragment", "PasserbyInfoFragment");
		return Robolectric.buildActivity(DirectBroadcastingRoomActivity.class, i).setup().get();
	}

	private static View row(ListView list, String content) {
		// The list is measured and laid out at 480 by 4000 pixels before each search, so it
		// creates row views for the current data. Only those children are searched, and null is
		// returned when no row's content matches.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (content.equals(text(list.getChildAt(i), R.id.tv_road_content))) return list.getChildAt(i);
		}
		return null;
	}

	private static String text(View row, int id) {
		// A missing row gives null, so waitFor conditions can call equals on a constant without
		// failing.
		return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
	}
}
