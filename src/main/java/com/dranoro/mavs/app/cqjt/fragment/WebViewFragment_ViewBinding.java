/*
 * Fills a WebViewFragment's web view and progress bar fields from the source view by id, throwing
 * with the field name if either view is missing. unbind nulls both fields and drops the target, so
 * the views are no longer reachable through the fragment. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder {
    protected T target;

    @UiThread
    public WebViewFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.webView = null;
        target.myProgressBar = null;

        this.target = null;
    }
}
