/*
 * Binds a TripFragment's trip list by looking it up by id in the source view; if the view is
 * missing, the failure message names the field. unbind clears the field and drops the target, so a
 * second unbind throws.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class TripFragment_ViewBinding<T extends TripFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TripFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTripView = Utils.findRequiredViewAsType(source, R.id.trip_view, "field 'mTripView'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTripView = null;

        this.target = null;
    }
}
