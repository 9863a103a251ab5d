/*
 * Binds VersionInfoActivity's two text fields and four clickable views to a layout root. The back
 * header goes to backClick, while the three list rows all call the same itemClick, which tells
 * them apart by view id. Each clicked view is held in its own field so that unbind can remove its
 * listener. Unbind then clears the target's fields and nulls the target, so a second call throws.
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

public class VersionInfoActivity_ViewBinding<T extends VersionInfoActivity> implements Unbinder {
  protected T target;

  private View headerLeftView;

  private View bbsmView;

  private View gywmView;

  private View bbgxView;

  @UiThread
  public VersionInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_title_tv'", TextView.class);
    target.curr_version = Utils.findRequiredViewAsType(source, R.id.curr_version, "field 'curr_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_left_ll, "method 'backClick'");
    headerLeftView = view;
    // ButterKnife's debouncing listeners share one flag that ignores further clicks until the main
    // thread runs its next posted task, so a rapid double tap on a row reaches itemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bbsm, "method 'itemClick'");
    bbsmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gywm, "method 'itemClick'");
    gywmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bbgx, "method 'itemClick'");
    bbgxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A non-null target marks a live binding; because it is nulled at the end, a repeated unbind
    // fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.head_title_tv = null;
    target.curr_version = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    bbsmView.setOnClickListener(null);
    bbsmView = null;
    gywmView.setOnClickListener(null);
    gywmView = null;
    bbgxView.setOnClickListener(null);
    bbgxView = null;

    this.target = null;
  }
}
