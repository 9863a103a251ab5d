/*
 * Asks a REST path service for the guide along chosen transfer lines between two points.
 * Everything is sent in one GET query string, and the JSON reply is converted with
 * Json2LineItem.getGuideFormJsons.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import android.util.Log;

import com.esri.core.geometry.Point;
import com.jalranix.trafficTransferanalyst.Guide;
import com.jalranix.trafficTransferanalyst.Json2LineItem;
import com.jalranix.trafficTransferanalyst.LineItem;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FixTransferLineRest {
	private String url;
	
	public FixTransferLineRest(String newUrl) {
		if (null == newUrl)
			return;
		url = newUrl;
	}
	
	/**
	 * Returns null for a null line list without making any request, and returns null when the
	 * request or parsing throws.
	 */
	public Guide getTransferLines(Point startPoint,Point endPoint,List<LineItem> transferLines)
	{
		if (null == transferLines)
		  return null;
		
		Guide guide = null;
		try
		{
			// Points go in as a percent-encoded array with unquoted keys and y before x; a start
			// at x 1, y 2 begins %5B%7By:2.0,x:1.0%7D.
			String bodyStr = "/path.json?points=%5B%7By:"+ startPoint.getY() +",x:"+ startPoint.getX() +"%7D,%7By:"+ endPoint.getY() +",x:"+ endPoint.getX() +"%7D%5D&transferLines=%5B";
			for (LineItem lineitem : transferLines) {
				// Each line item becomes one object followed by a comma; lineID 7 with stops 0 to
				// 3 gives %7BlineID:7,startStopIndex:0,endStopIndex:3%7D,.
				String value = "%7BlineID:"+ lineitem.getLineID() +",startStopIndex:"
								+ lineitem.getStartStopIndex() + ",endStopIndex:"
								+ lineitem.getEndStopIndex() + "%7D,";
				bodyStr += value;
			}
			// drop the trailing separator before closing the array
			bodyStr = bodyStr.substring(0, bodyStr.length() - 1);
			bodyStr += "%5D";
			
			HttpGet httpGet = new HttpGet(url + bodyStr);
			DefaultHttpClient client = new DefaultHttpClient(); 
	        HttpResponse httpResponse =  client.execute(httpGet);
			// Non-200 responses are only logged and parsing continues.
			if (httpResponse.getStatusLine().getStatusCode() != 200)
			{
				Log.v("网络错误",String.valueOf(httpResponse.getStatusLine().getStatusCode()));
			}
			String strResult = EntityUtils.toString(httpResponse.getEntity());
			JSONObject jsonObject = new JSONObject(strResult);
			
			guide =  Json2LineItem.getGuideFormJsons(jsonObject);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return guide;
	}
}
