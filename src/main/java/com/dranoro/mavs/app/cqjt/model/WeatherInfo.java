/*
 * Fills weather fields from a JSON object that has a name, a "main" object holding a temperature
 * in Kelvin, and a "weather" array. The temperature is converted to whole Celsius degrees and
 * stored as text. The first array entry gives the main, description and icon values. The mapping
 * time is then recorded.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherInfo implements EntityMapping {
    public String name;
    /**
     * Stays null until mappingFrom runs, so getDisplayTemperatureText returns "null℃" before that.
     */
    private String temp;
    public String weatherMain;
    public String weatherDescription;
    public String weatherId;
    public String weatherIcon;
    /**
     * weatherId, tempMin, tempMax, lat and lon are never filled by mappingFrom.
     */
    public String tempMin;
    public String tempMax;
    public String lat;
    public String lon;
    public long updateTime;

    
    public String getTemperature() {
    	return temp;
    }
    public String getDisplayTemperatureText() {
        return temp + "℃";
    }
    
    @Override
    public void mappingFrom(JSONObject s) throws Exception {
        name = s.getString("name").trim();
        JSONObject jsonMainObj = s.getJSONObject("main");
        if (jsonMainObj != null) {
            // Kelvin to Celsius
            double dblTemp = jsonMainObj.getDouble("temp");
            // The int cast truncates toward zero: 300.0 K gives 26.85 and then 26, while 270.0 K
            // gives -3.15 and then -3.
            int intTemp = (int)(dblTemp - 273.15);
            temp = Integer.toString(intTemp);
        }
        JSONArray jsonWeatherArray = s.getJSONArray("weather");
        if (jsonWeatherArray != null && jsonWeatherArray.length() > 0) {
            // Only the first weather entry is read; any later entries are ignored.
            JSONObject jsonWeatherObj = jsonWeatherArray.getJSONObject(0);
            weatherMain = jsonWeatherObj.getString("main").trim();
            weatherDescription = jsonWeatherObj.getString("description").trim();
            weatherIcon = jsonWeatherObj.getString("icon").trim();
        }
        // Records when this mapping ran, in epoch milliseconds, not any time given in the JSON.
        updateTime = System.currentTimeMillis(); 
    }
}
