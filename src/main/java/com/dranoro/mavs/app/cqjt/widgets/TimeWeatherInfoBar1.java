/*
 * Time and weather bar whose clock is four FlipViewControllers in black, one per digit of HH:MM.
 * initTimeUI disables touch flipping, gives each view a ClockFlipViewAdapter and shows the current
 * time. updateTimeUI then moves each digit to the new time, animating only a one-step advance. The
 * temperature is WeatherInfo's own display text.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;

import com.aphidmobile.flip.FlipViewController;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.WeatherInfo;

public class TimeWeatherInfoBar1 extends TimeWeatherInfoBarBase {

	public TimeWeatherInfoBar1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeWeatherInfoBar1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeWeatherInfoBar1(Context context) {
		super(context);
	}

	@Override
	int getLayoutId() {
		return R.layout.time_weather_info_bar_1;
	}

	@Override
	String getTemperatureText(WeatherInfo info) {
		return info.getDisplayTemperatureText();

	}
	@Override
	void initTimeUI() {
		final int color = 0xFF000000;
		FlipViewController mFlipView1 = (FlipViewController) findViewById(R.id.flip_view_1);
		FlipViewController mFlipView2 = (FlipViewController) findViewById(R.id.flip_view_2);
		FlipViewController mFlipView3 = (FlipViewController) findViewById(R.id.flip_view_3);
		FlipViewController mFlipView4 = (FlipViewController) findViewById(R.id.flip_view_4);

		// Digits change only through updateTimeUI, never by the user swiping.
		mFlipView1.setFlipByTouchEnabled(false);
		mFlipView2.setFlipByTouchEnabled(false);
		mFlipView3.setFlipByTouchEnabled(false);
		mFlipView4.setFlipByTouchEnabled(false);

		mFlipView1.setAdapter(new ClockFlipViewAdapter(color));
		mFlipView2.setAdapter(new ClockFlipViewAdapter(color));
		mFlipView3.setAdapter(new ClockFlipViewAdapter(color));
		mFlipView4.setAdapter(new ClockFlipViewAdapter(color));

		// Update DateTime ui
		this.updateDateTimeUI();
	}
	@Override
	void updateTimeUI(Time now) {
		updateAmPmUI(now);

		int hour = now.hour;
		int mins = now.minute;
		// Splits the 0–23 hour and the minute into digits, so 14:07 gives 1, 4, 0, 7.
		int hour1 = hour / 10;
		int hour2 = hour % 10;
		int mins1 = mins / 10;
		int mins2 = mins % 10;

		FlipViewController mFlipView1 = (FlipViewController) findViewById(R.id.flip_view_1);
		FlipViewController mFlipView2 = (FlipViewController) findViewById(R.id.flip_view_2);
		FlipViewController mFlipView3 = (FlipViewController) findViewById(R.id.flip_view_3);
		FlipViewController mFlipView4 = (FlipViewController) findViewById(R.id.flip_view_4);

		// All four views at position 0 means the adapters were just set, so every digit is set
		// directly without animation; at 00:00 this also holds and simply reselects the zeros.
		boolean isInit = mFlipView1.getSelectedItemPosition() == 0 && mFlipView2.getSelectedItemPosition() == 0 && mFlipView3.getSelectedItemPosition() == 0
				&& mFlipView4.getSelectedItemPosition() == 0;

		if (isInit) {
			mFlipView1.setSelection(hour1);
			mFlipView2.setSelection(hour2);
			mFlipView3.setSelection(mins1);
			mFlipView4.setSelection(mins2);
			mFlipView1.invalidate();
			mFlipView2.invalidate();
			mFlipView3.invalidate();
			mFlipView4.invalidate();
		}

		else {
			// Each digit is handled on its own, and a digit that did not change is left alone.
			if (hour1 != mFlipView1.getSelectedItemPosition()) {
				// A change of exactly one step forward flips with animation; any other change
				// (e.g. 59 to 00, or several steps at once) jumps straight to the digit.
				if (hour1 != mFlipView1.getSelectedItemPosition() + 1) {
					mFlipView1.setSelection(hour1);
					mFlipView1.invalidate();
				} else {
					// autoFlip advances one position with animation, which is why it is used only
					// when the new digit is exactly one more than the shown one.
					mFlipView1.autoFlip();
				}
			}
			if (hour2 != mFlipView2.getSelectedItemPosition()) {
				if (hour2 != mFlipView2.getSelectedItemPosition() + 1) {
					mFlipView2.setSelection(hour2);
					mFlipView2.invalidate();
				} else {
					mFlipView2.autoFlip();
				}

			}
			// From 13:29 to 13:30, this digit goes from 2 to 3 and flips with animation, while the
			// last digit goes from 9 to 0 and jumps.
			if (mins1 != mFlipView3.getSelectedItemPosition()) {
				if (mins1 != mFlipView3.getSelectedItemPosition() + 1) {
					mFlipView3.setSelection(mins1);
					mFlipView3.invalidate();
				} else {
					mFlipView3.autoFlip();
				}

			}
			if (mins2 != mFlipView4.getSelectedItemPosition()) {
				if (mins2 != mFlipView4.getSelectedItemPosition() + 1) {
					mFlipView4.setSelection(mins2);
					mFlipView4.invalidate();
				} else {
					mFlipView4.autoFlip();
				}
			}
		}
	}


}
