/*
 * Binds TripMapActivity's MapView by id and sends clicks on the header's left container through a
 * debouncing listener to the activity's onClick. The container has no activity field; it is kept
 * here only so unbind can remove its listener after nulling the map field. A second unbind throws.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dranoro.mavs.app.cqjt.R;

public class TripMapActivity_ViewBinding<T extends TripMapActivity> implements Unbinder {
  protected T target;

  private View headerLeftLlView;

  @UiThread
  public TripMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    View view;
    // A required lookup whose error text names only the method, since no field is bound to this
    // view.
    view = Utils.findRequiredView(source, R.id.header_left_ll, "method 'onClick'");
    headerLeftLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    headerLeftLlView.setOnClickListener(null);
    headerLeftLlView = null;

    this.target = null;
  }
}
