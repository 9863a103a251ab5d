/*
 * Looks up map features on a REST feature-results service by posting hand-built JSON query bodies
 * and parsing the reply with Json2Geometry. The two GetAddress helpers choose the dataset list and
 * the filter, then delegate to one of two GetFeature forms. One form is an SQL attribute query
 * capped by a feature count; the other is a buffer query around a single point. Network and parse
 * failures are caught and show up only as a null list, and the DEBUG flag gates the
 * feature-printing helpers.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import android.util.Log;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMap;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMapService;
import com.jalranix.util.Feature;
import com.jalranix.util.Json2Geometry;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;


public class FixQueryRest {

	/**
	 * Service base address; each request path is appended to it after a slash.
	 */
	private  String url ;
	
	static boolean DEBUG = false ;
	
	public FixQueryRest(String theUrl){
		url = theUrl ;
	}

	private  void log(String msg){
		Log.d("SuperMap  FixQueryRest",msg) ;
	}
	protected void printPoint(Point p){
		SuperMap.printPoint(p) ;
	}
	private void printFeature(Feature f){
		if ( DEBUG ){
			String msg = "" ;
			if ( f == null ){
				msg="Feature is Null" ;
			} else { 
		         Geometry g = f.getGeometry();
		         // Casts the geometry to Point, so debug printing assumes point features.
		         printPoint((Point)g) ;
		         Map<String,Object> m = f.getAttributes() ;
		         msg = g+"\n"+m.toString()+"\n\n" ;
			}
		     log(msg) ;
		}
	}
	
	private void printFeatures(List<Feature> list){
		if ( DEBUG ){
			if ( list == null ){
				log("Feature list is null.");
			} else {
				log("Feature list size："+list.size()+"  \n");
				for ( Feature f : list ){
					printFeature(f) ;
				}
			}
		}
		
	}

	/**
	 * Makes a keyword usable inside the quoted LIKE pattern. Single quotes are doubled for the SQL
	 * literal, then JSON escaping is applied and the outer double quotes are stripped, so the text
	 * can sit inside the double-quoted attributeFilter. For example a'b"c becomes a''b\"c, and a
	 * null keyword becomes the text null.
	 */
	private static String likeValue(String keyword) {
		String quoted = JSONObject.quote(String.valueOf(keyword).replace("'", "''"));
		return quoted.substring(1, quoted.length() - 1);
	}

       public List<Feature> GetAddress(String Keyword,int maxFeatures){        
    	   String value = likeValue(Keyword);
    	   // Matches records whose NAME or ADDRESS contains the keyword anywhere; keyword park
    	   // gives (NAME like '%park%') or (ADDRESS like '%park%').
    	   String whereSql ="(NAME like '%"+value+"%') or (ADDRESS like '%"+value+"%')";
           String datasetNames = "['chongqing:POI']";
           return GetFeature(whereSql,datasetNames,maxFeatures);

    }
    /**
     * Searches within a buffer distance of 100 around the point across two datasets. The filter
     * 1=1 adds no attribute condition. Returns the first feature, or null when the query failed or
     * found nothing.
     */
    public Feature GetAddress(Point point){
    	Feature result = null;
        String whereSql ="1=1";
        String datasetNames = "['chongqing:互通立交','chongqing:POI']";
        List<Feature> features = GetFeature(point,whereSql,datasetNames,100);
        if ( features == null ){
        	Log.d("SuperMap", " GetAddress  result : null ");
        } else {
        	Log.d("SuperMap", " GetAddress  result size : "+features.size() );
        	// Printing needs both SuperMapService.DEBUG here and this class's DEBUG inside
        	// printFeatures.
        	if ( SuperMapService.DEBUG){
        		printFeatures(features);
        	}
        	if ( features.size() > 0 ){
        		result = features.get(0) ;
        	}
        }
        return result;

    }  
    /**
     * Posts an SQL-mode query for at most maxFeatures records. wheresql is placed between double
     * quotes in the body without escaping, so callers must escape it first, as likeValue does. The
     * response status is not checked, and any exception, including a non-JSON reply, yields null.
     */
    public  List<Feature> GetFeature(String wheresql , String datasetNames , int maxFeatures  )
    {
    	String preurl = url +"/" ;
    	HttpPost httpPost = new HttpPost(preurl+"featureResults.json?returnContent=true");
        String result = "";
        List<Feature> fList = null;
        try
        {
        	String jsonPoString="{'getFeatureMode':'SQL', 'datasetNames':"+datasetNames
        			+", 'maxFeatures':"+maxFeatures
        			+", 'queryParameter':{'sortClause':null, 'ids':null, 'name':'Capital', 'attributeFilter':\""+wheresql+"\", 'groupClause':null, 'linkItems':null, 'joinItems':null, 'fields':null}}";
        	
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
        return fList;
        
    }
    /**
     * Buffer-mode variant: the point is sent as a one-point POINT geometry whose JSON lists y
     * before x, and bufferDistance is passed through as given. Returns null if any step throws.
     */
    public  List<Feature> GetFeature(Point point , String wheresql , String datasetNames , double bufferDistance  )
    {
    	List<Feature> fList= null;
    	try{
    	String preurl = url +"/" ;
    	
    	HttpPost httpPost = new HttpPost(preurl+"featureResults.json?returnContent=true");
    	  String result = "";
        String jsonPoString="{'getFeatureMode':'BUFFER_ATTRIBUTEFILTER', 'datasetNames':"+datasetNames
        			+",'geometry':{'id':0, 'style':null, 'parts':[1], 'points':[{'y':"+point.getY()+", 'x':"+point.getX()+"}], 'type':'POINT'}, 'bufferDistance':"+bufferDistance
        			+", 'attributeFilter':\""+wheresql+"\"}";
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
        return fList;
    }

}
