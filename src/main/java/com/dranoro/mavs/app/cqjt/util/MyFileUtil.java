/*
 * Turns a media picker's result Intent into a File by querying its content Uri for the media DATA
 * path column. It tells image files from other files by the path suffix. It also decodes a picked
 * file into a Bitmap through _RefactorTemp.decodeUri. getReturnFile gives null when the provider
 * returns no row or no path, so callers check for null.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.dranoro.mavs.app.cqjt.traffic._RefactorTemp;

import java.io.File;

/**
 * Files picked for upload: the file behind a picker's answer, the image check and the thumbnail.
 */
public class MyFileUtil {

	/** Path column of the media kinds, by the mediaType of getReturnFile: 0 image, 1 video, 2 audio. */
	private static final String[] DATA_COLUMNS = { MediaStore.Images.Media.DATA,
			MediaStore.Video.Media.DATA, MediaStore.Audio.Media.DATA };

	// 获取返回的文件
	public static File getReturnFile(Context ctx, Intent data, int mediaType) {
		String filePath = getReturnFilePath(ctx, data, mediaType);
		return filePath != null ? new File(filePath) : null;
	}

	/**
	 * Resolves the returned content Uri to a file path through the media DATA column; returns null
	 * when the query gives no row.
	 */
	private static String getReturnFilePath(Context ctx, Intent data, int mediaType) {
		String filePath = null;
		ContentResolver resolver = ctx.getContentResolver();
		// getData is the content Uri the picker returned.
		Uri outputFileUri = data.getData();
		// A mediaType outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
		String[] filePathColumn = { DATA_COLUMNS[mediaType] };

		// Asks only for the path column, with no selection and no sort order.
		Cursor cursor = resolver.query(outputFileUri,
				filePathColumn, null, null, null);
		// Move to first row
		if (cursor != null && cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			filePath = cursor.getString(columnIndex);
			cursor.close();
		}

		return filePath;
	}

	public static boolean isImageFile(File file) {
		// The check is on the upper-cased path suffix only, so any other extension, including GIF,
		// counts as video.
		String path = file.getPath().toUpperCase();
		// For example, "photo.jpg" upper-cases to "PHOTO.JPG" and matches.
		return path.endsWith("JPG")
				|| path.endsWith("JPEG")
				|| path.endsWith("PNG");
	}

	/**
	 * Decodes the file and, for camera shots only, passes the result through a matrix copy; a null
	 * decode is returned as null.
	 */
	public static Bitmap UploadImageUI(Context ctx, File file, boolean isTakePhoto) {
		Bitmap bmp = _RefactorTemp.decodeUri(ctx, Uri.fromFile(file));
		if (bmp != null && isTakePhoto) {
			// take photo
			int w = bmp.getWidth();
			int h = bmp.getHeight();

			Bitmap rotatedBMP;
			Matrix mtx = new Matrix();
			// A zero-degree rotation leaves the image unchanged; createBitmap still returns a new
			// bitmap.
			mtx.postRotate(0);
			rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
			bmp = rotatedBMP;
		}
		return bmp;
	}
}
