/*
 * Connects a ModifyPasswordActivity to its layout. The four TextView fields are filled by id. The
 * header's left area and the confirm button get debouncing listeners that call backClick and
 * btn_ensure_modifyClick. Both views are kept so unbind can remove their listeners along with
 * nulling the fields. A second unbind throws.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the listener set on each view.
     */
    private View viewHeaderLeftLl;
    private View viewBtnEnsureModify;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_title_tv'", TextView.class);
        target.input_old_pwd = Utils.findRequiredViewAsType(source, R.id.input_old_pwd, "field 'input_old_pwd'", TextView.class);
        target.input_new_pwd = Utils.findRequiredViewAsType(source, R.id.input_new_pwd, "field 'input_new_pwd'", TextView.class);
        target.input_new_pwd_again = Utils.findRequiredViewAsType(source, R.id.input_new_pwd_again, "field 'input_new_pwd_again'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_left_ll, "method 'backClick'");
        viewHeaderLeftLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick(v);
            }
        });
        // The quoted text names the target method and appears in the exception if the button id is
        // missing.
        view = Utils.findRequiredView(source, R.id.btn_ensure_modify, "method 'btn_ensure_modifyClick'");
        viewBtnEnsureModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_ensure_modifyClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.head_title_tv = null;
        target.input_old_pwd = null;
        target.input_new_pwd = null;
        target.input_new_pwd_again = null;

        // Removing the listeners drops their references to target, so the activity is not kept
        // alive through its views after unbinding.
        viewHeaderLeftLl.setOnClickListener(null);
        viewHeaderLeftLl = null;
        viewBtnEnsureModify.setOnClickListener(null);
        viewBtnEnsureModify = null;

        this.target = null;
    }
}
