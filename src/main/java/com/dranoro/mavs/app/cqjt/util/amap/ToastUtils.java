/*
 * Toast helpers that all go through ToastUtil.show, so every toast here is short.
 */
package com.dranoro.mavs.app.cqjt.util.amap;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.util.ToastUtil;

/**
 * Toasts of the map screens.
 */
public class ToastUtils {

	public static void show(Context context, String message) {
		ToastUtil.show(context, message);
	}

	public static void show(Context context, int messageId) {
		// messageId has to be a string resource id; getString throws for an unknown id.
		ToastUtil.show(context, context.getString(messageId));
	}

	/** A search that ended with a map error code, e.g. "搜索失败，错误码：1804". */
	public static void showError(Context context, int errorCode) {
		ToastUtil.show(context, "搜索失败，错误码：" + errorCode);
	}
}
