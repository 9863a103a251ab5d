/*
 * A Service with no work of its own in this code; onBind returns null, so clients cannot bind to
 * it.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the contact list; the splash screen stops it when it goes away. It offers
 * no binding.
 */
public class ContacterSyncService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
