/*
 * Shows the details of one flight passed in the launching Intent, and lets the user add it to or
 * remove it from favorites. onCreate reads the FlightTimeInfo and its direction from the Intent,
 * binds the views, builds the image options and calls showInfo. showInfo fills the text fields and
 * works out the planned flight duration and progress from the hour:minute times. It then adds the
 * progress views and starts weather lookups for both airports. Weather results come back through
 * the listener built in getWeatherInfo to onGetWeatherInfoAsyncTaskResult, which uses the
 * AirportType carried as the user parameter to choose which airport's views to fill.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.common.GetWeatherInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.helpers.FlightHelper;
import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.model.WeatherInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FlightInfoActivity extends BaseSherlockActivity {

	private TextView mTxtFlightNumber,mTxtCompany,mTxtDeparture, mTxtDestination, mTxtFlightTime, mTxtScheduledDepartureTime, mTxtScheduledDestinationTime,
			mTxtRealDepartureTime, mTxtRealDestinationTime, mTxtGate;
	private ImageView mImageStates,mImageFlightIcon;
	private RelativeLayout mRlFlightProgress;
	/**
	 * The flight being shown, read from the "airport" extra in onCreate; onCreate and the favorite
	 * handler both dereference it, so that extra must be present.
	 */
	private FlightTimeInfo mAirport;
	/**
	 * Fraction of the flight completed: derived from elapsed time and capped at 1 for the departed
	 * state, set to 1 for the arrived state, and left at 0 for every other state; showInfo resets
	 * it before use.
	 */
	private float mProgress;
	private DisplayImageOptions displayImageOptions;


	/**
	 * True only when the launching Intent's "type" extra is "arrive"; passed to
	 * FlightHelper.flightTimeInfoToFlightFavorite when a favorite is added.
	 */
	boolean type;

	/**
	 * Title, layout and listener binding are assigned in the constructor, so they are already in
	 * place by the time onCreate runs.
	 */
	public FlightInfoActivity() {
		config.titleTextId = R.string.MMFlight;
		config.contentViewId = R.layout.flight_info;
		config.autoBindListener = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// The "airport" and "type" extras are the ones written by switchTo.
		mAirport = (FlightTimeInfo) i.getSerializableExtra("airport");
		type = "arrive".equals(i.getStringExtra("type"));

		// The button is set only when the flight is already stored as a favorite, so its checked
		// state matches storage when the screen opens.
		boolean isFavorite = FlightHelper.isFavorite(this,
				mAirport.getFlightNumber());

		if (isFavorite) {
			setCompoundButtonChecked(R.id.btn_favorite, isFavorite);
		}

		
		 mTxtFlightNumber = (TextView) findViewById(R.id.txt_flightNumber);                //航班编号
		 mImageFlightIcon= (ImageView)findViewById(R.id.image_flight_icon);                  //航班图标
		 mTxtCompany= (TextView)findViewById(R.id.txt_company);                                  //航空公司
		 mTxtDeparture=(TextView)findViewById(R.id.txt_departure);                             //出发机场
		 mTxtDestination=(TextView)findViewById(R.id.txt_destination);                        //到达机场
		 mTxtFlightTime=(TextView)findViewById(R.id.txt_flight_time);                          //飞行时间																										
		
		
		
	
		mImageStates = (ImageView) findViewById(R.id.image_states);
		mTxtScheduledDepartureTime = (TextView) findViewById(R.id.txt_scheduled_departure_time);
		mTxtScheduledDestinationTime = (TextView) findViewById(R.id.txt_scheduled_destination_time);
		mTxtRealDepartureTime = (TextView) findViewById(R.id.txt_real_departure_time);
		mTxtRealDestinationTime = (TextView) findViewById(R.id.txt_real_destination_time);
		mTxtGate = (TextView) findViewById(R.id.txt_gate);
		mRlFlightProgress = (RelativeLayout) findViewById(R.id.rl_flight_progress);
		
		

		// An empty or failed icon URL falls back to icon_down_airplane_2; RGB_565 stores each
		// pixel in two bytes instead of four and drops alpha.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_down_airplane_2)
				.showImageOnFail(R.drawable.icon_down_airplane_2)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		showInfo(mAirport);
	}
	
	
	
	
	/**
	 * The CompoundButton has already toggled when this runs, so isChecked() gives the new state:
	 * checked adds the flight, unchecked cancels its stored favorite. The listener only reports
	 * the outcome, and a failed add unchecks the button again.
	 */
	@OnClick(R.id.btn_favorite)
	public void onBtnFavoriteClick(View view) {
		final CompoundButton btn = (CompoundButton) view;
		FlightHelper.FavoriteFlightTimeInfoListener ffListener=new FlightHelper.FavoriteFlightTimeInfoListener() {
			@Override
			public void onFavoriteUpdated(List<FlightFavorite> ff, boolean succeed) {

			}

			@Override
			public void onFavoriteAdded(FlightFavorite ff, boolean succeed) {
				if(succeed)
					DialogHelper.getInstance(FlightInfoActivity.this).alert(R.string.FlightFavoriteAddSus);
				else{
					AlertUtil.getInstance().showAlert("加入收藏失败，请稍后再试");
					btn.setChecked(false);
				}

			}

			@Override
			public void onFavoriteCanceled(FlightFavorite ff, boolean succeed) {
				if(succeed)
				    AlertUtil.getInstance().showAlert(R.string.FlightFavoriteCancelSus);
				else
					AlertUtil.getInstance().showAlert("取消失败，请稍后再试");
			}
		};

		if (btn.isChecked()) {
			FlightFavorite flightFavorite = FlightHelper.flightTimeInfoToFlightFavorite(mAirport, type);
			FlightHelper.addFavorite(this, flightFavorite,ffListener);
		} else {
			// Looked up by flight number, the same key isFavorite uses in onCreate.
			FlightFavorite flightFavorite = FlightHelper.getFavorite(this, mAirport.getFlightNumber());
			FlightHelper.cancelFavorite(this, flightFavorite,ffListener);

		}

	}

	/**
	 * Fills every field from one FlightTimeInfo. An icon URL that is empty or the literal text
	 * "null" shows the fallback drawable, and missing actual times and gate show "--".
	 */
	private void showInfo(FlightTimeInfo flightInfo) {
		                                           
		mTxtFlightNumber.setText(flightInfo.getFlightNumber());                             //航班编号
		               
		if(Global.isEmpty(flightInfo.getIconUrl())||flightInfo.getIconUrl().equals("null")){
			              mImageFlightIcon.setImageResource(R.drawable.icon_down_airplane_2);         //航班图标
			             }
		else
			     {
			  ImageLoader.getInstance().displayImage(flightInfo.getIconUrl(), mImageFlightIcon,displayImageOptions);
			     } 
		
		
		mTxtCompany.setText(flightInfo.getAirline());                                //航空公司
		mTxtDeparture.setText(flightInfo.getDeparturePlace());                    //出发机场
		mTxtDestination.setText(flightInfo.getArrivedPlace());                    //到达机场
		
		// Both planned times are reduced to hours and minutes and placed on today's date, so only
		// the difference in clock time counts.
		Date now = new Date();                                                    //飞行时间
		CharSequence today = DateFormat.format("yyyy-MM-dd", now.getTime());
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date yj_qfsj;
		Date yj_ddsj;
		Date sj_qfsj;
		// Stays 0 when either planned time cannot be parsed, in which case the flight-time text is
		// not set.
		long yj_flight_time=0;
		try {
			String szScheduledDepartureTime=DateUtil.toTimeHourMinuteString(flightInfo.getScheduledDepartureTime());
			String szScheduledArrivedTime=DateUtil.toTimeHourMinuteString(flightInfo.getScheduledArrivedTime());

			yj_qfsj = df.parse(today + " " + szScheduledDepartureTime + ":00");
			yj_ddsj = df.parse(today + " " + szScheduledArrivedTime+ ":00");
			
			yj_flight_time=yj_ddsj.getTime()-yj_qfsj.getTime();
			// An arrival clock time earlier than the departure time means the flight crosses
			// midnight, so one day is added: 22:30 to 01:15 gives -21h15m, and adding 24h gives
			// 2h45m.
			if(yj_flight_time<0)
				yj_flight_time=yj_ddsj.getTime()+1000*3600*24-yj_qfsj.getTime();
			
			// Days are split off first so the hours stay below 24. For 2h45m, which is 9,900,000
			// ms, this gives 0 days, 2 hours and 45 minutes, shown as 2小时45分钟.
			long days=yj_flight_time/(1000*3600*24);
			long hours=(yj_flight_time-1000*3600*24*days)/(1000*3600);
			long min=(yj_flight_time-1000*3600*24*days-1000*3600*hours)/(1000*60);
		    mTxtFlightTime.setText(hours+"小时"+min+"分钟");                          //飞行时间
		} catch (Exception e1) {
		
		}
		 mProgress = 0f;                                        //飞行过程进度
		
		// Only the departed and arrived states move the progress bar; every other listed state
		// only picks its status icon, and any unlisted state gets icon_status_01.
		if (flightInfo.getStates().equals("起飞")) {
			mImageStates.setImageResource(R.drawable.icon_status_02);
			 try {
			     String szActualDepartureTime=DateUtil.toTimeHourMinuteString(flightInfo.getActualDepartureTime());
				 sj_qfsj = df.parse(today + " " + szActualDepartureTime + ":00");
				 // Elapsed time since the actual departure, divided by the planned duration:
				 // departed at 10:00, now 11:00, planned 2h gives 0.5. Values of 1 or more are
				 // capped at 1, and a parse failure leaves progress at 0.
				 long realFlightTime=now.getTime()-sj_qfsj.getTime();
				
				 mProgress=Float.valueOf(realFlightTime)/Float.valueOf(yj_flight_time);
				 if(mProgress>=1)
					 mProgress=1;
			} catch (Exception e) {
			
			}
		} else if (flightInfo.getStates().equals("到达")) {
			mImageStates.setImageResource(R.drawable.icon_status_03);
			mProgress = 1f;
		} else if (flightInfo.getStates().equals("前方起飞")) {
			mImageStates.setImageResource(R.drawable.icon_status_04);
		} else if (flightInfo.getStates().equals("延误")) {
			mImageStates.setImageResource(R.drawable.icon_status_05);
		} else if (flightInfo.getStates().equals("正在办票")) {
			mImageStates.setImageResource(R.drawable.icon_status_06);
		} else if (flightInfo.getStates().equals("办票截止")) {
			mImageStates.setImageResource(R.drawable.icon_status_07);
		} else if (flightInfo.getStates().equals("登机")) {
			mImageStates.setImageResource(R.drawable.icon_status_08);
		} else if (flightInfo.getStates().equals("登机结束")) {
			mImageStates.setImageResource(R.drawable.icon_status_09);
		} else if (flightInfo.getStates().equals("催促登机")) {
			mImageStates.setImageResource(R.drawable.icon_status_10);
		} else if (flightInfo.getStates().equals("过站登机")) {
			mImageStates.setImageResource(R.drawable.icon_status_11);
		} else {
			mImageStates.setImageResource(R.drawable.icon_status_01);               //航班状态图标
		}

		mTxtScheduledDepartureTime.setText(DateUtil.toTimeHourMinuteString(flightInfo.getScheduledDepartureTime()));     //预计起飞时间
		mTxtScheduledDestinationTime.setText(DateUtil.toTimeHourMinuteString(flightInfo.getScheduledArrivedTime()));     //预计到达时间
		
		String szActualDepartureTime=DateUtil.toTimeHourMinuteString(flightInfo.getActualDepartureTime());
		String szActualArrivedTime=DateUtil.toTimeHourMinuteString(flightInfo.getActualArrivedTime());

		
		
		if(Global.isEmpty(szActualDepartureTime)||szActualDepartureTime.equals("null"))
		      mTxtRealDepartureTime.setText("--");                                                         //实际起飞时间
		  else
		      mTxtRealDepartureTime.setText(szActualDepartureTime);                                        //实际起飞时间
		     
		if(Global.isEmpty(szActualArrivedTime)||szActualArrivedTime.equals("null"))
		   mTxtRealDestinationTime.setText("--");                                                              //实际到达时间
		  else
		   mTxtRealDestinationTime.setText(szActualArrivedTime);                                                    //实际到达时间
		
		String szGate=flightInfo.getGate();;
		
		if(Global.isEmpty(szGate)||szGate.equals("null"))
		   mTxtGate.setText("--");                                  //登机口
		  else
		   mTxtGate.setText(szGate);                                  //登机口
		
		

		// Background and progress bar are separate views in one RelativeLayout; the progress view
		// is added second, so it draws on top of the background.
		FlightProgressView flightBg = new FlightProgressView(this, 1);
		mRlFlightProgress.addView(flightBg);
		FlightProgressView flightProgress = new FlightProgressView(this, 2, mProgress);
		mRlFlightProgress.addView(flightProgress);
		
		// The arrival lookup is queued behind the departure lookup, and the search is started from
		// the departure one.
		SearchAirportWeatherInfo s1=new SearchAirportWeatherInfo(this, flightInfo, AirportType.Departure);
		SearchAirportWeatherInfo s2=new SearchAirportWeatherInfo(this,flightInfo, AirportType.Arrived);
		s1.addToSearchQueue(s2);
		s1.search();
	}

	/**
	 * Starts an asynchronous weather fetch for one coordinate. The AirportType is handed to the
	 * task and comes back as the listener's user parameter, which is how the result finds the
	 * right airport's views. Any exception while creating or starting the task is printed and
	 * dropped.
	 */
	protected void getWeatherInfo(double x_longitude,double y_latitude,AirportType airportType)
	{
		
		try {
			GetWeatherInfoAsyncTask.GetWeatherInfoListener wl=new GetWeatherInfoAsyncTask.GetWeatherInfoListener() {
				
				@Override
				public void onGetWeatherInfoResult(WeatherInfo info,Object userParameter) {
					onGetWeatherInfoAsyncTaskResult(info, userParameter);
					
				}
			};
			GetWeatherInfoAsyncTask weatherTask = new GetWeatherInfoAsyncTask(wl,airportType);
			weatherTask.execute(this, x_longitude,y_latitude);
					
		  } catch (Exception e) {
		    e.printStackTrace();
		  }
	}
	
	/**
	 * userParameter must be an AirportType, or the cast fails. A null info still updates the
	 * views, showing "--" and the default icon.
	 */
	protected void onGetWeatherInfoAsyncTaskResult(WeatherInfo info,Object userParameter)
	 {
		  
		 
		 
		   AirportType type=(AirportType)userParameter;
		 
		   if(type==AirportType.Departure)
		   {
			   setViewText(R.id.txt_departure_temperature, this.getDisplayTemperatureText(info));
			   AndroidUtil.setViewImage(this, R.id.image_departure_weather, this.getWeatherIcon(info));
		   }
		   else if(type==AirportType.Arrived)
		   {
			   setViewText(R.id.txt_destination_temperature, this.getDisplayTemperatureText(info));
			   AndroidUtil.setViewImage(this, R.id.image_destination_weather, this.getWeatherIcon(info));
		   }
	 }
	 
	 private String getDisplayTemperatureText(WeatherInfo info)
	 {
		 if(info==null)
		     return "--";
		 else
		 {
			 return info.getDisplayTemperatureText();
		 }
	 }
	 
	 /**
	  * Each listed icon code, compared ignoring case, maps to the drawable named after it; a null
	  * info or an unlisted code falls back to weather_01d_line.
	  */
	 protected int  getWeatherIcon(WeatherInfo info)
	 {
		  int weatherIconResId=R.drawable.weather_01d_line;
		 
		   if(info!=null)
		   {
			  if (info.weatherIcon.equalsIgnoreCase("01d")) {
				  weatherIconResId = R.drawable.weather_01d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("01n")) {
					weatherIconResId = R.drawable.weather_01n_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("02d")) {
					weatherIconResId = R.drawable.weather_02d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("02n")) {
					weatherIconResId = R.drawable.weather_02n_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("03d")) {
					weatherIconResId = R.drawable.weather_03d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("03n")) {
					weatherIconResId = R.drawable.weather_03n_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("04d")) {
					weatherIconResId = R.drawable.weather_04d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("04n")) {
					weatherIconResId = R.drawable.weather_04n_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("09d")) {
					weatherIconResId = R.drawable.weather_09d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("09n")) {
					weatherIconResId = R.drawable.weather_09n_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("10d")) {
					weatherIconResId = R.drawable.weather_10d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("10n")) {
					weatherIconResId = R.drawable.weather_10n_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("11d")) {
					weatherIconResId = R.drawable.weather_11d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("11n")) {
					weatherIconResId = R.drawable.weather_11n_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("13d")) {
					weatherIconResId = R.drawable.weather_13d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("13n")) {
					weatherIconResId = R.drawable.weather_13n_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("50d")) {
					weatherIconResId = R.drawable.weather_50d_line;
				}
				else if (info.weatherIcon.equalsIgnoreCase("50n")) {
					weatherIconResId = R.drawable.weather_50n_line;
				}
			}	 
		 return weatherIconResId;
	 }
	
	
	/**
	 * Builds the Intent that onCreate reads: the info goes in a Bundle under "airport" and its
	 * getType() value under "type", and onCreate treats only "arrive" as arrival.
	 */
	public static void switchTo(IBase base, FlightTimeInfo flightTimeInfo) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("airport", flightTimeInfo);
		intent.putExtra("type", flightTimeInfo.getType());
		intent.putExtras(bundle);
		base.switchToActivity(FlightInfoActivity.class, intent);
	}
	
	
	/**
	 * Passed through the weather task so that the departure result can be told apart from the
	 * arrival result.
	 */
	enum AirportType
	{
		Departure,
		Arrived
	}


	
	
}
