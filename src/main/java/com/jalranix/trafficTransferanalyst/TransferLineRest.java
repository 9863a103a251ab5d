/*
 * Requests a transfer route from an HTTP service. getTransferLines writes the start and end
 * points, plus each LineItem's line id and stop indexes, into a percent-encoded /path.json query.
 * It sends a blocking GET on the calling thread and hands the JSON of a 200 response to
 * Json2LineItem. Every failure path logs or prints and then returns null.
 */
package com.jalranix.trafficTransferanalyst;

import android.util.Log;

import com.esri.core.geometry.Point;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferLineRest {
	private String url;
	/**
	 * 路径规划交通换乘类初始化函数
	 * @param url 换乘服务url
	 */
	public TransferLineRest(String url){
		this.url=url;
	}
	/**
	 * 根据起点、终点和换乘线路获得换乘方案
	 * @param startPoint 起点位置
	 * @param endPoint 终点位置
	 * @param transferLines 换乘线路id，从lineid到lineid,eg:[{“lineID”：1,”startStopIndex”:1}，{"lineID":2,"startStopIndex":2}]
	 * @return 返回换乘线路指引，失败时返回null
	 */
	public Guide  getTransferLines(Point startPoint,Point endPoint,List<LineItem> transferLines){
		
		// A null list returns null without making any request.
		if(transferLines!=null){
			
			// %5B, %7B, %7D and %5D are the URL encodings of [, {, } and ], so the query carries a
			// JSON array of two point objects.
			String transferLineString="/path.json?"+
					"points=%5B%7By:"+startPoint.getX()+",x:"+startPoint.getY()+"%7D,%7By:"+endPoint.getX()+",x:"+endPoint.getY()+"%7D%5D&transferLines=%5B";
			
			for(LineItem lineitem:transferLines){
			
				String value="%7BlineID:"+lineitem.getLineID()+",startStopIndex:"+lineitem.getStartStopIndex()+",endStopIndex:"+lineitem.getEndStopIndex()+"%7D,";
				transferLineString+=value;
				
			}
			// Drops the comma after the last item so the array can be closed.
			transferLineString=transferLineString.substring(0,transferLineString.length()-1);
			transferLineString+="%5D";
			try {
				//发出HttpGet请求
				HttpGet httpGet = new HttpGet(
						url+transferLineString);
				HttpResponse httpResponse = new DefaultHttpClient()
						.execute(httpGet);
				// 若状态码为200 ok
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					// 取出回应字符串
					String strResult = EntityUtils.toString(httpResponse
							.getEntity());
					// 获取内容
					JSONObject jsonObject = new JSONObject(strResult);
					return Json2LineItem.getGuideFormJsons(jsonObject);
				} else {
					// A non-200 status is only logged; control falls through to the final null.
					Log.v("网络错误",
							String.valueOf(httpResponse.getStatusLine()
									.getStatusCode()));
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		return null;
	}
	
	
}
