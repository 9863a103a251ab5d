/*
 * Confirmation dialog: confirm sets result code 2 and finishes, while cancel finishes without
 * setting a result, so the caller sees the default canceled code.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;

/**
 * Asks to confirm a road share; confirming returns result code 2, which starts the upload.
 */
public class RoadShareDialogActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.road_share_dialog);
		findViewById(R.id.btn_share_confirm).setOnClickListener(this);
		findViewById(R.id.btn_share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share_confirm) {
			// Code 2 is the only result set here, so the caller must check for 2 rather than
			// RESULT_OK.
			setResult(2);
		}
		finish();
	}
}
