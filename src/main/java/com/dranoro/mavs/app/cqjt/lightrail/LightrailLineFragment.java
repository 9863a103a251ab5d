/*
 * Shows the rail network map in a zoomable image inside a tabbed host activity. The screen follows
 * the sensor while the fragment's view exists and is locked back to portrait when the view is
 * destroyed. The map is decoded at reduced colour depth and wrapped by a PhotoViewAttacher, which
 * is cleaned up with the view. If memory runs out while loading, the view stays empty and an alert
 * is shown. Configuration changes hide the action bar and tab host in landscape and show them
 * again in portrait.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import uk.co.senab.photoview.PhotoViewAttacher;

@SuppressWarnings("deprecation")
public class LightrailLineFragment extends BaseSherlockFragment {
	/**
	 * Stays null when decoding throws OutOfMemoryError, because the assignment comes after the
	 * bitmap is loaded.
	 */
	PhotoViewAttacher pv;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 锁竖屏

		// A null attacher here means the map never loaded, so there is nothing to clean up.
		if (pv != null) {
			pv.cleanup();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 随传感器旋转
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		View v = inflater.inflate(R.layout.lightrail_line_support, container,
				false);

		final ImageView imageView = (ImageView) v.findViewById(R.id.image_map);

		// Only OutOfMemoryError is caught, and the inflated layout is still returned, so the
		// fragment appears without a map rather than failing.
		try {
			Bitmap bmp = loadBitmap(getActivity(), R.drawable.mrt_map);

			imageView.setImageBitmap(bmp);

			pv = new PhotoViewAttacher(imageView);
			pv.setMaxScale(5.0f);
			pv.setMidScale(2.5f);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			AlertUtil.getInstance().showAlert("内存不足，无法显示路网图");
		}

		return v;
	}

	/**
	 * Decodes the raw resource stream with RGB_565 at 2 bytes per pixel instead of 4, so a
	 * 2000x2000 map needs about 8 MB instead of 16 MB.
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		// RGB_565 uses less memory than the default ARGB_8888.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(
				context.getResources().openRawResource(resId), null, opt);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The bars are switched before the superclass handles the change.
		setOrientationVisible(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Orientation values other than landscape and portrait leave the bars as they are.
	 */
	protected void setOrientationVisible(int orientation) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setVisibleMode(false);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setVisibleMode(true);
		}
	}

	private void setVisibleMode(boolean visible) {
		// The cast requires the host to be a BaseTabSherlockFragmentActivity and throws
		// ClassCastException under any other activity.
		BaseTabSherlockFragmentActivity act = (BaseTabSherlockFragmentActivity) getActivity();
		ActionBar actionBar = act.getSupportActionBar();

		if (visible) {
			actionBar.show();
		} else {
			actionBar.hide();
		}

		act.setTabHostVisible(visible);
	}
}
