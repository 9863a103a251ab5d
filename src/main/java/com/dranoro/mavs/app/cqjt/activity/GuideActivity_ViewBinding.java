/*
 * Connects GuideActivity's fields and click handlers to views in a layout. Each id is looked up
 * under source and stored in the activity's field. go_next, over_next and header_left_ll get
 * debouncing listeners that call go_nextClick, over_nextClick and backClick. Those three views are
 * kept so unbind can remove the listeners after clearing the fields.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View goNextView;

  private View overNextView;

  private View headerLeftView;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a ViewPager.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.go_next, "field 'go_next' and method 'go_nextClick'");
    target.go_next = Utils.castView(view, R.id.go_next, "field 'go_next'", TextView.class);
    goNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.go_nextClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.over_next, "field 'over_next' and method 'over_nextClick'");
    target.over_next = Utils.castView(view, R.id.over_next, "field 'over_next'", TextView.class);
    overNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.over_nextClick(clickedView);
      }
    });
    target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_title_tv'", TextView.class);
    // head is used only as a plain View, so no type check is needed.
    target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
    // header_left_ll has no field in GuideActivity, only the back handler.
    view = Utils.findRequiredView(source, R.id.header_left_ll, "method 'backClick'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_pager = null;
    target.go_next = null;
    target.over_next = null;
    target.head_title_tv = null;
    target.head = null;

    // Detaching the listeners drops their captured reference to the activity.
    goNextView.setOnClickListener(null);
    goNextView = null;
    overNextView.setOnClickListener(null);
    overNextView = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;

    this.target = null;
  }
}
