/*
 * Connects MyInfomationActivity's annotated fields and click handlers to views found in a given
 * root view, and undoes that in unbind. The constructor looks up each required id, casts it, and
 * stores it in the target. For the edit, submit and back views it attaches debouncing listeners
 * that forward to editClick, modify_ensureClick and backClick. It keeps those three views so
 * unbind can detach their listeners, null the target's view fields and its own references, and
 * refuse a second call.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class MyInfomationActivity_ViewBinding<T extends MyInfomationActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are held only so unbind can remove their listeners. The back view has no
   * matching field on the activity.
   */
  private View editView;

  private View ensureView;

  private View backView;

  @UiThread
  public MyInfomationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing or the
    // view has another type.
    target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_title_tv'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", EditText.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.sex_group = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sex_group'", RadioGroup.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    View view;
    // head_edit is looked up once and serves both as the edit field and as the click source for
    // editClick.
    view = Utils.findRequiredView(source, R.id.head_edit, "field 'edit' and method 'editClick'");
    target.edit = Utils.castView(view, R.id.head_edit, "field 'edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick(p0);
      }
    });
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_ensure, "field 'btn_modify_ensure' and method 'modify_ensureClick'");
    target.btn_modify_ensure = Utils.castView(view, R.id.btn_modify_ensure, "field 'btn_modify_ensure'", TextView.class);
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modify_ensureClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_left_ll, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_title_tv = null;
    target.account = null;
    target.nick_name = null;
    target.mail = null;
    target.address = null;
    target.sex_group = null;
    target.sex = null;
    target.edit = null;
    target.male = null;
    target.female = null;
    target.btn_modify_ensure = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    editView.setOnClickListener(null);
    editView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
