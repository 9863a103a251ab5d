/*
 * Base for upload tasks that shows a progress dialog with the upload message only when
 * showProgressDialog is set, and dismisses it when closed.
 */
package com.dranoro.mavs.app.cqjt.traffic.misc;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.traffic._RefactorTemp;
import com.dranoro.mavs.util.SimpleAsyncTask;

public abstract class AbstractUploadMessageTask<HOST, Result> extends SimpleAsyncTask<HOST, Result>
{

	@Override
	protected void showProgressDialog()
	{
		if (showProgressDialog)
		{
			progressDialog= _RefactorTemp.createProgressDialog(context, context.getString(R.string.TRVoiceUpload));
			progressDialog.show();
		}
	}

	@Override
	protected void closeProgressDialog()
	{
		// The dialog exists only if the flag allowed it to be created.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

}
