/*
 * Parses a transfer-analysis reply into a Solution with two parts: the defaultGuide object, read
 * with the same field mapping that Json2LineItem uses, and solutionItems, an array nested three
 * levels deep (solutionItems, then linesItems, then lineItems) that becomes LinesItems, LinesItem
 * and LineItem objects. Unlike Json2LineItem, it returns the Solution even when a JSONException
 * stops parsing, so a caller can get an object whose later parts were never set.
 */
package com.jalranix.trafficTransferanalyst;

import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json2Solution {
	public static Solution getPathsFormJsons(JSONObject jsonObject) {

		// Created outside the try so that the catch path can still return it.
		Solution solution = new Solution();
		try {

			JSONObject defaultGuideJsonArray = jsonObject
					.getJSONObject("defaultGuide");
			Guide newdefaultGuide = new Guide();
			newdefaultGuide.setCount(defaultGuideJsonArray.getInt("count"));
			// As in Json2LineItem, getInt drops any fraction of the distance before it is stored
			// in the double field.
			newdefaultGuide.setTotalDistance(defaultGuideJsonArray
					.getInt("totalDistance"));
			newdefaultGuide.setTransferCount(defaultGuideJsonArray
					.getInt("transferCount"));

			JSONArray guideitemsJsonArray = defaultGuideJsonArray
					.getJSONArray("items");
			List<GuideItem> guideItemlist = new ArrayList<GuideItem>();
			for (int i = 0; i < guideitemsJsonArray.length(); i++) {
				JSONObject guideitemsJsonobj = guideitemsJsonArray
						.getJSONObject(i);
				GuideItem newGuideItem = new GuideItem();
				newGuideItem
						.setDistance(guideitemsJsonobj.getDouble("distance"));
				newGuideItem.setEndIndex(guideitemsJsonobj.getInt("endIndex"));
				newGuideItem.setEndPosition(new Point(guideitemsJsonobj
						.getJSONObject("endPosition").getDouble("x"),
						guideitemsJsonobj.getJSONObject("endPosition")
								.getDouble("y")));
				newGuideItem.setEndStopName(guideitemsJsonobj
						.getString("endStopName"));

				newGuideItem.setWalking(guideitemsJsonobj
						.getBoolean("isWalking"));
				newGuideItem.setLineName(guideitemsJsonobj
						.getString("lineName"));
				newGuideItem.setLineType(guideitemsJsonobj.getInt("lineType"));
				newGuideItem.setPassStopCount(guideitemsJsonobj
						.getInt("passStopCount"));

				JSONArray routeLinejsonArray = guideitemsJsonobj.getJSONObject(
						"route").getJSONArray("points");
				Polyline routeline = new Polyline();
				// The first route point starts the path and later points extend it; an empty
				// points array throws and leaves the default guide unset.
				routeline.startPath(new Point(routeLinejsonArray.getJSONObject(
						0).getDouble("x"),
						routeLinejsonArray.getJSONObject(0).getDouble("y")));
				for (int j = 1; j < routeLinejsonArray.length(); j++) {
					JSONObject pJsonobj = routeLinejsonArray.getJSONObject(j);
					routeline.lineTo(new Point(pJsonobj.getDouble("x"),
							pJsonobj.getDouble("y")));
				}
				newGuideItem.setRoute(routeline);

				newGuideItem.setStartIndex(guideitemsJsonobj
						.getInt("startIndex"));
				newGuideItem
						.setStartPosition(new Point(guideitemsJsonobj
								.getJSONObject("startPosition")
								.getDouble("x"), guideitemsJsonobj
								.getJSONObject("startPosition").getDouble("y")));
				newGuideItem.setStartStopName(guideitemsJsonobj
						.getString("startStopName"));
				guideItemlist.add(newGuideItem);
			}
			newdefaultGuide.setItems(guideItemlist);
			// The default guide is attached before solutionItems is read, so a failure in the
			// later arrays still leaves it in the result.
			solution.setDefaultGuide(newdefaultGuide);

			// For a reply with 2 solutionItems, each holding 3 linesItems, this list ends with 2
			// LinesItems whose inner lists hold 3 LinesItem each.
			List<LinesItems> solutionItems = new ArrayList<LinesItems>();
			JSONArray solutionItemsjsonArray = jsonObject
					.getJSONArray("solutionItems");
			for (int k = 0; k < solutionItemsjsonArray.length(); k++) {
				LinesItems newLinesItems = new LinesItems();
				JSONObject solutionItemsjsonobj = solutionItemsjsonArray
						.getJSONObject(k);
				JSONArray linesItemsjsonArray = solutionItemsjsonobj
						.getJSONArray("linesItems");

				List<LinesItem> linesItems = new ArrayList<LinesItem>();
				for (int n = 0; n < linesItemsjsonArray.length(); n++) {
					JSONObject linesItemsjsonobj = linesItemsjsonArray
							.getJSONObject(n);
					JSONArray lineItemsjsonArray = linesItemsjsonobj
							.getJSONArray("lineItems");

					LinesItem newLinesItem = new LinesItem();
					List<LineItem> lineItems = new ArrayList<LineItem>();
					for (int x = 0; x < lineItemsjsonArray.length(); x++) {
						JSONObject lineItemjsonobj = lineItemsjsonArray
								.getJSONObject(x);

						LineItem newLineItem = new LineItem();
						// A LineItem gets only stop indices, stop names, the line ID and the line
						// name; unlike GuideItem it carries no geometry.
						newLineItem.setEndStopIndex(lineItemjsonobj
								.getInt("endStopIndex"));
						newLineItem.setEndStopName(lineItemjsonobj
								.getString("endStopName"));
						newLineItem.setLineID(lineItemjsonobj.getInt("lineID"));
						newLineItem.setLineName(lineItemjsonobj
								.getString("lineName"));
						newLineItem.setStartStopIndex(lineItemjsonobj
								.getInt("startStopIndex"));
						newLineItem.setStartStopName(lineItemjsonobj
								.getString("startStopName"));

						lineItems.add(newLineItem);
					}
					newLinesItem.setLineItems(lineItems);
					linesItems.add(newLinesItem);
				}

				newLinesItems.setLineItems(linesItems);
				solutionItems.add(newLinesItems);
			}
			// Set only after every level parsed; if any nested key is missing, this line is
			// skipped and the Solution is returned without its solution items.
			solution.setSolutionItems(solutionItems);

			return solution;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return solution;

	}
}
