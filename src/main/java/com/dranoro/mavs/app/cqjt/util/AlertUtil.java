/*
 * Builds and shows Android dialogs and toasts through one process-wide instance: info boxes,
 * alerts, confirmations, date and date-time pickers, lists, single-choice lists, text input and
 * progress spinners. Callers usually get the instance with getInstance(Context), and that Context
 * becomes the shared context for every later call that does not take its own Context argument.
 * Most public overloads only resolve string resource IDs or fill in default titles and button
 * labels, then hand off to a few private builders that assemble the AlertDialog. Confirm buttons
 * can carry custom labels and a result payload through OnClickListenerEx. Failures in the pickers
 * and in the resource-list builder are logged and swallowed unless DEBUG is set.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.debug.Debug;
import com.dranoro.mavs.dialog.DateTimePickerDialog;

import java.util.Calendar;

public class AlertUtil {

	/**
	 * When true, the catch blocks in the picker methods and the resource-ID list builder rethrow
	 * the caught exception wrapped in a RuntimeException instead of only logging it.
	 */
	public static boolean DEBUG = false;

	/**
	 * Created lazily by the no-arg getInstance and never replaced, so every caller shares its
	 * context and handler.
	 */
	private static AlertUtil instance;

	/**
	 * Shared by every method without a Context parameter and holds the last value given to
	 * getInstance(Context) or setContext, so a call from one screen can replace the context
	 * another screen relies on. Until it is set, methods that call getString on it fail with a
	 * NullPointerException.
	 */
	private Context context;

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs the
	 * singleton, so tasks posted by postShowInfo run on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Overwrites the shared context on every call, even when the instance already exists, then
	 * returns the same object.
	 */
	public static synchronized AlertUtil getInstance(Context ctx) {
		AlertUtil a = getInstance();
		a.setContext(ctx);
		return a;
	}

	/**
	 * Synchronized so that two threads racing on first use cannot each create an instance; the
	 * returned instance keeps whatever context was last set.
	 */
	public static synchronized AlertUtil getInstance() {
		if (instance == null) {
			instance = new AlertUtil();
		}
		return instance;
	}

	private AlertUtil() {

	}

	public void setContext(Context ctx) {
		context = ctx;
	}


	/**
	 * Resolves against the shared context, so setContext or getInstance(Context) must have run
	 * first.
	 */
	private String getString(int resId) {
		return context.getString(resId);
	}

	/**
	 * Lets code running off the handler's thread request an info box: a ShowAlertTask carrying the
	 * title ID and text is queued and runs later on the thread that created the singleton, not on
	 * the caller's thread.
	 */
	public void postShowInfo(final int titleId, final String content) {
		handler.post(new ShowAlertTask(titleId, content));
	}

	/**
	 * 显示提示框，只有一个OK按钮
	 * @param titleId
	 * @param content
	 */
	public void showInfo(final int titleId, final String content) {
		AlertDialog.Builder dlg = createShowInfoDialogBuilder();
		dlg.setTitle(titleId);
		dlg.setMessage(content);
		dlg.show();
	}

	/**
	 * 显示提示框，只有一个OK按钮
	 * @param title
	 * @param content
	 */
	public void showInfo(String title, String content) {
		AlertDialog.Builder dlg = createShowInfoDialogBuilder();
		dlg.setTitle(title);
		dlg.setMessage(content);
		dlg.show();
	}

	/**
	 * 显示提示框，只有一个OK按钮
	 * @param title
	 * @param content
	 */
	public void showInfo(String title, View content) {
		AlertDialog.Builder dlg = createShowInfoDialogBuilder();
		dlg.setTitle(title);
		dlg.setView(content);
		dlg.show();
	}

	/**
	 * Common base for the showInfo overloads: an info icon and an OK button with a null listener,
	 * so pressing OK only dismisses the dialog.
	 */
	private AlertDialog.Builder createShowInfoDialogBuilder() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(context);
		dlg.setIcon(android.R.drawable.ic_dialog_info);
		dlg.setPositiveButton(android.R.string.ok, null);
		return dlg;
	}

	/**
	 * 显示提示框
	 *
	 * @param titleId
	 *            标题
	 * @param msgId
	 *            消息体
	 * @param btnOkTextId
	 *            按钮文本
	 */
	public void showAlert(int titleId, int msgId, int btnOkTextId) {
		// All three IDs are resolved against the shared context before delegating, so an unknown
		// ID throws Resources.NotFoundException before any dialog is built.
		String title = context.getString(titleId);
		String msg = context.getString(msgId);
		String btnOkText = context.getString(btnOkTextId);
		showAlert(title, msg, btnOkText);
	}

	/**
	 * 显示提示框
	 *
	 * @param titleId
	 *            标题
	 * @param msg
	 *            消息体
	 * @param btnOkTextId
	 *            按钮文本
	 */
	public void showAlert(int titleId, final String msg, int btnOkTextId) {
		String title = context.getString(titleId);
		String btnOkText = context.getString(btnOkTextId);
		showAlert(title, msg, btnOkText);
	}

	/**
	 * Resolves the strings and builds the dialog on the given Context instead of the shared one,
	 * leaving the singleton's context untouched.
	 */
	public void showAlert(Context mContext, int titleId, final String msg, int btnOkTextId) {
		String title = mContext.getString(titleId);
		String btnOkText = mContext.getString(btnOkTextId);
		showAlert(mContext, title, msg, btnOkText);
	}

	/**
	 * 显示提示框
	 *
	 * @param title
	 *            标题
	 * @param msg
	 *            消息体
	 * @param btnOkTextId
	 *            按钮文本Id
	 */
	public void showAlert(String title, final String msg, int btnOkTextId) {
		String btnOkText = context.getString(btnOkTextId);
		showAlert(title, msg, btnOkText);
	}


	/**
	 * 显示提示框
	 *
	 * @param title
	 *            标题
	 * @param msg
	 *            消息体
	 * @param btnOkText
	 *            按钮文本
	 */
	public void showAlert(String title, final String msg, String btnOkText) {
		// Uses the alert icon, unlike showInfo's info icon; the button has no listener, so
		// pressing it only dismisses the dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.setPositiveButton(btnOkText, null);
		alertDialog.show();
	}

	/**
	 * 显示提示框
	 *
	 * @param title
	 *            标题
	 * @param msg
	 *            消息体
	 * @param btnOkText
	 *            按钮文本
	 */
	public void showAlert(Context mContext, String title, final String msg, String btnOkText) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.setPositiveButton(btnOkText, null);
		alertDialog.show();
	}

	/**
	 * 显示提示框
	 * @param msgId
	 */
	public void showAlert(final int msgId) {
		// Fills in the platform's default alert title and OK label, so the caller supplies only
		// the message. Example: showAlert(someMsgId) becomes showAlert(dialog_alert_title,
		// someMsgId, ok), which resolves all three IDs and calls the String overload.
		showAlert(android.R.string.dialog_alert_title, msgId,
				android.R.string.ok);
	}

	/**
	 * 显示提示框
	 * @param msg
	 */
	public void showAlert(final String msg) {
		showAlert(android.R.string.dialog_alert_title, msg,
				android.R.string.ok);
	}

	/**
	 * 显示提示框
	 * @param msg
	 */
	public void showAlert(Context mContext, final String msg) {
		showAlert(mContext, android.R.string.dialog_alert_title, msg,
				android.R.string.ok);
	}

	/**
	 * 显示提示框
	 * @param title
	 * @param msg
	 */
	public void showAlert(final String title, final String msg) {
		showAlert(title, msg, android.R.string.ok);
	}

	/**
	 * 带取消按钮的提示框确认框
	 * @param title
	 * @param content
	 * @param okListener
	 */
	public void showConfirmWithCancelButton(String title,
			String content, DialogInterface.OnClickListener okListener) {
		// An empty listener is passed instead of null because showConfirm adds the second button
		// only for a non-null cancel listener; with null, the dialog would have a single button.
		DialogInterface.OnClickListener cancelListener =
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		};
		showConfirm(title, content, okListener, cancelListener);
	}

	/**
	 * 带取消按钮的提示框确认框
	 * @param title
	 * @param content
	 * @param okListener
	 */
	public void showConfirmWithCancelButton(Context mContext, String title,
			String content, DialogInterface.OnClickListener okListener) {
		// Uses an empty listener for the same reason as the shared-context version, but the dialog
		// is built on the given Context.
		DialogInterface.OnClickListener cancelListener =
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		};
		showConfirm(mContext, title, content, okListener, cancelListener);
	}

	/**
	 * 提示框确认框
	 * @param title
	 * @param content
	 * @param okListener
	 */
	public void showConfirm(String title, String content,
			DialogInterface.OnClickListener okListener) {
		// A null cancel listener gives a dialog with only the OK button.
		showConfirm(title, content, okListener, null);
	}

	/**
	 * 提示框确认框
	 * @param title
	 * @param content
	 * @param okListener
	 * @param cancelListener
	 */
	public void showConfirm(String title, String content,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		// The cast to Object sends the call to the private showConfirm, which decides at runtime
		// whether the title and content are resource IDs, text or a View.
		showConfirm(title, (Object) content, okListener, cancelListener);
	}

	/**
	 * 提示框确认框
	 * @param title
	 * @param content
	 * @param okListener
	 * @param cancelListener
	 */
	public void showConfirm(String title, View content,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		showConfirm(title, (Object) content, okListener, cancelListener);
	}

	/**
	 * 提示框确认框
	 * @param title
	 * @param content
	 * @param okListener
	 */
	public void showConfirm(int title, String content,
			DialogInterface.OnClickListener okListener) {
		showConfirm(title, content, okListener, null);
	}

	/**
	 * 提示框确认框
	 * @param title
	 * @param content
	 * @param okListener
	 * @param cancelListener
	 */
	public void showConfirm(int title, String content,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		showConfirm(title, (Object) content, okListener, cancelListener);
	}

	/**
	 * 提示框确认框
	 * @param title
	 * @param content
	 * @param okListener
	 * @param cancelListener
	 */
	public void showConfirm(int title, int content,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		// The cast boxes both ints to Integer, so the private builder treats them as resource IDs.
		showConfirm(title, (Object) content, okListener, cancelListener);
	}

	/**
	 * Dispatches on runtime type. An Integer means a resource ID and a String means literal text;
	 * for content, a View is set in place of a message. Any other type, including null, leaves
	 * that part unset. The icon is always the info icon.
	 */
	private void showConfirm(Object title, Object content,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		if(title instanceof Integer){
			b.setTitle((Integer) title);
		}
		else if(title instanceof String){
			b.setTitle((String) title);
		}
		b.setIcon(android.R.drawable.ic_dialog_info);
		if(content instanceof Integer){
			b.setMessage((Integer) content);
		}
		else if(content instanceof String){
			b.setMessage((String) content);
		}
		else if(content instanceof View){
            b.setView((View) content);
        }

		// The confirming listener is attached to the negative button slot and the cancel listener
		// to the positive slot. Each label defaults to the platform OK or Cancel text unless an
		// OnClickListenerEx returns a non-null label.
		String btnOkText = context.getString(android.R.string.ok);
		if (okListener instanceof OnClickListenerEx) {
			String btnText = ((OnClickListenerEx) okListener).getButtonText();
			if (btnText != null) {
				btnOkText = btnText;
			}
		}
		b.setNegativeButton(btnOkText, okListener);

		// With no cancel listener, only one button is added.
		if (cancelListener != null) {
			String btnCancelText = context.getString(android.R.string.cancel);
			if (cancelListener instanceof OnClickListenerEx) {
				String btnText = ((OnClickListenerEx) cancelListener)
						.getButtonText();
				if (btnText != null) {
					btnCancelText = btnText;
				}
			}
			b.setPositiveButton(btnCancelText, cancelListener);
		}

		AlertDialog dlg = b.create();
		// Touching outside the dialog does not dismiss it, so the user must press a button or use
		// the back key.
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	/**
	 * Mirror of the shared-context builder that uses the supplied Context both for the builder and
	 * for the default button labels.
	 */
	private void showConfirm(Context mContext, Object title, Object content,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(mContext);
		if(title instanceof Integer){
			b.setTitle((Integer) title);
		}
		else if(title instanceof String){
			b.setTitle((String) title);
		}
		b.setIcon(android.R.drawable.ic_dialog_info);
		if(content instanceof Integer){
			b.setMessage((Integer) content);
		}
		else if(content instanceof String){
			b.setMessage((String) content);
		}
		else if(content instanceof View){
            b.setView((View) content);
        }

		String btnOkText = mContext.getString(android.R.string.ok);
		if (okListener instanceof OnClickListenerEx) {
			String btnText = ((OnClickListenerEx) okListener).getButtonText();
			if (btnText != null) {
				btnOkText = btnText;
			}
		}
		b.setNegativeButton(btnOkText, okListener);

		if (cancelListener != null) {
			String btnCancelText = mContext.getString(android.R.string.cancel);
			if (cancelListener instanceof OnClickListenerEx) {
				String btnText = ((OnClickListenerEx) cancelListener)
						.getButtonText();
				if (btnText != null) {
					btnCancelText = btnText;
				}
			}
			b.setPositiveButton(btnCancelText, cancelListener);
		}

		AlertDialog dlg = b.create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	/**
	 * Base listener for confirm buttons. Subclasses may override getButtonText to relabel their
	 * button and may keep a value in returnObject for the click handler to read. onClick is left
	 * to the subclass.
	 */
	public static abstract class OnClickListenerEx implements DialogInterface.OnClickListener {

		protected Object returnObject;

		/**
		 * Returning null keeps the default OK or Cancel label that showConfirm picks.
		 */
		public String getButtonText() {
			return null;
		}

		public void setReturnObject(Object obj) {

			this.returnObject = obj;
		}

		public Object getReturnObject() {
			return returnObject;
		}

		/**
		 * The cast is unchecked, so a type mismatch appears as a ClassCastException where the
		 * caller assigns the result, not here. Example: after storing a String, assigning the
		 * result to an Integer variable throws at that assignment.
		 */
		@SuppressWarnings("unchecked")
		public <T> T getReturnObjectWithTypeCast() {
			T r = (T) returnObject;
			return r;
		}
	}

	/**
	 * 显示一个消息框
	 * @param msgId
	 */
	public void showToast(int msgId) {
		Toast t = Toast.makeText(context, msgId, Toast.LENGTH_SHORT);
		t.show();
	}

	/**
	 * 显示一个消息框
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		t.show();
	}

	/**
	 * 显示提示在屏幕顶端
	 * @param msg
	 */
	public void showToastTop(String msg) {
		Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// Gravity.TOP with zero offsets pins the toast to the top edge instead of the default
		// bottom placement.
		t.setGravity(Gravity.TOP, 0, 0);
		t.show();
	}

	/**
	 * Unlike showToastTop, this toast stays up for LENGTH_LONG and sits 220 pixels below the top
	 * edge.
	 */
	public void showToast2(String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	/**
	 * 显示日期选择器
	 * @param l
	 */
	public void showDateDialog(DatePickerDialog.OnDateSetListener l) {
		// Starts the picker on the current date in the default time zone.
		showDateDialog(l, Calendar.getInstance());
	}

	/**
	 * 显示日期选择器
	 * @param l
	 * @param c
	 */
	public void showDateDialog(DatePickerDialog.OnDateSetListener l, Calendar c) {

		// Calendar.MONTH is zero-based, and DatePickerDialog also expects a zero-based month, so
		// the value is passed through unchanged; for 5 March, m is 2.
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH);
		int d = c.get(Calendar.DAY_OF_MONTH);

		showDateDialog(l, y, m, d);
	}

	/**
	 * 显示日期选择器
	 * @param l
	 * @param y
	 * @param m
	 * @param d
	 */
	public void showDateDialog(DatePickerDialog.OnDateSetListener l, int y,
			int m, int d) {

		// A failure while building or showing the picker is printed and logged together with the
		// context's class name. It propagates only when DEBUG is true.
		try {
			DatePickerDialog dlg = new DatePickerDialog(context, l, y, m, d);
			dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
			Debug.d(getClass().getSimpleName() + " : "
					+ context.getClass().toString());

			if (DEBUG)
				throw new RuntimeException(e);
		}
	}

	/**
	 * 显示日期时间选择器
	 * @param l
	 * @param c
	 */
	public void showDateTimeDialog(DateTimePickerDialog.OnDateTimeSetListener l,
			Calendar c) {

		// Same logging and DEBUG rethrow as the date picker; the Calendar is handed unchanged to
		// DateTimePickerDialog.
		try {
			DateTimePickerDialog dlg = new DateTimePickerDialog(context, c, l);

			dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
			Debug.d(getClass().getSimpleName() + " : "
					+ context.getClass().toString());

			if (DEBUG)
				throw new RuntimeException(e);
		}
	}

	/**
	 * Selects which item style the private showListDialog builders apply.
	 */
	private enum ListDialogType {
		List, SingleChoice, MultiChoice
	}

	/**
	 * Items come from an array resource ID. List shows plain rows that call itemClickListener and
	 * close the dialog when tapped. SingleChoice shows radio rows with checkedItem preselected.
	 * checkedItem is used only by SingleChoice. Errors are logged and rethrown only when DEBUG is
	 * true.
	 */
	private void showListDialog(ListDialogType type, String title,
			int itemsId, int checkedItem, DialogInterface.OnClickListener itemClickListener) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(title);

			if (type == ListDialogType.List) {
				builder.setItems(itemsId, itemClickListener);
			} else if (type == ListDialogType.SingleChoice) {
				builder.setSingleChoiceItems(itemsId, checkedItem,
						itemClickListener);
			}

			builder.setPositiveButton(android.R.string.ok, null);

			AlertDialog alert = builder.create();

			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
			Debug.d(getClass().getSimpleName() + " : "
					+ context.getClass().toString());

			if (DEBUG)
				throw new RuntimeException(e);
		}

	}

	private void showListDialog(ListDialogType type, String title,
			String[] items, int checkedItem,
			DialogInterface.OnClickListener itemClickListener) {

		// Unlike the resource-ID builder, this one has no try block, so exceptions reach the
		// caller.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);

		if (type == ListDialogType.List) {
			builder.setItems(items, itemClickListener);
		} else if (type == ListDialogType.SingleChoice) {
			builder.setSingleChoiceItems(items, checkedItem, itemClickListener);
		}

		builder.setPositiveButton(android.R.string.ok, null);

		AlertDialog alert = builder.create();

		if (!alert.isShowing())
			alert.show();
	}

	/**
	 * Same as the String-array builder, but built on the supplied Context.
	 */
	private void showListDialog(Context mContext, ListDialogType type, String title,
								String[] items, int checkedItem,
								DialogInterface.OnClickListener itemClickListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setTitle(title);

		if (type == ListDialogType.List) {
			builder.setItems(items, itemClickListener);
		} else if (type == ListDialogType.SingleChoice) {
			builder.setSingleChoiceItems(items, checkedItem, itemClickListener);
		}

		builder.setPositiveButton(android.R.string.ok, null);

		AlertDialog alert = builder.create();

		if (!alert.isShowing())
			alert.show();
	}

	/**
	 * Shows a plain List-type dialog. checkedItem is passed along, but only the SingleChoice type
	 * reads it.
	 */
	public void showListDialog(int titleId, int itemsId, int checkedItem,
			DialogInterface.OnClickListener itemClickListener) {
		showListDialog(ListDialogType.List, getString(titleId), itemsId,
				checkedItem, itemClickListener);
	}

	public void showListDialog(int titleId, String[] items, int checkedItem,
			DialogInterface.OnClickListener itemClickListener) {
		showListDialog(ListDialogType.List, getString(titleId),
				items, checkedItem, itemClickListener);
	}
	
	public void showListDialog(String title, String[] items, int checkedItem,
			DialogInterface.OnClickListener itemClickListener) {
		showListDialog(ListDialogType.List, title, items, checkedItem,
				itemClickListener);
	}

	public void showListDialog(Context mContext, String title, String[] items, int checkedItem,
							   DialogInterface.OnClickListener itemClickListener) {
		showListDialog(mContext, ListDialogType.List, title, items, checkedItem,
				itemClickListener);
	}

	public void showListDialog(int titleId, ListAdapter la,
			DialogInterface.OnClickListener itemClickListener) {
		showListDialog(getString(titleId), la, itemClickListener);
	}

	public void showListDialog(String title, ListAdapter la,
			DialogInterface.OnClickListener itemClickListener) {
		// Reuses the single-choice builder with checkedItem -1, which means no row starts checked.
		showSingleChoiceListDialog(title, la, -1 , itemClickListener);
	}

	public void showSingleChoiceListDialog(int titleId, int itemsId,
			int checkedItem, DialogInterface.OnClickListener itemClickListener) {
		showListDialog(ListDialogType.SingleChoice, getString(titleId),
				itemsId, checkedItem, itemClickListener);
	}

	public void showSingleChoiceListDialog(int titleId, String[] items,
			int checkedItem, DialogInterface.OnClickListener itemClickListener) {
		showListDialog(ListDialogType.SingleChoice, getString(titleId),
				items, checkedItem, itemClickListener);
	}

	public void showSingleChoiceListDialog(String title, String[] items,
			int checkedItem, DialogInterface.OnClickListener itemClickListener) {
		showListDialog(ListDialogType.SingleChoice, title, items, checkedItem,
				itemClickListener);
	}

	public void showSingleChoiceListDialog(int titleId, ListAdapter la,
			int checkedItem, DialogInterface.OnClickListener itemClickListener) {
		showSingleChoiceListDialog(getString(titleId), la, checkedItem,
				itemClickListener);
	}

	/**
	 * Adapter-backed single-choice dialog. Tapping a row calls itemClickListener without closing
	 * the dialog, and OK only dismisses it.
	 */
	public void showSingleChoiceListDialog(String title, ListAdapter la,
			int checkedItem, DialogInterface.OnClickListener itemClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setSingleChoiceItems(la, checkedItem, itemClickListener);
		builder.setPositiveButton(android.R.string.ok, null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void showSingleChoiceListDialog(String title, ListAdapter la,
			int checkedItem,
			DialogInterface.OnClickListener itemClickListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setSingleChoiceItems(la, checkedItem, itemClickListener);
		builder.setPositiveButton(android.R.string.ok, null);
		// cancelListener may be null, in which case the Cancel button only dismisses the dialog.
		builder.setNegativeButton(android.R.string.cancel, cancelListener);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public interface InputListener {
		void onDialogInputResult(String input);
	}

	/**
	 * The EditText is created on the shared context and read only when OK is pressed; Cancel or
	 * the back key never calls the listener. As in showConfirm, OK sits in the negative slot and
	 * Cancel in the positive slot.
	 */
	public void showInputDialog(String title, String message, final InputListener listener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		alert.setMessage(message);
		final EditText input = new EditText(context);
		alert.setView(input);
		alert.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Dismisses first, then reports the text. A null listener is allowed and skips the
				// callback, and empty input is reported as an empty string.
				dialog.dismiss();
				if (listener != null) {
					listener.onDialogInputResult(input.getText().toString());
				}
			}
		});
		alert.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	public ProgressDialog showProgressDialog() {
		return showProgressDialog(0);
	}

	public ProgressDialog showProgressDialog(int msgID) {

		// Zero is treated as no message and gives an empty string; any other value must be a valid
		// string resource. Example: showProgressDialog() passes 0, so the message is "".
		return this.showProgressDialog(msgID == 0 ? "" : context.getString(msgID));
	}

	/**
	 * ProgressDialog应该放在finnaly中消除
	 * @param msg
	 * @return
	 */
	public ProgressDialog showProgressDialog(String msg) {

		// The title is always the WaitMoment string, and the last argument makes the spinner
		// indeterminate.
		String title = context.getString(R.string.WaitMoment);
		ProgressDialog progressDialog = ProgressDialog.show(context, title, msg, true);
		return progressDialog;
	}

	/**
	 * 显示一个progressDialog（样式2）
	 * @return
	 */
	public ProgressDialog showProgressDialog2() {
		String msg = context.getString(R.string.WaitMoment);
		// Uses the progress_dialog_2 theme and shows WaitMoment as the message rather than as a
		// title.
		ProgressDialog progressDialog=new ProgressDialog(context, R.style.progress_dialog_2);   
	    // The no-title feature must be requested before show, because window features cannot be
	    // requested once content has been added.
	    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   
	    progressDialog.setMessage(msg);  
	    progressDialog.setIndeterminate(true);   
	    // Touches outside do not dismiss the dialog; the caller dismisses it through the returned
	    // reference.
	    progressDialog.setCanceledOnTouchOutside(false);   
	    progressDialog.show();
	    return progressDialog;
	}
	
	public void showUnderConstruct() {
		// Calls the no-arg getInstance, so it uses whatever context was last set on the singleton,
		// which may not be the caller's own; the title is empty.
		AlertUtil.getInstance().showInfo("", "开发中..");
	}
}
