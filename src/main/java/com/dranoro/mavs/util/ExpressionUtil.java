package com.dranoro.mavs.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the face tokens of a chat text, e.g. "[em_12]", as the drawable of the same name
 * ("em_12").
 */
public class ExpressionUtil {

	/**
	 * Every match of the pattern whose name (without the brackets) is a drawable of the app is
	 * drawn as that image; other text stays as it is.
	 */
	public static SpannableString getExpressionString(Context context, String text, String pattern) {
		SpannableString spannable = new SpannableString(text);
		Matcher m = Pattern.compile(pattern).matcher(text);
		while (m.find()) {
			String name = m.group().replace("[", "").replace("]", "");
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (id != 0) {
				Drawable drawable = context.getResources().getDrawable(id);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
