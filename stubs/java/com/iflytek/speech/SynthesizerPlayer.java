// Stand-in for the iFlytek speech SDK for Android (2012, not served on Maven Central): com.iflytek.speech.SynthesizerPlayer. No speech engine here: playText
// speaks nothing and reports onPlayBegin and onEnd (no error) to the listener on the main thread.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SynthesizerPlayer {
	private final Handler handler = new Handler(Looper.getMainLooper());

	private SynthesizerPlayer() {
	}

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer();
	}

	public void setVoiceName(String name) {
	}

	public void setSpeed(int speed) {
	}

	public void setVolume(int volume) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void playText(String text, String params, final SynthesizerPlayerListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPlayBegin();
				listener.onEnd(null);
			}
		});
	}

	/**
	 * Nothing plays, so onPlayPaused and onPlayResumed are never reported here, unlike the SDK.
	 */
	public void pause() {
	}

	public void resume() {
	}
}
