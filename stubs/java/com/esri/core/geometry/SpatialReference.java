// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.geometry.SpatialReference, identified by its WKID.
package com.esri.core.geometry;

public class SpatialReference {
	public static final int WKID_WGS84 = 4326;

	private final int wkid;

	private SpatialReference(int wkid) {
		this.wkid = wkid;
	}

	public static SpatialReference create(int wkid) {
		return new SpatialReference(wkid);
	}

	/**
	 * This stub gives "WKID " and the number, where ArcGIS returns the well-known text.
	 */
	public String getText() {
		return "WKID " + wkid;
	}

	/** True for Web Mercator (102100, 102113, 3857, 900913). */
	boolean isWebMercator() {
		return wkid == 102100 || wkid == 102113 || wkid == 3857 || wkid == 900913;
	}
}
