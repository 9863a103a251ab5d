/*
 * Shows any Fragment subclass named in the intent's "fragment" extra as the whole content of an
 * otherwise empty activity, so one fragment can be built without its usual screen. hosts tells
 * whether a class name resolves to such a fragment, and onPostCreate loads the named class and
 * switches to it.
 */
package com.dranoro.mavs.app.cqjt.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockFragmentActivity;

/**
 * For the start command: shows a fragment that no screen of the app hosts (named instead of an
 * activity), alone in a plain screen.
 */
public class FragmentHost extends BaseSherlockFragmentActivity {
	static final String FRAGMENT = "fragment";

	static boolean hosts(String name) {
		try {
			return Fragment.class.isAssignableFrom(Class.forName(name));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		try {
			switchToFragment((Class<? extends Fragment>) Class.forName(getIntent().getStringExtra(FRAGMENT)));
		} catch (ClassNotFoundException e) {
			// An unknown class name stops creation with an unchecked exception instead of leaving
			// the screen empty.
			throw new IllegalStateException(e);
		}
	}
}
