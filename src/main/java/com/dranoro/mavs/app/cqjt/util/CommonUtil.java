/*
 * Forwards image rebuilding and progress-dialog creation to _RefactorTemp and adds no checks of
 * its own.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.app.Dialog;
import android.content.Context;

import com.dranoro.mavs.app.cqjt.traffic._RefactorTemp;

import java.io.File;

public class CommonUtil {

	/**
	 * A scaled copy of the image under the given name in the cache, as _RefactorTemp.rebuildImage
	 * makes it.
	 */
	public static File copyToImageFile(Context ctx, File imgFile, String fileName) {
		// The arguments pass straight through, so any null handling is whatever rebuildImage does.
		return _RefactorTemp.rebuildImage(ctx, imgFile, fileName);
	}

	/**
	 * Loading dialog with the message; the caller shows it.
	 */
	public static Dialog showLoading(Context context, String msg) {
		return _RefactorTemp.createProgressDialog(context, msg);
	}
}
