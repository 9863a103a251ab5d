/*
 * Sets up the shared Universal Image Loader singleton with ImageOptions' caching defaults. The
 * displayImage overloads then find the target ImageView in a view or fragment and hand the url to
 * the loader. Because ImageLoader.getInstance() is shared, initImageLoader has to run before any
 * displayImage call.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads web images into image views with the shared ImageLoader.
 */
public class ImageLoaderUtil {

	/** Called once by the application before any image is shown. */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(ImageOptions.builder().build()).build();
		ImageLoader.getInstance().init(config);
	}

	/** A null url clears the view. */
	public static void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/** Does nothing when the parent has no ImageView with this id. */
	public static void displayImage(String url, View parent, int viewId) {
		View v = parent.findViewById(viewId);
		// instanceof also rules out a null from findViewById, so a missing id does nothing.
		if (v instanceof ImageView) {
			displayImage(url, (ImageView) v);
		}
	}

	public static void displayImage(String url, Fragment fragment, int viewId) {
		// A fragment whose view does not exist yet, or no longer exists, is skipped.
		if (fragment.getView() != null) {
			displayImage(url, fragment.getView(), viewId);
		}
	}
}
