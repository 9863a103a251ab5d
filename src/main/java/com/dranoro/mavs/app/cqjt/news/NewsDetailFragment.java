/*
 * Shows one news article in a WebView, building the page address from the news id passed in the
 * arguments under the NEWS_ID name. Links tapped inside the page open in the same WebView.
 */
package com.dranoro.mavs.app.cqjt.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

public class NewsDetailFragment extends BaseSherlockFragment {
	
	
	public enum PARAMS {
		NEWS_ID;
	}

	public NewsDetailFragment() {
		config.titleTextId = R.string.MMNews;
		config.contentViewId = R.layout.news_detail;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		WebViewClient webClient = new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps every navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
			
		};
		
		WebView webView = (WebView)findViewById(R.id.webView1);
		webView.setWebViewClient(webClient);
		webView.loadUrl(getNewsUrl());

	}
	
	protected String getNewsUrl() {
		// Bundle.getLong returns 0 when the key is missing, so callers must put NEWS_ID.
		long newsId = getArguments().getLong(PARAMS.NEWS_ID.toString());
		String url = WebService2.getInstance().getNewsDetailUrl(newsId);
		return url;
	}
	
	
}
