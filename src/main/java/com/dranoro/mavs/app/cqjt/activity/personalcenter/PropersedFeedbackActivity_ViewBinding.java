/*
 * Binds an activity's views and click handlers to a layout root, and later undoes that. The
 * constructor looks up four text views by id and stores them in the target's fields. It then
 * attaches debounced listeners to the back header and the commit button, which forward each click
 * to the matching target method. The two clicked views are kept in fields so unbind can detach
 * their listeners. Unbind works only once, because it nulls the target and a second call throws.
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

public class PropersedFeedbackActivity_ViewBinding<T extends PropersedFeedbackActivity> implements Unbinder {
  protected T target;

  private View headerLeftView;

  private View commitView;

  @UiThread
  public PropersedFeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a TextView, so
    // the layout must contain all four; the string only names the field in that exception.
    target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_title_tv'", TextView.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", TextView.class);
    target.input_advice = Utils.findRequiredViewAsType(source, R.id.input_advice, "field 'input_advice'", TextView.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_left_ll, "method 'backClick'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commitClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.head_title_tv = null;
    target.input_phone = null;
    target.input_advice = null;
    target.text_num = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
