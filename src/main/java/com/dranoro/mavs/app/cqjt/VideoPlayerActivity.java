/*
 * Plays a video from the "url" intent extra in a SurfaceView with a MediaPlayer and a
 * MediaController. initVideoPlay2, called from onCreate, builds the player once, prepares it
 * asynchronously and starts it when ready, while buffering updates feed a percentage label and the
 * controller's buffer bar. The video box is rescaled to fit the reference view whenever that view
 * or the video changes size. Lifecycle callbacks pause on stop, resume on the next start and
 * release the player on destroy, and touches bring the controls back.
 */
package com.dranoro.mavs.app.cqjt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.debug.Debug;
import com.dranoro.mavs.view.ViewEx;

public class VideoPlayerActivity extends BaseSherlockActivity {

	/**
	 * Adapts the MediaPlayer to the controller's interface, forwarding position, duration, seeking
	 * and play state.
	 */
	public static class MediaPlayerControl implements
			MediaController.MediaPlayerControl {

		MediaPlayer player;
		/**
		 * Written by the buffering listener in initVideoPlay2 and read back by the controller.
		 */
		int bufferPercent;

		public MediaPlayerControl(MediaPlayer p) {
			player = p;
		}

		@Override
		public boolean canPause() {
			return true;
		}

		@Override
		public boolean canSeekBackward() {
			return true;
		}

		@Override
		public boolean canSeekForward() {
			return true;
		}

		@Override
		public int getBufferPercentage() {
			// Reports the last percentage received from the buffering listener.
			return bufferPercent;
		}

		@Override
		public int getCurrentPosition() {
			return player.getCurrentPosition();
		}

		@Override
		public int getDuration() {
			return player.getDuration();
		}

		@Override
		public void seekTo(int pos) {
			player.seekTo(pos);
		}

		@Override
		public boolean isPlaying() {
			return player.isPlaying();
		}

		@Override
		public void pause() {
			// Pause is forwarded only while playing, so the controller's button does nothing when
			// the player is idle or already paused.
			if (player.isPlaying()) {
				player.pause();
			}
		}

		@Override
		public void start() {
			player.start();
		}

		@Override
		public int getAudioSessionId() {
			return 0;
		}
	}

	boolean flag = false;

	public VideoPlayerActivity() {
		config.BTN_BACK = true;
		config.BTN_HOME = false;

		config.contentViewId = R.layout.activity_video_player;

		Debug.d("##### VideoPlayerActivity()   " + this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Debug.d("##### onCreate ");

		super.onCreate(savedInstanceState);

		// Layout changes of view1 rescale the video box to its new size.
		ViewEx.ViewExSizeChangedListener sizeListener = new ViewEx.ViewExSizeChangedListener() {
			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				Debug.d("##### ViewExSizeChangedListener onSizeChanged " + w
						+ " / " + h);
				setAdpaterVideoSize(w, h);
			}
		};
		ViewEx v = (ViewEx) findViewById(R.id.view1);
		v.setSizeChangedListener(sizeListener);

		String videoUrl = getIntent().getStringExtra("url");
		initVideoPlay2(videoUrl);
	}

	/**
	 * Set only when onStop paused a playing video, so onStart does not start a video the user had
	 * paused.
	 */
	boolean resumeOnStart = false;

	@Override
	protected void onStart() {
		super.onStart();
		if (resumeOnStart && mp != null) {
			resumeOnStart = false;
			mp.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Debug.d("##### VideoPlayerActivity onStop");
		if (mp != null && mp.isPlaying()) {
			mp.pause();
			resumeOnStart = true;
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released and nulled, so the null checks in onStart, onStop and the sizing
		// code skip it afterwards.
		if (mc != null) {
			mc.hide();
		}
		if (mp != null) {
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Debug.d("##### onConfigurationChanged " + newConfig);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity re-show the controls while keeping the superclass
		// result.
		boolean b = super.onTouchEvent(event);
		showControlUI();
		return b;
	}

	private void showControlUI() {
		try {
			// mc is null if initVideoPlay2 threw before creating it, which the catch absorbs;
			// otherwise the controls stay up for 5000 ms.
			if (!mc.isShowing()) {
				mc.show(5000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setAdpaterVideoSize(int refWidth, int refHeight) {
		if (mp != null) {
			int videoWidth = mp.getVideoWidth();
			int videoHeight = mp.getVideoHeight();

			// Before the video size is known both dimensions are 0, and the scale factors would be
			// infinite.
			if (videoWidth == 0 || videoHeight == 0) {
				return;
			}

			Debug.d(" Video Size :  " + videoWidth + " / " + videoHeight);
			Debug.d(" ref Size :  " + refWidth + " / " + refHeight);

			float sw = (float) (refWidth) / (float) videoWidth;
			float sh = (float) (refHeight) / (float) videoHeight;
			// The smaller factor is kept so the video fits inside the reference box with its
			// aspect ratio: a 640x360 video in 1080x1920 gives factors 1.6875 and about 5.33, so
			// 1080x607.
			if (sw < sh) {
				sh = sw;
			} else {
				sw = sh;
			}

			int scaleWidth = (int) (videoWidth * sw);
			// Both dimensions use sw because the two factors are equal after the choice above.
			int scaleHeight = (int) (videoHeight * sw);

			Debug.d(" scale Size :  " + scaleWidth + " / " + scaleHeight);

			RelativeLayout ly = (RelativeLayout) findViewById(R.id.layout2);
			final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ly
					.getLayoutParams();
			lp.width = scaleWidth;
			lp.height = scaleHeight;
			ly.setLayoutParams(lp);
		}
	}

	MediaController mc;
	MediaPlayer mp;
	MediaPlayerControl mpc;

	private void initVideoPlay2(String url) {
		try {

			setViewText(R.id.text1, "  0 %");

			// Create callback interface.
			SurfaceHolder.Callback sCallback = new SurfaceHolder.Callback() {
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {
					Debug.d("##### surfaceChanged " + width + "/" + height);
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					Debug.d("##### surfaceCreated ");
					// The callback reads the field mp, which is assigned further down this method,
					// so the player must exist by the time the surface is created.
					mp.setDisplay(holder);
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
				}
			};
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
			surfaceView.getHolder().addCallback(sCallback);

			// Create listener interface.
			MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					Debug.d("##### onPrepared ");
					// Playback begins only here, after prepareAsync completes, and the buffering
					// pane is hidden at the same moment.
					setViewVisible(R.id.progressPane1, false);
					showControlUI();
					mp.start();
				}
			};

			MediaPlayer.OnBufferingUpdateListener bufferListener = new MediaPlayer.OnBufferingUpdateListener() {
				TextView tv = (TextView) findViewById(R.id.text1);

				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					tv.setText("  " + String.valueOf(percent) + " %");
					// mpc is created after prepareAsync is called, so the earliest updates may
					// reach only the label.
					if (mpc != null) {
						mpc.bufferPercent = percent;
					}
				}
			};

			MediaPlayer.OnVideoSizeChangedListener sizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
				@Override
				public void onVideoSizeChanged(MediaPlayer mp, int width,
						int height) {
					Debug.d("##### onVideoSizeChanged : " + width + " / "
							+ height);

					ViewEx v = (ViewEx) findViewById(R.id.view1);
					setAdpaterVideoSize(v.getWidth(), v.getHeight());
				}
			};

			Debug.d("##### MediaPlayer : " + mp);

			// The player is created and prepared only once, while the control wrapper and
			// controller below are rebuilt on every call.
			if (mp == null) {
				mp = new MediaPlayer();
				mp.setScreenOnWhilePlaying(true);
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

				mp.setOnPreparedListener(preparedListener);
				mp.setOnBufferingUpdateListener(bufferListener);
				mp.setOnVideoSizeChangedListener(sizeListener);

				mp.setDataSource(url);
				mp.prepareAsync();
			}

			mpc = new MediaPlayerControl(mp);

			mc = new MediaController(this);
			mc.setMediaPlayer(mpc);

			mc.setAnchorView(findViewById(R.id.layout1));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initVideoPlay(String videoUrl) {
		VideoView videoView = (VideoView) findViewById(R.id.videoView1);

		MediaController mc = new MediaController(this);
		// A timeout of 0 keeps the controller shown until hide is called.
		mc.show(0);

		videoView.setMediaController(mc);
		videoView.setVideoURI(Uri.parse(videoUrl));
		videoView.requestFocus();

		// VideoView prepares the player itself; this listener only hides the progress bar and
		// starts playback.
		MediaPlayer.OnPreparedListener l = new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				((ProgressBar) findViewById(R.id.progressBar1))
						.setVisibility(View.INVISIBLE);
				player.start();
			}
		};

		videoView.setOnPreparedListener(l);

	}

	/**
	 * Leaves launching to the IBase implementation; the intent carries only the url.
	 */
	public static void switchTo(IBase base, String url) {
		Intent i = new Intent();
		i.putExtra("url", url);

		base.switchToActivity(VideoPlayerActivity.class, i);
	}

	/**
	 * Builds an explicit intent and starts the player directly from the given activity.
	 */
	public static void toActivity(Activity activity, String url) {
		Intent i = new Intent(activity, VideoPlayerActivity.class);
		i.putExtra("url", url);

		activity.startActivity(i);
	}
}
