/*
 * Connects MyPointsActivity's annotated fields and click handlers to views in a given root view,
 * and clears them in unbind. The lottery and experience views are looked up once and used both as
 * fields and as click sources. The back button is bound only for its click. Its three clickable
 * views are kept so unbind can remove their debouncing listeners before nulling the target's
 * fields and its own references.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class MyPointsActivity_ViewBinding<T extends MyPointsActivity> implements Unbinder {
  protected T target;

  private View lotteryView;

  private View experienceView;

  private View backView;

  @UiThread
  public MyPointsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.head_tite_tv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'head_tite_tv'", TextView.class);
    target.head_title_img = Utils.findRequiredViewAsType(source, R.id.head_title_img, "field 'head_title_img'", ImageView.class);
    View view;
    // A missing view or one of another type raises an error whose message names the field
    // described in this string.
    view = Utils.findRequiredView(source, R.id.lotterydraw, "field 'lotterydraw' and method 'lotterydrawClick'");
    target.lotterydraw = Utils.castView(view, R.id.lotterydraw, "field 'lotterydraw'", TextView.class);
    lotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lotterydrawClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.experience, "field 'experience' and method 'experienceClick'");
    target.experience = Utils.castView(view, R.id.experience, "field 'experience'", TextView.class);
    experienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.experienceClick(p0);
      }
    });
    // These three are stored as plain View with no type cast, matching their declared types on the
    // activity.
    target.ll_zhucesongli = Utils.findRequiredView(source, R.id.ll_zhucesongli, "field 'll_zhucesongli'");
    target.ll_part2 = Utils.findRequiredView(source, R.id.ll_part2, "field 'll_part2'");
    target.header_right_ll = Utils.findRequiredView(source, R.id.header_right_ll, "field 'header_right_ll'");
    // The back button has no field on the activity and is bound only for backClick.
    view = Utils.findRequiredView(source, R.id.head_imgbtn_back, "method 'backClick'");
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_tite_tv = null;
    target.head_title_img = null;
    target.lotterydraw = null;
    target.experience = null;
    target.ll_zhucesongli = null;
    target.ll_part2 = null;
    target.header_right_ll = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the activity.
    lotteryView.setOnClickListener(null);
    lotteryView = null;
    experienceView.setOnClickListener(null);
    experienceView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
