/*
 * Holds per-screen settings that BaseHelper reads when it sets up a screen: the title text and
 * content layout resource ids, back, home and custom-button settings for the title bar, and flags
 * for action bar setup and for automatic listener binding.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.view.View;

import com.dranoro.mavs.app.cqjt.R;

public class BaseConfig {
	public boolean initFragmentActionBar = true;
	public int titleTextId = R.string.empty;
	public int contentViewId = R.layout.dummy_layout;
	// custom button 1
	public int icon_btn_custom_1 = android.R.drawable.ic_menu_help;
	public String text_btn_custom_1 = "";
	public View.OnClickListener btnCustom1ClickListener;
	// action bar visibility
	public boolean BTN_BACK = true;
	public boolean BTN_HOME = true;
	public boolean BTN_CUSTOM_1 = false;
	// #auto bind
	public boolean autoBindListener = false;
	
	/**
	 * The copy carries only the back and home flags, the title, the layout, auto-bind and action
	 * bar init; the custom button icon, text, listener and BTN_CUSTOM_1 keep their defaults in the
	 * copy.
	 */
	public BaseConfig createCopy() {
		BaseConfig c = new BaseConfig();
		c.BTN_BACK = this.BTN_BACK;
		c.BTN_HOME = this.BTN_HOME;
		c.titleTextId = this.titleTextId;
		c.contentViewId = this.contentViewId;
		c.autoBindListener = this.autoBindListener;
		c.initFragmentActionBar = this.initFragmentActionBar;
		return c;
	}
}
