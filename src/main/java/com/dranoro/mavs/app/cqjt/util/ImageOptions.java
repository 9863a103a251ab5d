/*
 * Gives a fresh DisplayImageOptions builder with caching already on; callers can add more options
 * before build().
 */
package com.dranoro.mavs.app.cqjt.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the app's images: kept in memory and on disc.
 */
public class ImageOptions {

	public static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true);
	}
}
