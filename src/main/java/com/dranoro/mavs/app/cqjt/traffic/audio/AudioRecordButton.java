/*
 * Records AMR narrowband audio from the microphone into the cache directory while pressed, with
 * one MediaRecorder field shared between start and stop. The optional RecodeDialogWrapper appears
 * only after recording has actually started. The listener is called only when a touch-up follows a
 * stop that succeeded. Both initRecodeDialog and setAudioFinishRecorderListener are optional, and
 * the button works without them.
 */
package com.dranoro.mavs.app.cqjt.traffic.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Press and hold to record: recording starts on touch down and stops on touch up, while a
 * dialog shows the elapsed time; the listener then gets the length in seconds and the file.
 */
public class AudioRecordButton extends Button {

	public interface AudioFinishRecorderListener {
		void onFinished(float seconds, String filePath);
	}

	private AudioFinishRecorderListener mListener;
	private RecodeDialogWrapper mDialog;
	private MediaRecorder mRecorder;
	private File mFile;
	/**
	 * Wall-clock start time, used to compute the reported length.
	 */
	private long mStartTime;

	public AudioRecordButton(Context context) {
		super(context);
	}

	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initRecodeDialog(Context context, LinearLayout view) {
		mDialog = new RecodeDialogWrapper(view, context);
	}

	public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a real release counts as finished; ACTION_CANCEL stops and releases the
			// recorder but skips the listener.
			stopRecord(event.getAction() == MotionEvent.ACTION_UP);
			break;
		}
		// Consuming every event, including the down, keeps the rest of the gesture coming to this
		// view.
		return true;
	}

	private void startRecord() {
		// A timestamp in the name gives each take its own file, for example record_<millis>.amr.
		mFile = new File(getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
		mStartTime = System.currentTimeMillis();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mFile.getAbsolutePath());
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// When setup fails, the recorder is released and cleared, so the next stopRecord
			// returns at once and no dialog or listener call follows.
			if (mRecorder != null) mRecorder.release();
			mRecorder = null;
			return;
		}
		if (mDialog != null) mDialog.show();
	}

	private void stopRecord(boolean finished) {
		// Handles a touch-up or cancel that arrives with no active recording.
		if (mRecorder == null) return;
		try {
			mRecorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
			// stop throws when nothing valid was captured, as on a very short press; that take is
			// then not reported.
			finished = false;
		}
		mRecorder.release();
		mRecorder = null;
		if (mDialog != null) mDialog.close();
		// For example, a press from 1000 ms to 3500 ms gives 2.5 seconds.
		float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
		if (finished && mListener != null) {
			mListener.onFinished(seconds, mFile.getAbsolutePath());
		}
	}
}
