/*
 * Builds a two-tab screen on top of a base tab activity. The constructor sets the title text and
 * turns off the back button through the inherited config, and initTabContent adds a web page tab
 * and a placeholder tab. The web tab's fragment inflates a WebView layout, keeps link clicks
 * inside that view, turns on JavaScript and loads a fixed page. It then logs focus changes and
 * asks for focus so the page can take keyboard input.
 */
package com.dranoro.mavs.app.cqjt.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.base.fragment.DummyFragment;
import com.dranoro.mavs.debug.Debug;

public class TestTabFragmentActivity extends BaseTabSherlockFragmentActivity{

	public TestTabFragmentActivity() {
		config.titleTextId=R.string.text;
		config.BTN_BACK=false;
	}
	
	@Override
	protected void initTabContent(Bundle savedInstanceState, FragmentTabHost th, View view) {
		addTab(R.string.ServiceCall_OnlineService, android.R.drawable.ic_menu_info_details, TestWebViewFragment.class, null);
		// This overload takes an explicit tag, "1", while the first call lets the base class
		// choose one.
		addTab("1", R.string.text, R.drawable.icon_down_safe, DummyFragment.class, null);
	}

	/**
	 * Walks the view tree depth-first, clearing both kinds of focusability on the given view and
	 * on every descendant of each ViewGroup it reaches.
	 */
	private void disableFocusable(View v) {
		v.setFocusable(false);
		v.setFocusableInTouchMode(false);
		if(v instanceof ViewGroup){
			ViewGroup vg=(ViewGroup)v;
			int count=vg.getChildCount();
			for(int i=0; i<count; i++){
				View vi=vg.getChildAt(i);
				disableFocusable(vi);
			}
		}
		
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
					// Loading the URL here and returning true tells the WebView the navigation was
					// handled, so links open inside this tab and are not handed to another app.
					view.loadUrl(url);
					return true;
				}
			};
			WebView webView=(WebView) view.findViewById(R.id.webView1);
			webView.setWebViewClient(webClient);
			WebSettings ws = webView.getSettings();
			ws.setJavaScriptEnabled(true);
			webView.loadUrl(getOnlineServiceUrl());
			OnFocusChangeListener l=new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					Debug.d(" onFocusChange "+hasFocus+"   "+v);
				}
			};
			
			webView.setOnFocusChangeListener(l);
			
			// FOCUS_DOWN moves focus into the WebView, so page input fields can get the soft
			// keyboard; the listener above logs each gain or loss.
			webView.requestFocus(View.FOCUS_DOWN);
			
		
		}
		
		/**
		 * Protected so a subclass can point this tab at another page without repeating the WebView
		 * setup.
		 */
		protected String getOnlineServiceUrl(){
			return "http://webchat.b.qq.com/webchat.htm?sid=YOUR_WEBCHAT_SID";
		}
		
		
	}
	
}
