/*
 * Binds RegisterActivity's header, title, input fields and code button by id. It also wires three
 * click handlers: header back, code request and register. Each handler is a
 * DebouncingOnClickListener that forwards the clicked view to the matching activity method. The
 * three clickable views are also kept in private fields so that unbind can detach their listeners
 * after nulling the activity's fields. Unbinding twice throws.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener; the same holds for the two view fields below.
   */
  private View headerLeftLlView;

  private View sendValicodeView;

  private View btnRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the text names both the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.header_left_ll, "field 'header_left_ll' and method 'backClick'");
    target.header_left_ll = view;
    headerLeftLlView = view;
    // Debouncing suppresses a rapid repeat click, so one tap gives one call to backClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
    target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_valicode, "field 'send_valicode' and method 'send_valicodeClick'");
    // The view found above is cast to Button separately, so the same instance serves both as the
    // field and as the click source.
    target.send_valicode = Utils.castView(view, R.id.send_valicode, "field 'send_valicode'", Button.class);
    sendValicodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send_valicodeClick(v);
      }
    });
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", TextView.class);
    target.imput_valicode = Utils.findRequiredViewAsType(source, R.id.imput_valicode, "field 'imput_valicode'", TextView.class);
    target.imput_password = Utils.findRequiredViewAsType(source, R.id.imput_password, "field 'imput_password'", TextView.class);
    // The register button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'btn_registerClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_registerClick(v);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header_left_ll = null;
    target.head_title_tv = null;
    target.send_valicode = null;
    target.input_phone = null;
    target.imput_valicode = null;
    target.imput_password = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // classes.
    headerLeftLlView.setOnClickListener(null);
    headerLeftLlView = null;
    sendValicodeView.setOnClickListener(null);
    sendValicodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    this.target = null;
  }
}
