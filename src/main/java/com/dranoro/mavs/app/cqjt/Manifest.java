/*
 * Exposes permission name strings as constants in a nested class, so code can refer to them by
 * field name.
 */
package com.dranoro.mavs.app.cqjt;

@SuppressWarnings("unused")
public final class Manifest {
	public final static class permission {
		public final static java.lang.String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
		public final static java.lang.String C2D_MESSAGE = "com.google.android.gcm.demo.app.permission.C2D_MESSAGE";
	}
}
