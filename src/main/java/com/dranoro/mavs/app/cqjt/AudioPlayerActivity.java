/*
 * Plays audio from the "url" intent extra with a MediaPlayer and an on-screen MediaController.
 * onCreate reads the extra and builds the player, which prepares asynchronously. The prepared
 * callback starts playback and shows the controls, and the buffering callback drives the progress
 * bar and the control wrapper's buffer percentage. Touches bring the controller back, and
 * onDestroy hides it and releases the player.
 */
package com.dranoro.mavs.app.cqjt;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;

public class AudioPlayerActivity extends BaseSherlockActivity
{
	public AudioPlayerActivity()
	{
		config.BTN_BACK = true;
		config.BTN_HOME = false;
		config.contentViewId = R.layout.activity_audio_player;
	}

	MediaController mc;
	MediaPlayer mPlayer;
	VideoPlayerActivity.MediaPlayerControl mpc;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 获得播放路径参数
		final String url = getIntent().getStringExtra("url");
		initAudioPlay(url);
	}

	@Override
	protected void onDestroy()
	{
		if (mc != null)
			mc.hide();
		if (mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean b = super.onTouchEvent(event);
		showControlUI();

		return b;
	}

	/**
	 * 显示播放控制
	 */
	private void showControlUI()
	{
		try
		{
			// Exceptions from the controller are printed and dropped, so a touch cannot end the
			// activity.
			if (!mc.isShowing())
				mc.show(0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initAudioPlay(String url)
	{
		MediaPlayer mp = null;
		try
		{
			// 准备就绪
			final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					mp.start();
					showControlUI();
				}
			};
			final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar1);
			pb.setMax(100);// 输入流缓冲监听
			MediaPlayer.OnBufferingUpdateListener bufferListener = new MediaPlayer.OnBufferingUpdateListener()
			{
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent)
				{
					pb.setProgress(percent);
					// mpc is created only after prepareAsync is called, so this callback checks
					// for null before writing to it.
					if (mpc != null)
						mpc.bufferPercent = percent;
					// At 100 percent the whole stream is buffered, so the bar is hidden.
					if (percent == 100)
						pb.setVisibility(View.INVISIBLE);
				}
			};
			mp = new MediaPlayer();
			// Stored before setDataSource so that onDestroy can release the player even if a later
			// step throws.
			mPlayer = mp;
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setOnPreparedListener(preparedListener);
			mp.setOnBufferingUpdateListener(bufferListener);
			mp.setDataSource(url);
			mp.prepareAsync();// /准备(异步)
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// 设置控制器
		mpc = new VideoPlayerActivity.MediaPlayerControl(mp);
		View lv1 = findViewById(R.id.layout1);
		mc = new MediaController(this);
		mc.show(0);//一直显示
		mc.setMediaPlayer(mpc);
		// 为了锚点，区分全屏和半屏
		mc.setAnchorView(lv1);
		// Playback is started by onPrepared once the player is ready.
	}

	// 播放
	public static void switchTo(IBase base, String url)
	{
		Intent i = new Intent();
		i.putExtra("url", url);
		base.switchToActivity(AudioPlayerActivity.class, i);
	}
	
	// 播放
	public static void toActivity(Activity activity, String url)
	{
		// Builds an explicit intent, unlike switchTo, which leaves launching to
		// IBase.switchToActivity.
		Intent i = new Intent(activity, AudioPlayerActivity.class);
		i.putExtra("url", url);
		activity.startActivity(i);
	}
}
