/*
 * Configures WebViews and supplies the clients and the script bridge they use. WebClient keeps
 * every navigation inside the view and sends tel: links to the dialer. It also dismisses the
 * loading dialog it was given once a page finishes. PhoneInterface exposes call to page scripts
 * through its @JavascriptInterface method.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Settings and clients of the web pages shown in the app.
 */
public class WebViewHelper {

	/** Scripts, DOM storage and pages fitted to the view's width. */
	public static void initSettings(WebView webView) {
		WebSettings settings = webView.getSettings();
		// Page scripts, and with them any PhoneInterface calls, only run with JavaScript on.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Wide viewport together with overview mode zooms pages out so their full width fits the
		// view.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	/**
	 * Same as initSettings; no clients are set here.
	 */
	public static void initWebView(WebView webView) {
		initSettings(webView);
	}

	/**
	 * Keeps links inside the view, hands tel: links to the dialer and closes the loading dialog
	 * when a page has loaded.
	 */
	public static class WebClient extends WebViewClient {
		private final Context context;
		private final Dialog loadingDialog;

		public WebClient(Context context, Dialog loadingDialog) {
			this.context = context;
			this.loadingDialog = loadingDialog;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			if (url.startsWith("tel:")) {
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				return true;
			}
			// Returning true after loadUrl keeps the page in this view instead of handing it to
			// another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The isShowing check lets this run on every page load, including later ones, after
			// the dialog is already gone.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	public static class ChromeClient extends WebChromeClient {

		public ChromeClient(Context context) {
		}
	}

	/**
	 * Script object that lets a page open the dialer with a number.
	 */
	public static class PhoneInterface {
		private final Context context;

		public PhoneInterface(Context context) {
			this.context = context;
		}

		/**
		 * Without this annotation the method is hidden from page scripts from API 17 on.
		 */
		@JavascriptInterface
		public void call(String number) {
			// The number is placed after "tel:" as given, with no encoding.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		}
	}
}
