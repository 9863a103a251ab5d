/*
 * Shows alert, confirm and progress dialogs for one current Context, with default title and button
 * texts taken from string resources. getInstance builds a new helper whenever the passed context
 * differs from the stored one and moves the open progress dialog over to it, so stopProgressDialog
 * can still dismiss a dialog that was shown through an earlier instance.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dranoro.mavs.app.cqjt.R;

public class DialogHelper {

	private static final int DEFAULT_TITLE = R.string.GentleReminder;
	private static DialogHelper instance = null;
	/**
	 * Static, so building any new DialogHelper changes the context used by every reference to the
	 * helper.
	 */
	private static Context mContext = null;
	private ProgressDialog PDialog = null;
	protected DialogHelper(Context context) {
		mContext = context;
	}

	/**
	 * Identity comparison: a different Context object, even of the same activity class, produces a
	 * fresh instance.
	 */
	public static DialogHelper getInstance(Context context) {
		if (instance == null || context != mContext) {
			DialogHelper previous = instance;
			instance = new DialogHelper(context);
			if (previous != null) {
				instance.PDialog = previous.PDialog;
			}
		}
		return instance;
	}

	public void alert(int titleId, int messageId) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle(titleId);
		alertDialog.setMessage(messageId);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

		alertDialog.setPositiveButton(R.string.OK, null);
		alertDialog.show();
	}

	public void alert(int messageId) {
		alert(DEFAULT_TITLE, messageId);
	}
	
	/**
	 * Indeterminate and not cancelable, so the user cannot dismiss it; it stays until
	 * stopProgressDialog is called. A second call replaces the stored reference.
	 */
	public void showProgressDialog(String title , String message)
	{
		PDialog = ProgressDialog.show(mContext, title,message, true, false);
	}
	
	public void showProgressDialog(int messageId)
	{
		showProgressDialog(  mContext.getString(DEFAULT_TITLE) ,mContext.getString(messageId) );
	}
	
	/**
	 * Requires a prior showProgressDialog on this helper or on one it replaced; otherwise PDialog
	 * is still null.
	 */
	public void stopProgressDialog()
	{
		this.PDialog.dismiss();
	}

	/**
	 * The negative button has no listener, so it only closes the dialog; listener runs only for
	 * the positive button.
	 */
	public void confirm(int titleId, int messageId, int positiveBtnId, int negativeBtnId, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle(titleId);
		alertDialog.setMessage(messageId);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

		alertDialog.setPositiveButton(positiveBtnId, listener);
		alertDialog.setNegativeButton(negativeBtnId, null);
		alertDialog.show();
	}

	public void confirm(int messageId, DialogInterface.OnClickListener listener) {
		confirm(DEFAULT_TITLE, messageId, R.string.OK, R.string.Cancel, listener);
	}
	
	public void confirm(int messageId, int positiveBtnId, DialogInterface.OnClickListener listener) {
		confirm(DEFAULT_TITLE, messageId, positiveBtnId, R.string.Cancel, listener);
	}
	
	public void confirm(int messageId, int positiveBtnId, int negativeBtnId, DialogInterface.OnClickListener listener) {
		confirm(DEFAULT_TITLE, messageId, positiveBtnId, negativeBtnId, listener);
	}

}
