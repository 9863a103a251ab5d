/*
 * Shows the same two-tab screen as a plain FragmentActivity, wiring FragmentTabHost by hand.
 * onCreate sets the tab layout, and initTabHost binds the host to the support fragment manager and
 * the content frame. It then adds the tabs and makes each tab indicator non-focusable. The web tab
 * loads a fixed page with JavaScript and keeps navigation inside its WebView. The second tab only
 * inflates a dummy layout.
 */
package com.dranoro.mavs.app.cqjt.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.debug.Debug;

public class TestTabFragmentActivity2 extends FragmentActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.common_tab_layout_1);
		initTabHost();
	}

	protected void initTabContent(FragmentTabHost th) {
		addTab(th, "0", R.string.ServiceCall_OnlineService, android.R.drawable.ic_menu_info_details, TestWebViewFragment.class, null);
		addTab(th, "1", R.string.text, R.drawable.icon_down_safe, TestDummyFragment.class, null);
	}

	protected void initTabHost() {
		FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		FragmentManager fm = getSupportFragmentManager();
		// setup must come before initTabContent because TabHost.addTab throws
		// IllegalStateException when setup has not found the tab widget; R.id.tabFrameLayout is
		// where the selected tab's fragment is shown.
		tabHost.setup(this, fm, R.id.tabFrameLayout);
		initTabContent(tabHost);
		
		TabWidget tw=tabHost.getTabWidget();
		// Counted after the tabs are added, so there is one indicator child per tab, two here.
		int count=tw.getChildCount();
		for(int i=0;i<count; i++){
			// The cast throws ClassCastException if an indicator view is not a ViewGroup; turning
			// off focus keeps key focus from resting on the tab strip.
			ViewGroup v=(ViewGroup)tw.getChildAt(i);
			v.setFocusable(false);
			Debug.d("@@@@@@@@  "+v.getClass());
		}
		
	}

	/**
	 * Resolves the indicator text and icon from resource ids, then registers cls and args so the
	 * host can create the tab's fragment. The spec is returned for callers that want to adjust it.
	 */
	public TabSpec addTab(FragmentTabHost th, String tag, int textId, int iconId, Class<?> cls, Bundle args) {
		TabSpec s = th.newTabSpec(tag).setIndicator(getString(textId), getResources().getDrawable(iconId));
		th.addTab(s, cls, args);
		return s;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public static class TestWebViewFragment extends Fragment{
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v=inflater.inflate(R.layout.common_webview_layout, container,false);
			return v;
		}
		
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			WebViewClient webClient=new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true after loading keeps every clicked link inside this WebView.
					view.loadUrl(url);
					return true;
				}
			};
			WebView webView=(WebView) view.findViewById(R.id.webView1);
			webView.setWebViewClient(webClient);
			WebSettings ws = webView.getSettings();
			ws.setJavaScriptEnabled(true);
			webView.loadUrl(getOnlineServiceUrl());
		}
		
		/**
		 * Protected so a subclass can swap the page this tab shows.
		 */
		protected String getOnlineServiceUrl(){
			return "http://tw.yahoo.com";
		}
	}
	
	
	public static class TestDummyFragment extends Fragment{

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflating with a null parent means the layout root's layout params are not applied
			// against the tab container.
			return View.inflate(getActivity(), R.layout.dummy_layout, null);
		}
		
	}
	
}
