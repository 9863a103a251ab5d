/*
 * Static helpers for highway labels and voice playback. A route string is split at the first
 * character that StringUtil.isEnglishLetterOrDigit rejects into a leading code and a trailing
 * name. The code chooses the badge background and sets the badge text size and line breaks.
 * playMessage wraps a voice path in an InteractInfo, queues it on the TTSHelper singleton and
 * attaches a listener that locks the triggering checkbox while it plays.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.TTSHelper;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.dranoro.mavs.app.cqjt.util.StringUtil;

public class TrafficHelper {

	public static void setHighwayIcon(Activity activity, int id, String trunk, float defaultFontSize) {
		TextView textView = (TextView)activity.findViewById(id);
		setHighwayIcon(textView, trunk, defaultFontSize);
	}

	public static void setHighwayIcon(View parent, int id, String trunk, float defaultFontSize) {
		TextView textView = (TextView)parent.findViewById(id);
		setHighwayIcon(textView, trunk, defaultFontSize);
	}

	/**
	 * A code starting with "G" gets the G badge and anything else, including an empty code, gets
	 * the S badge. Codes of up to 3 characters keep the default size and 4 characters drop it by
	 * 2. Five characters drop it by 2 and break the line after the first character, and 6 or more
	 * drop it by 5 with the same break. For example, "G5001" becomes "G\n5001" at the default size
	 * minus 2.
	 */
	private static void setHighwayIcon(TextView textView, String trunk, float defaultFontSize) {
		String code = getExtractedHighwayCode(trunk);
		int icon;
		if(code.startsWith("G")) {
			//高速
			icon = R.drawable.icon_highway_g;
		} else {
			//普通国道或者省道
			icon = R.drawable.icon_highway_s;
		}
		textView.setBackgroundResource(icon);
		float fontSize = defaultFontSize;
		StringBuilder sb = new StringBuilder(code);
		int len = code.length();

		if(len <= 3) {
			fontSize = defaultFontSize;
		} else if(len == 4) {
			fontSize = defaultFontSize - 2;
		} else if(len == 5) {
			fontSize = defaultFontSize - 2;
			sb = sb.insert(1, '\n');
		} else if(len >= 6) {
			fontSize = defaultFontSize - 5;
			sb = sb.insert(1, '\n');
		}
		textView.setTextSize(fontSize);
		textView.setText(sb);		
	}

	/**
	 * Returns the trunk from the first rejected character to the end. It returns the whole trunk
	 * when no character is rejected and "" for null.
	 */
	public static String getExtractedHighwayName(String trunk) {
		String name = "";
		if(trunk == null) return name;
		name = trunk;
		int len = trunk.length();
		for(int i=0;i<len;i++) {
			char c = trunk.charAt(i);
			if(!StringUtil.isEnglishLetterOrDigit(c)) {
				name = trunk.substring(i, len);
				break;
			}
		}
		return name;
	}

	/**
	 * Returns the characters before the first rejected one. When no character is rejected the code
	 * stays "", unlike the name. A trunk ending in "南线" gets "S" appended unless the code already
	 * ends in S; for example, a code of "G75" becomes "G75S".
	 */
	public static String getExtractedHighwayCode(String trunk) {
		String code = "";
		if(trunk == null) return code;

		int len = trunk.length();
		for(int i=0;i<len;i++) {
			char c = trunk.charAt(i);
			if(!StringUtil.isEnglishLetterOrDigit(c)) {
				code = trunk.substring(0, i);
				break;
			}
		}
		if(trunk.endsWith("南线") && !code.endsWith("S")) {
			code += "S";
		}
		return code;
	}

	/**
	 * The voice path is carried in the info's video field, which the overload below checks to set
	 * the audio count.
	 */
	public static InteractInfo playMessage(Context activity, String voicePath, CheckBox btn) {
		InteractInfo info = new InteractInfo();
		info.video = voicePath;
		playMessage(activity, info, btn);
		return info;
	}

	/**
	 * Makes the checkbox unclickable while playback runs, then unchecks it and makes it clickable
	 * again when playback ends.
	 */
	public static class VoicePlayListener implements InteractInfo.InteractInfoListener {
		CheckBox cb;

		public VoicePlayListener(CheckBox cb) {
			super();
			this.cb = cb;
		}

		/* (non-Javadoc)
		 * @see com.dranoro.mavs.app.cqjt.model.InteractInfo.InteractInfoListener#onPlayStart(com.dranoro.mavs.app.cqjt.model.InteractInfo)
		 */
		@Override
		public void onPlayStart(InteractInfo info) {
			cb.setClickable(false);
		}

		/* (non-Javadoc)
		 * @see com.dranoro.mavs.app.cqjt.model.InteractInfo.InteractInfoListener#onPlayEnd(com.dranoro.mavs.app.cqjt.model.InteractInfo)
		 */
		@Override
		public void onPlayEnd(InteractInfo info) {
			cb.setChecked(false);
			cb.setClickable(true);
		}

	}
	public static void playMessage(Context activity, InteractInfo info, CheckBox cb) {
		TTSHelper helper = TTSHelper.getInstance(activity);

		// The count is 1 by default and 2 only when video holds a non-blank path.
		info.audioCount = 1;
		if(info.video != null && info.video.trim().length() > 0) {
			info.audioCount = 2;
		}
		// The listener is set before the info is queued, so its start and end callbacks reach this
		// checkbox.
		info.setListener(new VoicePlayListener(cb));
		helper.addToPlayAudioQueue(info);
		helper.playMessages();
	}
}
