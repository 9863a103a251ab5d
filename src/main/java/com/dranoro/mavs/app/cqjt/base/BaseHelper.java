/*
 * Static helpers shared by the app's activities and fragments. onCreateImpl reports the activity
 * to the application, builds the custom action bar, and then installs the content either directly
 * or through a ContentFragment. initActionBarImpl puts the title bar layout on the action bar and
 * applies a BaseConfig's title and button visibility, keeping a copy in the static
 * currentBaseConfig. The navigation methods start activities or replace the content fragment with
 * a slide animation, and they pass a Serializable parameter and a mode string under Constant keys
 * that getParameter and getModeParameter read back. The remaining methods find views by id and set
 * text, visibility or listeners, often by delegating to AndroidUtil, and bindEventListenerImpl
 * wires annotated handler methods through reflection.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.CQJTApplication;
import com.dranoro.mavs.app.cqjt.MainActivity;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.ContentFragment.ContentFragmentListener;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.SDKUtil;
import com.dranoro.mavs.listener.AutoBindOnClickListener;
import com.dranoro.mavs.listener.AutoBindOnItemClickListener;

import java.io.Serializable;
import java.lang.reflect.Method;

public class BaseHelper {

	/**
	 * android.R.id.content is the activity's root content container, and switchToFragment replaces
	 * whatever fragment sits there.
	 */
	public static final int fragment_container_id = android.R.id.content;
	public static final int common_fragment_layout = R.layout.common_fragment_layout;

	/**
	 * Static, so it holds only the config most recently applied by any activity or fragment; it is
	 * a fresh copy, so later edits to the caller's config do not reach it.
	 */
	protected static BaseConfig currentBaseConfig;

	/**
	 * This overload passes false, so the content view is always set directly, even when the
	 * activity is a FragmentActivity.
	 */
	public static void onCreate(Activity a, BaseConfig config, Bundle savedInstanceState) {
		onCreateImpl(a, config, savedInstanceState, null, false);
	}

	/**
	 * This path puts the layout inside a ContentFragment, and the listener receives that
	 * fragment's view and result callbacks.
	 */
	public static void onCreate(FragmentActivity a, BaseConfig config, Bundle savedInstanceState, ContentFragmentListener listener) {
		onCreateImpl(a, config, savedInstanceState, listener, true);
	}

	@SuppressLint("InflateParams")
	private static void onCreateImpl(Activity a, BaseConfig config, Bundle savedInstanceState, ContentFragmentListener listener,
			boolean isCreateContentFragment) {
		// track this instance
		CQJTApplication.getInstance().onActivityCreate(a);
		a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The action bar is set up before the content, so the title bar exists by the time the
		// content or its fragment binds listeners.
		BaseHelper.initActionBar(a, config);
		// -- content
		if (a instanceof FragmentActivity && isCreateContentFragment) {
			FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ContentFragment f = new ContentFragment();
			f.setLayoutId(config.contentViewId);
			f.setListener(listener);
			f.setEventListenerAutoBind(config.autoBindListener);
			// The fragment is added, not replaced, into the root container. commit runs later, so
			// the layout id, listener and auto-bind flag must be set before this point, because
			// the fragment reads them in its own callbacks.
			ft.add(android.R.id.content, f);
			ft.commit();
		} else {
			// -- content
			a.setContentView(config.contentViewId);
			// The activity is both the host and the handler: annotated methods declared on the
			// activity's class are bound to views found in the activity.
			if (config.autoBindListener) {
				BaseHelper.bindEventListener(a, a);
			}
		}
		a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	public static void onStart(Activity a) {
		// Only below API 14 (Ice Cream Sandwich) does this report the start to the application; on
		// newer versions the method does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			CQJTApplication.getInstance().onActivityStarted(a);
		}
	}

	/**
	 * For example, a MainActivity instance gives "<MainActivity>".
	 */
	public static String getTag(Object o) {
		return "<" + o.getClass().getSimpleName() + ">";
	}

	/**
	 * Returns null for any activity that is neither a SherlockActivity nor a
	 * SherlockFragmentActivity, and callers check for that null.
	 */
	public static ActionBar getActionBar(Activity a) {
		ActionBar actBar = null;
		if (a instanceof SherlockActivity) {
			actBar = ((SherlockActivity) a).getSupportActionBar();
		} else if (a instanceof SherlockFragmentActivity) {
			actBar = ((SherlockFragmentActivity) a).getSupportActionBar();
		}
		return actBar;
	}

	public static void restoreActionBarState(Fragment f, BaseConfig config) {
		// A null config is skipped, so nothing is restored when no config was kept.
		if (config != null) {
			BaseHelper.initActionBar(f, config);
		}
	}

	public static BaseConfig getCurrentBaseConfig() {
		return currentBaseConfig;
	}

	public static void initActionBar(Activity a, BaseConfig config) {
		initActionBarImpl(a, config);
	}

	public static void initActionBar(Fragment f, BaseConfig config) {
		initActionBarImpl(f, config);
	}

	@SuppressLint("InflateParams")
	private static void initActionBarImpl(Object activityOrFragment, BaseConfig config) {

		// The copy is stored before the action bar lookup, so currentBaseConfig changes even when
		// no action bar is found.
		currentBaseConfig = config.createCopy();

		ActionBar actBar;

		// Only the activity path inflates title_bar_1 and installs it. The fragment path reuses
		// the custom view that is already on its activity's action bar.
		if (activityOrFragment instanceof Activity) {
			Activity a = (Activity) activityOrFragment;
			Context context = a;

			actBar = getActionBar(a);
			if (actBar != null) {
				LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The view is inflated with no parent; its size comes from the MATCH_PARENT params
				// passed to setCustomView.
				View v = layoutInflater.inflate(R.layout.title_bar_1, null);
				actBar.setCustomView(v, layout);
			}
		} else {
			Fragment f = (Fragment) activityOrFragment;
			Activity a = f.getActivity();
			actBar = getActionBar(a);
		}
		if (actBar != null) {
			ViewGroup lv = (ViewGroup) actBar.getCustomView();
			// displayShowTitleEnabled
			actBar.setDisplayShowHomeEnabled(false);
			actBar.setDisplayShowTitleEnabled(false);
			actBar.setDisplayShowCustomEnabled(true);
			BaseHelper.setViewText(lv, R.id.title_bar_image_or_text, config.titleTextId);

			// The left button follows BTN_BACK and the right one follows BTN_HOME; BTN_CUSTOM_1
			// and the custom button settings are not applied here.
			BaseHelper.setViewVisible(lv, R.id.title_bar_left_button, config.BTN_BACK);
			BaseHelper.setViewVisible(lv, R.id.title_bar_right_button, config.BTN_HOME);
		}
	}

	public static void setActionBarTitleText(Activity a, String txt) {
		ActionBar actBar = getActionBar(a);
		if (actBar != null) {
			// This sets both the built-in title, which initActionBarImpl hides, and the text in
			// the custom title bar.
			actBar.setTitle(txt);
			ViewGroup lv = (ViewGroup) actBar.getCustomView();
			// displayCustomEnabled
			BaseHelper.setViewText(lv, R.id.title_bar_image_or_text, txt);
		}
	}

	public static void backToPrevious(Activity a) {
		a.onBackPressed();
		// The reverse slide is used: the screen enters from the left and leaves to the right.
		a.overridePendingTransition(R.anim.s_slide_in_from_left, R.anim.s_slide_out_to_right);
	}

	public static void backToHome(Activity a) {
		Intent intent = new Intent(a, MainActivity.class);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
		// finished instead of a second MainActivity being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		a.startActivity(intent);
	}

	public static void switchToActivity(Activity a, Class<? extends Activity> cls) {
		Intent intent = new Intent();
		intent.setClass(a, cls);
		switchToActivity(a, intent);
	}

	public static void switchToActivity(Activity a, Class<? extends Activity> cls, Serializable parameter) {
		Intent intent = new Intent();
		intent.setClass(a, cls);
		// The key is the enum constant's name, "SerializableParameterKey", which
		// getParameter(Activity) reads back.
		intent.putExtra(Constant.SerializableParameterKey.name(), parameter);
		switchToActivity(a, intent);
	}

	public static void switchToActivity(Activity a, Class<? extends Activity> cls, Intent intent) {
		intent.setClass(a, cls);
		switchToActivity(a, intent);
	}

	/**
	 * Every activity overload ends here. overridePendingTransition has to follow startActivity to
	 * apply to that transition.
	 */
	public static void switchToActivity(Activity a, Intent intent) {
		a.startActivity(intent);
		setSwitchActivityAnimation(a);
	}

	public static void switchToActivityForResult(Activity a, Class<? extends Activity> cls, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(a, cls);
		switchToActivityForResult(a, intent, requestCode);
	}

	public static void switchToActivityForResult(Activity a, Class<? extends Activity> cls, Intent intent, int requestCode) {
		intent.setClass(a, cls);
		switchToActivityForResult(a, intent, requestCode);
	}

	public static void switchToActivityForResult(Activity a, Intent intent, int requestCode) {
		a.startActivityForResult(intent, requestCode);
		setSwitchActivityAnimation(a);
	}

	public static void switchToActivityForResult(Fragment f, Class<? extends Activity> cls, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(f.getActivity(), cls);
		switchToActivityForResult(f, intent, requestCode);
	}

	public static void switchToActivityForResult(Fragment f, Class<? extends Activity> cls, Intent intent, int requestCode) {
		intent.setClass(f.getActivity(), cls);
		switchToActivityForResult(f, intent, requestCode);
	}

	public static void switchToActivityForResult(Fragment f, Intent intent, int requestCode) {
		// The activity is started through the fragment, so the result comes back to the fragment's
		// onActivityResult; the animation goes on the hosting activity.
		f.startActivityForResult(intent, requestCode);
		setSwitchActivityAnimation(f.getActivity());
	}

	public enum Constant {
		SerializableParameterKey, ModeParameterKey
	}

	public static Object getParameter(Fragment f) {
		Bundle args = f.getArguments();
		// A fragment created without arguments yields null instead of failing.
		return args == null ? null : args.getSerializable(Constant.SerializableParameterKey.name());
	}

	public static Object getParameter(Activity a) {
		Intent intent = a.getIntent();
		return intent.getSerializableExtra(Constant.SerializableParameterKey.name());
	}

	public static String getModeParameter(Fragment f) {
		Bundle args = f.getArguments();
		return args == null ? null : args.getString(Constant.ModeParameterKey.name());
	}

	public static String getModeParameter(Activity a) {
		Intent intent = a.getIntent();
		return intent.getStringExtra(Constant.ModeParameterKey.name());
	}

	public static void switchToFragment(FragmentActivity a, Fragment callerFragment, Class<? extends Fragment> cls, String mode, Serializable parameter) {
		Bundle args = new Bundle();
		// The mode and the parameter share one Bundle, and either one may be null.
		args.putString(Constant.ModeParameterKey.name(), mode);
		args.putSerializable(Constant.SerializableParameterKey.name(), parameter);
		switchToFragment(a, callerFragment, cls, args);
	}

	public static void switchToFragment(FragmentActivity a, Fragment callerFragment, Class<? extends Fragment> cls, Serializable parameter) {
		switchToFragment(a, callerFragment, cls, null, parameter);
	}

	public static void switchToFragment(FragmentActivity a, Fragment callerFragment, Class<? extends Fragment> cls, Bundle args) {
		Fragment f;
		try {
			// newInstance needs a public no-argument constructor. Any failure from here through
			// commit is rethrown unchecked as a RuntimeException.
			f = cls.newInstance();
			if (callerFragment != null) {
				// Request code 0 is always used, so the target fragment cannot tell several such
				// callers apart by code.
				// A caller in another fragment manager (a tab's) is refused as target by the support
				// library, so a BaseSherlockFragment keeps it in resultTarget instead.
				if (callerFragment.getFragmentManager() == a.getSupportFragmentManager())
					f.setTargetFragment(callerFragment, 0);
				else if (f instanceof BaseSherlockFragment)
					((BaseSherlockFragment) f).resultTarget = callerFragment;
			}

			f.setArguments(args);

			FragmentManager fm = a.getSupportFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			// Custom animations must be set before replace so they apply to this transaction's
			// operations.
			setSwitchFragmentAnimation(trans);
			trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			trans.replace(fragment_container_id, f);
			// Adding to the back stack lets the back key pop this replace and bring back the
			// previous fragment.
			trans.addToBackStack(null);
			trans.commit();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void setSwitchActivityAnimation(Activity a) {
		a.overridePendingTransition(R.anim.s_slide_in_from_right, R.anim.s_slide_out_to_right);
	}

	private static void setSwitchFragmentAnimation(FragmentTransaction trans) {
		// The arguments are enter, exit, popEnter and popExit, so the same slide pair is used for
		// both pushing and popping.
		trans.setCustomAnimations(R.anim.s_slide_in_from_right, R.anim.s_slide_out_to_right, R.anim.s_slide_in_from_right, R.anim.s_slide_out_to_right);
	}

	public static boolean onActionBarOptionsItemSelected(Activity a, MenuItem item) {
		// Only the home/up item is handled, and the activity must implement IBase or the cast
		// throws; any other item returns false so other handlers can take it.
		switch (item.getItemId()) {
		case android.R.id.home:
			((IBase) a).backToPrevious();
			return true;
		default:
			return false;
		}
	}

	public static void setViewText(Activity act, int viewId, int textId) {
		AndroidUtil.setText(act, viewId, textId);
	}

	public static void setViewText(Activity act, int viewId, String text) {
		AndroidUtil.setText(act, viewId, text);
	}

	public static void setViewText(View view, int viewId, int textId) {
		AndroidUtil.setText(view, viewId, textId);
	}

	public static void setViewText(View view, int viewId, String text) {
		AndroidUtil.setText(view, viewId, text);
	}

	public static String getViewText(View view, int viewId) {
		return AndroidUtil.getText(view, viewId);
	}

	public static String getViewText(Activity act, int viewId) {
		return AndroidUtil.getText(act, viewId);
	}

	public static String getViewText(View view, int viewId, String defaultValue) {
		return AndroidUtil.getText(view, viewId, defaultValue);
	}

	public static String getViewText(Activity act, int viewId, String defaultValue) {
		return AndroidUtil.getText(act, viewId, defaultValue);
	}

	public static void setViewVisible(View parentView, int viewId, boolean visible) {
		AndroidUtil.setViewVisible(parentView, viewId, visible);
	}

	public static void setViewVisible(Activity act, int viewId, boolean visible) {
		AndroidUtil.setViewVisible(act, viewId, visible);
	}

	public static void setViewEnabled(View parentView, int viewId, boolean enabled) {
		View v = parentView.findViewById(viewId);
		// A missing view is silently ignored.
		if (v != null) {
			v.setEnabled(enabled);
		}
	}

	public static void setViewEnabled(Activity act, int viewId, boolean enabled) {
		View v = act.findViewById(viewId);
		if (v != null) {
			v.setEnabled(enabled);
		}
	}

	public static void setCompoundButtonChecked(View parentView, int viewId, boolean checked) {
		View v = parentView.findViewById(viewId);
		// Views that are missing or are not a CompoundButton are ignored.
		if (v != null && v instanceof CompoundButton) {
			((CompoundButton) v).setChecked(checked);
		}
	}

	public static void setCompoundButtonChecked(Activity act, int viewId, boolean checked) {
		View v = act.findViewById(viewId);
		if (v != null && v instanceof CompoundButton) {
			((CompoundButton) v).setChecked(checked);
		}
	}

	public static void setViewAlpha(View parentView, int viewId, float alpha) {
		View v = parentView.findViewById(viewId);
		if (v != null) {
			SDKUtil.setAlpha(v, alpha);
		}
	}

	public static void setViewAlpha(Activity act, int viewId, float alpha) {
		View v = act.findViewById(viewId);
		if (v != null) {
			SDKUtil.setAlpha(v, alpha);
		}
	}

	public static void setViewImage(Activity act, int viewId, int resImageId) {
		AndroidUtil.setViewImage(act, viewId, resImageId);
	}

	public static void setViewImage(View parentView, int viewId, int resImageId) {
		AndroidUtil.setViewImage(parentView, viewId, resImageId);
	}

	public static void setClickListener(View parentView, int viewId, OnClickListener l) {
		View v = AndroidUtil.findView(parentView, viewId);
		setClickListener(v, l);
	}

	public static void setClickListener(Activity act, int viewId, OnClickListener l) {
		View v = AndroidUtil.findView(act, viewId);
		setClickListener(v, l);
	}

	private static void setClickListener(View v, OnClickListener l) {
		v.setOnClickListener(l);
	}

	public static void bindClickListener(Activity act, int viewId, Object handler) {
		// A new listener is built for each view from its id and the handler object.
		OnClickListener l = new AutoBindOnClickListener(viewId, handler);
		setClickListener(act, viewId, l);
	}

	public static void bindClickListener(View view, int viewId, Object handler) {
		OnClickListener l = new AutoBindOnClickListener(viewId, handler);
		setClickListener(view, viewId, l);
	}

	public static void bindItemClickListener(Activity act, int viewId, Object handler) {
		OnItemClickListener l = new AutoBindOnItemClickListener(viewId, handler);
		// The view must be an AdapterView, or this cast throws a ClassCastException.
		AdapterView<?> v = (AdapterView<?>) AndroidUtil.findView(act, viewId);
		v.setOnItemClickListener(l);
	}

	public static void bindItemClickListener(View view, int viewId, Object handler) {
		OnItemClickListener l = new AutoBindOnItemClickListener(viewId, handler);
		AdapterView<?> v = (AdapterView<?>) AndroidUtil.findView(view, viewId);
		v.setOnItemClickListener(l);
	}

	@SuppressWarnings("unused")
	private static void bindEventListenerImpl(Object hostObj, Object handler) {
		// The host decides where ids are looked up; a host that is neither an Activity nor a View
		// binds nothing.
		Activity act = hostObj instanceof Activity ? (Activity) hostObj : null;
		View view = hostObj instanceof View ? (View) hostObj : null;
		Method[] arr = handler.getClass().getDeclaredMethods();
		for (Method m : arr) {
			if (m.isAnnotationPresent(OnClick.class)) {
				OnClick anno = m.getAnnotation(OnClick.class);
				if (act != null) {
					BaseHelper.bindClickListener(act, anno.value(), handler);
				}
				if (view != null) {
					BaseHelper.bindClickListener(view, anno.value(), handler);
				}
			}
			if (m.isAnnotationPresent(OnItemClick.class)) {
				OnItemClick anno = m.getAnnotation(OnItemClick.class);
				if (act != null) {
					BaseHelper.bindItemClickListener(act, anno.value(), handler);
				}
				if (view != null) {
					BaseHelper.bindItemClickListener(view, anno.value(), handler);
				}
			}
		}
	}

	public static void bindEventListener(Activity act, Object handler) {
		bindEventListenerImpl(act, handler);
	}

	public static void bindEventListener(View view, Object handler) {
		bindEventListenerImpl(view, handler);
	}

}
