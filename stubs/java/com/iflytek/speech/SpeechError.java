// Stand-in for the iFlytek speech SDK for Android (2012, not served on Maven Central): com.iflytek.speech.SpeechError.
package com.iflytek.speech;

public class SpeechError {
}
