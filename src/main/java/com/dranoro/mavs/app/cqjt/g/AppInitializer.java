package com.dranoro.mavs.app.cqjt.g;

import android.app.Activity;

import com.dranoro.mavs.app.cqjt.socket.SocketManager;

/**
 * Done when the first screen opens: the connection to the app server is opened ahead of the first
 * packet.
 */
public class AppInitializer {

	private static boolean initialized;

	public static synchronized void init(Activity activity) {
		if (initialized) {
			return;
		}
		initialized = true;
		SocketManager.getInstance().connect();
	}
}
