/*
 * Converts a route-analysis JSON response into a list of Paths objects. For each entry of
 * "pathList", it copies every field of each "pathGuideItems" object into a PathGuideItem. It then
 * joins the items' point and polyline geometries, in order, into one route polyline. A
 * JSONException ends parsing, and the paths already built are returned.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.jalranix.transportationanalyst.PathGuideItem;
import com.jalranix.transportationanalyst.Paths;
import com.jalranix.util.Json2Geometry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _Json2Paths {
	public static List getPathsFormJsons(JSONObject json){
		List paths=new ArrayList<Paths>();
		try {
			JSONArray pathslistjsonarray=json.getJSONArray("pathList");
			for(int i=0;i<pathslistjsonarray.length();i++){
				Paths _Paths=new Paths();
				List<PathGuideItem> pathGuideItems=new ArrayList<PathGuideItem>();
				JSONObject pathitem=pathslistjsonarray.getJSONObject(i);//获取1个路径。
				JSONArray _pathGuideItems=pathitem.getJSONArray("pathGuideItems");
				for(int j=0;j<_pathGuideItems.length();j++){//遍历指南
					JSONObject _PathGuideItemsitem=_pathGuideItems.getJSONObject(j);
					PathGuideItem _PathGuideItem=new PathGuideItem();
					_PathGuideItem.setDescription(_PathGuideItemsitem.getString("description"));
					_PathGuideItem.setDirectionType(_PathGuideItemsitem.getString("directionType"));
					_PathGuideItem.setId(_PathGuideItemsitem.getString("id"));
					_PathGuideItem.setIndex(_PathGuideItemsitem.getInt("index"));
					_PathGuideItem.setLength(_PathGuideItemsitem.getDouble("length"));
					_PathGuideItem.setName(_PathGuideItemsitem.getString("name"));
					// Geometry is converted with Json2Geometry; the route code below uses only
					// POINT and POLYLINE results and skips any other type.
					_PathGuideItem.setGeometry(Json2Geometry.jsonToGeomtry(_PathGuideItemsitem.getJSONObject("geometry")));
					_PathGuideItem.setSideType(_PathGuideItemsitem.getString("sideType"));
					_PathGuideItem.setStop(_PathGuideItemsitem.getBoolean("isStop"));
					_PathGuideItem.setTurnAngle(_PathGuideItemsitem.getDouble("turnAngle"));
					_PathGuideItem.setTurnType(_PathGuideItemsitem.getString("turnType"));
					_PathGuideItem.setWeight(_PathGuideItemsitem.getDouble("weight"));
					pathGuideItems.add(_PathGuideItem);
				}
				_Paths.setPathGuideItems(pathGuideItems);
				Polyline route=new Polyline();
				// Requires at least one guide item, and the first must be a Point, because the
				// route starts from it.
				Point startpoint=(Point) pathGuideItems.get(0).getGeometry();
				route.startPath(startpoint.getX(), startpoint.getY());
				// The loop starts again at the first item, so a first point is added once by
				// startPath and again by lineTo.
				for(PathGuideItem p:pathGuideItems){
					 if(p.getGeometry().getType()==Geometry.Type.POINT){
						 route.lineTo((Point) p.getGeometry());
					 }else if (p.getGeometry().getType()==Geometry.Type.POLYLINE){
						 Polyline pl=(Polyline) p.getGeometry();
						 // Every vertex of a polyline item is appended in order, so a segment's
						 // vertices join the route after the previous item.
						 for(int j=0;j<pl.getPointCount();j++){
							 route.lineTo(pl.getPoint(j));
						 }
					 }
				}
				_Paths.setRoute(route);
				paths.add(_Paths);
			}
		} catch (JSONException e) {
			// Only JSONException is caught here; other errors, such as a cast failure or an empty
			// guide list, reach the caller.
			e.printStackTrace();
		}
		return paths;
	}
}
