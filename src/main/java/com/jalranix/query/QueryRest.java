/*
 * Queries a map REST service over HTTP and turns its JSON replies into Feature lists. The SQL and
 * buffer queries post a JSON body to the featureResults endpoint under the url given to the
 * constructor, while the nearest-point lookup posts to a separate queryResults address; every one
 * of these replies is parsed by Json2Geometry. The two GetGZXXByBuffer methods instead fetch an
 * event list with GetJsonByUrl, convert each lon/lat to Mercator and keep the events lying within
 * a distance of a geometry, using GetMindistance to match event direction against route features.
 * Network and parse failures are printed and reported as null.
 */
package com.jalranix.query;

import android.util.Log;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.jalranix.util.Feature;
import com.jalranix.util.Json2Geometry;
import com.jalranix.util.MercatorLonlat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryRest {
	public QueryRest(String url){
		this.url = url;
	}
	/**
	 * Base address that the two GetFeature queries append /featureResults.json?returnContent=true
	 * to; GetAddress(Point) posts elsewhere, and the GetGZXXByBuffer methods take their own url
	 * parameter instead.
	 */
	private String url;
	//地址查询返回结果
	public List<Feature> GetAddress(String Keyword, int maxFeatures) {
		// escape the keyword for the JSON string and the SQL literal it is embedded in
		String safeKeyword = Keyword == null ? null : Keyword.replace("\\", "\\\\")
				.replace("\"", "\\\"").replace("'", "''");
		// For Keyword abc and maxFeatures 10 the filter becomes NAME like '%abc%' on the
		// chongqing:POI dataset, ordered by QZ DESC; a null Keyword is concatenated as the text
		// null, giving '%null%'.
		return GetFeature("NAME like '%" + safeKeyword + "%' ",
				"['chongqing:POI']", maxFeatures, "QZ DESC");
	}
	/**
	 * Finds the single POI nearest to a point within distance 500 and returns it, or null when the
	 * point is null or anything fails.
	 */
	public Feature GetAddress(Point point) {
		Feature geos = null;
		if (point == null)
			return geos;
		try {
			HttpPost httpPost = new HttpPost(
					com.dranoro.mavs.app.cqjt.base.AppConfig.serverUrl("http://203.0.113.10:8090/iserver/services/map-chongqing/rest/maps/chongqing/queryResults.json?returnContent=true"));
			// The point's X and Y go into the body unchanged, so they must already be in the
			// service's coordinate system; expectCount 1 asks for just one match.
			String p = "{'queryMode':'FindNearest','queryParameters':{'customParams':null,'expectCount':1,"
					+ "'networkType':'LINE','queryOption':'ATTRIBUTEANDGEOMETRY',"
					+ "'queryParams':[{'name':'POI@chongqing','attributeFilter':null,"
					+ "'joinItems':null,"
					+ "'linkItems':null,'ids':null,'orderBy':null,'groupBy':null,'fields':null}],"
					+ "'startRecord':0,'holdTime':10,'returnCustomResult':false},"
					+ "'geometry':{'id':0,'style':null,'parts':[1],"
					+ "'points':[{'id':'SuperMap.Geometry.Point_71','x':"
					+ point.getX()
					+ ",'y':"
					+ point.getY()
					+ ",'tag':null,'bounds':null}],'type':'POINT'},'distance':500}";
			httpPost.setEntity(new StringEntity(p, "UTF-8"));

			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);

			String strResult = EntityUtils.toString(httpResponse.getEntity());
			JSONObject jsonobj = new JSONObject(strResult);
			JSONArray jsonarray = jsonobj.getJSONArray("recordsets");

			// Only the first recordset and its first feature are used; an empty recordsets array
			// or an empty feature list throws, and the final catch turns that into null.
			jsonobj = jsonarray.getJSONObject(0);

			List<Feature> Geometrys = Json2Geometry
					.getFeatureFormJsons(jsonobj);
			return Geometrys.get(0);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public List<Feature> GetFeature(String wheresql, String datasetNames,
			int maxFeatures) {
		// Passing a null orderby means the body gets no orderBy key at all.
		return GetFeature(wheresql, datasetNames, maxFeatures, null); 
	}

	public List<Feature> GetFeature(String wheresql, String datasetNames,
			int maxFeatures, String orderby) {
		
		
		HttpPost httpPost = new HttpPost(url
				+ "/featureResults.json?returnContent=true");
		String p = "";
		String orderbystr="";

		// An empty orderby is treated like null, so the key is left out rather than sent as an
		// empty string.
		if (orderby != null && !orderby.isEmpty()) {
			orderbystr = "'orderBy':\"" + orderby + "\",";
		}
		try {

			// datasetNames is pasted in as raw JSON, so it must be array text such as
			// ['chongqing:POI']; wheresql is wrapped in double quotes as the attributeFilter
			// value.
			p = "{'getFeatureMode':'SQL', 'datasetNames':"
					+ datasetNames
					+ ", 'maxFeatures':"
					+ maxFeatures
					+ ", 'queryParameter':{'sortClause':null, 'ids':null, "
					+ "'name':'Capital', 'attributeFilter':\""
					+ wheresql
					+ "\", 'groupClause':null,"
					+ orderbystr
					+ " 'linkItems':null, 'joinItems':null, 'fields':null}}";
			httpPost.setEntity(new StringEntity(p, "UTF-8"));

			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);

			String strResult = EntityUtils.toString(httpResponse.getEntity());
			JSONObject jsonobj = new JSONObject(strResult);
			return Json2Geometry.getFeatureFormJsons(jsonobj);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception was printed, so null means failure, not an empty result.
		return null;

	}

	public List<Feature> GetFeature(Geometry geometry, String wheresql,
			String datasetNames, double bufferDistance) {

		// A null geometry returns null before any request is made.
		if (geometry == null)
			return null;

		try {
			HttpPost httpPost = new HttpPost(url
					+ "/featureResults.json?returnContent=true");
			String p = "";

			// The geometry is serialized by Json2Geometry and sent with bufferDistance and the
			// attribute filter, so the service selects features inside the buffer that also
			// satisfy wheresql.
			p = "{'getFeatureMode':'BUFFER_ATTRIBUTEFILTER', 'datasetNames':"
					+ datasetNames + "," + "'geometry':"
					+ Json2Geometry.GeometryToJsonString(geometry) + ",'"
					+ "bufferDistance':" + bufferDistance
					+ ", 'attributeFilter':\"" + wheresql + "\"}";
			httpPost.setEntity(new StringEntity(p, "UTF-8"));

			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);
			String strResult = EntityUtils.toString(httpResponse.getEntity());
			JSONObject jsonobj = new JSONObject(strResult);

			return Json2Geometry.getFeatureFormJsons(jsonobj);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns at most one event: the first one in the data array lying closer than dis to the
	 * geometry. It returns an empty list when none does, and null when the fetch fails, the
	 * geometry is null or a key is missing.
	 */
	public List<Feature> GetGZXXByBuffer(Geometry geometry , String url,double dis){
		List<Feature> features = new ArrayList<Feature>();
		// The GET runs before the null check on geometry, so a request is made even when the
		// result will be null.
		JSONObject jsonObj = GetJsonByUrl(url);
		if(geometry == null || jsonObj == null) return null;
		try {
			JSONArray jsonarray = jsonObj.getJSONArray("data");
			int jsonarrayLength = jsonarray.length();
			for(int i=0;i< jsonarrayLength;i++){
				JSONObject featureJsonobj = jsonarray.getJSONObject(i);
				Double y = featureJsonobj.getDouble("latitude");
				Double x = featureJsonobj.getDouble("longitude");
				Point p = new Point(x, y);
				// The distance is measured after converting to Mercator, so geometry and dis must
				// be in Mercator units too.
				p= MercatorLonlat.Lonlat2Mercator(p);
				double d= GeometryEngine.distance(geometry, p, null);
				if(d < dis ){
					Feature feature = new Feature();
					// The attribute map is filled and put on the feature along with its geometry.
					Map<String, Object> AttributeMap = new HashMap<String, Object>();
					AttributeMap.put("id", featureJsonobj.getDouble("id"));
					AttributeMap.put("subject", featureJsonobj.getString("subject"));
					AttributeMap.put("content", featureJsonobj.getString("content"));
					AttributeMap.put("location", featureJsonobj.getString("location"));
					AttributeMap.put("created_time", featureJsonobj.getString("created_time"));
					AttributeMap.put("type", featureJsonobj.getString("type"));
					AttributeMap.put("pileScope", featureJsonobj.getString("pileScope"));
					AttributeMap.put("betweenNode", featureJsonobj.getString("betweenNode"));
					AttributeMap.put("expectEndTime", featureJsonobj.getString("expectEndTime"));
					AttributeMap.put("eventType", featureJsonobj.getString("eventType"));
					AttributeMap.put("longitude", featureJsonobj.getString("longitude"));
					AttributeMap.put("latitude", featureJsonobj.getString("latitude"));
					AttributeMap.put("measures", featureJsonobj.getString("measures"));
					feature.setAttributes(AttributeMap);
					feature.setGeometry(p);
					features.add(feature);
					// Returning inside the loop stops at the first match, which is why the list
					// never holds more than one feature.
					return features;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Any missing or mistyped key, including the string fields read for a matching event,
			// discards the whole result as null.
			features = null;
		}
		
		return features ;
	}
	/**
	 * Unlike the geometry overload, this keeps every event closer than dis to the line whose
	 * direction also agrees with the nearest route feature. routeFeature must not be null, because
	 * GetMindistance iterates it.
	 */
	public List<Feature> GetGZXXByBuffer(Polyline line , String url,double dis , List<Feature> routeFeature){
		List<Feature> features = new ArrayList<Feature>() ;
		JSONObject jsonObj = GetJsonByUrl(url);
		if(line == null || jsonObj == null) return null;
		try {
			JSONArray jsonarray = jsonObj.getJSONArray("data");
			int jsonarrayLength = jsonarray.length();
			for(int i=0;i< jsonarrayLength;i++){
				JSONObject featureJsonobj = jsonarray.getJSONObject(i);
				Double y = featureJsonobj.getDouble("latitude");
				Double x = featureJsonobj.getDouble("longitude");
				Point p = new Point(x, y);
				p= MercatorLonlat.Lonlat2Mercator(p);
				double d= GeometryEngine.distance(line, p, null);
				if(d < dis ){
					Feature feature = new Feature();
					Map<String, Object> AttributeMap = new HashMap<String, Object>();
					AttributeMap.put("id", featureJsonobj.getDouble("id"));
					AttributeMap.put("subject", featureJsonobj.getString("subject"));
					AttributeMap.put("content", featureJsonobj.getString("content"));
					AttributeMap.put("location", featureJsonobj.getString("location"));
					AttributeMap.put("created_time", featureJsonobj.getString("created_time"));
					AttributeMap.put("type", featureJsonobj.getString("type"));
					AttributeMap.put("pileScope", featureJsonobj.getString("pileScope"));
					AttributeMap.put("betweenNode", featureJsonobj.getString("betweenNode"));
					AttributeMap.put("expectEndTime", featureJsonobj.getString("expectEndTime"));
					AttributeMap.put("eventType", featureJsonobj.getString("eventType"));
					AttributeMap.put("longitude", featureJsonobj.getString("longitude"));
					AttributeMap.put("latitude", featureJsonobj.getString("latitude"));
					AttributeMap.put("measures", featureJsonobj.getString("measures"));
					AttributeMap.put("gbDirection", featureJsonobj.getString("gbDirection"));
					// minObj is null when no route feature lies within 1000, and then only the
					// "-1" direction keeps the point.
					Feature minObj= GetMindistance(routeFeature, p);
					// gbDirection 0 maps to 2 and 1 maps to 3, the codes compared against the
					// route's DIRECTION attribute; any other value leaves -1.
					String directionStr= "-1";
					String gbDirection = AttributeMap.get("gbDirection").toString();
					if(gbDirection.equals("0")) //上行
						directionStr = "2";
					else if(gbDirection.equals("1"))//下行
						directionStr = "3";
					// An event whose direction stays -1 is kept whether or not a route feature was
					// found; otherwise it is kept only when the nearest route feature's DIRECTION
					// text equals the mapped code, e.g. gbDirection 1 needs DIRECTION 3.
					if((minObj != null && directionStr.equals(minObj.getAttributes().get("DIRECTION").toString()))|| directionStr=="-1"){
						feature.setAttributes(AttributeMap);
						feature.setGeometry(p);
						features.add(feature);
					}
				}
			}			
		} catch (JSONException e) {
			e.printStackTrace();
			features = null;
		}
		return features ;
	}
	
	/**
	 * Returns the feature nearest to point, but only if it is closer than 1000; with distances
	 * 1200, 300 and 300 the second feature wins, because ties keep the earlier one. An empty list
	 * or no feature under 1000 gives null.
	 */
	public Feature GetMindistance(List<Feature> features , Point point){
		double dis;
		Feature minDisj=null;
		double mindis=1000;
		// features must be non-null, since the loop dereferences it directly.
		for (Feature f : features) {
			dis = GeometryEngine.distance(f.getGeometry(), point,null);
			if(dis < mindis){
				mindis= dis;
				minDisj = f ;
			}
		}
		return minDisj;
	}
	/**
	 * Fetches a URL with GET and parses the body as a JSON object, returning null on a non-200
	 * status, a network error or an unparsable body.
	 */
	public JSONObject GetJsonByUrl(String url){
		JSONObject jsonobj = null;
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				jsonobj = new JSONObject(strResult);
				return jsonobj;
			}
			else{
				// The status code is logged so a failed fetch leaves a trace, even though the
				// caller only sees null.
				Log.v("网络错误", String.valueOf(httpResponse.getStatusLine().getStatusCode()));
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
}
