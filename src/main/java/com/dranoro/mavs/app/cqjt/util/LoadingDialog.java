/*
 * A titleless Dialog whose only content is a default ProgressBar; instances are made only through
 * create.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner shown while a request is on its way.
 */
public class LoadingDialog extends Dialog {

	/**
	 * Private so that every instance gets the window setup in create.
	 */
	private LoadingDialog(Context context) {
		super(context);
	}

	/**
	 * The dialog is not shown yet; backgroundColor (ARGB) fills the box around the spinner.
	 */
	public static LoadingDialog create(Context context, int backgroundColor) {
		LoadingDialog dialog = new LoadingDialog(context);
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
		return dialog;
	}
}
