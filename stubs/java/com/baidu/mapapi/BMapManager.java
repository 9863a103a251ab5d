// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.BMapManager; there is no map engine to start, so start() reports false.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return false;
	}
}
