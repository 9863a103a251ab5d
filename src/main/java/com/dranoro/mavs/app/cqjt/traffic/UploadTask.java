/*
 * Runs a voice report upload off the main thread behind a progress dialog. It then shows a failure
 * toast or sends the fragment back to its previous screen.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.Dialog;
import android.os.AsyncTask;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.webservice.Response;

class UploadTask extends AsyncTask<Object, Object, Response> {
	Dialog dialog;
	BaseTrafficVoiceUploadFragment voiceUploadFragment;
	boolean hasNoLocation = false;

	public UploadTask(BaseTrafficVoiceUploadFragment frg) {
		this.voiceUploadFragment = frg;
	}

	@Override
	protected void onPreExecute() {
		int resid = R.string.TRVoiceUpload;

		super.onPreExecute();

		this.dialog = _RefactorTemp.createProgressDialog(voiceUploadFragment.getActivity(), voiceUploadFragment.getString(resid));
		this.dialog.show();
	}

	@Override
	protected void onPostExecute(Response result) {

		super.onPostExecute(result);

		dialog.dismiss();
		dialog = null;

		// Code 1 counts as failure; any other code counts as success.
		if (result.getCode() == 1) {
			String msg = this.voiceUploadFragment.getText(R.string.TRVoiceUploadFail) + "\n" + result.getMessage();
			AlertUtil.getInstance().showToast(msg);
		} else {
			this.voiceUploadFragment.backToPrevious();
		}

	}

	@Override
	protected Response doInBackground(Object... params) {


		Object ret[] = voiceUploadFragment.doUpload();
		// doUpload returns the Response at index 0 and an Integer at index 1, where 0 sets
		// hasNoLocation.
		hasNoLocation = (Integer) ret[1] == 0;

		return (Response) ret[0];
	}
}
