/*
 * Base fragment whose layout and action bar are driven by the `config` a subclass fills in its
 * constructor. `onCreateView` saves the action-bar config current at that moment, then applies
 * this fragment's config, inflates `config.contentViewId` and optionally binds listeners;
 * `onDestroyView` hands the saved config back. `onDestroy` reports to the target fragment through
 * its `onActivityResult`, with an Intent that subclasses can fill. Navigation, parameter,
 * preference and view methods forward to `BaseHelper` with the host activity, this fragment or its
 * root view.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.dranoro.mavs.app.cqjt.base.BaseConfig;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.iface.IDirectBroadcastingRoom;
import com.dranoro.mavs.debug.Debug;

import java.io.Serializable;

public class BaseFragment extends Fragment implements IBase, IDirectBroadcastingRoom {
	protected String TAG = BaseHelper.getTag(this);
	/**
	 * Subclasses change this in their constructors; `onCreateView` reads it, so `contentViewId`
	 * must name a layout resource by then or `inflate` fails.
	 */
	protected BaseConfig config = new BaseConfig();
	/**
	 * Null until `onCreateView` runs; it holds the config that was current before this fragment
	 * applied its own, for `onDestroyView` to restore.
	 */
	protected BaseConfig lastConfig;

	public BaseFragment() {
		Debug.d("Fragment constructor() : " + getClass().getSimpleName() + "  " + this);
		// Defaults for every subclass: no home button, a back button; a subclass constructor runs
		// after this and can override them.
		config.BTN_HOME = false;
		config.BTN_BACK = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Debug.d("Fragment.onCreateView() : " + getClass().getSimpleName() + "  " + this);
		// Taken before `initActionBar` applies this fragment's config, so the earlier settings are
		// the ones saved.
		lastConfig = BaseHelper.getCurrentBaseConfig().createCopy();
		if (config.initFragmentActionBar) {
			BaseHelper.initActionBar(this, config);
		}
		// `attachToRoot` is false because the fragment manager adds the returned view to the
		// container itself; returning a view that already has a parent throws
		// `IllegalStateException`.
		View v = inflater.inflate(config.contentViewId, container, false);
		if (config.autoBindListener) {
			BaseHelper.bindEventListener(v, this);
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		Debug.d("Fragment.onDestroyView() : " + getClass().getSimpleName() + "  " + this);
		// Guarded by the same flag as in `onCreateView`, so a restore only follows an init and
		// `lastConfig` is already set.
		if (config.initFragmentActionBar) {
			BaseHelper.restoreActionBarState(this, lastConfig);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Runs on every destroy, not just when the user navigates back, so the target fragment is
		// told each time this one goes away.
		notifyFragmentReturn();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		Debug.d("Fragment.onResume() : " + getClass().getSimpleName() + "  " + this);
		super.onResume();
	}

	/**
	 * Returns null before `onCreateView` and after `onDestroyView`, when there is no root view.
	 */
	protected View findViewById(int id) {
		View v = getView();
		return (v == null) ? null : v.findViewById(id);
	}

	/**
	 * `getPreferences` opens the activity's own preference file, named after the activity class,
	 * so all fragments in one activity share these values but other activities do not see them.
	 */
	protected static SharedPreferences getPrivatePreferences(Activity act) {
		SharedPreferences p = act.getPreferences(Context.MODE_PRIVATE);
		return p;
	}

	protected static void putPreferencesValue(Activity act, String key, String value) {
		SharedPreferences.Editor e = getPrivatePreferences(act).edit();
		e.putString(key, value);
		// `apply` updates the in-memory values at once and writes to disk in the background,
		// without returning success.
		e.apply();
	}

	protected static String getPreferencesValue(Activity act, String key, String defaultValue) {
		return getPrivatePreferences(act).getString(key, defaultValue);
	}

	/**
	 * These instance forms use `getActivity()`, so call them only while the fragment is attached.
	 */
	protected SharedPreferences getPrivatePreferences() {
		return getPrivatePreferences(getActivity());
	}

	protected void putPreferencesValue(String key, String value) {
		putPreferencesValue(getActivity(), key, value);
	}

	protected String getPreferencesValue(String key, String defaultValue) {
		return getPreferencesValue(getActivity(), key, defaultValue);
	}

	/**
	 * Hook for subclasses to add extras to the returned Intent before it reaches the target
	 * fragment.
	 */
	protected void prepareReturnData(Intent data) {
	}

	protected void notifyFragmentReturn() {
		Intent data = new Intent();
		// Request and result codes are both 0 for every return, so receivers tell senders apart by
		// this extra, the sender's fully qualified class name.
		data.putExtra("RETURN_FRAGMENT_CLASS", getClass().getName());
		prepareReturnData(data);
		Debug.d("@@@@@ Fragment return  call onActivityResult ");
		Fragment f = getTargetFragment();
		if (f != null) {
			f.onActivityResult(0, 0, data);
		}
	}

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

	@Override
	public void switchToActivityForResult(Class<? extends Activity> cls, int requestCode) {
		// The for-result variants pass the fragment itself rather than its activity.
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

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, String mode, Serializable parameter) {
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
		// Passes an empty Bundle rather than null when the caller has no arguments.
		BaseHelper.switchToFragment(getActivity(), this, cls, new Bundle());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <P> P getParameter() {
		return (P) BaseHelper.getParameter(this);
	}

	@Override
	public String getModeParameter() {
		return BaseHelper.getModeParameter(this);
	}

	@Override
	public void successData(int requestCode, ResponseInfo<String> responseInfo) {
	}

	@Override
	public void requestFailure(int requestCode, String msg, HttpException error) {
	}

	@Override
	public void setViewText(int viewId, int stringId) {
		// The view helpers pass `getView()`, which exists only between `onCreateView` and
		// `onDestroyView`, so call them in that window.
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
	public void setClickListener(int viewId, android.view.View.OnClickListener listener) {
		BaseHelper.setClickListener(getView(), viewId, listener);
	}

	@Override
	public void bindClickListener(int viewId) {
		// Passes this fragment as the listener target for the view.
		BaseHelper.bindClickListener(getView(), viewId, this);
	}

	@Override
	public void bindItemClickListener(int viewId) {
		BaseHelper.bindItemClickListener(getView(), viewId, this);
	}
}
