/*
 * Handles a text traffic report. Five status buttons each pick a preset message, and the content
 * text shows that message under the current location description. A Handler processes two
 * messages: 1 is a countdown tick and 2 is a plain content refresh. runTask resets the counter to
 * 120 and builds a TimerTask that posts message 1, but it neither creates nor schedules a Timer.
 * getHandler lets other code post messages, and onDestroy cancels any task and timer that are
 * still held.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.traffic.misc.UploadMessageTask;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficRPTextFragment2 extends BaseTrafficTextMessageUploadFragment {

	private TimerTask task;
	private Timer timer;
	private String message = "";
	/**
	 * This is the number of ticks left; runTask resets it to 120.
	 */
	private int time = 120;
	/**
	 * The no-arg Handler binds to the looper of the thread that builds the fragment. Messages
	 * posted from the timer thread therefore run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The countdown stops once time reaches 0, and ticks until then keep retrying the
			// location text.
			if (msg.what == 1) {
				if (time == 0) {
					if (task != null) {
						task.cancel();
						task = null;
					}
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
				}
				else {

					String roadDesc = getLocationDescription();
					Log.e("rptext", time + "----" + roadDesc);
					// Once a location description exists, it is written and the timer stops. On
					// this same tick the counter still decrements and the toast still shows.
					if (roadDesc.trim().length() > 0) {
						roadDesc += "\n";
						updateContentText(roadDesc + message);

						if (task != null) {
							task.cancel();
							task = null;
						}
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
					}
					time--;

					// The toast shows the remaining count. For example, the first tick after
					// runTask shows 119.
					AlertUtil.getInstance().showToastTop(time + "");
				}

			}
			else if (msg.what == 2) {
				// Message 2 rebuilds the content text with the same rule as
				// updateBtnTrafficStatusUI and leaves the timer alone.
				String roadDesc = getLocationDescription();
				if (roadDesc.trim().length() > 0) {
					roadDesc += "\n";
					updateContentText(roadDesc + message);
				}
				else {
					updateContentText(message);
				}

			}
		}

	};

	public TrafficRPTextFragment2() {
		config.contentViewId = R.layout.traffic_rptext_support;
	}

	private void runTask() {
		time = 120;
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
	}

	@Override
	protected UploadMessageTask.MessageType getUploadMessageType() {
		return UploadMessageTask.MessageType.TrafficMessage;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The third status is selected by default, which also sets the initial message.
		updateBtnTrafficStatusUI(R.id.road_traffic3);
	}

	@OnClick(R.id.btnPhoto)
	@Override
	public void onBtnPhotoClick(View v) {
		super.onBtnPhotoClick(v);
	}

	@OnClick(R.id.btnAlbum)
	@Override
	public void onBtnAlbumClick(View v) {
		super.onBtnAlbumClick(v);
	}

	@OnClick(R.id.btnUpload)
	@Override
	public void onBtnUploadClick(View v) {
		super.onBtnUploadClick(v);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	@OnClick(R.id.road_traffic1)
	public void onBtnClick_TrafficStatus1(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}

	@OnClick(R.id.road_traffic2)
	public void onBtnClick_TrafficStatus2(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}

	@OnClick(R.id.road_traffic3)
	public void onBtnClick_TrafficStatus3(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}

	@OnClick(R.id.road_traffic4)
	public void onBtnClick_TrafficStatus4(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}

	@OnClick(R.id.road_traffic5)
	public void onBtnClick_TrafficStatus5(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}

	private void updateBtnTrafficStatusUI(int selectedBtnId) {

		// Each row holds a button id, the id of its selected-mark icon and its message string.
		// Only the matching row's icon is shown and its string becomes message. An unknown id
		// hides every icon and keeps the previous message.
		int[][] arr = { { R.id.road_traffic1, R.id.ivicon1, R.string.TRRoadTraffic1 },
				{ R.id.road_traffic2, R.id.ivicon2, R.string.TRRoadTraffic2 },
				{ R.id.road_traffic3, R.id.ivicon3, R.string.TRRoadTraffic3 },
				{ R.id.road_traffic4, R.id.ivicon4, R.string.TRRoadTraffictext },
				{ R.id.road_traffic5, R.id.ivicon5, R.string.TRRoadTraffic10 } };

		for (int[] ids : arr) {
			int btnId = ids[0];
			int selectedLabelIconId = ids[1];
			int msgId = ids[2];

			if (selectedBtnId == btnId) {
				setViewVisible2(selectedLabelIconId, true);
				message = getString(msgId);
			}
			else {
				setViewVisible2(selectedLabelIconId, false);
			}
		}

		// The content is the location line followed by the message, or the message alone when the
		// location is blank.
		String roadDesc = getLocationDescription();
		if (roadDesc.trim().length() > 0) {
			roadDesc += "\n";
			updateContentText(roadDesc + message);
		}
		else {
			updateContentText(message);
		}
	}

	/**
	 * Exposes the handler so other code can post message 1 or 2 to it.
	 */
	public Handler getHandler() {
		return handler;
	}
}
