/*
 * Robolectric shadows with no methods for TabHost and its TabSpec. Once registered in place of the
 * default shadows, both classes run their framework code unchanged.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code (robolectric.properties): Robolectric's ShadowTabHost keeps the
 * tabs apart from the TabWidget, whose tab views TaxiActivity shows and hides.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
