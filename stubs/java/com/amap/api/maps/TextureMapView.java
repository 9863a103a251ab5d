// Stand-in for the AMap (Gaode) Android 3D map SDK 7.x (its jar needs Android native libraries and AMap servers): com.amap.api.maps.TextureMapView, a plain view holding its AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
	private final AMap map = new AMap(this);

	public TextureMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Empty in this stub, unlike AMap, where these calls drive the map's lifecycle.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
