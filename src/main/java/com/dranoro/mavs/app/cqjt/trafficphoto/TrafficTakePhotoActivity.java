/*
 * Shows a fixed web page inside this activity's WebView. The instance initializer fills the
 * base-class config with title, layout and button flags before onCreate runs. Once the content
 * fragment's view exists, the WebView gets a client that keeps followed links inside it, and then
 * loads the static url.
 */
package com.dranoro.mavs.app.cqjt.trafficphoto;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockFragmentActivity;

public class TrafficTakePhotoActivity extends BaseSherlockFragmentActivity{
	public static String url = AppConfig.serverUrl("http://act3.cq.qq.com/10407/join.do");
    {
    	config.titleTextId = R.string.MMTrafficPhoto;
		config.contentViewId = R.layout.common_webview_layout;
		config.BTN_HOME = true;
		config.BTN_BACK = false;
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this call
		// comes before super.onCreate.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
    	super.onCreate(savedInstanceState);
    }
	
	@Override
	public void onContentFragmentViewCreated(ContentFragment fragment,
			View view, Bundle savedInstanceState) {
		//设置Web视图
		WebViewClient client = new WebViewClient(){//Web视图
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		};
		final WebView webView = (WebView)findViewById(R.id.webView1);
		webView.setWebViewClient(client);
		// This is the static field; the url parameter of shouldOverrideUrlLoading only shadows it
		// inside the client.
		webView.loadUrl(url);
	}
	
}
