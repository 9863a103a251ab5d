// Stand-in for android-gif-drawable's GifDrawable (the served AAR needs its Android native library): shows the first frame.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.MediaController;

/** The GIF's first frame as a still picture; as a media player it never plays. */
public class GifDrawable extends BitmapDrawable implements MediaController.MediaPlayerControl {

	public GifDrawable(Resources res, int id) {
		super(res, BitmapFactory.decodeResource(res, id));
	}

	public void setSpeed(float factor) {
	}

	public void start() {
	}

	public void pause() {
	}

	public int getDuration() {
		return 0;
	}

	public int getCurrentPosition() {
		return 0;
	}

	public void seekTo(int pos) {
	}

	public boolean isPlaying() {
		return false;
	}

	public int getBufferPercentage() {
		return 100;
	}

	/**
	 * GifDrawable itself can pause and seek; this stub cannot, as nothing animates.
	 */
	public boolean canPause() {
		return false;
	}

	public boolean canSeekBackward() {
		return false;
	}

	public boolean canSeekForward() {
		return false;
	}

	public int getAudioSessionId() {
		return 0;
	}
}
