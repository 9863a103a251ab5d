/*
 * Shows a dialog while recording and rewrites its tip text once a second with the elapsed seconds.
 * show() stores the start time, builds and shows the dialog, then posts this Runnable on mView to
 * run at once. Each run updates the text and reposts itself 1000 ms later, so the loop keeps going
 * until a dismiss removes the pending callbacks. close() cancels the dialog, which triggers that
 * dismiss, and clears the reference.
 */
package com.dranoro.mavs.app.cqjt.traffic.audio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.traffic._RefactorTemp;

class RecodeDialogWrapper implements DialogInterface.OnDismissListener,Runnable
{
	Dialog dialog;
	long startTime;
	View mView;

	private Context mContext;

	public RecodeDialogWrapper(View view, Context context)
	{
		mView= view;
		mContext= context;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		// Drops any queued run so the one-second refresh loop stops when the dialog goes away.
		mView.removeCallbacks(this);
	}

	@Override
	public void run()
	{
		updateTipTextView();
		postNextUpdateAction(false);
	}


	// Shows the elapsed recording time in seconds
	private void updateTipTextView()
	{
		if (dialog != null)
		{
			// Integer division truncates, so 3500 ms after show() the text reads 3 seconds, not 4.
			long sec= ((System.currentTimeMillis() - startTime) / 1000);
			String szRecord= mContext.getString(R.string.TRVoiceRecord);
			String szSeconds= mContext.getString(R.string.TRVoiceRecordSec);
			String msg= szRecord + ":" + sec + szSeconds;
			TextView tipView= ((TextView) dialog.findViewById(R.id.tipTextView));
			tipView.setText(msg);
		}
	}

	private void postNextUpdateAction(boolean firstTime)
	{
		if (firstTime)
			mView.post(this);
		else
			mView.postDelayed(this, 1000L);
	}

	public void show()
	{
		startTime= System.currentTimeMillis();
		dialog= _RefactorTemp.createProgressDialog(mContext, "");
		dialog.setOnDismissListener(this);
		Window dialogWindow= dialog.getWindow();
		android.view.WindowManager.LayoutParams params= dialogWindow.getAttributes();
		// Shifts the window's vertical offset by -300 before it is shown.
		params.y= -300;
		dialog.show();
		// The first update runs immediately through post; later ones follow at one-second
		// intervals from run().
		postNextUpdateAction(true);
	}

	public void close()
	{
		if (dialog != null)
		{
			dialog.cancel();
			dialog= null;
		}
	}
}
