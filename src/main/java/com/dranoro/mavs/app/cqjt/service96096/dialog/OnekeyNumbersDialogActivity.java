/*
 * Dialog-style activity that lists named service numbers. Tapping a name calls the number at the
 * same index and closes the dialog.
 */
package com.dranoro.mavs.app.cqjt.service96096.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;

/**
 * One-key call dialog: lists the service numbers (onekey_number_names / onekey_numbers) and calls
 * the one tapped. Any touch outside the list closes it.
 */
public class OnekeyNumbersDialogActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private String[] numbers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onekey_numbers_dialog);
		// This array must match onekey_number_names entry for entry, because a tapped row's
		// position indexes it.
		numbers = getResources().getStringArray(R.array.onekey_numbers);
		ListView listView = (ListView) findViewById(R.id.onekey_numbers_list);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.onekey_numbers_item,
				getResources().getStringArray(R.array.onekey_number_names)));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ACTION_CALL dials directly, as the 96096 button of the case list does.
		Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numbers[position]));
		startActivity(i);
		// Closing right after the call starts keeps the list from showing again when the user
		// comes back from the call.
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view in the window consumed. Touches
		// on the list are handled by the list itself.
		finish();
		return super.onTouchEvent(event);
	}
}
