/*
 * Hosts a web page by binding the web view and progress bar from fragment_webview and loading the
 * URL passed in the fragment arguments under the "url" key. The WebViewHelper client classes
 * receive the context, and the page client also receives the shared loading dialog, which is shown
 * when a load starts.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseFragment;
import com.dranoro.mavs.app.cqjt.util.WebViewHelper;

public class WebViewFragment extends BaseFragment {

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_webview, container, false);
        // Binding here makes webView available to onViewCreated, which runs after this method
        // returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewHelper.initSettings(webView);
        webView.setWebViewClient(new WebViewHelper.WebClient(context, loadingDialog));
        webView.setWebChromeClient(new WebViewHelper.ChromeClient(context));
        // Without arguments nothing loads and the dialog stays hidden. newInstance sets no
        // arguments, so a page loads only if the caller attaches a Bundle with "url".
        if (getArguments() != null){
            webView.loadUrl(getArguments().getString("url"));
            loadingDialog.show();
        }
    }
}
