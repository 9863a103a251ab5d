/*
 * Adapts Android's AsyncTask to a typed host, parameter and result: doTask runs on the background
 * thread with the first execute argument, and onTaskPostExecute receives its result on the UI
 * thread. Unless turned off, an indeterminate progress dialog is shown from onPreExecute using the
 * map's context and is dismissed before the result is delivered. The map must therefore be set,
 * through the constructor or execute(host, map, p), before the task starts.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.R;

public abstract class MapServiceAsyncTask<HOST, PARAM, RESULT> extends AsyncTask<Object, Object, Object> {
	
	protected HOST host;
	protected BaseMap map;
	protected ProgressDialog progressDialog;
	protected boolean showProgressDialog;
	
	private void showProgressDialog(){
		if(showProgressDialog){
			Context context=map.getContext();
			String title=context.getString(R.string.WaitMoment);
			progressDialog = ProgressDialog.show(context, title, "", true);
		}
	}
	
	private void closeProgressDialog(){
		if(progressDialog!=null)
			progressDialog.dismiss();
	}
	
	protected MapServiceAsyncTask(){		
		showProgressDialog=true;
	}
	
	protected MapServiceAsyncTask(BaseMap map){
		this();
		this.map=map;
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
		Log.i("", "[doInBackground]--------------->"+params.length+" params:"+(params.length==0?null:params[0]));
		// Only the first argument is used, or null when none is given; the cast to PARAM is
		// unchecked.
		return doTask((PARAM) (params.length==0?null:params[0]));
	}

	@Override
	protected void onPostExecute(Object result) {
		Log.i("", "[onPostExecute]------>result:"+result);
		closeProgressDialog();
		onTaskPostExecute((RESULT) result);
	}
	
	public void execute(HOST host, BaseMap map, PARAM p){
		this.host=host;
		this.map=map;
		execute(p);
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
	
	protected abstract RESULT doTask(PARAM p);
	
	protected abstract void onTaskPostExecute(RESULT result);
}
