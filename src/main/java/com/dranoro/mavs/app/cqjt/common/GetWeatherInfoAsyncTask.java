/*
 * Fetches weather for a longitude and latitude off the main thread through WebService2, with no
 * progress dialog. It then passes the result and an optional caller value to a listener.
 */
package com.dranoro.mavs.app.cqjt.common;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.model.WeatherInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

public class GetWeatherInfoAsyncTask extends SimpleAsyncTask<Void, WeatherInfo> {
	
	
	public interface GetWeatherInfoListener{
		void onGetWeatherInfoResult(WeatherInfo weatherInfo,Object userParameter);
	}
	
	/**
	 * Handed back unchanged with the result, so one listener can tell its requests apart; null
	 * when the one-argument constructor is used.
	 */
	Object userParameter=null;
	GetWeatherInfoListener listener;

	public GetWeatherInfoAsyncTask(GetWeatherInfoListener listener,
			Object userParameter) {
		super();
		showProgressDialog=false;
		this.listener = listener;
		this.userParameter = userParameter;
	}
	
	public GetWeatherInfoAsyncTask(GetWeatherInfoListener listener) {
		this(listener,null);
	}

	/**
	 * Passes null as the task's host, so the coordinates become params[0] and params[1] in
	 * doTaskInBackground.
	 */
	public void execute(Context context,Double x_longitude,Double y_latitude){
		this.execute(context, null, x_longitude,y_latitude);
	}

	@Override
	protected WeatherInfo doTaskInBackground(Object... params) {
		// Unboxing fails if either coordinate was passed as null.
		double x_longitude=(Double)params[0];
		double y_latitude=(Double)params[1];
		WebService2 ws=WebService2.getInstance();
		WeatherInfo weatherInfo=ws.getWeatherInfo(x_longitude, y_latitude);
		return weatherInfo;
	}

	@Override
	protected void onTaskPostExecute(WeatherInfo result) {
		// Called with whatever getWeatherInfo returned; nothing is reported if no listener was
		// given.
		if(listener!=null)listener.onGetWeatherInfoResult(result,userParameter);
		
	}

}
