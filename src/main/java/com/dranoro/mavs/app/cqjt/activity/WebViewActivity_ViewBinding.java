/*
 * Wires a WebViewActivity to its layout. The constructor looks up three views by id and stores
 * them in the activity's fields. It also hooks the header's left area to onClick through a
 * debouncing listener. unbind reverses all of this and may run only once.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View viewHeaderLeftLl;

    @UiThread
    public WebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change fails here at bind time rather than later.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
        target.appBarBackText = Utils.findRequiredViewAsType(source, R.id.app_bar_back_text, "field 'appBarBackText'", TextView.class);
        // The quoted text names the method this view drives and appears in the exception if the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.header_left_ll, "method 'onClick'");
        viewHeaderLeftLl = view;
        // The debouncing listener ignores clicks that arrive too soon after the previous one, so a
        // quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than passing silently, because the first call clears
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.headTitleTv = null;
        target.appBarBackText = null;

        // Removing the listener drops its reference to target, so the activity is not held through
        // its view after unbinding.
        viewHeaderLeftLl.setOnClickListener(null);
        viewHeaderLeftLl = null;

        this.target = null;
    }
}
