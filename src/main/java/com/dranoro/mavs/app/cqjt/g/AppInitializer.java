/*
 * Sets up what the screens need when the first one opens. The context and image-loader steps run
 * on every call but act only while their part is still unset. The socket connect is guarded by a
 * static flag under the class lock, so it runs at most once per process.
 */
package com.dranoro.mavs.app.cqjt.g;

import android.app.Activity;

import com.dranoro.mavs.app.cqjt.base.BaseApplication;
import com.dranoro.mavs.app.cqjt.socket.SocketManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Done when the first screen opens: what BaseApplication sets up for the screens when it is not
 * the running application (the image loader, the application for the version name), and the
 * connection to the app server, opened ahead of the first packet.
 */
public class AppInitializer {

	private static boolean initialized;

	public static synchronized void init(Activity activity) {
		// This activity's application context is used only when BaseApplication has no instance of
		// its own.
		if (BaseApplication.getInstance() == null) {
			BaseApplication.appContext = activity.getApplicationContext();
		}
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(activity.getApplicationContext()).build());
		}
		if (initialized) {
			return;
		}
		// The flag is set before connect, so a failed connect is not retried by later calls.
		initialized = true;
		SocketManager.getInstance().connect();
	}
}
