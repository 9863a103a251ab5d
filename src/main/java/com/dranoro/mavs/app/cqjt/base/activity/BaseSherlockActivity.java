/*
 * Gives ActionBarSherlock screens one shared base by handing lifecycle steps, action bar item
 * handling, navigation, view helpers and parameter access to static BaseHelper methods, each
 * called with this activity. The per-instance BaseConfig is passed to BaseHelper.onCreate, so any
 * change to it must happen before onCreate runs, for example in a subclass constructor. The
 * preference helpers read and write this activity's own private SharedPreferences. Every
 * switchToFragment overload throws, since this type is not a fragment activity.
 */
package com.dranoro.mavs.app.cqjt.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dranoro.mavs.app.cqjt.base.BaseConfig;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.app.cqjt.base.IBase;

import java.io.Serializable;

@SuppressLint("NewApi")
public class BaseSherlockActivity extends SherlockActivity implements IBase {
	/**
	 * Computed once per instance from this object when the field initializers run; it is protected
	 * and not final, so subclasses may replace it.
	 */
	protected String TAG = BaseHelper.getTag(this);
	/**
	 * Created in the field initializer, so it already exists when a subclass constructor body runs
	 * and can adjust it.
	 */
	protected BaseConfig config = new BaseConfig();;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BaseHelper runs after the platform onCreate, so the activity is already initialised when
		// it applies config and the saved state.
		BaseHelper.onCreate(this, config, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		BaseHelper.onStart(this);
	}

	/**
	 * Uses the ActionBarSherlock MenuItem type; BaseHelper gets the first chance, and only an item
	 * it reports as unhandled falls through to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = BaseHelper.onActionBarOptionsItemSelected(this,
				item);
		return isHandled ? true : super.onOptionsItemSelected(item);
	}

	/**
	 * Public with a single View parameter, the signature Android needs to call it from an
	 * android:onClick attribute in a layout.
	 */
	public void onBtnHomeClick(View v) {
		backToHome();
	}

	public void onBtnBackClick(View v) {
		backToPrevious();
	}
	

	/**
	 * Activity.getPreferences gives a file tied to the activity's class, so values written from
	 * one activity class are not seen by another.
	 */
	protected static SharedPreferences getPrivatePreferences(Activity act){
		SharedPreferences p = act.getPreferences(Context.MODE_PRIVATE);
		return p;
	}
	
	protected static void putPreferencesValue(Activity act,String key,String value){
		Editor e = getPrivatePreferences(act).edit();
		e.putString(key, value);
		// apply() makes the change visible in memory at once and writes to disk in the background,
		// with no success result to check.
		e.apply();
	}
	
	protected static String getPreferencesValue(Activity act,String key,String defaultValue){
		// Returns defaultValue when the key is absent; a non-String value stored under the key
		// makes SharedPreferences throw ClassCastException.
		return getPrivatePreferences(act).getString(key, defaultValue);
	}

	/**
	 * The instance overloads below just supply this activity to the static versions.
	 */
	protected SharedPreferences getPrivatePreferences(){
		return getPrivatePreferences(this);
	}
	
	protected void putPreferencesValue(String key,String value){
		 putPreferencesValue(this, key, value);
	}
	
	protected String getPreferencesValue(String key,String defaultValue){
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
		BaseHelper.switchToActivityForResult(this,cls, requestCode);
	}
	
	@Override
	public void switchToActivityForResult(Class<? extends Activity> cls, Intent intent,
			int requestCode) {
		BaseHelper.switchToActivityForResult(this,cls, intent, requestCode);
	}
	
	@Override
	public void switchToActivityForResult(Intent intent, int requestCode) {
		BaseHelper.switchToActivityForResult(this,intent, requestCode);
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, String mode,
			Serializable parameter) {
		// All four fragment overloads fail at runtime; code that needs fragment switching must use
		// BaseSherlockFragmentActivity instead.
		throw new RuntimeException("Activity not supported. must be FragmentActivity");
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, Serializable parameter) {
		throw new RuntimeException("Activity not supported. must be FragmentActivity");
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls, Bundle args) {
		throw new RuntimeException("Activity not supported. must be FragmentActivity");
	}

	@Override
	public void switchToFragment(Class<? extends Fragment> cls) {
		throw new RuntimeException("Activity not supported. must be FragmentActivity");
	}

	@Override
	public <P> P getParameter() {
		// Unchecked cast: P is inferred at the call site, so a wrong expected type surfaces as a
		// ClassCastException where the caller assigns the result.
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
		// Passes this activity as the listener target, so the activity itself handles clicks on
		// that view.
		BaseHelper.bindClickListener(this, viewId, this);
	}


	@Override
	public void bindItemClickListener(int viewId) {
		// As with bindClickListener, this activity is passed as the item click target.
		BaseHelper.bindItemClickListener(this, viewId, this);
	}
}
