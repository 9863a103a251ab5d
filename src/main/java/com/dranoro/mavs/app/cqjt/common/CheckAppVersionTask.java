/*
 * Checks the server for a newer app version and offers to open the store page when one exists. The
 * background step fetches a map whose "paramValue" holds "code,name" and whose "paramDesc" holds
 * the message. The post step compares the code with the installed version code. When the app is
 * already current, it says so only when the check was started from the personal-centre screen.
 */
package com.dranoro.mavs.app.cqjt.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.Map;

/**
 * 版本检查 异步task
 * 
 */
public class CheckAppVersionTask extends SimpleAsyncTask<Void, Map<String, Object>> {
	public static boolean DEBUG = false;
	/**
	 * Shared by every instance; 0 means no hourly check has run in this process yet.
	 */
	private static long lastCheckTime = 0;


	public CheckAppVersionTask(Context ctx) {
		super(ctx);
		showProgressDialog = true;
	}

	/**
	 * 检查版本,并在有新版本的时候 更新用户
	 * 
	 * @param ctx
	 */
	public static void checkAppVersion(Context ctx) {
		new CheckAppVersionTask(ctx).execute();
	}
	
	
	/**
	 * The first call always runs, because the time since 0 exceeds an hour. The stamp is set
	 * before the task runs, so a failed check still blocks the next one for an hour.
	 */
	public static void checkAppVersionPerHour(Context ctx) {
		long timeInterval = 60 * 60 * 1000;

		long now = System.currentTimeMillis();

		long elapsed = now - lastCheckTime;
		if (elapsed >= timeInterval) {
			lastCheckTime = now;
			new CheckAppVersionTask(ctx).execute();
		}
	}

	@Override
	protected Map<String, Object> doTaskInBackground(Object... params) {
		return WebService2.getInstance().getAppVersion();
	}

	@Override
	protected void onTaskPostExecute(Map<String, Object> result) {
		String value = (String) result.get("paramValue");
		if (value != null) {
			// For example, "12,2.1" gives code "12" and name "2.1". A value with no comma leaves
			// the name null.
			String[] arr = value.split(",");
			String versionCode = arr.length >= 1 ? arr[0] : null;
			String versionName = arr.length >= 2 ? arr[1] : null;
			
			if (isHigherVersion(versionCode)) {
				String msg = String.valueOf(result.get("paramDesc"));
				showUpdateAppDialog(versionCode,versionName, msg);
			} else {
				if (context != null && context.getClass().getName().contains("MyCentreActivity")) {
					PackageInfo info = AndroidUtil.getPackageInfo(context);
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
					alertDialog.setTitle(R.string.GentleReminder);
					alertDialog.setMessage("当前版本:" + info.versionName + ",已是最新版本");
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.setPositiveButton(R.string.Close, null);
					alertDialog.show();
				}
			}
		}
	}
	
	/**
	 * A missing or non-numeric code counts as not higher, unless DEBUG rethrows the parse error.
	 */
	private boolean isHigherVersion(String versionCode) {
		boolean isHigherVersion = false;
		try {
			int currentVersionCode = AndroidUtil.getCurrentVersionCode(getContext());
			int newVersionCode = Integer.parseInt(versionCode);
			isHigherVersion = (newVersionCode > currentVersionCode);
		} catch (Exception e) {
			e.printStackTrace();
			if (DEBUG) {
				throw new RuntimeException(e);
			}
		}
		return isHigherVersion;
	}

	private void showUpdateAppDialog(String versionCode, String versionName, String msg) {
		// In DEBUG the dialog text is prefixed with the installed name and code, followed by the
		// offered ones.
		if (DEBUG) {
			String v1 = AndroidUtil.getCurrentVersionName(getContext()) + " (" + AndroidUtil.getCurrentVersionCode(getContext()) + ")";
			String v2 = versionName + " (" + versionCode + ")";
			msg = v1 + v2 + "\n\n" + msg; 
		}

		DialogInterface.OnClickListener okListener =  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tries the store's details page for this package first. If starting that activity
				// throws, it opens a fixed web download page instead. Cancel just closes the
				// dialog.
				try {
					Context ctx = getContext();
					PackageInfo pkg = AndroidUtil.getPackageInfo(ctx);
					String s = pkg == null ? "" : pkg.packageName;
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + s));
					ctx.startActivity(intent);
				} catch (Exception e) {
					Context ctx = getContext();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://www.eoemarket.com/soft/253206.html"));
					ctx.startActivity(intent);
				}
			}
		};
		
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		AlertUtil.getInstance().showConfirm("", msg, okListener , cancelListener);
	}
}
