/*
 * Connects ForgetPWDActivity's fields and click handlers to views in a layout. The constructor
 * looks up each id under source and stores the view in the target's package-visible field. It also
 * attaches debouncing listeners that forward clicks to backClick, send_valicodeClick and
 * ensure_modifyClick. The clickable views are kept here so unbind can detach their listeners.
 * unbind clears every field and can run only once.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class ForgetPWDActivity_ViewBinding<T extends ForgetPWDActivity> implements Unbinder {
  protected T target;

  private View headerLeftView;

  private View sendValicodeView;

  private View ensureModifyView;

  @UiThread
  public ForgetPWDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.header_left_ll, "field 'header_left_ll' and method 'backClick'");
    target.header_left_ll = view;
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick(clickedView);
      }
    });
    target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_title_tv'", TextView.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", TextView.class);
    target.input_valicode = Utils.findRequiredViewAsType(source, R.id.input_valicode, "field 'input_valicode'", TextView.class);
    target.input_newpwd = Utils.findRequiredViewAsType(source, R.id.input_newpwd, "field 'input_newpwd'", TextView.class);
    target.input_newpwd_again = Utils.findRequiredViewAsType(source, R.id.input_newpwd_again, "field 'input_newpwd_again'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_valicode, "field 'send_valicode' and method 'send_valicodeClick'");
    // castView checks that the found view is a Button before assigning the field.
    target.send_valicode = Utils.castView(view, R.id.send_valicode, "field 'send_valicode'", Button.class);
    sendValicodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.send_valicodeClick(clickedView);
      }
    });
    // This button has a click handler but no field in the activity, so only the listener is set.
    view = Utils.findRequiredView(source, R.id.btn_ensure_modify, "method 'ensure_modifyClick'");
    ensureModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ensure_modifyClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header_left_ll = null;
    target.head_title_tv = null;
    target.input_phone = null;
    target.input_valicode = null;
    target.input_newpwd = null;
    target.input_newpwd_again = null;
    target.send_valicode = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    sendValicodeView.setOnClickListener(null);
    sendValicodeView = null;
    ensureModifyView.setOnClickListener(null);
    ensureModifyView = null;

    this.target = null;
  }
}
