// Stand-in for android-gif-drawable's GifImageButton (the served AAR needs its Android native library).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An ImageButton whose image resources are shown through {@link GifDrawable}. */
public class GifImageButton extends ImageButton {

	public GifImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageResource(int resId) {
		// No fallback to ImageButton's own loading when decoding fails, unlike the library.
		setImageDrawable(new GifDrawable(getResources(), resId));
	}
}
