/*
 * Extends the base trip binding for TripLocationErrorFragment, which declares its own mTripView
 * hiding the base field. The superclass constructor fills the base field, and this constructor
 * fills the subclass field from the same trip_view id.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import com.dranoro.mavs.app.cqjt.R;

public class TripLocationErrorFragment_ViewBinding<T extends TripLocationErrorFragment> extends TripFragment_ViewBinding<T> {

    @UiThread
    public TripLocationErrorFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mTripView = Utils.findRequiredViewAsType(source, R.id.trip_view, "field 'mTripView'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, which sets this.target to null; the subclass
        // field is cleared afterwards. A repeated unbind fails inside the super call.
        T target = this.target;
        super.unbind();

        target.mTripView = null;
    }
}
