/*
 * A contract for screens that run BaseHelper's operations on themselves: going back or home,
 * getting and setting view state by id, setting the action bar title, binding listeners, and
 * starting activities or fragments with a parameter or mode.
 * BaseHelper.onActionBarOptionsItemSelected casts the activity to this type to call
 * backToPrevious, so an activity that routes home clicks through it must implement this interface.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.Serializable;

public interface IBase {

	public static final String RETURN_FRAGMENT_CLASS = "RETURN_FRAGMENT_CLASS";

	public abstract void backToPrevious();

	public abstract void backToHome();

	public abstract void setViewText(int viewId, int textId);

	public abstract void setViewText(int viewId, String text);

	public abstract String getViewText(int viewId);

	public abstract String getViewText(int viewId, String defaultValue);

	public abstract void setViewVisible(int viewId, boolean visible);

	public abstract void setCompoundButtonChecked(int viewId, boolean checked);

	public abstract void setViewEnabled(int viewId, boolean enabled);

	public abstract void setViewImage(int viewId, int resImageId);

	public abstract void setViewAlpha(int viewId, float alpha);

	public abstract void setActionBarTitleText(String txt);

	public abstract void setClickListener(int viewId, View.OnClickListener l);

	public abstract void bindClickListener(int viewId);

	public abstract void bindItemClickListener(int viewId);

	public abstract void switchToActivity(Class<? extends Activity> cls);

	public abstract void switchToActivityForResult(Class<? extends Activity> cls, Intent intent, int requestCode);

	public abstract void switchToActivityForResult(Class<? extends Activity> cls, int requestCode);

	public abstract void switchToActivityForResult(Intent intent, int requestCode);

	public abstract void switchToActivity(Class<? extends Activity> cls, Intent intent);

	public abstract void switchToActivity(Class<? extends Activity> cls, Serializable parameter);

	public abstract void switchToActivity(Intent intent);

	public abstract void switchToFragment(Class<? extends Fragment> cls, String mode, Serializable params);

	public abstract void switchToFragment(Class<? extends Fragment> cls, Serializable params);

	public abstract void switchToFragment(Class<? extends Fragment> cls, Bundle params);

	public abstract void switchToFragment(Class<? extends Fragment> cls);

	/**
	 * The type parameter lets a caller write, for example, String s = getParameter(); the cast is
	 * unchecked, so a stored object of another type fails with a ClassCastException at the
	 * caller's assignment.
	 */
	public abstract <P> P getParameter();

	public abstract String getModeParameter();

}
