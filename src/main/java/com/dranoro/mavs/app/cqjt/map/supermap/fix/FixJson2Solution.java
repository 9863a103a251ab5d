/*
 * Builds a transfer Solution from JSON. The "defaultGuide" object is read into a Guide with
 * GuideItems and route polylines, the same way FixJson2LineItem reads a guide. Each entry of
 * "solutionItems" becomes a LinesItem whose LineItems come from all of its nested "lineItems"
 * arrays. On a JSONException the stack trace is printed and the solution built so far is returned
 * instead of null.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.jalranix.trafficTransferanalyst.Guide;
import com.jalranix.trafficTransferanalyst.GuideItem;
import com.jalranix.trafficTransferanalyst.LineItem;
import com.jalranix.trafficTransferanalyst.LinesItem;
import com.jalranix.trafficTransferanalyst.Solution;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixJson2Solution 
{
	public static Solution getPathsFormJsons(JSONObject jsonObject) 
	{
		// Created before the try block, so a parse failure still returns this object with whatever
		// was set before the exception.
		Solution solution = new Solution();
		try 
		{
			JSONObject defaultGuideJsonArray = jsonObject.getJSONObject("defaultGuide");   
			Guide newdefaultGuide = new Guide();
			
			newdefaultGuide.setCount(defaultGuideJsonArray.getInt("count"));
			newdefaultGuide.setTotalDistance(defaultGuideJsonArray.getInt("totalDistance"));
			newdefaultGuide.setTransferCount(defaultGuideJsonArray.getInt("transferCount"));
			JSONArray guideitemsJsonArray = defaultGuideJsonArray.getJSONArray("items");
			
			List<GuideItem> guideItemlist = new ArrayList<GuideItem>();
			for (int i = 0; i < guideitemsJsonArray.length(); i++) 
			{
				JSONObject guideitemsJsonobj = guideitemsJsonArray.getJSONObject(i);
				GuideItem newGuideItem=new GuideItem();
				newGuideItem.setDistance(guideitemsJsonobj.getDouble("distance"));
				newGuideItem.setEndIndex(guideitemsJsonobj.getInt("endIndex"));
				newGuideItem.setEndPosition(new Point(guideitemsJsonobj.getJSONObject("endPosition").getDouble("x"), guideitemsJsonobj.getJSONObject("endPosition").getDouble("y")));
				newGuideItem.setEndStopName(guideitemsJsonobj.getString("endStopName"));
				newGuideItem.setWalking(guideitemsJsonobj.getBoolean("isWalking"));
				newGuideItem.setLineName(guideitemsJsonobj.getString("lineName"));
				newGuideItem.setLineType(guideitemsJsonobj.getInt("lineType"));
				newGuideItem.setPassStopCount(guideitemsJsonobj.getInt("passStopCount"));
				
				JSONArray routeLinejsonArray = guideitemsJsonobj.getJSONObject("route").getJSONArray("points");
				
				Polyline routeline = new Polyline();
				// An empty points array throws JSONException here. Parsing then stops before
				// setDefaultGuide, so the returned solution has no default guide.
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
			newdefaultGuide.setItems(guideItemlist);
			// The default guide is attached only once all of its items have parsed. A later
			// failure in solutionItems leaves it in place.
			solution.setDefaultGuide(newdefaultGuide);
			
			List<LinesItem> solutionItems=new  ArrayList<LinesItem>();
			JSONArray solutionItemsjsonArray = jsonObject.getJSONArray("solutionItems");
			
			for (int k = 0; k < solutionItemsjsonArray.length(); k++) 
			{
				JSONObject solutionItemsjsonobj = solutionItemsjsonArray.getJSONObject(k);
				JSONArray linesItemsjsonArray= solutionItemsjsonobj.getJSONArray("linesItems");
				
				LinesItem newLinesItem = new  LinesItem();
				List<LineItem> _lineItems = new ArrayList<LineItem>();
				
				// The nested arrays are flattened in order. Two linesItems entries holding 2 and 1
				// lineItems give one LinesItem with 3 LineItems.
				for (int n = 0; n < linesItemsjsonArray.length(); n++) 
				{
					JSONObject  linesItemsjsonobj = linesItemsjsonArray.getJSONObject(n);
					JSONArray  lineItemsjsonArray =linesItemsjsonobj.getJSONArray("lineItems");
					
					List<LineItem> lineItems=new  ArrayList<LineItem>();
					
					for (int x = 0; x < lineItemsjsonArray.length(); x++) 
					{
						JSONObject lineItemjsonobj = lineItemsjsonArray.getJSONObject(x);
						
						LineItem newLineItem = new  LineItem();
						
						newLineItem.setEndStopIndex(lineItemjsonobj.getInt("endStopIndex"));
						newLineItem.setEndStopName(lineItemjsonobj.getString("endStopName"));
						newLineItem.setLineID(lineItemjsonobj.getInt("lineID"));
						newLineItem.setLineName(lineItemjsonobj.getString("lineName"));
						newLineItem.setStartStopIndex(lineItemjsonobj.getInt("startStopIndex"));
						newLineItem.setStartStopName(lineItemjsonobj.getString("startStopName"));
						
						 lineItems.add(newLineItem);
					}
					
					_lineItems.addAll(lineItems);
				}
				
				newLinesItem.setLineItems(_lineItems);
				// The transfer count is read from the solution item itself, not from the nested
				// entries.
				newLinesItem.setTransferCount(solutionItemsjsonobj.getInt("transferCount"));
				solutionItems.add(newLinesItem);
				
			}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			return solution;
	}
	
}
