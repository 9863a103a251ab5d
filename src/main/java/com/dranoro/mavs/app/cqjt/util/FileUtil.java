/*
 * Reads and writes whole text files in the app's private file area through Context.openFileInput
 * and openFileOutput. It also forwards the picked-file, image-check and thumbnail calls to
 * MyFileUtil unchanged. A read failure comes back as an empty string and a write failure only
 * prints a stack trace, so no exception reaches the caller.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text files in the app's private storage, and the picked-file helpers of MyFileUtil.
 */
public class FileUtil {

	/**
	 * Whole UTF-8 content of the private file; "" when the file does not exist or cannot be read.
	 */
	public static String readFileData(String fileName, Context context) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Bytes are gathered in 1 KB chunks and decoded only once at the end, so a
				// multi-byte UTF-8 character split between two chunks still decodes correctly.
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				// Closed in finally, so the stream is released even when reading or decoding
				// throws.
				in.close();
			}
		} catch (FileNotFoundException e) {
			// A missing file gives "" without a trace; other I/O errors also give "" but print
			// their stack trace.
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Replaces the private file's content with the text (UTF-8).
	 */
	public static void writeFileData(String fileName, String content, Context context) {
		try {
			// MODE_PRIVATE truncates an existing file, so the old content is replaced rather than
			// appended to.
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * mediaType indexes MyFileUtil's media columns: 0 for image, 1 for video, 2 for audio.
	 */
	public static File getPickedFile(Context ctx, Intent data, int mediaType) {
		return MyFileUtil.getReturnFile(ctx, data, mediaType);
	}

	/** True for image files (jpg, jpeg, png). */
	public static boolean isValid(File file) {
		return MyFileUtil.isImageFile(file);
	}

	public static Bitmap loadThumbnail(Context ctx, File file, boolean isTakePhoto) {
		return MyFileUtil.UploadImageUI(ctx, file, isTakePhoto);
	}
}
