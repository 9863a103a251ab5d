/*
 * A dialog-style base fragment that reads its layout and behaviour flags from a BaseConfig and
 * hands most work to BaseHelper. In onCreateView it takes a snapshot of the current global
 * BaseConfig, may set up the action bar, inflates config.contentViewId and may bind event
 * listeners. onDestroyView restores the action bar from that snapshot, and onDestroy sends a
 * result Intent to the target fragment. The navigation, parameter, preference and view helpers are
 * thin wrappers that pass the host activity, this fragment or its root view to BaseHelper.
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

import android.support.v4.app.DialogFragment;
import com.dranoro.mavs.app.cqjt.base.BaseConfig;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.debug.Debug;

import java.io.Serializable;

/**
 * 此BaseSherlockDialogFragment2使用 {@link BaseConfig} 指定Activity的相关属性
 */
public class BaseSherlockDialogFragment2 extends DialogFragment implements IBase {

	/**
	 * Copy of the global config taken in onCreateView, before initActionBar can change it, so
	 * onDestroyView can put the action bar back the way it was.
	 */
	protected BaseConfig lastConfig;
	/**
	 * Computed once, at field initialisation, from BaseHelper.getTag(this).
	 */
	protected String TAG = BaseHelper.getTag(this);
	/**
	 * 当前 BaseConfig.
	 */
	protected BaseConfig config = new BaseConfig();

	/**
	 * Field initialisers have already run, so config exists here; a subclass constructor runs
	 * afterwards and may override these flags and must set contentViewId before onCreateView
	 * inflates it.
	 */
	public BaseSherlockDialogFragment2() {
		Debug.d("Fragment constructor() : " + this.getClass().getSimpleName() + "  " + this);
		this.config.BTN_HOME = false;
		this.config.BTN_BACK = false;
		// Unlike BaseSherlockFragment, the dialog never touches the action bar, so both the init
		// in onCreateView and the restore in onDestroyView are skipped unless a subclass turns the
		// flag back on.
		this.config.autoBindListener = true;
		this.config.initFragmentActionBar = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle only takes effect if called before the dialog is built, and onCreate runs
		// before that point; the result is a frameless dialog with a translucent theme.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Debug.d("Fragment.onCreateView() : " + this.getClass().getSimpleName() + "  " + this);
		// The copy must come before initActionBar, or the snapshot would hold this fragment's own
		// settings and the restore would change nothing.
		lastConfig = BaseHelper.getCurrentBaseConfig().createCopy();
		if (config.initFragmentActionBar) {
			BaseHelper.initActionBar(this, config);
		}

		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View v = inflater.inflate(config.contentViewId, container, false);

		if (config.autoBindListener) {
			// Binding needs the inflated hierarchy, so it happens after inflate, with this
			// fragment as the listener.
			BaseHelper.bindEventListener(v, this);
		}

		return v;
	}

	@Override
	public void onDestroyView() {
		Debug.d("Fragment.onDestroyView() : " + this.getClass().getSimpleName() + "  " + this);

		if (config.initFragmentActionBar) {
			BaseHelper.restoreActionBarState(this, lastConfig); // Restore last ActionBar state
		}

		// The restore runs before super, while the fragment is still attached to its activity.
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The result is sent before super.onDestroy, while getTargetFragment is still available.
		notifyFragmentReturn();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		Debug.d("Fragment.onResume() : " + this.getClass().getSimpleName() + "  " + this);

		super.onResume();
	}

	/**
	 * Returns null before onCreateView or after the view is destroyed, rather than throwing.
	 */
	protected View findViewById(int id) {
		View v = getView();
		return v == null ? null : v.findViewById(id);
	}

	// ------------------------------------------------------------------------
	// PreferenceManager
	// ------------------------------------------------------------------------
	protected static SharedPreferences getPrivatePreferences(Activity act) {
		// Activity.getPreferences keys the file by the activity class, so every fragment hosted by
		// the same activity shares these values.
		SharedPreferences prefs = act.getPreferences(Context.MODE_PRIVATE);
		return prefs;
	}

	protected static void putPreferencesValue(Activity act, String key, String value) {
		SharedPreferences.Editor editor = getPrivatePreferences(act).edit();
		editor.putString(key, value);
		// apply writes to disk asynchronously; the in-memory value is visible to readers at once.
		editor.apply();
	}

	protected static String getPreferencesValue(Activity act, String key, String defaultValue) {
		return getPrivatePreferences(act).getString(key, defaultValue);
	}

	protected SharedPreferences getPrivatePreferences() {
		// Depends on getActivity(), so the fragment must be attached; when it is detached, act is
		// null and getPreferences throws.
		return getPrivatePreferences(getActivity());
	}

	protected void putPreferencesValue(String key, String value) {
		putPreferencesValue(getActivity(), key, value);
	}

	protected String getPreferencesValue(String key, String defaultValue) {
		return getPreferencesValue(getActivity(), key, defaultValue);
	}

	// ------------------------------------------------------------------------
	// return results
	// ------------------------------------------------------------------------
	protected void prepareReturnData(Intent data) {
		// Implemented by subclass
	}

	/**
	 * The target always receives requestCode 0 and resultCode 0, so it tells results apart by the
	 * RETURN_FRAGMENT_CLASS extra and whatever prepareReturnData adds.
	 */
	protected void notifyFragmentReturn() {
		Intent data = new Intent();
		data.putExtra("RETURN_FRAGMENT_CLASS", getClass().getName());
		prepareReturnData(data);

		Debug.d("@@@@@ Fragment return  call onActivityResult ");
		Fragment targetFragment = getTargetFragment();
		// With no target fragment set, the data is built and then dropped.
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
		// The for-result overloads pass this fragment to BaseHelper, whereas the plain
		// switchToActivity overloads pass the host activity.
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
		// Passes both the host activity and this fragment, so BaseHelper has the caller as well as
		// the container.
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
		// A fresh empty Bundle stands in for the missing arguments.
		BaseHelper.switchToFragment(getActivity(), this, cls, new Bundle());
	}

	// ------------------------------------------------------------------------
	// Get parameters
	// ------------------------------------------------------------------------
	@Override
	@SuppressWarnings("unchecked")
	public <P> P getParameter() {
		// The cast is unchecked, so a mismatched P only fails with ClassCastException at the
		// caller's assignment.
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
		// Every view helper works on getView(), which is null before onCreateView and after
		// onDestroyView.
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
