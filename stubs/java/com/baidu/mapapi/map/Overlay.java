// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.map.Overlay, base of what a MapView keeps in getOverlays().
package com.baidu.mapapi.map;

public class Overlay {
}
