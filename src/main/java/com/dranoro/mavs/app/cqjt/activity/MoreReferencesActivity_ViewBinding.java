/*
 * Connects the activity's view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id, assigns it to the target, and sends clicks on the map link
 * and the query button to target.onClick. unbind undoes all of this and may be called only once.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class MoreReferencesActivity_ViewBinding<T extends MoreReferencesActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listeners from these two views.
   */
  private View showMapView;
  private View queryPriceView;

  @UiThread
  public MoreReferencesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, and the message names the field.
    target.mHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'mHeadTitleTv'", TextView.class);
    target.mErrorTipTextView = Utils.findRequiredViewAsType(source, R.id.error_tip_textView, "field 'mErrorTipTextView'", TextView.class);
    target.mHeaderLeftLl = Utils.findRequiredViewAsType(source, R.id.header_left_ll, "field 'mHeaderLeftLl'", LinearLayout.class);
    target.mCurrentLocationAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.current_location_AutoCompleteTextView, "field 'mCurrentLocationAutoCompleteTextView'", AutoCompleteTextView.class);
    target.mDestinationLocationAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.destination_location_AutoCompleteTextView, "field 'mDestinationLocationAutoCompleteTextView'", AutoCompleteTextView.class);
    target.mResultLineInfo = Utils.findRequiredViewAsType(source, R.id.result_line_info, "field 'mResultLineInfo'", TextView.class);
    target.mResultDistance = Utils.findRequiredViewAsType(source, R.id.result_distance, "field 'mResultDistance'", TextView.class);
    target.mResultTime = Utils.findRequiredViewAsType(source, R.id.result_time, "field 'mResultTime'", TextView.class);
    target.mResultPrice = Utils.findRequiredViewAsType(source, R.id.result_price, "field 'mResultPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_map_textView, "field 'mShowMapTextView' and method 'onClick'");
    target.mShowMapTextView = Utils.castView(view, R.id.show_map_textView, "field 'mShowMapTextView'", TextView.class);
    showMapView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click is
    // re-enabled, which limits rapid repeat taps to one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", LinearLayout.class);
    // The query button has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.query_price_textView, "method 'onClick'");
    queryPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadTitleTv = null;
    target.mErrorTipTextView = null;
    target.mHeaderLeftLl = null;
    target.mCurrentLocationAutoCompleteTextView = null;
    target.mDestinationLocationAutoCompleteTextView = null;
    target.mResultLineInfo = null;
    target.mResultDistance = null;
    target.mResultTime = null;
    target.mResultPrice = null;
    target.mShowMapTextView = null;
    target.mResultContainer = null;

    // Removing the listeners means these views no longer hold a reference back to the activity.
    showMapView.setOnClickListener(null);
    showMapView = null;
    queryPriceView.setOnClickListener(null);
    queryPriceView = null;

    this.target = null;
  }
}
