/*
 * Base for an adapter whose items use the platform single-choice row layout. The same object also
 * handles a dialog's click callback, so subclasses can back a single-choice filter dialog and
 * react to the picked item.
 */
package com.dranoro.mavs.app.cqjt.train;

import android.content.Context;
import android.content.DialogInterface;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;

import java.util.List;

abstract class FilterMenuAdapterAndClickListener<T> extends SimpleObjectAdapter<T> implements 
	DialogInterface.OnClickListener{
	
	public FilterMenuAdapterAndClickListener(Context context,
			List<T> data) {
		super(context, data, android.R.layout.select_dialog_singlechoice);
	}

}
