/*
 * Time and weather bar whose clock is four TextSwitchers, one per digit of HH:MM. initTimeUI makes
 * this class their view factory and gives each switcher the slide-up in and out animations.
 * updateTimeUI sets a switcher's text only when its digit changed, so only changed digits animate.
 * The temperature is the raw value with a degree sign appended.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.WeatherInfo;

public class TimeWeatherInfoBar2 extends TimeWeatherInfoBarBase implements ViewSwitcher.ViewFactory {

	public TimeWeatherInfoBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeWeatherInfoBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeWeatherInfoBar2(Context context) {
		super(context);
	}

	@Override
	int getLayoutId() {
		return R.layout.time_weather_info_bar_2;
	}

	@Override
	String getTemperatureText(WeatherInfo info) {
		// A temperature of 23 displays as "23°".
		return new StringBuilder(String.valueOf(info.getTemperature())).append("°").toString();
	}

	/**
	 * Called by each TextSwitcher to build its child views: white, centred, unpadded text with a
	 * drop shadow, sized by the base class for the device.
	 */
	@Override
	public View makeView() {
		Context context = this.getContext();
		TextView tv = new TextView(context);

		float textSize = TimeWeatherInfoBarBase.getSuitebleClockTextSize(context);

		tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		tv.setPadding(0, 0, 0, 0);
		tv.setTextColor(0xFFFFFFFF);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(textSize);
		tv.setIncludeFontPadding(false);

		tv.setShadowLayer(5, 3, 3, 0xff000000);
		return tv;
	}
	@Override
	void initTimeUI() {
		Context ctx = getContext();

		final int[] arr = new int[] { R.id.flip_view_1, R.id.flip_view_2, R.id.flip_view_3, R.id.flip_view_4 };

		Animation in = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_from_bottom);
		Animation out = AnimationUtils.loadAnimation(ctx, R.anim.slide_out_to_top);

		// Add Animation for each TextSwitcher
		for (int id : arr) {
			TextSwitcher ts = (TextSwitcher) findViewById(id);
			ts.setFactory(this);

			// The same two Animation objects are shared by all four switchers.
			ts.setInAnimation(in);
			ts.setOutAnimation(out);
		}


		this.updateDateTimeUI();
	}
	@Override
	void updateTimeUI(Time now) {
		updateAmPmUI(now);

		int hour = now.hour;
		int mins = now.minute;
		int hour1 = hour / 10;
		int hour2 = hour % 10;
		int mins1 = mins / 10;
		int mins2 = mins % 10;

		final int[][] arr = new int[][] { { R.id.flip_view_1, hour1 }, { R.id.flip_view_2, hour2 }, { R.id.flip_view_3, mins1 }, { R.id.flip_view_4, mins2 }, };
		for (int[] in : arr) {
			TextSwitcher ts = (TextSwitcher) findViewById(in[0]);
			String szDigital = String.valueOf(in[1]);
			TextView v = (TextView) ts.getCurrentView();

			// Comparing against the text already showing skips setText, and with it the slide
			// animation, for unchanged digits; from 13:29 to 13:30 only the last two switchers
			// animate.
			if (!szDigital.equals(v.getText())) {
				ts.setText(szDigital);

			}

		}

	}


}
