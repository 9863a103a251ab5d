/*
 * Shows an image in a dialog that closes on a single tap. Two showDialog overloads store a URL or
 * a Bitmap in a DialogFragment's arguments; onCreate reads them back and onCreateDialog renders
 * them. A third overload builds a plain AlertDialog straight from a Context, with no fragment. In
 * every case, touches on the content view go through ViewSingleTapListener, whose GestureDetector
 * dismisses the dialog once a tap is confirmed.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import android.support.v4.app.DialogFragment;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.util.ImageLoaderUtil;
import com.dranoro.mavs.debug.Debug;

public class ImagePreviewDialogFragment extends DialogFragment {
	private String imageUrl = null;
	private Bitmap imageBitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments carrying "imageUrl" or "imageBitmap"; use showDialog(FragmentManager,
		// String or Bitmap) to create this fragment.
		imageUrl = getArguments().getString("imageUrl");
		imageBitmap = getArguments().getParcelable("imageBitmap");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context ctx = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = getActivity().getLayoutInflater().inflate(R.layout.image_preview_dialog, null);
		// A Bitmap takes precedence, and the URL is used only when no bitmap was passed.
		if (imageBitmap != null) ((ImageView) v.findViewById(R.id.img_preview)).setImageBitmap(imageBitmap);
		else ImageLoaderUtil.displayImage(imageUrl, v, R.id.img_preview);
		builder.setView(v);
		Dialog dlg = builder.create();
		setTapToClose(ctx, dlg, v);
		return dlg;
	}

	
	public static void showDialog(FragmentManager fm,String imageUrl) {
		ImagePreviewDialogFragment dialog = new ImagePreviewDialogFragment();
		Bundle args = new Bundle();
		args.putString("imageUrl", imageUrl);
		dialog.setArguments(args);
		// The tag is the simple class name, so the dialog can be looked up by that tag afterwards.
		dialog.show(fm, ImagePreviewDialogFragment.class.getSimpleName());
		
		
	}

	public static void showDialog(FragmentManager fm, Bitmap imageBitmap) {
		ImagePreviewDialogFragment dialog = new ImagePreviewDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("imageBitmap", imageBitmap);
		dialog.setArguments(args);
		dialog.show(fm, ImagePreviewDialogFragment.class.getSimpleName());
	}
	
	public static void showDialog(Context ctx, String imgUrl) {
		View v = View.inflate(ctx, R.layout.image_preview_dialog, null);
		ImageLoaderUtil.displayImage(imgUrl, v, R.id.img_preview);

		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		b.setIcon(android.R.drawable.ic_dialog_info);
		b.setTitle("");
		b.setView(v);

		AlertDialog dlg = b.create();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		// The tap listener is attached after show; touching outside the dialog also cancels this
		// variant.
		setTapToClose(ctx, dlg, v);
	}

	private static void setTapToClose(Context ctx, final Dialog dlg, View v) {
		ViewSingleTapListener.IViewSingleTapListener callback = new ViewSingleTapListener.IViewSingleTapListener() {
			// On tap then close the dialog
			@Override
			public void onSingleTap(View v) {
				dlg.dismiss();
			}
		};
		v.setOnTouchListener(new ViewSingleTapListener(ctx, callback));
		// Marking the view clickable makes it consume ACTION_DOWN when the detector does not, so
		// the rest of the gesture keeps arriving and a tap can be confirmed.
		v.setClickable(true);
	}

	public static class ViewSingleTapListener implements View.OnTouchListener {
		public interface IViewSingleTapListener {
			void onSingleTap(View v);
		}

		GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (callback != null)
					callback.onSingleTap(view);
				return true;
			}
		};

		GestureDetector gestureDetector;
		IViewSingleTapListener callback;
		View view;

		public ViewSingleTapListener(Context ctx, IViewSingleTapListener callback) {
			gestureDetector = new GestureDetector(ctx, gestureListener);
			this.callback = callback;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Debug.d("  onTouch : ");
			// Stored on every touch so that the callback receives the view that was touched.
			view = v;
			return gestureDetector.onTouchEvent(event);
		}
	}

}
