/*
 * Converts one guide JSON object into a Guide: first the top-level count, totalDistance and
 * transferCount, then each entry of items into a GuideItem with its positions, stop names and a
 * polyline drawn through the route points. Any missing key or wrong type raises a JSONException,
 * which is printed and makes the whole call return null, so a partly filled Guide is never
 * returned.
 */
package com.jalranix.trafficTransferanalyst;

import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json2LineItem {

	public static Guide getGuideFormJsons(JSONObject jsonObj) {

		try {
			Guide guide = new Guide();
			guide.setCount(jsonObj.getInt("count"));
			// getInt truncates a fractional total, so 1234.9 is stored as 1234.0.
			guide.setTotalDistance(jsonObj.getInt("totalDistance"));
			guide.setTransferCount(jsonObj.getInt("transferCount"));

			JSONArray guideitemsJsonArray = jsonObj.getJSONArray("items");
			List<GuideItem> guideItemlist = new ArrayList<GuideItem>();
			for (int i = 0; i < guideitemsJsonArray.length(); i++) {
				JSONObject guideitemsJsonobj = guideitemsJsonArray
						.getJSONObject(i);
				GuideItem newGuideItem = new GuideItem();
				newGuideItem.setDistance(guideitemsJsonobj.getDouble("distance"));
				newGuideItem.setEndIndex(guideitemsJsonobj.getInt("endIndex"));
				newGuideItem.setEndPosition(new Point(guideitemsJsonobj
						.getJSONObject("endPosition").getDouble("x"),
						guideitemsJsonobj.getJSONObject("endPosition")
								.getDouble("y")));
				newGuideItem.setEndStopName(guideitemsJsonobj
						.getString("endStopName"));

				newGuideItem.setWalking(guideitemsJsonobj.getBoolean("isWalking"));
				newGuideItem.setLineName(guideitemsJsonobj
						.getString("lineName"));
				newGuideItem.setLineType(guideitemsJsonobj.getInt("lineType"));
				newGuideItem.setPassStopCount(guideitemsJsonobj
						.getInt("passStopCount"));

				JSONArray routeLinejsonArray = guideitemsJsonobj.getJSONObject(
						"route").getJSONArray("points");
				Polyline routeline = new Polyline();
				// The first point opens the path and the loop below adds the rest with lineTo; an
				// empty points array fails here with a JSONException, which drops the whole guide.
				routeline.startPath(new Point(routeLinejsonArray.getJSONObject(
						0).getDouble("x"),
						routeLinejsonArray.getJSONObject(0).getDouble("y"))) ;
				for (int j = 1; j < routeLinejsonArray.length(); j++) {
					JSONObject pJsonobj = routeLinejsonArray.getJSONObject(j);
					routeline.lineTo(new Point(pJsonobj.getDouble("x"),pJsonobj.getDouble("y")));
				}
				newGuideItem.setRoute(routeline);
				
				newGuideItem.setStartIndex(guideitemsJsonobj.getInt("startIndex"));
				newGuideItem.setStartPosition(new Point(guideitemsJsonobj.getJSONObject("startPosition")
						.getDouble("x"),guideitemsJsonobj.getJSONObject("startPosition")
								.getDouble("y")));
				newGuideItem.setStartStopName(guideitemsJsonobj.getString("startStopName"));
				// Items are appended in array order, so the list keeps the order of the legs in
				// the reply.
				guideItemlist.add(newGuideItem);
			}
			guide.setItems(guideItemlist);

			return guide;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

}
