/*
 * A Runnable that shows an alert by calling AlertUtil's showInfo reflectively with the title and
 * content it was built with, choosing the overload from their runtime types.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.util.Log;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;

import java.lang.reflect.Method;

/**
 * 在主线程上显示系统提示对话框的，一个Runnable类，用于Handler使用，使得 在非活动线程中，调用此方法显示对话框；
 */
class ShowAlertTask implements Runnable {
	public boolean DEBUG = DevelopeConfig.isDevelopMode;

	Object title;
	Object content;

	String DEBUG_StackTrace; // debug 模式下，对于错误的提示。需要知道调用者的 堆栈输出

	public ShowAlertTask(Object title, Object content) {
		this.title = title;
		this.content = content;

		if (DEBUG) {
			// In develop mode, records one caller frame from the building thread so that a failed
			// alert can be traced to where it was requested.
			StackTraceElement mElement = Thread.currentThread().getStackTrace()[3];
			DEBUG_StackTrace = mElement.getClassName() + "." + mElement.getMethodName() + "  line: " + mElement.getLineNumber();
		}
	}

	@Override
	public void run() {
		try {
			// A numeric title is looked up as an int parameter; every other argument must match
			// showInfo's parameter classes exactly, since getMethod does no subtype matching.
			Class<?> cls = title instanceof Number ? int.class : title.getClass();

			AlertUtil au = AlertUtil.getInstance();
			Method showmethod = au.getClass().getMethod("showInfo", cls, content.getClass());
			showmethod.invoke(au, title, content);

		} catch (Exception e) {
			e.printStackTrace();
			if (DEBUG) {
				Log.d(ShowAlertTask.class.getSimpleName(), this.DEBUG_StackTrace);
				throw new RuntimeException(e);
			}
		}
	}
}
