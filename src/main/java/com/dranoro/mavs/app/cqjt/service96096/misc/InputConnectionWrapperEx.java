/*
 * Wraps an InputConnection so that committed text is also replayed as key events, one for each
 * character, after the normal commit.
 */
package com.dranoro.mavs.app.cqjt.service96096.misc;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class InputConnectionWrapperEx extends InputConnectionWrapper {

	public InputConnectionWrapperEx(InputConnection target, boolean mutable) {
		
		super(target, mutable);
	}

	/**
	 * 提交文字后, 再逐字发送对应的按键事件.
	 */
	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		boolean result = super.commitText(text, newCursorPosition);
		int len = text.length();
		for (int i = 0; i < len; i = i +1) {
			String character = Character.toString(text.charAt(i));
			// Each character gets its own KeyEvent built from the character string with the
			// current uptime. The event is sent through the wrapped target.
			KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(),
					character, 0, 2);
			super.sendKeyEvent(keyEvent);
		}
		// The commit's own result is returned. The results of the key sends are ignored.
		return result;
	}
}
