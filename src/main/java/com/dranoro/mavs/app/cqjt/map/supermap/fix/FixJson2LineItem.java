/*
 * Turns a guide JSON object into a Guide with its totals and one GuideItem per entry in "items".
 * Each item gets its start and end points, stop names, line details and a route polyline built
 * from "route.points". Any JSONException is printed and the whole result becomes null, so callers
 * must check for null.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.jalranix.trafficTransferanalyst.Guide;
import com.jalranix.trafficTransferanalyst.GuideItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixJson2LineItem 
{
	public static Guide getGuideFormJsons(JSONObject jsonObject) 
	{
		   try 
		   {
			   
			 Guide guide = new Guide();
			 guide.setCount(jsonObject.getInt("count"));
			 guide.setTotalDistance(jsonObject.getInt("totalDistance"));
			 guide.setTransferCount(jsonObject.getInt("transferCount"));
			 
			 JSONArray guideitemsJsonArray = jsonObject.getJSONArray("items");
			 List<GuideItem> guideItemlist = new ArrayList<GuideItem>();
			 
			 for (int i = 0; i < guideitemsJsonArray.length(); i++) 
			 {
				 JSONObject guideitemsJsonobj = guideitemsJsonArray.getJSONObject(i);
				
				 GuideItem newGuideItem=new GuideItem();
				 
				 newGuideItem.setDistance(guideitemsJsonobj.getDouble("distance"));
				 newGuideItem.setEndIndex(guideitemsJsonobj.getInt("endIndex"));
				 // Positions are stored as objects with x and y fields, and each one becomes a
				 // Point.
				 newGuideItem.setEndPosition(new Point(guideitemsJsonobj.getJSONObject("endPosition").getDouble("x"), guideitemsJsonobj.getJSONObject("endPosition").getDouble("y")));
				 newGuideItem.setEndStopName(guideitemsJsonobj.getString("endStopName"));
				 newGuideItem.setWalking(guideitemsJsonobj.getBoolean("isWalking"));
				 newGuideItem.setLineName(guideitemsJsonobj.getString("lineName"));
				 newGuideItem.setLineType(guideitemsJsonobj.getInt("lineType"));
				 newGuideItem.setPassStopCount(guideitemsJsonobj.getInt("passStopCount"));
				 
				 JSONArray routeLinejsonArray = guideitemsJsonobj.getJSONObject("route").getJSONArray("points");
				 
				 Polyline routeline = new Polyline();
				 // The first point opens the path and every later point extends it with lineTo. An
				 // empty points array throws JSONException here, which makes the whole method
				 // return null.
				 routeline.startPath(new Point(routeLinejsonArray.getJSONObject(0).getDouble("x"),routeLinejsonArray.getJSONObject(0).getDouble("y")));
				 
				 for (int j = 1; j < routeLinejsonArray.length(); j++) 
				 {
					  JSONObject pJsonobj = routeLinejsonArray.getJSONObject(j);
					  routeline.lineTo(new Point(pJsonobj.getDouble("x"),pJsonobj.getDouble("y")));
				 }
				 
				 newGuideItem.setRoute(routeline);
				 
				 newGuideItem.setStartIndex(guideitemsJsonobj.getInt("startIndex"));
				 newGuideItem.setStartPosition(new Point( guideitemsJsonobj.getJSONObject("startPosition").getDouble("x"),  guideitemsJsonobj.getJSONObject("startPosition").getDouble("y")));
				 
				 newGuideItem.setStartStopName(guideitemsJsonobj.getString("startStopName"));
				 
				 guideItemlist.add(newGuideItem);
			 }
			 // Items keep the order of the JSON array.
			 guide.setItems(guideItemlist);
			 return guide;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
}
