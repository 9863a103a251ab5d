/*
 * Connects LoginActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view id in source, assigns the view to the target's field, and
 * installs a listener that forwards clicks to the matching target method. Views with a click
 * handler are also kept in this object's own fields so that unbind can remove their listeners.
 * unbind reverses all of this and clears target, so a second call fails.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener. The sign-in, QQ and WeChat views are held only here,
   * because the activity has no fields for them.
   */
  private View viewHeaderLeft;

  private View viewRegister;

  private View viewForgetPwd;

  private View viewSignIn;

  private View viewIcoQq;

  private View viewIcoWx;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the id is absent from source, so a
    // layout missing any of these ids fails at binding time.
    target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.mOtherFormView = Utils.findRequiredView(source, R.id.login_other, "field 'mOtherFormView'");
    view = Utils.findRequiredView(source, R.id.header_left_ll, "field 'header_left_ll' and method 'backClick'");
    target.header_left_ll = view;
    viewHeaderLeft = view;
    // DebouncingOnClickListener drops further clicks until its re-enable, posted to the main
    // thread, has run, so a rapid double tap reaches backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
    target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'registerClick'");
    // castView checks that the found view is a TextView and throws with the description otherwise.
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forget_pwd' and method 'forget_pwdClick'");
    target.forget_pwd = Utils.castView(view, R.id.forget_pwd, "field 'forget_pwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forget_pwdClick(v);
      }
    });
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameView'", AutoCompleteTextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'sign_inClick'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign_inClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ico_qq, "method 'ico_qqClick'");
    viewIcoQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ico_qqClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ico_wx, "method 'ico_wxClick'");
    viewIcoWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ico_wxClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null only at the end of this method, so a second unbind call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressView = null;
    target.mOtherFormView = null;
    target.header_left_ll = null;
    target.head_title_tv = null;
    target.register = null;
    target.forget_pwd = null;
    target.usernameView = null;
    target.passwordView = null;

    // Listeners are removed so the views stop holding the anonymous classes that reference target.
    viewHeaderLeft.setOnClickListener(null);
    viewHeaderLeft = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewIcoQq.setOnClickListener(null);
    viewIcoQq = null;
    viewIcoWx.setOnClickListener(null);
    viewIcoWx = null;

    this.target = null;
  }
}
