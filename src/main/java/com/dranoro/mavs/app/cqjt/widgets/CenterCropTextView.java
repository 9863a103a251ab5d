/*
 * Draws its text itself in white, centred both ways in the full view, without calling the
 * TextView's own drawing.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

/**
 * 文字全居中
 */
class CenterCropTextView extends TextView {
	Rect bounds = new Rect();

	public CenterCropTextView(Context context) {
		super(context);
		setIncludeFontPadding(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		String text = getText().toString();
		Paint p = getPaint();
		p.getTextBounds(text, 0, text.length(), bounds);
		float dw = w - bounds.width();

		p.setColor(Color.WHITE);

		Paint.FontMetrics fm = p.getFontMetrics();
		// ascent is negative, so with h = 100, ascent = -30, descent = 8 and leading = 0 the
		// baseline is (100 + 22) / 2 = 61, which puts the glyphs between 31 and 69.
		float textY = (h - (fm.ascent + fm.descent + fm.leading)) / 2;

		canvas.drawText(text, dw / 2, textY, p);
	}
}
