/*
 * Queries the same kind of feature-results service as FixQueryRest, adding an optional orderBy
 * entry and a buffer query around any Geometry, which Json2Geometry serialises. It also loads
 * event records from a JSON endpoint through GetJsonByUrl. Each record's longitude and latitude
 * are projected to Mercator, and only records closer than a given distance to a polyline are kept.
 * One overload further requires the event's direction to agree with the nearest route feature
 * found by GetMindistance. Failures are caught and reported as a null result.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import android.util.Log;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.dranoro.mavs.debug.Debug;
import com.jalranix.util.Feature;
import com.jalranix.util.Json2Geometry;
import com.jalranix.util.MercatorLonlat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;


public class FixQueryRest2 {

	/**
	 * Base address of the feature service; query paths are appended to it.
	 */
	private  String url ;
	public FixQueryRest2(String theUrl){
		url = theUrl ;
	}

	/**
	 * Doubles single quotes for the SQL literal and applies JSON escaping without the outer
	 * quotes, so the keyword fits inside the double-quoted attributeFilter. A null keyword becomes
	 * the text null.
	 */
	private static String likeValue(String keyword) {
		String quoted = JSONObject.quote(String.valueOf(keyword).replace("'", "''"));
		return quoted.substring(1, quoted.length() - 1);
	}

       /**
        * Searches POI names containing the keyword, sorted by QZ descending, up to maxFeatures
        * results. Returns null if the request fails.
        */
       public List GetAddress(String Keyword,int maxFeatures){        
    	   String whereSql ="NAME like '%"+likeValue(Keyword)+"%' ";
           String datasetNames = "['chongqing:POI']";
           return GetFeature(whereSql,datasetNames,maxFeatures,"QZ DESC");

    }
    /**
     * Returns the first POI within a buffer distance of 50 around the point, or null when nothing
     * is found or the query fails. The point goes through the Geometry overload of GetFeature.
     */
    public Feature GetAddress(Point point){
    	Feature result = null;
    	List fl = GetFeature(point,"1=1","['chongqing:POI']",50);
    	if( fl != null && fl.size()>0 ) {
    		result = (Feature)fl.get(0) ;
    	}
    	return result ;
    }  
    /**
     * Same as the four-argument form, with no orderBy entry.
     */
    public  List GetFeature(String wheresql , String datasetNames , int maxFeatures  )
    {
    	return GetFeature(wheresql,datasetNames,maxFeatures,null);
    }
    public  List GetFeature(String wheresql , String datasetNames , int maxFeatures , String orderby )
    {
    	List<Feature> fList = null;
    	try  
		{  
    	HttpPost httpPost = new HttpPost(this.url +"/featureResults.json?returnContent=true");
    	
        String result = "";
        
        	String orderbystr = "" ;
        	// An orderBy entry is spliced in after groupClause only when one is given. For example
        	// QZ DESC produces 'orderBy':"QZ DESC", and its trailing comma separates it from
        	// linkItems.
        	if ( orderby != null && orderby !="" ){
        		orderbystr= "'orderBy':\""+orderby+"\","  ;
        	}
        	String jsonPoString="{'getFeatureMode':'SQL', 'datasetNames':"+datasetNames
        			+", 'maxFeatures':"+maxFeatures
        			+", 'queryParameter':{'sortClause':null, 'ids':null, 'name':'Capital', 'attributeFilter':\""+wheresql+"\", 'groupClause':null,"
        			+orderbystr
        			+" 'linkItems':null, 'joinItems':null, 'fields':null}}";
        	
            httpPost.setEntity(new StringEntity(jsonPoString,"UTF-8"));
        	
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            result = EntityUtils.toString(response.getEntity());
            JSONObject jsonObject = new JSONObject(result);
            fList= Json2Geometry.getFeatureFormJsons(jsonObject);
		}
         catch (Exception e)  
		 {  
            e.printStackTrace();
           
		 }
        // Null means the request or parsing threw; the HTTP status is never checked.
        return fList;
        
    }
    /**
     * Buffer-mode query around any geometry. A null geometry returns null without contacting the
     * service, and wheresql is embedded between double quotes without escaping.
     */
    public  List<Feature> GetFeature(Geometry geometry , String wheresql , String datasetNames , double bufferDistance  )
    {
    	List<Feature> fList= null;
    	try{
    		if ( geometry != null ){
		    	String preurl = url +"/" ;
		    	
		    	HttpPost httpPost = new HttpPost(preurl+"featureResults.json?returnContent=true");
		    	  String result = "";
		        String jsonPoString="{'getFeatureMode':'BUFFER_ATTRIBUTEFILTER', 'datasetNames':"+datasetNames
		        			+",'geometry':"+Json2Geometry.GeometryToJsonString( geometry )+",'bufferDistance':"+bufferDistance
		        			+", 'attributeFilter':\""+wheresql+"\"}";
		            httpPost.setEntity(new StringEntity(jsonPoString,"UTF-8"));
		        	
		            DefaultHttpClient client = new DefaultHttpClient();
		            HttpResponse response = client.execute(httpPost);
		            result = EntityUtils.toString(response.getEntity());
		            JSONObject jsonObject = new JSONObject(result);
		            fList= Json2Geometry.getFeatureFormJsons(jsonObject);
    		}
    	}
        catch (Exception e)
        {  
            e.printStackTrace();
        }
        return fList;
    }
	/**
	 * Keeps events from the data array at url whose projected position lies strictly closer than
	 * dis to line. The distance is measured in line's coordinate units, so line must already use
	 * the same Mercator projection. Returns null if line is null, the fetch fails, or any record
	 * lacks a required field; returns an empty list when no event is near.
	 */
	public List<Feature> GetGZXXByBuffer(Polyline line , String url , double dis) { 
		List<Feature> features = new ArrayList<Feature>();
		JSONObject obj = GetJsonByUrl(url);
		if ( line != null && obj != null ){
			try{
				JSONArray jsonarray = obj.getJSONArray("data");
				int jsonarrayLength = jsonarray.length();
				for (int i = 0; i < jsonarrayLength; i++) {
					JSONObject featureJsonobj = jsonarray.getJSONObject(i) ;
					Double y = featureJsonobj.getDouble("latitude") ;
					Double x = featureJsonobj.getDouble("longitude") ;
					Point p = new Point(x,y) ;
					// Projects longitude and latitude so that the distance check compares
					// coordinates of the same kind as the polyline.
					p = MercatorLonlat.Lonlat2Mercator(p);
					if (GeometryEngine.distance(line, p, null) >= dis) {
						continue;
					}
					Feature feature = new Feature() ;
					Map<String,Object> attributes = new HashMap<String,Object>();
					// id is stored as a double and every other field as a string, including the
					// raw longitude and latitude text.
					attributes.put("id", featureJsonobj.getDouble("id")) ;
					attributes.put("subject", featureJsonobj.getString("subject")) ;
					attributes.put("content", featureJsonobj.getString("content")) ;
					attributes.put("location", featureJsonobj.getString("location")) ;
					attributes.put("created_time", featureJsonobj.getString("created_time")) ;
					attributes.put("type", featureJsonobj.getString("type")) ;
					attributes.put("pileScope", featureJsonobj.getString("pileScope")) ;
					attributes.put("betweenNode", featureJsonobj.getString("betweenNode")) ;
					attributes.put("expectEndTime", featureJsonobj.getString("expectEndTime")) ;
					attributes.put("eventType", featureJsonobj.getString("eventType")) ;
					attributes.put("longitude", featureJsonobj.getString("longitude")) ;
					attributes.put("latitude", featureJsonobj.getString("latitude")) ;
					attributes.put("measures", featureJsonobj.getString("measures")) ;
					attributes.put("gbDirection", featureJsonobj.getString("gbDirection")) ;
					feature.setGeometry(p) ;
					feature.setAttributes(attributes);
					features.add(feature);
				}
			} catch (Exception e) {
				e.printStackTrace();
				features = null ;
			}
		} else {
			features = null ;
		}
		return features;
	}
  /**
   * Logs the DIRECTION, NAME, DBCNAME= and ID attributes of a route feature; the feature and its
   * attribute map must not be null.
   */
  void debugRouteFeature(String prefix,Feature f){
       Map<String, Object> m = f.getAttributes();
       Debug.d(" @@@  debugRouteFeature  "+prefix+" :  "+ m.get("DIRECTION") +
       		 "  / "+ m.get("NAME") + 
       		 " / "+ m.get("DBCNAME=") + 
       		 " / "+ m.get("ID") );
  }

	/**
	 * Treats null, blank strings, empty lists and empty maps as empty; any other type counts as
	 * not empty.
	 */
	public  boolean isEmpty(Object object) {
		boolean result = false;
		
		if ( object == null ){
			result = true ;
		} else if ( object instanceof String){
			result = (((String)object).trim().length() ==0 ) ;
		} else if ( object instanceof List ){
			result = ((List)object).isEmpty() ;
		} else if ( object instanceof Map ){
			result = ((Map)object).isEmpty() ;
		}
		return result;
	}

	/**
	 * Works like the three-argument overload, but also keeps an event only when its gbDirection
	 * agrees with the nearest feature in routeFeature. A null routeFeature makes the whole call
	 * return null, because the resulting exception is caught below.
	 */
	public List<Feature> GetGZXXByBuffer(Polyline line, String url,
			double dis, List<Feature> routeFeature) {
		List<Feature> features = new ArrayList<Feature>();
		JSONObject obj = GetJsonByUrl(url);
		if ( line != null && obj != null ){
			try{
				JSONArray jsonarray = obj.getJSONArray("data");
				int jsonarrayLength = jsonarray.length();
				for (int i = 0; i < jsonarrayLength; i++) {
					JSONObject featureJsonobj = jsonarray.getJSONObject(i) ;

					// Blank coordinate text, or text containing null, falls back to 0.0 instead of
					// failing; "null" gives 0.0 and "106.5" gives 106.5.
					Double y = isEmpty(featureJsonobj.getString("latitude")) ? 0.0 : featureJsonobj
							.getString("latitude").contains("null") ? 0.0 : Double
							.valueOf(featureJsonobj.getString("latitude"));
					Double x = isEmpty(featureJsonobj.getString("longitude")) ? 0.0
							: featureJsonobj.getString("longitude").contains("null") ? 0.0
									: Double.valueOf(featureJsonobj
											.getString("longitude"));
					Point p = new Point(x,y) ;
					Point point = MercatorLonlat.Lonlat2Mercator(p);
					if (GeometryEngine.distance(line, point, null) < dis) {
						
						Feature feature = new Feature() ;
						Map<String,Object> attributes = new HashMap<String,Object>();
						attributes.put("id", featureJsonobj.getDouble("id")) ;
						attributes.put("subject", featureJsonobj.getString("subject")) ;
						Log.i("", "content:"+featureJsonobj.getString("content"));
						attributes.put("content", featureJsonobj.getString("content")) ;
						attributes.put("location", featureJsonobj.getString("location")) ;
						attributes.put("created_time", featureJsonobj.getString("created_time")) ;
						attributes.put("type", featureJsonobj.getString("type")) ;
						attributes.put("pileScope", featureJsonobj.getString("pileScope")) ;
						attributes.put("betweenNode", featureJsonobj.getString("betweenNode")) ;
						attributes.put("expectEndTime", featureJsonobj.getString("expectEndTime")) ;
						attributes.put("eventType", featureJsonobj.getString("eventType")) ;
						attributes.put("longitude", featureJsonobj.getString("longitude")) ;
						attributes.put("latitude", featureJsonobj.getString("latitude")) ;
						attributes.put("measures", featureJsonobj.getString("measures")) ;
						attributes.put("gbDirection", featureJsonobj.getString("gbDirection")) ;
						
						// Nearest route feature under the 1000-unit cap, or null when none is that
						// close.
						Feature minObj = GetMindistance(routeFeature,point);
						// gbDirection 0/1 corresponds to route DIRECTION 2/3; any other value keeps the event
						String dir = "-1";
						String dbDir = attributes.get("gbDirection").toString();
						if (dbDir.equals("0")) {
							dir = "2";
						} else if (dbDir.equals("1")) {
							dir = "3";
						}
						// The event is kept if the nearest feature's DIRECTION matches; failing
						// that, it is kept if the feature's gbDirection matches; an unmapped
						// direction keeps it regardless. For example gbDirection 1 maps to 3, so a
						// nearest feature with DIRECTION 3 keeps the event, while DIRECTION 2
						// without a matching gbDirection drops it. When there is no nearest
						// feature, only unmapped directions survive.
						if ((minObj != null && minObj.getAttributes().get("DIRECTION") != null
								&& dir.equals(minObj.getAttributes().get("DIRECTION").toString())) || dir == "-1") {
							feature.setAttributes(attributes);
							feature.setGeometry(point) ;
							features.add(feature);
						} else{
							if ((minObj != null && minObj.getAttributes().get("gbDirection") != null
									&& dir.equals(minObj.getAttributes().get("gbDirection").toString())) || dir == "-1") {
								feature.setAttributes(attributes);
								feature.setGeometry(point) ;
								features.add(feature);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				features = null ;
			}
		} else {
			features = null ;
		}
		return features;
	}
	
	/**
	 * Returns the feature nearest to point, but only among those closer than 1000 coordinate
	 * units. Ties keep the earlier feature, and null is returned when none qualifies or the list
	 * is empty; a null list throws.
	 */
	public Feature GetMindistance( List<Feature> features,Point point){
		double minDis = 1000 ;
		Feature minDisj = null;
		
		for (Feature f:features) {
			double dis = GeometryEngine.distance(f.getGeometry(), point, null);
			if (dis < minDis) {
				minDis = dis;
				minDisj = f;
			}
		}
		Log.i("", "minDisj:"+minDisj);
		return minDisj;
	}
	
	/**
	 * Fetches url with GET and parses the body as a JSON object only when the status is 200. Any
	 * other status or any exception returns null.
	 */
	public JSONObject GetJsonByUrl(String url){
		JSONObject jsonObject = null;
		try {
		HttpGet httpGet = new HttpGet(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = httpClient.execute(httpGet) ;
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
		String strResult = EntityUtils.toString(httpResponse.getEntity());
		
		 jsonObject = new JSONObject(strResult);
		}
		} catch (Exception e) {
		e.printStackTrace();
		jsonObject = null ;
		}
		return jsonObject;
		}

}
