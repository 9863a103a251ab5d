/*
 * Shows the history_verify layout and closes on the first touch it receives, because onTouchEvent
 * finishes the activity before passing the event on.
 */
package com.dranoro.mavs.app.cqjt.service96096.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dranoro.mavs.app.cqjt.R;

public class OnLineServiceRecordQueryDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_verify);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}
	
}
