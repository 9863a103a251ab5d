/*
 * A dialog fragment that plays a video from a URL. showDialog stores the URL under "videoUrl" in
 * the argument bundle and shows the fragment. onViewCreated reads the URL back and starts playback
 * in the layout's VideoView, using a MediaController anchored to the dialog's root view.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment2;

public class VideoPreviewDialogFragment extends
		BaseSherlockDialogFragment2 {

	/**
	 * The base class inflates the layout named by config.contentViewId.
	 */
	public VideoPreviewDialogFragment() {
		config.contentViewId = R.layout.video_preview_dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The key must match the one written in showDialog. Creating the fragment without
		// arguments leaves getArguments null.
		String videoUrl = getArguments().getString("videoUrl");
		initVideoPlay(view, videoUrl);
	}

	private void initVideoPlay(View view, String videoUrl) {
		VideoView videoView = (VideoView) view.findViewById(R.id.videoView1);
		MediaController mc = new MediaController(getActivity());
		mc.setAnchorView(view);
		videoView.setMediaController(mc);
		videoView.setVideoURI(Uri.parse(videoUrl));
		videoView.requestFocus();
		videoView.start();
	}

	public static void showDialog(FragmentManager fm, String videoUrl) {
		VideoPreviewDialogFragment dialog = new VideoPreviewDialogFragment();
		Bundle args = new Bundle();
		args.putString("videoUrl", videoUrl);
		dialog.setArguments(args);

		dialog.show(fm, VideoPreviewDialogFragment.class.getSimpleName());
	}
}
