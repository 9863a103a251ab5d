package com.jalranix.trafficTransferanalyst;

import android.util.Log;

import com.esri.core.geometry.Point;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Asks the transfer service for solutions between two points; the reply is read by Json2Solution,
 * so the solution keeps its solution items (FixSolutionRest's parser drops them).
 */
public class SolutionRest {
	private String url;

	/**
	 * @param url 换乘服务url
	 */
	public SolutionRest(String url) {
		this.url = url;
	}

	/**
	 * @return 换乘方案，失败时返回null
	 */
	public Solution getSolution(Point startPoint, Point endPoint, int solutionCount, TransferTactic transferTactic, TransferPreference transferPreference) {
		// Same request as FixSolutionRest: the points are URL-encoded JSON with quoted keys.
		String solutionString = "/solutions.json?solutionCount=" + solutionCount + "&transferTactic=" + transferTactic
				+ "&transferPreference=" + transferPreference + "&walkingRatio=10"
				+ "&points=%5B%7B%22x%22:" + startPoint.getX() + ",%22y%22:" + startPoint.getY()
				+ "%7D,%7B%22x%22:" + endPoint.getX() + ",%22y%22:" + endPoint.getY() + "%7D%5D";
		try {
			HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url + solutionString));
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				JSONObject jsonObject = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
				return Json2Solution.getPathsFormJsons(jsonObject);
			} else {
				Log.v("网络错误", String.valueOf(httpResponse.getStatusLine().getStatusCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
