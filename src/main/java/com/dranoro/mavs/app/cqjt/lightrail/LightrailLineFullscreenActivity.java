/*
 * Displays the mrt_map drawable full screen with zoom handled by a PhotoViewAttacher bound to the
 * image view.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LightrailLineFullscreenActivity extends BaseActivity {

	public LightrailLineFullscreenActivity() {
		// The layout is set through the inherited config in the constructor, so it is already in
		// place when super.onCreate runs.
		config.contentViewId = R.layout.lightrail_line_fullscreen;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ImageView mImageMap = (ImageView) findViewById(R.id.image_map);
		
		// The drawable is loaded through Resources.getDrawable at the default bitmap config, not
		// the RGB_565 path that the fragment uses.
		Drawable drawable = getResources().getDrawable(R.drawable.mrt_map);
		mImageMap.setImageDrawable(drawable);
		// Attach a PhotoViewAttacher, which takes care of all of the zooming
		// functionality.
		new PhotoViewAttacher(mImageMap);
	}
}
