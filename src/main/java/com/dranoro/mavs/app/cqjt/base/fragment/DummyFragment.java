/*
 * A test fragment that shows its class name and instance in R.id.text and, when that view is
 * tapped, starts BusTableListActivity2 for a result with request code 1001, logging whatever
 * onActivityResult receives.
 */
package com.dranoro.mavs.app.cqjt.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.bus.BusTableListActivity2;
import com.dranoro.mavs.debug.Debug;

/**
 * 这是一个dummy的fragment来测试 {@link BaseSherlockFragment} 及其实现
 */
public class DummyFragment extends BaseSherlockFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The view now exists, so setViewText can find R.id.text through getView().
		setViewText(R.id.text, getClass().getSimpleName() + "\n\n" + this);
		test(view);
	}

	private void test(View view) {
		View v = view.findViewById(R.id.text);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through BaseHelper with this fragment and request code 1001.
				switchToActivityForResult(BusTableListActivity2.class, 1001);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Also receives the code-0 results that child fragments send through notifyFragmentReturn.
		Debug.d("DummyFragment   onActivityResult + " + data + "   // " + this);

		super.onActivityResult(requestCode, resultCode, data);
	}

}
