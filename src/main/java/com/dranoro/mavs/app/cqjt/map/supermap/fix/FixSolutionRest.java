/*
 * Requests transit transfer solutions between two points from a REST service with a single GET.
 * The JSON reply is converted by FixJson2Solution.getPathsFormJsons.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import android.util.Log;

import com.esri.core.geometry.Point;
import com.jalranix.trafficTransferanalyst.Solution;
import com.jalranix.trafficTransferanalyst.TransferPreference;
import com.jalranix.trafficTransferanalyst.TransferTactic;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FixSolutionRest {
	private String url;
	
	/**
	 * A null address leaves url unset.
	 */
	public FixSolutionRest(String newUrl) {
		if (null == newUrl)
			return;
		url = newUrl;
	}
	
	/**
	 * Builds the query string with a fixed walkingRatio of 10 and the tactic and preference in
	 * their string form. The points parameter is a percent-encoded JSON array: a start at (1,2)
	 * and an end at (3,4) encode [{"x":1.0,"y":2.0},{"x":3.0,"y":4.0}]. Returns null if any step
	 * throws.
	 */
	public Solution getSolution(Point startPoint,Point endPoint,int solutionCount,TransferTactic transferTactic,TransferPreference transferPreference)
	{
		Solution paths = null;
		try
		{
			String bodyStr = "/solutions.json?solutionCount="+ String.valueOf(solutionCount) +"&transferTactic="+ transferTactic 
									+"&transferPreference="+ transferPreference +"&walkingRatio=10"
									+"&points=%5B%7B%22x%22:"+ String.valueOf(startPoint.getX()) 
									+",%22y%22:"+ String.valueOf(startPoint.getY()) 
									+"%7D,%7B%22x%22:"+ String.valueOf(endPoint.getX())
									+",%22y%22:"+ String.valueOf(endPoint.getY()) +"%7D%5D";
			HttpGet httpGet = new HttpGet(url + bodyStr);
			DefaultHttpClient client = new DefaultHttpClient();
	        HttpResponse httpResponse =  client.execute(httpGet);
			// A non-200 status is only logged and the body is still parsed, so a non-JSON error
			// body fails in the parse and yields null.
			if (httpResponse.getStatusLine().getStatusCode() != 200)
			{
				Log.v("网络错误",String.valueOf(httpResponse.getStatusLine().getStatusCode()));
			}
			String strResult = EntityUtils.toString(httpResponse.getEntity());
			JSONObject jsonObject = new JSONObject(strResult);
			
			paths =  FixJson2Solution.getPathsFormJsons(jsonObject);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return paths;
	}
}
