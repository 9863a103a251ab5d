/*
 * Gives fragment-based screens the same BaseHelper delegation as the plain base, adding
 * ContentFragment callbacks and real fragment switching. The constructor selects a common fragment
 * layout, and BaseHelper.onCreate also gets this activity as the ContentFragmentListener. When the
 * content fragment's view is created, that fragment is stored and then passed to BaseHelper by
 * every switchToFragment call. Results are routed by hand: when a nested child fragment starts an
 * activity for result, it is remembered and the next result goes straight to it with its request
 * code unmasked. Results reported by the content fragment go through the same path.
 */
package com.dranoro.mavs.app.cqjt.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseConfig;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.ContentFragment.ContentFragmentListener;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.debug.Debug;

import java.io.Serializable;

public class BaseSherlockFragmentActivity extends SherlockFragmentActivity
		implements IBase, ContentFragmentListener {
	protected String TAG = BaseHelper.getTag(this);
	protected BaseConfig config = new BaseConfig();;
	/**
	 * Null until onContentFragmentViewCreated runs; a switchToFragment call before then passes
	 * null to BaseHelper.
	 */
	Fragment contentFragment;

	/**
	 * Runs after the field initializers, so config already exists; subclass constructors run later
	 * and may overwrite contentViewId, as the tab base does.
	 */
	public BaseSherlockFragmentActivity() {
		config.contentViewId = R.layout.common_fragment_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Debug.d(TAG + " onCreate :" + getClass().getSimpleName());
		super.onCreate(savedInstanceState);
		// The extra this registers the activity as the listener for the content fragment that
		// BaseHelper sets up.
		BaseHelper.onCreate(this, config, savedInstanceState, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		BaseHelper.onStart(this);
	}

	/**
	 * A single slot for the last nested fragment that launched an activity for result; it is
	 * cleared on the next onActivityResult, so only one pending nested request is tracked at a
	 * time.
	 */
	Fragment theChildFragmentWhichStartActivityForResult;

	@Override
	public void onContentFragmentViewCreated(ContentFragment fragment,
			View view, Bundle savedInstanceState) {
		// Keeps the fragment that becomes the host for later switchToFragment calls.
		contentFragment = fragment;
		Debug.d(TAG + " onContentFragmentViewCreated :///" + this);
	}

	@Override
	public void onContentFragmentCreateView(ContentFragment fragment,
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, View view) {
		Debug.d(TAG + " onContentFragmentCreateView :///" + this);
	}

	@Override
	public void onContentFragmentActivityResult(ContentFragment fragment,
			int requestCode, int resultCode, Intent data) {
		Debug.d(TAG + " onContentFragmentActivityResult :///" + this);
		// Forwarding here rather than to a fragment means the nested-fragment routing below also
		// applies to these results.
		onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		Debug.d(TAG + " onAttachFragment :" + "  //  " + fragment);
		super.onAttachFragment(fragment);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Logged in hex because the support library adds a fragment index above the low 16 bits
		// for requests started from fragments.
		Debug.d(TAG + " startActivityForResult :" + "  // requestCode "
				+ Integer.toHexString(requestCode));
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent,
			int requestCode) {
		Debug.d(TAG + " startActivityFromFragment :" + "  // requestCode "
				+ Integer.toHexString(requestCode) + " fragment " + fragment);
		// Only nested fragments, those with a parent fragment, are recorded; top-level ones are
		// left to the default dispatch.
		if (fragment.getParentFragment() != null) {
			theChildFragmentWhichStartActivityForResult = fragment;
		}
		// The superclass still launches the activity and encodes the request code, so this call
		// must stay.
		super.startActivityFromFragment(fragment, intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Debug.d(TAG + " onActivityResult :" + "  // requestCode "
				+ Integer.toHexString(requestCode));
		Fragment f = theChildFragmentWhichStartActivityForResult;
		// The slot is read and cleared before dispatch, so it is empty even if the fragment's
		// callback throws.
		theChildFragmentWhichStartActivityForResult = null;
		if (f != null) {
			// Masking keeps the fragment's own code, e.g. 0x10005 & 0xFFFF = 5. The first result
			// after a nested launch goes to that fragment whatever its request code.
			f.onActivityResult(requestCode & 0xFFFF, resultCode, data);
		} else {
			// With no nested fragment recorded, the normal support-library dispatch applies.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = BaseHelper.onActionBarOptionsItemSelected(this,
				item);
		return isHandled ? true : super.onOptionsItemSelected(item);
	}

	public void onBtnHomeClick(View v) {
		backToHome();
	}

	public void onBtnBackClick(View v) {
		backToPrevious();
	}

	protected static SharedPreferences getPrivatePreferences(Activity act) {
		SharedPreferences p = act.getPreferences(Context.MODE_PRIVATE);
		return p;
	}

	protected static void putPreferencesValue(Activity act, String key,
			String value) {
		Editor e = getPrivatePreferences(act).edit();
		e.putString(key, value);
		e.apply();
	}

	protected static String getPreferencesValue(Activity act, String key,
			String defaultValue) {
		return getPrivatePreferences(act).getString(key, defaultValue);
	}

	protected SharedPreferences getPrivatePreferences() {
		return getPrivatePreferences(this);
	}

	protected void putPreferencesValue(String key, String value) {
		putPreferencesValue(this, key, value);
	}

	protected String getPreferencesValue(String key, String defaultValue) {
		return getPreferencesValue(this, key, defaultValue);
	}

	@Override
	public void setActionBarTitleText(String txt) {
		BaseHelper.setActionBarTitleText(this, txt);
	}

	@Override
	public void backToPrevious() {
		BaseHelper.backToPrevious(this);
	}

	@Override
	public void backToHome() {
		BaseHelper.backToHome(this);
	}

	@Override
	public void switchToActivity(Class<? extends Activity> cls) {
		BaseHelper.switchToActivity(this, cls);
	}

	@Override
	public void switchToActivity(Class<? extends Activity> cls,
			Serializable parameter) {
		BaseHelper.switchToActivity(this, cls, parameter);
	}

	@Override
	public void switchToActivity(Class<? extends Activity> cls, Intent intent) {
		BaseHelper.switchToActivity(this, cls, intent);
	}

	@Override
	public void switchToActivity(Intent intent) {
		BaseHelper.switchToActivity(this, intent);
	}

	@Override
	public void switchToActivityForResult(Class<? extends Activity> cls,
			int requestCode) {
		BaseHelper.switchToActivityForResult(this, cls, requestCode);
	}

	@Override
	public void switchToActivityForResult(Class<? extends Activity> cls,
			Intent intent, int requestCode) {
		BaseHelper.switchToActivityForResult(this, cls, intent, requestCode);
	}

	@Override
	public void switchToActivityForResult(Intent intent, int requestCode) {
		BaseHelper.switchToActivityForResult(this, intent, requestCode);
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, String mode,
			Serializable parameter) {
		// All switchToFragment overloads pass the stored content fragment to BaseHelper as the
		// host.
		BaseHelper.switchToFragment(this, contentFragment, cls, mode, parameter);
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls,
			Serializable parameter) {
		BaseHelper.switchToFragment(this, contentFragment, cls, parameter);
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, Bundle args) {
		BaseHelper.switchToFragment(this, contentFragment, cls, args);
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls) {
		// Passes an empty Bundle rather than null when no arguments are given.
		BaseHelper.switchToFragment(this, contentFragment, cls, new Bundle());
	}

	@Override
	public <P> P getParameter() {
		return (P) BaseHelper.getParameter(this);
	}

	@Override
	public String getModeParameter() {
		return BaseHelper.getModeParameter(this);
	}

	@Override
	public void setViewText(int viewId, int stringId) {
		BaseHelper.setViewText(this, viewId, stringId);
	}

	@Override
	public void setViewText(int viewId, String sz) {
		BaseHelper.setViewText(this, viewId, sz);
	}

	@Override
	public String getViewText(int viewId) {
		return BaseHelper.getViewText(this, viewId);
	}

	@Override
	public String getViewText(int viewId, String defaultValue) {
		return BaseHelper.getViewText(this, viewId, defaultValue);
	}

	@Override
	public void setViewVisible(int viewId, boolean visible) {
		BaseHelper.setViewVisible(this, viewId, visible);
	}

	@Override
	public void setViewEnabled(int viewId, boolean enabled) {
		BaseHelper.setViewEnabled(this, viewId, enabled);
	}

	@Override
	public void setCompoundButtonChecked(int viewId, boolean checked) {
		BaseHelper.setCompoundButtonChecked(this, viewId, checked);
	}

	@Override
	public void setViewAlpha(int viewId, float alpha) {
		BaseHelper.setViewAlpha(this, viewId, alpha);
	}

	@Override
	public void setViewImage(int viewId, int resImageId) {
		BaseHelper.setViewImage(this, viewId, resImageId);
	}

	@Override
	public void setClickListener(int viewId, OnClickListener listener) {
		BaseHelper.setClickListener(this, viewId, listener);
	}

	@Override
	public void bindClickListener(int viewId) {
		BaseHelper.bindClickListener(this, viewId, this);
	}

	@Override
	public void bindItemClickListener(int viewId) {
		BaseHelper.bindItemClickListener(this, viewId, this);
	}
}
