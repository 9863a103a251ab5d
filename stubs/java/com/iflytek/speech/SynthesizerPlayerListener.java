// Stand-in for the iFlytek speech SDK for Android (2012, not served on Maven Central): com.iflytek.speech.SynthesizerPlayerListener.
package com.iflytek.speech;

public interface SynthesizerPlayerListener {
	void onBufferPercent(int percent, int beginPos, int endPos);

	void onPlayBegin();

	void onPlayPaused();

	void onPlayPercent(int percent, int beginPos, int endPos);

	void onPlayResumed();

	void onEnd(SpeechError error);
}
