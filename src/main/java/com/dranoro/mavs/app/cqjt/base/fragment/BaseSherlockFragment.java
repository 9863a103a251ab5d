/*
 * A base fragment built on SherlockFragment that reads its layout and behaviour flags from a
 * BaseConfig, with the same view lifecycle as the dialog variant: snapshot the global config,
 * optionally set up the action bar, inflate, optionally bind listeners, then restore the action
 * bar when the view is torn down. On destroy it reports back to resultTarget if one is set, and
 * otherwise to getTargetFragment. It adds boolean preference helpers, and its getters fall back to
 * the default on any exception. Navigation, parameter and view helpers delegate to BaseHelper with
 * the activity, this fragment or its root view.
 */
package com.dranoro.mavs.app.cqjt.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.dranoro.mavs.app.cqjt.base.BaseConfig;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.debug.Debug;

import java.io.Serializable;

/**
 * 此BaseSherlockFragment使用 {@link BaseConfig} 指定Activity的相关属性
 */
public class BaseSherlockFragment extends SherlockFragment implements IBase {

	/**
	 * Snapshot of the global config taken in onCreateView; onDestroyView hands it to
	 * restoreActionBarState.
	 */
	protected BaseConfig lastConfig;
	protected String TAG = BaseHelper.getTag(this);
	/**
	 * 当前 BaseConfig.
	 */
	protected BaseConfig config = new BaseConfig();

	/**
	 * Only the home and back flags are set here; autoBindListener and initFragmentActionBar keep
	 * whatever BaseConfig starts with unless a subclass constructor changes them.
	 */
	public BaseSherlockFragment() {
		Debug.d("Fragment constructor() : " + this.getClass().getSimpleName() + "  " + this);
		this.config.BTN_HOME = false;
		this.config.BTN_BACK = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Debug.d("Fragment.onCreateView() : " + this.getClass().getSimpleName() + "  " + this);
		// Taken before initActionBar, so the snapshot reflects the state before this fragment,
		// which is what the restore needs.
		lastConfig = BaseHelper.getCurrentBaseConfig().createCopy();
		if (config.initFragmentActionBar) {
			BaseHelper.initActionBar(this, config);
		}

		// The subclass must have set contentViewId by now; attachToRoot is false because the
		// fragment manager adds the view.
		View v = inflater.inflate(config.contentViewId, container, false);

		if (config.autoBindListener) {
			// Needs the inflated view, so it runs after inflate, with this fragment as the
			// listener.
			BaseHelper.bindEventListener(v, this);
		}

		return v;
	}

	@Override
	public void onDestroyView() {
		Debug.d("Fragment.onDestroyView() : " + this.getClass().getSimpleName() + "  " + this);

		if (config.initFragmentActionBar) {
			// Uses the snapshot from onCreateView; the restore runs before super while the
			// activity is still reachable.
			BaseHelper.restoreActionBarState(this, lastConfig); // Restore last ActionBar state
		}

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Sends the result before super.onDestroy, while the target references are still set.
		notifyFragmentReturn();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		Debug.d("Fragment.onResume() : " + this.getClass().getSimpleName() + "  " + this);
		super.onResume();
	}

	/**
	 * Null before the view exists or after it is destroyed.
	 */
	protected View findViewById(int id) {
		View v = getView();
		return v == null ? null : v.findViewById(id);
	}

	// ------------------------------------------------------------------------
	// PreferenceManager
	// ------------------------------------------------------------------------
	protected static SharedPreferences getPrivatePreferences(Activity act) {
		// getPreferences uses a file named after the activity class, so fragments that share a
		// host activity share keys.
		SharedPreferences prefs = act.getPreferences(Context.MODE_PRIVATE);
		return prefs;
	}

	protected static void putPreferencesValue(Activity act, String key, String value) {
		SharedPreferences.Editor editor = getPrivatePreferences(act).edit();
		editor.putString(key, value);
		// apply is asynchronous on disk but updates the in-memory map immediately.
		editor.apply();
	}

	protected static void putPreferencesValue(Activity act, String key, boolean value) {
		SharedPreferences.Editor editor = getPrivatePreferences(act).edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	/**
	 * SharedPreferences.getString throws ClassCastException when the key holds a non-string, for
	 * example one stored through the boolean overload; the catch logs it and returns defaultValue.
	 */
	protected static String getPreferencesValue(Activity act, String key, String defaultValue) {
		String value = defaultValue;
		try {
			value = getPrivatePreferences(act).getString(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Same fallback as the string getter: a key stored as a string makes getBoolean throw, and
	 * defaultValue is returned.
	 */
	protected static boolean getPreferencesValue(Activity act, String key, boolean defaultValue) {
		boolean value = defaultValue;
		try {
			value = getPrivatePreferences(act).getBoolean(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * The instance wrappers need an attached fragment, because getActivity() is null otherwise.
	 */
	protected SharedPreferences getPrivatePreferences() {
		return getPrivatePreferences(getActivity());
	}

	protected void putPreferencesValue(String key, String value) {
		putPreferencesValue(getActivity(), key, value);
	}

	protected void putPreferencesValue(String key, boolean value) {
		putPreferencesValue(getActivity(), key, value);
	}

	protected String getPreferencesValue(String key, String defaultValue) {
		return getPreferencesValue(getActivity(), key, defaultValue);
	}

	protected boolean getPreferencesValue(String key, boolean defaultValue) {
		return getPreferencesValue(getActivity(), key, defaultValue);
	}

	// ------------------------------------------------------------------------
	// return results
	// ------------------------------------------------------------------------
	protected void prepareReturnData(Intent data) {
		// Implemented by subclass
	}

	/** The caller that gets the result when it is not in this fragment's manager (see BaseHelper). */
	public Fragment resultTarget;

	/**
	 * The receiver always gets requestCode 0 and resultCode 0, so it must identify the sender by
	 * the RETURN_FRAGMENT_CLASS extra and read any data added by prepareReturnData.
	 */
	protected void notifyFragmentReturn() {
		Intent data = new Intent();
		data.putExtra("RETURN_FRAGMENT_CLASS", getClass().getName());
		prepareReturnData(data);

		Debug.d("@@@@@ Fragment return  call onActivityResult ");
		// An explicitly set resultTarget wins over setTargetFragment; if both are null, nothing is
		// delivered.
		Fragment targetFragment = resultTarget != null ? resultTarget : getTargetFragment();
		if (targetFragment != null) {
			targetFragment.onActivityResult(0, 0, data);
		}
	}

	// ------------------------------------------------------------------------
	// Public APIs
	// ------------------------------------------------------------------------
	@Override
	public void setActionBarTitleText(String txt) {
		BaseHelper.setActionBarTitleText(getActivity(), txt);
	}

	@Override
	public void backToPrevious() {
		BaseHelper.backToPrevious(getActivity());
	}

	@Override
	public void backToHome() {
		BaseHelper.backToHome(getActivity());
	}

	// ------------------------------------------------------------------------
	// Navigation - switch to activity
	// ------------------------------------------------------------------------
	@Override
	public void switchToActivity(Class<? extends Activity> cls) {
		BaseHelper.switchToActivity(getActivity(), cls);
	}

	@Override
	public void switchToActivity(Class<? extends Activity> cls, Serializable parameter) {
		BaseHelper.switchToActivity(getActivity(), cls, parameter);
	}

	@Override
	public void switchToActivity(Class<? extends Activity> cls, Intent intent) {
		BaseHelper.switchToActivity(getActivity(), cls, intent);
	}

	@Override
	public void switchToActivity(Intent intent) {
		BaseHelper.switchToActivity(getActivity(), intent);
	}

	// ------------------------------------------------------------------------
	// Navigation - switch to activityForResult
	// ------------------------------------------------------------------------
	@Override
	public void switchToActivityForResult(Class<? extends Activity> cls, int requestCode) {
		// These overloads pass this fragment to BaseHelper, while switchToActivity passes the host
		// activity.
		BaseHelper.switchToActivityForResult(this, cls, requestCode);
	}

	@Override
	public void switchToActivityForResult(Class<? extends Activity> cls, Intent intent, int requestCode) {
		BaseHelper.switchToActivityForResult(this, cls, intent, requestCode);
	}

	@Override
	public void switchToActivityForResult(Intent intent, int requestCode) {
		BaseHelper.switchToActivityForResult(this, intent, requestCode);
	}

	// ------------------------------------------------------------------------
	// Navigation - switch to Fragment
	// ------------------------------------------------------------------------

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, String mode, Serializable parameter) {
		// Both the host activity and the calling fragment go to BaseHelper for the fragment
		// switch.
		BaseHelper.switchToFragment(getActivity(), this, cls, mode, parameter);
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, Serializable parameter) {
		BaseHelper.switchToFragment(getActivity(), this, cls, parameter);
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, Bundle args) {
		BaseHelper.switchToFragment(getActivity(), this, cls, args);
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls) {
		// With no arguments given, an empty Bundle is passed.
		BaseHelper.switchToFragment(getActivity(), this, cls, new Bundle());
	}

	// ------------------------------------------------------------------------
	// Get parameters
	// ------------------------------------------------------------------------
	@Override
	@SuppressWarnings("unchecked")
	public <P> P getParameter() {
		// The cast is unchecked; a wrong P only fails at the caller with ClassCastException.
		return (P) BaseHelper.getParameter(this);
	}

	@Override
	public String getModeParameter() {
		return BaseHelper.getModeParameter(this);
	}

	// ------------------------------------------------------------------------
	// View related utils
	// ------------------------------------------------------------------------
	@Override
	public void setViewText(int viewId, int stringId) {
		// All view helpers read getView(), which is null outside the window between onCreateView
		// and onDestroyView.
		BaseHelper.setViewText(getView(), viewId, stringId);
	}

	@Override
	public void setViewText(int viewId, String sz) {
		BaseHelper.setViewText(getView(), viewId, sz);
	}

	@Override
	public String getViewText(int viewId) {
		return BaseHelper.getViewText(getView(), viewId);
	}

	@Override
	public String getViewText(int viewId, String defaultValue) {
		return BaseHelper.getViewText(getView(), viewId, defaultValue);
	}

	@Override
	public void setViewVisible(int viewId, boolean visible) {
		BaseHelper.setViewVisible(getView(), viewId, visible);
	}

	@Override
	public void setViewEnabled(int viewId, boolean enabled) {
		BaseHelper.setViewEnabled(getView(), viewId, enabled);
	}

	@Override
	public void setCompoundButtonChecked(int viewId, boolean checked) {
		BaseHelper.setCompoundButtonChecked(getView(), viewId, checked);
	}

	@Override
	public void setViewAlpha(int viewId, float alpha) {
		BaseHelper.setViewAlpha(getView(), viewId, alpha);
	}

	@Override
	public void setViewImage(int viewId, int resImageId) {
		BaseHelper.setViewImage(getView(), viewId, resImageId);
	}

	@Override
	public void setClickListener(int viewId, View.OnClickListener listener) {
		BaseHelper.setClickListener(getView(), viewId, listener);
	}

	@Override
	public void bindClickListener(int viewId) {
		BaseHelper.bindClickListener(getView(), viewId, this);
	}

	@Override
	public void bindItemClickListener(int viewId) {
		BaseHelper.bindItemClickListener(getView(), viewId, this);
	}
}
