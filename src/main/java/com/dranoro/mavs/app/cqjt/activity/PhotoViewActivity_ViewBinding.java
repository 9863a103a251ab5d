/*
 * Binds the view pager and the header's left container of PhotoViewActivity by id, and clears both
 * fields on unbind. A missing id or a wrong view class makes construction throw, and a second
 * unbind throws because the target is already gone.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.view.ViewPagerFixed;

public class PhotoViewActivity_ViewBinding<T extends PhotoViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
    // Bound only as a field; its click listener is set by the activity itself, not here.
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.header_left_ll, "field 'leftLl'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.leftLl = null;

    this.target = null;
  }
}
