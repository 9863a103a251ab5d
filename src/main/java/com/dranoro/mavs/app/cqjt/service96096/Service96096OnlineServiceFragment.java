/*
 * Hosts an embedded web page for online chat service. The content view is inflated once and cached
 * in a field, so returning to the fragment reuses the same WebView and its loaded page instead of
 * reloading it. Links open inside the WebView with JavaScript enabled, and the window resizes for
 * the soft keyboard.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;

public class Service96096OnlineServiceFragment extends BaseSherlockFragment{

	public Service96096OnlineServiceFragment() {
		config.titleTextId = R.string.ServiceCall_OnlineService;
		config.contentViewId = R.layout.dummy_layout;
		config.BTN_HOME = true;
		config.BTN_BACK = false;
		
		config.autoBindListener = true;
	}
	
	
	
	
	
	View contentView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class's return value is ignored; this method returns its own cached view.
		super.onCreateView(inflater, container, savedInstanceState);
		
		if(contentView == null){
			contentView = inflater.inflate(R.layout.service96096_online_service, container,false);
			
			
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing it to another app.
			WebViewClient webClient = new WebViewClient() {
				   @Override
				   public boolean shouldOverrideUrlLoading(WebView view, String url) {
				        view.loadUrl(url);
				        return true;
				   }
			};
			

			WebView webView = (WebView) contentView.findViewById(R.id.webView1);
			webView.setWebViewClient(webClient);
			webView.getSettings().setJavaScriptEnabled(true);// 可用JS  

			// 加载需要显示的网页
			webView.loadUrl(getOnlineServiceUrl());
			
			// 获取焦点
			webView.requestFocus();
		}else{
			// The cached view may still belong to its old container; if so it must be detached
			// before it is returned again, or adding it would fail.
			ViewGroup p = (ViewGroup) contentView.getParent();
			if(p != null){
				p.removeView(contentView);
			}
			
			// 获取焦点
			WebView webView = (WebView) contentView.findViewById(R.id.webView1);
			webView.requestFocus();
			
		}
		

		// Resize mode shrinks the page area when the soft keyboard shows. getActivity must be
		// non-null at this point.
		Activity a = getActivity();
		a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		
		return contentView;
	}
	
	/**
	 * The only source of the page loaded when the view is first created; overriding it changes
	 * that page.
	 */
	protected String getOnlineServiceUrl(){
		return "http://webchat.b.qq.com/webchat.htm?sid=YOUR_WEBCHAT_SID";
	}

	
}
