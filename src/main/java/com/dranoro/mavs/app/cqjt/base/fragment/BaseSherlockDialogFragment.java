/*
 * Gives dialog fragments on the `SherlockDialogFragment` base the same `TAG` and `config` fields
 * as the other base fragments, and logs each construction with the class name.
 */
package com.dranoro.mavs.app.cqjt.base.fragment;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.dranoro.mavs.app.cqjt.base.BaseConfig;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.debug.Debug;

public class BaseSherlockDialogFragment extends SherlockDialogFragment {
	protected String TAG = BaseHelper.getTag(this);
	protected BaseConfig config = new BaseConfig();

	public BaseSherlockDialogFragment() {
		Debug.d("Fragment : " + getClass().getSimpleName());
	}
}
