/*
 * Turns a path-analysis JSON response into Paths objects. Each entry of pathList yields three
 * things: its edge features, parsed by Json2Geometry; its guide items, read field by field; and a
 * route polyline stitched from those items' geometries in order. PathRest calls this with the
 * parsed body of a 200 response.
 */
package com.jalranix.transportationanalyst;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.jalranix.util.Feature;
import com.jalranix.util.Json2Geometry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json2Paths {
	public static List<Paths> getPathsFormJsons(JSONObject jsonObject) {
		List<Paths> paths=new ArrayList<Paths>();
		JSONObject featuerjsonobj;
		try {
			// A missing pathList, or any missing or mistyped key further down, throws
			// JSONException and ends parsing. Paths already added are returned, and the entry in
			// progress is dropped.
			JSONArray features= jsonObject.getJSONArray("pathList");
			for(int t=0,len=features.length();t<len;t++){
				featuerjsonobj=features.getJSONObject(t);
				Paths newPaths=new Paths();
				JSONArray edgeFeatures = featuerjsonobj.getJSONArray("edgeFeatures");
				// Edge features are stored as parsed and play no part in building the route.
				List<Feature> featureList=Json2Geometry.getFeatureFormJsons(edgeFeatures);
				List<PathGuideItem> pathGuideItemList=new ArrayList<PathGuideItem>();
				JSONArray pathGuideItems=featuerjsonobj.getJSONArray("pathGuideItems");
				for(int q=0,len1=pathGuideItems.length();q<len1;q++){
					JSONObject pathGuideItemjson=pathGuideItems.getJSONObject(q);
					PathGuideItem newPathGuideItem=new PathGuideItem();
					newPathGuideItem.setDescription(pathGuideItemjson.getString("description"));
					newPathGuideItem.setDirectionType(pathGuideItemjson.getString("directionType"));
					newPathGuideItem.setId(pathGuideItemjson.getString("id"));
					newPathGuideItem.setIndex(pathGuideItemjson.getInt("index"));
					newPathGuideItem.setLength(pathGuideItemjson.getDouble("length"));
					newPathGuideItem.setName(pathGuideItemjson.getString("name"));
					// The geometry's type decides how this item joins the route below.
					newPathGuideItem.setGeometry(Json2Geometry.jsonToGeomtry(pathGuideItemjson.getJSONObject("geometry")));
					newPathGuideItem.setSideType(pathGuideItemjson.getString("sideType"));
					newPathGuideItem.setStop(pathGuideItemjson.getBoolean("isStop"));
					newPathGuideItem.setTurnAngle(pathGuideItemjson.getDouble("turnAngle"));
					newPathGuideItem.setTurnType(pathGuideItemjson.getString("turnType"));
					newPathGuideItem.setWeight(pathGuideItemjson.getDouble("weight"));
					pathGuideItemList.add(newPathGuideItem);
				}
				newPaths.setPathGuideItems(pathGuideItemList);
				com.esri.core.geometry.Polyline route=new Polyline();
				// The first guide item must carry a Point geometry, because the route starts
				// there.
				Point startPoint1=(Point)pathGuideItemList.get(0).getGeometry();
				route.startPath(startPoint1.getX(), startPoint1.getY());
				//重新设置其路线几何对象
				for (PathGuideItem p:pathGuideItemList){
					// A point item adds one vertex, and a polyline item adds each of its vertices
					// in order. Items of any other geometry type add nothing to the route.
					if(p.getGeometry().getType()==Geometry.Type.POINT){
						route.lineTo((Point)p.getGeometry());
					}
					else if(p.getGeometry().getType()==Geometry.Type.POLYLINE){
						Polyline polyline=(Polyline)p.getGeometry();
						for(int y=0;y<polyline.getPointCount();y++){
							route.lineTo(polyline.getPoint(y));
						}						
					} 
				}
				
				newPaths.setFeatures(featureList);
				newPaths.setRoute(route);
				paths.add(newPaths);
			}
		} catch (JSONException e) {	
			e.printStackTrace();
		}
		return paths;
		
	}
	
	
}
