/*
 * Base for a clock-and-weather bar: it inflates a subclass layout, keeps the date, AM/PM and time
 * views current, and loads weather for fixed coordinates. Two Runnables drive it on the view's
 * message queue: timeTask redraws the date and time and reposts itself for the start of the next
 * minute, and weatherTask refetches weather. The last weather result sits in a static field shared
 * by every instance, so a new bar reuses data under ten minutes old. The host must call onResume
 * to start both tasks and onPause to stop them.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.common.GetWeatherInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.model.WeatherInfo;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时钟天气条
 */
abstract public class TimeWeatherInfoBarBase extends RelativeLayout {
	
	private static final int WEATHER_UPDATE_PERIOD = 600000; // ms
	/**
	 * Shared by all instances; its updateTime decides both whether to reuse it and the delay
	 * before the next refresh.
	 */
	static WeatherInfo weatherInfo;

    // 获取天气
    double x_longitude = 106.526392;
    /**
     * Coordinates passed to the weather task together with the context.
     */
    double y_latitude = 29.585326;

	public TimeWeatherInfoBarBase(Context context) {
		super(context);
    	init( context, null );
	}
	
	public TimeWeatherInfoBarBase(Context context, AttributeSet attrs) {
		super(context, attrs);
    	init( context, attrs );
	}

	public TimeWeatherInfoBarBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	init( context, attrs);
    }
    
    Runnable timeTask = new Runnable() {
        @Override
        public void run() {
        	updateDateTimeUI();
            // 立即计算下一个分钟的开始时间
    	    int sec = Calendar.getInstance().get( Calendar.SECOND );
    	    // Waits until the next minute starts: at second 42 it posts after (60-42)*1000 = 18000
    	    // ms, keeping the display in step with the minute change.
    	    long ms = (60 - sec)*1000L;
    	    postDelayed( this, ms);
        }
    };
    Runnable weatherTask = new Runnable() {
        @Override
        public void run() {
        	getWeather();
        }
    };
    abstract int getLayoutId();
    abstract String getTemperatureText(WeatherInfo info);
    abstract void updateTimeUI( Time now );
    abstract void initTimeUI();

    /**
     * 初始化公用控件
     * 
     * @param context
     * @param attrs
     */
    protected void init( Context context, AttributeSet attrs ) {
    	// Runs from the base constructor, so subclass overrides of getLayoutId and initTimeUI
    	// execute before any subclass field initializers.
    	int layoutId = getLayoutId();
		inflate( context, layoutId, this );
		// In the layout editor only the layout is inflated; the timers and the weather fetch are
		// skipped.
		if (!isInEditMode()) {
			initTimeUI();
			initWeatherUI();
		}
    }
    
    protected void initForEditModeLook() {
		if (!isInEditMode()) {
			return;
		}
	}

	public void onPause() {
		Handler h = getHandler();
		// Falls back to the view's own removeCallbacks when it has no handler, such as when it is
		// not attached to a window.
		if( h != null ) {
			h.removeCallbacks(timeTask);
			h.removeCallbacks(weatherTask);
		} else {
			this.removeCallbacks(timeTask);
			this.removeCallbacks(weatherTask);
		}
    }
    public void onResume() {
    	// The first time tick comes after one second; later ticks align to minute boundaries.
    	postDelayed(timeTask, 1000);
    	postWeatherTask();
    }
    
    static public float getSuitebleClockTextSize( Context context ) {
    	Resources res = context.getResources();
    	DisplayMetrics m = res.getDisplayMetrics();
    	int dpiType = m.densityDpi;
    	float textSize = res.getDimension(R.dimen.flipview_text_size);
    	if( dpiType == DisplayMetrics.DENSITY_MEDIUM ) {
    		textSize = res.getDimension(R.dimen.flipview_text_size_mdpi);
    	}
    	else if( dpiType == DisplayMetrics.DENSITY_HIGH ) {
    		textSize = res.getDimension(R.dimen.flipview_text_size_xhdpi);
    	}
    	else if( dpiType == DisplayMetrics.DENSITY_XHIGH ) {
    		textSize = res.getDimension(R.dimen.flipview_text_size_xhdpi);
    	}
    	else if( dpiType == DisplayMetrics.DENSITY_XXHIGH ) {
    		textSize = res.getDimension(R.dimen.flipview_text_size_xxhdpi);
    	}
        // 抵消系统字体缩放
    	if( m.scaledDensity > m.density ) {
    		textSize *= m.density/m.scaledDensity;
    	}
        return textSize;
    }

    protected void updateDateTimeUI() {
    	Time now = new Time( Time.getCurrentTimezone() );
        now.setToNow();
        updateDateUI( now.weekDay );
    	updateTimeUI( now );
    }
    
    protected void updateAmPmUI(Time now) {
    	TextView tv = (TextView) findViewById( R.id.text_am_pm );
		if( tv != null ) {
    		// Reads AM/PM from the current Calendar rather than from the passed Time; the view is
    		// optional per layout.
    		boolean bAM = Calendar.getInstance().get( Calendar.AM_PM ) == Calendar.AM; 
	    	tv.setText( bAM?"AM":"PM" );
		}
	}

    /**
     * 给日期控件赋值
     * 
     * @param day
     */
    private void updateDateUI(int day) {
    	Context context = getContext();
        String[] days = context.getResources().getStringArray(R.array.days_array);
    	TextView textView = (TextView) findViewById(R.id.txt_date);
    	if (textView != null) {
			Locale currLocale = context.getResources().getConfiguration().locale;
			Date date = new Date();
			String dateStr = DateFormat.getDateInstance(DateFormat.LONG, currLocale).format(date);
    		// Appends the weekday name to the long locale date; weekDay runs 0 to 6, so days_array
    		// needs at least seven entries.
    		textView.setText(new StringBuilder(dateStr).append(days[day]).toString());
    	}
    }
    
    /**
     * 初始化天气信息
     */
	public void initWeatherUI() {
        boolean needUpdate = true;
        if (weatherInfo != null) {
            // Refetches only when nothing is cached or the cached data is older than 600000 ms.
            needUpdate = System.currentTimeMillis() - weatherInfo.updateTime > WEATHER_UPDATE_PERIOD;
        }
        
        if (needUpdate) {
            getWeather();
        } else {
            onGetWeatherAsyncTaskResult(weatherInfo);
        }
    }
    /**
     * 获取天气信息
     */
    protected void getWeather() {

    	// The listener hands the result, null or not, to onGetWeatherAsyncTaskResult.
    	final GetWeatherInfoAsyncTask.GetWeatherInfoListener listener = new GetWeatherInfoAsyncTask.GetWeatherInfoListener() {  
			@Override
            public void onGetWeatherInfoResult( WeatherInfo info, Object userParameter) {
            	onGetWeatherAsyncTaskResult(info);
            }
        };
 
        final GetWeatherInfoAsyncTask task = new GetWeatherInfoAsyncTask(listener);
        task.execute( getContext(), x_longitude, y_latitude );
    }

    /**
     * 在这里处理天气信息数据
     * 
     * @param info
     */
    protected void onGetWeatherAsyncTaskResult(WeatherInfo info) {
        // A null result keeps the cached data and retries after one update period.
        if (info == null) {
            removeCallbacks( weatherTask );
            postDelayed(weatherTask, WEATHER_UPDATE_PERIOD);
            return;
        }
        weatherInfo = info;

        if (weatherInfo != null) {
        	String tempText = getTemperatureText( info );
            AndroidUtil.setText(this, R.id.txt_temp, tempText );

            int weatherIconResId = WeatherIcon.Default.iconId;
            // Picks the first icon whose text id matches the weather icon text ignoring case,
            // otherwise the Default icon.
            for (WeatherIcon wi : WeatherIcon.values()) {
                if (weatherInfo.weatherIcon.equalsIgnoreCase(wi.getTextIconId())) {
                    weatherIconResId = wi.iconId;
                    break;
                }
            }

            AndroidUtil.setViewImage(this, R.id.img_weather, weatherIconResId);
            // Schedules the next fetch one full period after this data's updateTime.
            postWeatherTask();
        }
    }
    
    /**
     * 启动天气更新任务
     */
    private void postWeatherTask() {
        // Clearing first leaves at most one weatherTask pending through this view.
        removeCallbacks( weatherTask );

        long miliis = WEATHER_UPDATE_PERIOD;
        if (weatherInfo != null) {
            // The delay is what is left of the period: data updated 240000 ms ago gives 600000 -
            // 240000 = 360000 ms, and data older than the period gives 0, an immediate fetch.
            miliis = WEATHER_UPDATE_PERIOD - (System.currentTimeMillis() - weatherInfo.updateTime);
            if (miliis < 0) {
                miliis = 0;
            }
        }
        postDelayed(weatherTask, miliis);
    }
}
