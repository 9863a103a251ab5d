/*
 * Binds MainActivity's annotated views and click handlers. The constructor looks up each required
 * view in source, assigns seven view fields on the target, and gives eight views a debouncing
 * listener that forwards to target.onClick. unbind sets those fields to null, removes the
 * listeners and releases the target.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

/**
 * Keeps each clickable view in a private field so unbind can remove its listener, including views
 * that have no field on the target.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  protected T target;

  private View headPointsView;

  private View icoUserView;

  private View myInfoView;

  private View messageView;

  private View myJiFenView;

  private View modifyPwdView;

  private View versionInfoView;

  private View proposedFeedbackView;

  /**
   * Each lookup throws if its id is missing from source, and the description string names the
   * field or method in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.msg_count = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msg_count'", TextView.class);
    target.points_count = Utils.findRequiredViewAsType(source, R.id.points_count, "field 'points_count'", TextView.class);
    target.head_imgbtn_back = Utils.findRequiredViewAsType(source, R.id.head_imgbtn_back, "field 'head_imgbtn_back'", ImageView.class);
    target.head_title_img = Utils.findRequiredViewAsType(source, R.id.head_title_img, "field 'head_title_img'", ImageView.class);
    // head_points is looked up once as a View, then cast for the field and reused as the click
    // target; ico_user is handled the same way.
    view = Utils.findRequiredView(source, R.id.head_points, "field 'head_points' and method 'onClick'");
    target.head_points = Utils.castView(view, R.id.head_points, "field 'head_points'", TextView.class);
    headPointsView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a rapid
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ico_user, "field 'ico_user' and method 'onClick'");
    target.ico_user = Utils.castView(view, R.id.ico_user, "field 'ico_user'", ImageView.class);
    icoUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views have no target field and are kept only here for unbinding.
    view = Utils.findRequiredView(source, R.id.myInfo, "method 'onClick'");
    myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myJiFen, "method 'onClick'");
    myJiFenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyPwd, "method 'onClick'");
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_info, "method 'onClick'");
    versionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.proposed_feedback, "method 'onClick'");
    proposedFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Subclasses must call this. The field clearing, listener removal and target release are
   * independent of one another.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nick_name = null;
    target.msg_count = null;
    target.points_count = null;
    target.head_imgbtn_back = null;
    target.head_title_img = null;
    target.head_points = null;
    target.ico_user = null;

    // Removing each listener drops its reference to the target, as well as this binding's own
    // reference to the view.
    headPointsView.setOnClickListener(null);
    headPointsView = null;
    icoUserView.setOnClickListener(null);
    icoUserView = null;
    myInfoView.setOnClickListener(null);
    myInfoView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    myJiFenView.setOnClickListener(null);
    myJiFenView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    versionInfoView.setOnClickListener(null);
    versionInfoView = null;
    proposedFeedbackView.setOnClickListener(null);
    proposedFeedbackView = null;

    this.target = null;
  }
}
