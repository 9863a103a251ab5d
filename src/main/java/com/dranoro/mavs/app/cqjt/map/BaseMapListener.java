/*
 * Callbacks raised by BaseMap: map ready, and taps and long presses with the screen position plus
 * the converted map point.
 */
package com.dranoro.mavs.app.cqjt.map;

public interface BaseMapListener {
	
	public abstract void onMapIintialized(BaseMap map) ;
		
	public abstract void onMapTapEvent(float screenX, float screenY, MapPoint containsPoint4326) ;
	
	public abstract void onMapLongPressEvent(float screenX, float screenY, MapPoint containsPoint4326) ;
	
}
