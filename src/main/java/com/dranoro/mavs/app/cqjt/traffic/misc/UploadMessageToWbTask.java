/*
 * Upload task for the fragment host whose background step returns null and whose completion
 * handler takes no action.
 */
package com.dranoro.mavs.app.cqjt.traffic.misc;

import com.dranoro.mavs.app.cqjt.traffic.BaseTrafficTextMessageUploadFragment;

public class UploadMessageToWbTask extends AbstractUploadMessageTask<BaseTrafficTextMessageUploadFragment, Object>
{

	@Override
	protected Object doTaskInBackground(Object... params)
	{
		return null;
	}

	@Override
	protected void onTaskPostExecute(Object result)
	{
	}

}
