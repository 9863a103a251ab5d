/*
 * Activity that shows one image, taken from the "url" extra, in a zoomable TouchImageView loaded
 * through ImageLoader. Callers open it either through an IBase's switchToActivity or directly from
 * an Activity, and both paths put the URL under the same extra key.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.TouchImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewDialogActivity extends BaseSherlockActivity {
	private TouchImageView img_preview;

	public ImagePreviewDialogActivity() {
		// Set in the constructor so they are in place before onCreate runs.
		config.BTN_BACK = true;
		config.BTN_HOME = false;
		config.contentViewId = R.layout.image_preview_show;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String url = getIntent().getStringExtra("url");
		img_preview = (TouchImageView) findViewById(R.id.img_preview);

		// A null or empty URL leaves the view blank, and the 4x zoom cap is applied only when an
		// image is loaded.
		if (url != null && url.length() > 0) {
			ImageLoader.getInstance().displayImage(url, img_preview);
			img_preview.setMaxZoom(4f);
		}
	}

	public static void switchTo(IBase base, String url) {
		Intent i = new Intent();
		i.putExtra("url", url);
		base.switchToActivity(ImagePreviewDialogActivity.class, i);
	}

	public static void toActivity(Activity activity, String url) {
		Intent i = new Intent();
		i.setClass(activity, ImagePreviewDialogActivity.class);
		i.putExtra("url", url);
		activity.startActivity(i);
	}

	PhotoViewAttacher photoViewAttacher;

	@Override
	protected void onDestroy() {
		if (photoViewAttacher != null) {
			photoViewAttacher.cleanup();
		}
		super.onDestroy();
	}
}
