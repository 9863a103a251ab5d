/*
 * Binds the header bar views and the map view of NavigationMapActivity into fields of the target
 * activity, and clears them again on unbind. The constructor looks up each id under the given root
 * view and casts the view to the field's declared type. unbind nulls the same fields and then
 * drops the target reference. Construct once and unbind once: a second unbind finds no target and
 * throws.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dranoro.mavs.app.cqjt.R;

public class NavigationMapActivity_ViewBinding<T extends NavigationMapActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  @UiThread
  public NavigationMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class makes Utils throw, and
    // the quoted text names the field in that error.
    target.mHeadImgbtnBack = Utils.findRequiredViewAsType(source, R.id.head_imgbtn_back, "field 'mHeadImgbtnBack'", ImageButton.class);
    target.mAppBarBackText = Utils.findRequiredViewAsType(source, R.id.app_bar_back_text, "field 'mAppBarBackText'", TextView.class);
    target.mHeaderLeftLl = Utils.findRequiredViewAsType(source, R.id.header_left_ll, "field 'mHeaderLeftLl'", LinearLayout.class);
    target.mHeadTitleImg = Utils.findRequiredViewAsType(source, R.id.head_title_img, "field 'mHeadTitleImg'", ImageView.class);
    target.mHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'mHeadTitleTv'", TextView.class);
    target.mHeaderCenterLl = Utils.findRequiredViewAsType(source, R.id.header_center_ll, "field 'mHeaderCenterLl'", LinearLayout.class);
    target.mHeadPoints = Utils.findRequiredViewAsType(source, R.id.head_points, "field 'mHeadPoints'", TextView.class);
    target.mHeadEdit = Utils.findRequiredViewAsType(source, R.id.head_edit, "field 'mHeadEdit'", TextView.class);
    target.mHeaderRightLl = Utils.findRequiredViewAsType(source, R.id.header_right_ll, "field 'mHeaderRightLl'", FrameLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", RelativeLayout.class);
    // The MapView is only assigned here; the map's lifecycle calls are left to the activity.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields below would otherwise be written on an
    // already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadImgbtnBack = null;
    target.mAppBarBackText = null;
    target.mHeaderLeftLl = null;
    target.mHeadTitleImg = null;
    target.mHeadTitleTv = null;
    target.mHeaderCenterLl = null;
    target.mHeadPoints = null;
    target.mHeadEdit = null;
    target.mHeaderRightLl = null;
    target.mAppBar = null;
    // Nulling every field drops the activity's references to these views after unbind.
    target.mMapView = null;

    this.target = null;
  }
}
