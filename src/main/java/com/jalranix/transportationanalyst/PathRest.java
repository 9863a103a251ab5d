/*
 * Asks a network-analysis service for paths between two points. getPath percent-encodes a
 * parameter object that requests edge features, edge geometry and path guides, which are the parts
 * Json2Paths reads, and appends the two nodes. It then sends a blocking GET to pathUrl plus that
 * query and parses a 200 response into Paths. pathUrl can be changed between calls through its
 * setter.
 */
package com.jalranix.transportationanalyst;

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

public class PathRest {
	private String pathUrl;
	
	
	public PathRest(String pathUrl){
		this.pathUrl=pathUrl;
	}
	/**
	 * 获得起点到终点的一条或多条路径
	 * @param startPoint 开始位置
	 * @param endPoint 终点位置
	 * @param weightFieldName 权值字段名称
	 * @return 返回所有可行路径，失败时返回null
	 */
	public List<Paths> getPath(com.esri.core.geometry.Point startPoint,com.esri.core.geometry.Point endPoint,String weightFieldName){
		
			// weightFieldName is inserted as is, with no quotes or encoding, so it must already
			// fit the encoded parameter text, where %7B, %3A, %2C and %7D stand for {, :, , and }.
			String paramstr="/path.json?&hasLeastEdgeCount=false"+
					"&parameter=%7B" +
					"'resultSetting'%3A%7B" +
							"'returnEdgeFeatures'%3Atrue%2C" +
							"'returnEdgeGeometry'%3Atrue%2C" +
							"'returnEdgeIDs'%3Afalse%2C" +
							"'returnNodeFeatures'%3Afalse%2C" +
							"'returnNodeGeometry'%3Afalse%2C" +
							"'returnNodeIDs'%3Afalse%2C" +
							"'returnPathGuides'%3Atrue%2C" +
							"'returnRoutes'%3Afalse%7D%2C" +
							"'weightFieldName'%3A"+weightFieldName+"%2C" +
							"'barrierEdgeIDs'%3Anull%2C" +
							"'barrierNodeIDs'%3Anull%2C" +
							"'barrierPoints'%3Anull%2C" +
							"'turnWeightField'%3Anull%7D" +
							"&nodes=%5B%7B'x'%3A"
							+ startPoint.getX()+ "%2C'y'%3A" + startPoint.getY() + "%7D" +
									"%2C%7B'x'%3A" + endPoint.getX() + "%2C'y'%3A" + endPoint.getY() + "%7D%5D";		
			try {
				//发出HttpGet请求
				HttpGet httpGet = new HttpGet(
						pathUrl+paramstr);
				HttpResponse httpResponse = new DefaultHttpClient()
						.execute(httpGet);
				// 若状态码为200 ok
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					// 取出回应字符串
					String strResult = EntityUtils.toString(httpResponse
							.getEntity());
					// 获取内容
					JSONObject jsonObject = new JSONObject(strResult);
					// Json2Paths catches its own JSONException and, when it returns, returns a
					// list rather than null. A JSONException caught below therefore comes from the
					// JSONObject constructor on an unparseable body.
					return Json2Paths.getPathsFormJsons(jsonObject);
				} else {
					// Non-200 status codes are logged, and the method falls through to null.
					Log.v("错误",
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
		
		return null;
	}
	public String getPathUrl() {
		return pathUrl;
	}
	public void setPathUrl(String pathUrl) {
		this.pathUrl = pathUrl;
	}
}
