/*
 * Keeps a queue of InteractInfo items, deduplicated by content, and plays them one at a time
 * through the speech synthesizer and then, item by item, through a MediaPlayer on a background
 * thread. playMessages starts the head of ttsContents and sets mIsTTSPlaying and mInteractInfo.
 * The synthesizer's onEnd and each MediaPlayer completion decrement the item's audioCount. While
 * it stays above zero, the item's video URL is played again; at zero the item is removed, notified
 * and playMessages starts the next one. The voice switch pauses or resumes both players, and the
 * music stream is raised to maximum during clips and restored per item.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTSHelper {
	private static final String TAG = "TTSHelper";
	public static boolean DEBUG = false;
	private static final String APP_ID = "YOUR_APP_ID";
	private static TTSHelper instance = null;
	/**
	 * Append-only history read only for its last element; separate from the play queue below.
	 */
	public List<InteractInfo> allInteractInfos = new ArrayList<InteractInfo>();
	public List<InteractInfo> ttsContents = new ArrayList<InteractInfo>();
	/**
	 * Content strings ever queued; nothing here removes entries, so the same content is queued at
	 * most once per instance.
	 */
	private Map<String, String> interKey = new HashMap<String, String>();
	/**
	 * Item currently playing; shared between playMessages and both end callbacks, which may run on
	 * different threads.
	 */
	private InteractInfo mInteractInfo = null;
	private SynthesizerPlayer mSynthesizerPlayer;
	private TTSPlayerListener mTTSPlayerListener;
	private Context mContext = null;
	/**
	 * Only ever assigned zero here, so the guard in playMessages that reads it always passes.
	 */
	private int mTotalCountPlayed;
	private boolean mIsTTSPlaying;
	private AudioManager mAudioManager;
	/**
	 * Set by the playback thread and cleared on completion; pause and resume act on whichever clip
	 * it holds.
	 */
	MediaPlayer currentPlayer;
	/**
	 * -1 means no volume saved; the first clip of an item captures the volume so a chain of clips
	 * restores the level from before the item.
	 */
	private int mOrigVolume = -1;
	
	private boolean mIsVoiceOn = true;
	
	protected TTSHelper(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mSynthesizerPlayer = SynthesizerPlayer.createSynthesizerPlayer(
				mContext, "appid=" + APP_ID);
		mTTSPlayerListener = new TTSPlayerListener();
		mSynthesizerPlayer.setVoiceName("xiaoyan");
		mSynthesizerPlayer.setSpeed(50);
		mSynthesizerPlayer.setVolume(50);
		mSynthesizerPlayer.setSampleRate(SpeechConfig.RATE.rate8k);
		mTotalCountPlayed = 0;
		mIsTTSPlaying = false;
	}

	/**
	 * Items whose content was queued before are dropped silently, even if they already finished
	 * playing.
	 */
	public synchronized void addToPlayAudioQueue(InteractInfo info) {
		if (interKey.get(info.content) == null) {
			interKey.put(info.content, "123");
			ttsContents.add(info);
		}
	}

	public synchronized void addToPlayAudioQueue(List<InteractInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			if (interKey.get(list.get(i).content) == null) {
				interKey.put(list.get(i).content, "123");
				ttsContents.add(list.get(i));
			}
		}
	}

	/**
	 * If something is already playing, playMessages returns at once and the new item waits until
	 * the current one ends.
	 */
	public synchronized void addToPlayAudioQueueAndPlay(InteractInfo info) {
		addToPlayAudioQueue(info);
		playMessages();
	}

	public synchronized void addToPlayAudioQueueAndPlay(List<InteractInfo> list) {
		addToPlayAudioQueue(list);
		playMessages();
	}

	/**
	 * Returns null when no history has been added.
	 */
	public InteractInfo getLastInteractInfo(){
		InteractInfo info = null;
		List<InteractInfo> list = allInteractInfos;
		if (list.size() > 0){
			info = list.get(list.size()-1);
		}
		return info;
	}
	
	public void addInteractInfo(List<InteractInfo> list) {
		allInteractInfos.addAll(list);
	}
	
	/**
	 * Failures are printed and swallowed unless DEBUG is set, in which case they are rethrown
	 * unchecked.
	 */
	public void pause(){
		try {
			mSynthesizerPlayer.pause();	
			MediaPlayer p = currentPlayer;
			if(p!=null){
				if (p.isPlaying()) {
					p.pause();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (DEBUG) {
				throw new RuntimeException(e);
			}
		}
	}
	
	public void resume(){
		try {
			mSynthesizerPlayer.resume();		
			MediaPlayer p = currentPlayer;
			if(p!=null){
				// start continues a paused clip from where it stopped.
				p.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (DEBUG) {
				throw new RuntimeException(e);
			}
		}
		
	}
	
	/**
	 * Not synchronized; the context passed on the first call is kept for the life of the instance.
	 */
	public static TTSHelper getInstance(Context context) {
		if (instance == null) {
			instance = new TTSHelper(context);
		}
		return instance;
	}
	
	public void setVoiceOn(boolean voiceOn){
		mIsVoiceOn = voiceOn;
		if(!mIsVoiceOn){
			pause();
		}else{
			resume();
		}
	}

	/**
	 * Plays only the head of ttsContents; the item stays queued until its audioCount reaches zero
	 * in one of the end callbacks.
	 */
	public void playMessages() {
		
		if(!mIsVoiceOn){
			Log.d(TAG, "Voice is off!");
			return;
		}
		
		if(mIsTTSPlaying){
			Log.d(TAG, "TTS is playing!");
			return;			
		}
		if (ttsContents.size() > 0 && mTotalCountPlayed <= 0) {
			mIsTTSPlaying = true;
			mInteractInfo = ttsContents.get(0);
			Log.i(TAG, "" + mInteractInfo.content);
			// Items of infoType "1" still go through the synthesizer, with an empty string, so
			// their clips are reached through the same onEnd countdown as other items.
			if(!isEmpty(mInteractInfo.infoType)&&mInteractInfo.infoType.equals("1")){
				playText("");
			}else{
				playText(mInteractInfo.content);
			}
			mInteractInfo.notifyOnPlayStart();
		}
	}
	
	/**
	 * null counts as empty, as do blank strings and empty lists or maps; any other non-null object
	 * is not empty.
	 */
	public boolean isEmpty(Object obj) {
		if (obj != null) {
			boolean b = false;
			if (obj instanceof String) {
				b = (String.valueOf(obj).trim().length() == 0);
			} else if (obj instanceof List) {
				b = ((List<?>) obj).isEmpty();
			} else if (obj instanceof Map) {
				b = ((Map<?, ?>) obj).isEmpty();
			}
			return b;
		}
	
		return true;
	}

	private void playText(String text) {
		mSynthesizerPlayer.playText(text, null, mTTSPlayerListener);
	}
	
	/**
	 * Each call makes a new thread and MediaPlayer; prepare loads the URL synchronously on that
	 * thread. With audioCount 3, onEnd leaves 2 and starts a clip, its completion leaves 1 and
	 * replays it, and the next completion reaches 0 and finishes the item.
	 */
	private void loadAudioInBackground(final String audioURL) {
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				final MediaPlayer player = new MediaPlayer();
				currentPlayer = player;
				try {
					if (mOrigVolume < 0) {
						mOrigVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					}
					final int origVolume = mOrigVolume;
					if (!DEBUG) {
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);					
					}
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					Debug.d(" @@@@@@  Play audio : " + audioURL);
					player.setDataSource(audioURL);
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Wakes any thread waiting on this player's monitor before the shared
							// reference is dropped.
							synchronized (player) {
								player.notify();
								currentPlayer = null;
							}
							player.release();

							mInteractInfo.audioCount--;							
							Log.d(TAG, "MediaPlayer finished playing, audioCount = " + mInteractInfo.audioCount);
							
							if(mInteractInfo.audioCount <= 0){
								mIsTTSPlaying = false;
								if (mInteractInfo != null) {
									Log.d(TAG, "ttsContent size before = " + ttsContents.size());
									boolean result = ttsContents.remove(mInteractInfo);
									Log.d(TAG, "MediaPlayer removed info = " + result);
									Log.d(TAG, "ttsContent size after = " + ttsContents.size());
									mInteractInfo.notifyOnPlayEnd();
									mInteractInfo = null;
									// Restores the level saved for this item and resets the marker
									// so the next item saves its own.
									mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, origVolume, 0);
									mOrigVolume = -1;
								}
								playMessages();
							}else{
								loadAudioInBackground(mInteractInfo.video);	
							}
						}
					});

					player.prepare();
					player.start();
					Log.d(TAG, "MediaPlayer started playing");
				} catch (Exception e) {
					e.printStackTrace();
					player.release();
					mIsTTSPlaying = false;
				}
			}
		}, "PlayAudio");

		thread.start();
	}
	
	private class TTSPlayerListener implements SynthesizerPlayerListener {

		@Override
		public void onBufferPercent(int percent, int beginPos, int endPos) {
		};

		/**
		 * The error argument is not examined, so a failed synthesis counts down the same way as a
		 * finished one.
		 */
		@Override
		public void onEnd(SpeechError error) {
			
			mInteractInfo.audioCount--;
			
			Log.d(TAG, "TTS onEnd, audioCount = " + mInteractInfo.audioCount);
			
			if(mInteractInfo.audioCount <= 0){
				mIsTTSPlaying = false;
				if (mInteractInfo != null) {
					mInteractInfo.notifyOnPlayEnd();
					Log.d(TAG, "ttsContent size before = " + ttsContents.size());
					boolean result = ttsContents.remove(mInteractInfo);
					Log.d(TAG, "TTS removed info = " + result);
					Log.d(TAG, "ttsContent size after = " + ttsContents.size());
					mInteractInfo = null;
				}
				playMessages();		
				
			}else{
				loadAudioInBackground(mInteractInfo.video);	
			}
		};

		@Override
		public void onPlayBegin() {
		};

		@Override
		public void onPlayPaused() {
		}

		@Override
		public void onPlayPercent(int percent, int beginPos, int endPos) {
		}

		@Override
		public void onPlayResumed() {
		}

	}

}
