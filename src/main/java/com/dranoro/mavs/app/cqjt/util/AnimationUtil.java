/*
 * Builds one layout animation for a ListView, in which each row fades in over 200 ms while sliding
 * down from one row height above its place over the same 200 ms.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class AnimationUtil {

	/**
	 * The rows fade and slide in from above one after another when the list is laid out.
	 */
	public static void setListViewLayoutAnimation(ListView listView) {
		AnimationSet set = new AnimationSet(true);
		Animation alpha = new AlphaAnimation(0f, 1f);
		alpha.setDuration(200);
		set.addAnimation(alpha);
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		slide.setDuration(200);
		set.addAnimation(slide);
		// The 0.5 delay is a fraction of the animation's duration, so each row starts 100 ms after
		// the row before it.
		listView.setLayoutAnimation(new LayoutAnimationController(set, 0.5f));
	}
}
