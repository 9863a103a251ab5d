/*
 * Dismisses the dialog fragment held by a TrafficFragmentTouchListener on a confirmed single tap,
 * which the gesture detector reports only once a double tap is ruled out.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapDismissGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	private final TrafficVideoDialogFragment.TrafficFragmentTouchListener touchListener;

	TapDismissGestureListener(TrafficVideoDialogFragment.TrafficFragmentTouchListener trafficFragmentTouchListener) {
		touchListener = trafficFragmentTouchListener;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		touchListener.dialogFragment.dismiss();
		return true;
	}
}
