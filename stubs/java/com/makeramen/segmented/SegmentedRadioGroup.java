// Stand-in for makeramen's SegmentedRadioGroup (android-segmented, not served on Maven Central): a RadioGroup used from layouts.
package com.makeramen.segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Child buttons get no segment backgrounds here, unlike the library.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
