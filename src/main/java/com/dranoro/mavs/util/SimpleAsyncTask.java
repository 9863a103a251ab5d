/*
 * Base class for AsyncTask subclasses: it shows an indeterminate progress dialog while work runs
 * and hands the result to a callback that can reach a host object. Subclasses implement
 * doTaskInBackground and onTaskPostExecute; the wrappers around them catch exceptions and print
 * them. When DEBUG is off, a background failure becomes a null result. The dialog opens in
 * onPreExecute and closes in onPostExecute or on cancellation. execute(Context, HOST, Object...)
 * stores context and host before starting, so the dialog and callbacks can use them.
 */
package com.dranoro.mavs.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;

import com.dranoro.mavs.app.cqjt.R;

public abstract class SimpleAsyncTask<HOST, Result> extends
        AsyncTask<Object, Object, Result> {

    /**
     * Global switch shared by all tasks: when true, exceptions are rethrown rather than swallowed,
     * and the dialog message also names the task class.
     */
    public static boolean DEBUG = false;

    protected Context context;

    protected Dialog progressDialog;

    protected HOST host;

    /**
     * Defaults to true, so only the boolean constructor or the setter turns the dialog off.
     */
    protected boolean showProgressDialog = true;

    public SimpleAsyncTask(Context cx) {
        context = cx;
    }

    public SimpleAsyncTask(Context cx, HOST host) {
        context = cx;
        this.host = host;
    }

    /**
     * Leaves context null, so the dialog needs execute(Context, HOST, Object...) to supply one
     * before it is shown.
     */
    public SimpleAsyncTask() {
    }

    public SimpleAsyncTask(boolean b) {
        this.showProgressDialog = b;
    }

    protected HOST getHost() {
        return host;
    }

    protected Context getContext() {
        return context;
    }

    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    protected void showProgressDialog() {
        if (showProgressDialog) {
            String msg = context.getString(R.string.WaitMoment);
            if (DEBUG) {
                msg += "\n" + getClass().getSimpleName();
            }

            // Built with the app's progress_dialog_2 style, no title bar, and no dismissal by
            // touching outside it.
            ProgressDialog pd = new ProgressDialog(context,
                    R.style.progress_dialog_2);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pd.setMessage(msg);
            pd.setIndeterminate(true);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // Kept so closeProgressDialog can dismiss it later; it stays null while the dialog is
            // disabled.
            this.progressDialog = pd;
        }

    }

    protected void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The dialog closes before the callback runs; an exception from either is printed and
        // rethrown only in DEBUG.
        try {
            closeProgressDialog();
            onTaskPostExecute(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (DEBUG) {
                if (ex instanceof RuntimeException)
                    throw ((RuntimeException) ex);
                else
                    throw new RuntimeException(ex);
            }
        }
    }

    protected abstract void onTaskPostExecute(Result result);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The framework's onCancelled(Result) calls this method, so the dialog closes whichever
        // cancel hook fires.
        closeProgressDialog();
    }

    @Override
    protected void onCancelled(Result result) {
        super.onCancelled(result);
    }

    @Override
    protected Result doInBackground(Object... args) {
        try {
            return doTaskInBackground(args);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (DEBUG) {
                if (ex instanceof RuntimeException)
                    throw ((RuntimeException) ex);
                else
                    throw new RuntimeException(ex);
            }
            // Outside DEBUG a failure becomes null, so onTaskPostExecute must handle a null
            // result.
            return null;
        }
    }

    protected abstract Result doTaskInBackground(Object... args);

    public final SimpleAsyncTask<HOST, Result> execute(Context context,
            HOST host, Object... params) {
        // Set before super.execute because onPreExecute runs synchronously inside it and reads
        // context to build the dialog.
        this.context = context;
        this.host = host;
        return (SimpleAsyncTask<HOST, Result>) super.execute(params);
    }

}
