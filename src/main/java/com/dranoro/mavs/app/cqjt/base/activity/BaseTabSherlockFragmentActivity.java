/*
 * Builds a tabbed screen inside the content fragment of the fragment base. The TabLocation chosen
 * at construction picks the layout; when the content fragment creates its view, the
 * FragmentTabHost in it is set up on that fragment's child FragmentManager, a TabCreator is made,
 * and then the abstract initTabContent adds tabs through the addTab helpers. The current tab tag
 * is saved to and restored from the instance state bundle. The addTab helpers rely on tabCreator,
 * which exists only once initTabHost has run.
 */
package com.dranoro.mavs.app.cqjt.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;

public abstract class BaseTabSherlockFragmentActivity extends
		BaseSherlockFragmentActivity implements OnTabChangeListener {
	/**
	 * Decides how tab indicators look; implementations add the spec to the host and return it.
	 */
	public interface TabCreator {
		public TabSpec addTab(String tag, int textId, int iconId,
				Class<?> cls, Bundle args);

		public TabSpec addTab(String tag, int textId, Class<?> cls, Bundle args);
	}
	public static enum TabLocation {
		Top, Bottom
	};

	public BaseTabSherlockFragmentActivity() {
		this(TabLocation.Top);
	}

	/**
	 * Calls initLayoutId from the constructor, so the layout is chosen before onCreate hands
	 * config to BaseHelper.
	 */
	protected BaseTabSherlockFragmentActivity(TabLocation l) {
		initLayoutId(l);
	}

	protected void initLayoutId(TabLocation l) {
		// Overwritten for Top and Bottom; it only stays when l is null, which then also gives
		// layout 1.
		config.contentViewId = R.layout.common_tab_layout_1;
		if (l == TabLocation.Top) {
			config.contentViewId = R.layout.common_tab_layout_1;
		} else if (l == TabLocation.Bottom) {
			config.contentViewId = R.layout.common_tab_layout_2;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onContentFragmentCreateView(ContentFragment fragment,
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, View view) {
		super.onContentFragmentCreateView(fragment, inflater, container, savedInstanceState, view);
		// The tab host is found in the view just passed in rather than through the activity.
		initTabHost(fragment, view, savedInstanceState);
	}
	
	/**
	 * Looks the host up through the activity only when initTabHost has not yet set it; before the
	 * view is attached to the window this returns null.
	 */
	protected FragmentTabHost _getTabHost(){
		if (tabHost==null){
			tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		}
		return tabHost;
	}
	


	protected static final String STATE_TAG_LAST_TAB = "STATE_TAG_LAST_TAB";

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Needs tabHost already set by initTabHost; if it is still null this throws
		// NullPointerException.
		tabHost.setCurrentTabByTag(savedInstanceState.getString(STATE_TAG_LAST_TAB));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same precondition as restore: tabHost must be set when state is saved.
		outState.putString(STATE_TAG_LAST_TAB, tabHost.getCurrentTabTag());
	}
	
	protected FragmentTabHost tabHost;
	private FragmentManager myFragmentManage;
	private TabCreator tabCreator;
	
	protected void initTabHost(ContentFragment fragment,View view,Bundle savedInstanceState) {
		tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
		View vv = view.findViewById(R.id.tabFrameLayout);
		vv.setContentDescription(String.valueOf(vv.hashCode()));
		FragmentTabHost th = tabHost;
		// Tab fragments become children of the content fragment, which is why nested-fragment
		// result routing in the base class matters here.
		this.myFragmentManage = fragment.getChildFragmentManager();
		// setup must happen before any tab is added to a FragmentTabHost.
		th.setup(this, this.myFragmentManage, R.id.tabFrameLayout);
		th.setOnTabChangedListener(this);
		// Created before initTabContent, so subclasses can call the addTab helpers from inside it.
		this.tabCreator = createTabCreator(th,view);
		initTabContent(savedInstanceState, th,view);
	}

	protected TabCreator createTabCreator(FragmentTabHost th,View v){
		return new DefaultTabCreator(this, th);
	}
	
	protected abstract void initTabContent(Bundle savedInstanceState,
			FragmentTabHost tabHost,View v);

	protected TabSpec addTab(String tag,int textId,Class<?> cls,Bundle args){
		return tabCreator.addTab(tag, textId, cls, args);
	}
	
	protected TabSpec addTab(String tag, int textId,int iconId,Class<?> cls,Bundle args){
		return tabCreator.addTab(tag, textId, iconId, cls, args);
	}
	
	protected TabSpec addTab(int textId,Class<?> cls,Bundle args){
		// The tag defaults to the class name, so two tabs of one fragment class need the
		// explicit-tag overload to get distinct tags.
		String tag = cls.getName();
		return tabCreator.addTab(tag, textId, cls, args);
	}
	
	protected TabSpec addTab(int textId, int iconId, Class<?> cls,Bundle args){
		String tag = cls.getName();
		return tabCreator.addTab(tag, textId, iconId, cls, args);
	}

	
	public FragmentTabHost getTabHost() {
		return tabHost;
	}
	public void setTabHostVisible(boolean visible){
		this.getTabHost().setVisibility(visible ? View.VISIBLE : View.GONE);
	};
	/**
	 * Empty hook; the activity is registered as the change listener in initTabHost, so subclasses
	 * can override this.
	 */
	@Override
	public void onTabChanged(String tabId) {
	}
	
	public FragmentManager getMyFragmentManager(){
		return  this.myFragmentManage;
	}

	public TabCreator getTabCreator() {
		return tabCreator;
	}
}
