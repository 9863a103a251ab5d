/*
 * Wires the report form's views into a ReportedRoadConditionsFragment and sends taps on the commit
 * button to its commitClick method. The constructor looks up each required view by id in the
 * source view and assigns it to the target's fields. unbind reverses this: it nulls those fields,
 * detaches the click listener and drops the target, so a second unbind call fails.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class ReportedRoadConditionsFragment_ViewBinding<T extends ReportedRoadConditionsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View commitView;

    @UiThread
    public ReportedRoadConditionsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.input_name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'input_name'", TextView.class);
        target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", TextView.class);
        target.input_description = Utils.findRequiredViewAsType(source, R.id.input_description, "field 'input_description'", TextView.class);
        target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
        // The button is found once as a plain View, so the same instance serves both the typed
        // field below and the listener. A missing view throws, with this description in the
        // message.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'commitClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        commitView = view;
        // The debouncing listener drops extra taps that arrive before an earlier one has been
        // handled, so a quick double tap reaches commitClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commitClick(v);
            }
        });
        target.gv_img = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gv_img'", GridView.class);
        target.img_num = Utils.findRequiredViewAsType(source, R.id.img_num, "field 'img_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call fails here with a clear
        // message instead of failing partway through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.input_name = null;
        target.input_phone = null;
        target.input_description = null;
        target.text_num = null;
        target.btn_commit = null;
        target.gv_img = null;
        target.img_num = null;

        // Detaching the listener stops the anonymous listener, which captures the target, from
        // keeping the fragment reachable through the button.
        commitView.setOnClickListener(null);
        commitView = null;

        this.target = null;
    }
}
