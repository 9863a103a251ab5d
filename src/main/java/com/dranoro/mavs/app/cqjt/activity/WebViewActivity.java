/*
 * Shows a web page in a WebView under a header bar whose title comes from the launching intent.
 * The static starters pack "url", "title" and an optional "type" extra, and onCreate reads them
 * back. It then sets up the WebView through WebViewHelper and shows the inherited loadingDialog,
 * which is handed to the WebClient so page loading can work with it. When the passed title is
 * empty the page's own title fills the header, and type "1" hides the app bar.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.util.WebViewHelper;

public class WebViewActivity extends CheckPermissionsActivity {
    /**
     * Title from the intent; an empty value lets the page title take over in onReceivedTitle.
     */
    String title = "";
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.app_bar_back_text)
    TextView appBarBackText;


    public static void startWithUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as startWithUrl; with no "type" extra the app bar stays visible.
     */
    public static void start(Context context, String url, String title) {
        startWithUrl(context, url, title);
    }

    /**
     * Passing type "1" hides the app bar in onCreate; any other value, or none, keeps it.
     */
    public static void startWithType(Context context, String url, String title, String type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Wired by WebViewActivity_ViewBinding to the header's left area; it goes back the same way
     * the system Back key does.
     */
    @OnClick({R.id.header_left_ll})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_ll:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // before this the bound fields are null.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        headTitleTv.setText(title);
        appBarBackText.setVisibility(View.VISIBLE);
        WebViewHelper.initWebView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        loadingDialog.show();
        mWebView.setWebViewClient(new WebViewHelper.WebClient(context, loadingDialog));
        mWebView.addJavascriptInterface(new WebViewHelper.PhoneInterface(context), "phone");
        mWebView.setWebChromeClient(new WebViewHelper.ChromeClient(context) {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                // Replaces the header only when the intent gave an empty title, so a caller's
                // title always wins over the page's.
                if (title.length() == 0) {
                    headTitleTv.setText(t);
                }
            }
        });
        // Calling equals on the literal means a missing "type" extra (null) simply keeps the bar
        // visible.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            // 隐藏 返回栏
            findViewById(R.id.app_bar).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog shown in onCreate so it does not outlive the activity's window.
        loadingDialog.dismiss();
    }


}
