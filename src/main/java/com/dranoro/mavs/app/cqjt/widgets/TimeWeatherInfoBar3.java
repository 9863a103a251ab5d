/*
 * Shows the time as four animated digit slots, hours and minutes, each a TextSwitcher that slides
 * the new digit in from below and the old one out to the top, plus the temperature followed by a
 * suffix character. The base class calls initTimeUI once during construction to wire the
 * switchers, then updateTimeUI on each minute tick; makeView is the factory each switcher calls to
 * build its text views.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.WeatherInfo;

/**
 * 时钟天气条
 */
public class TimeWeatherInfoBar3 extends TimeWeatherInfoBarBase implements ViewSwitcher.ViewFactory {

	public TimeWeatherInfoBar3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeWeatherInfoBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeWeatherInfoBar3(Context context) {
        super(context);
    }

	@Override
	int getLayoutId() {
		return R.layout.time_weather_info_bar_3;
	}
	@Override
	String getTemperatureText( WeatherInfo info ) {
		// Appends the single character 0x00B0 after the numeric temperature.
		return new StringBuilder(String.valueOf( info.getTemperature() )).append( (char) 0x00B0).toString();
	}

	@Override
	public View makeView() {
		Context context = getContext();
		TextView tv = new TextView( context );
		// The size is picked per screen density and already offsets system font scaling, so the
		// digits keep one size whatever the user's font setting.
		float textSize = getSuitebleClockTextSize( context );
		tv.setLayoutParams(new TextSwitcher.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		tv.setPadding(0, 0, 0, 0);
		tv.setTextColor( Color.WHITE );
		tv.setGravity( Gravity.CENTER );
		tv.setTextSize( textSize );
		// Without font padding the digit fills the slot height instead of leaving extra space
		// above and below.
		tv.setIncludeFontPadding( false );
		tv.setShadowLayer( 5.0f, 3.0f, 3.0f, Color.BLACK );
		return tv;
	}

	@Override
	void initTimeUI() {
		Context ctx = getContext();
		int[] arr = {
			R.id.flip_view_1,
			R.id.flip_view_2,
			R.id.flip_view_3,
			R.id.flip_view_4
		};
		Animation in = AnimationUtils.loadAnimation(ctx,
	                R.anim.slide_in_from_bottom);
		Animation out = AnimationUtils.loadAnimation(ctx,
	                R.anim.slide_out_to_top );
		// Every switcher uses this class as its view factory and shares the same two animation
		// objects.
		for( int id : arr ) {
			TextSwitcher ts = (TextSwitcher) findViewById( id );
			ts.setFactory( this );
			ts.setInAnimation(in);
	        ts.setOutAnimation(out);
		}
		// Fills the digits right away so the clock is not blank until the first tick.
		updateDateTimeUI();
	}

	@Override
	void updateTimeUI( Time now ) {
		updateAmPmUI( now );
		int  hour = now.hour;
		int  mins = now.minute;
		// Splits hour and minute into tens and units; for 09:47, h1=0, h2=9, m1=4 and m2=7.
		int    h1 =  hour/10;
		int    h2 =  hour%10;
		int    m1 =  mins/10;
		int    m2 =  mins%10;
		int[][] arr = {
			{ R.id.flip_view_1, h1 },
		 	{ R.id.flip_view_2, h2 },
		 	{ R.id.flip_view_3, m1 },
		 	{ R.id.flip_view_4, m2 }
		};
		for( int[] id_no : arr ) {
			TextSwitcher ts = (TextSwitcher) findViewById( id_no[0] );
			String szDigital = String.valueOf( id_no[1] );
			TextView v = (TextView) ts.getCurrentView();
    		// Only a changed digit is set, so going from 09:47 to 09:48 animates just the last
    		// slot.
    		if( !szDigital.equals( v.getText() )) ts.setText( szDigital );
		}
	}
	
}
