package com.jalranix.mode;

/**
 * Holds a helper that returns an array of ten icon slots.
 */
public class PoiIcon {
	public static int[] GetPoiIcon() {
		// The ten slots are never filled here, so every entry stays 0.
		int[] poiicons=new int[10];
		
		return poiicons;
	}
}
