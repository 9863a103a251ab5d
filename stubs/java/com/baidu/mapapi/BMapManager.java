// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.BMapManager; no key is checked and there is no map engine to start, so init() and start() report false.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return false;
	}

	public boolean start() {
		return false;
	}
}
