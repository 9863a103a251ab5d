/*
 * Runs a map service call off the UI thread behind an optional modal wait dialog. Callers use
 * execute(host, map, param), which stores the host and map and starts the task with one parameter;
 * the background step hands that parameter to doTask, and the UI-thread finish closes the dialog
 * before passing the result to onTaskPostExecute.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.BaseMapService;

public abstract class MapServiceAsyncTask<HOST, PARAM, RESULT> extends AsyncTask<Object, Object, Object> {
	protected ProgressDialog progressDialog;
	
	protected boolean showProgressDialog = true;
	protected HOST host;
	protected BaseMap map;
	
	protected MapServiceAsyncTask() {
		
	}
	
	protected MapServiceAsyncTask(BaseMap map) {
		this.map = map;
	}
	
	private void showProgressDialog() {
		if (showProgressDialog) {
			// Needs map set before the task starts, since the dialog's context comes from it; the
			// dialog is indeterminate with an empty message.
			Context context = map.getContext();
			String title = context.getString(R.string.WaitMoment);
			progressDialog = ProgressDialog.show(context, title, "", true);
		}
	}
	
	private void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}		
	}
	
	public boolean isShowProgressDialog() {
		return showProgressDialog;
	}

	public void setShowProgressDialog(boolean showProgressDialog) {
		this.showProgressDialog = showProgressDialog;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showProgressDialog();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return doTask(
				(PARAM) (params.length == 0 ? null : params[0])
				);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		closeProgressDialog();
		// Unchecked cast: a result of the wrong type surfaces as a ClassCastException where the
		// subclass uses it.
		onTaskPostExecute((RESULT) result);
	}
	
	protected abstract RESULT doTask(PARAM param);
	
	protected abstract void onTaskPostExecute(RESULT result);
	
	public void execute(HOST host, BaseMap map, PARAM p) {
		this.host = host;
		this.map = map;
		this.execute(p);
	}
	
	protected HOST getHost() {		
		return host;
	}

	protected BaseMap getMap() {
		return map;
	}

	protected BaseMapService getMapService() {
		return getMap().getMapService();
	}
	
	
}
