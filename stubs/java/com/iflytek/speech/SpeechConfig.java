// Stand-in for the iFlytek speech SDK for Android (2012, not served on Maven Central): com.iflytek.speech.SpeechConfig.
package com.iflytek.speech;

public class SpeechConfig {

	public enum RATE {
		rate8k
	}
}
