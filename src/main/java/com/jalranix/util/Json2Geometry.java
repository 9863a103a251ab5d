/*
 * Turns feature JSON into Feature objects and converts esri geometries to and from a simple
 * point-list form. Each feature entry carries parallel fieldNames and fieldValues arrays and an
 * optional geometry object, which jsonToGeomtry builds from its type and points. The two
 * getFeatureFormJsons overloads run the same loop and differ only in whether they receive the
 * wrapping object or its features array. GeometryToJsonString writes the reverse form, quoting
 * with single quotes rather than double.
 */
package com.jalranix.util;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json2Geometry {

	public static List<Feature> getFeatureFormJsons(JSONObject jsonObject) {
		List<Feature> featurelist = new ArrayList<Feature>();
		try {
			// A JSONException anywhere below stops the loop; the catch prints it and the features
			// parsed so far are returned.
			JSONArray features = jsonObject.getJSONArray("features");
			int featuresLength = features.length();

			for (int i = 0; i < featuresLength; i++) {
				JSONObject featureJsonobj = features.getJSONObject(i);
				JSONArray fieldNames = featureJsonobj.getJSONArray("fieldNames");

				JSONArray fieldValues = featureJsonobj
						.getJSONArray("fieldValues");

				Geometry geometry = null;
				// A geometry that fails to parse leaves geometry null, and the feature is still
				// added with its attributes.
				if (featureJsonobj.has("geometry")) {
					try {
						JSONObject jsonObjectgeo = featureJsonobj
								.getJSONObject("geometry");
						geometry = jsonToGeomtry(jsonObjectgeo);
					} catch (JSONException e) {
					}
				}
				Map<String, Object> attributes = new HashMap<String, Object>();
				int fieldNamesLength = fieldNames.length();
				// Names drive the loop: extra values are ignored, and fewer values than names
				// throws JSONException, ending the parse.
				for (int j = 0; j < fieldNamesLength; j++) {
					attributes.put(fieldNames.getString(j),
							fieldValues.get(j));
				}
				Feature newfeature = new Feature(geometry, attributes);
				featurelist.add(newfeature);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return featurelist;
	}
	
	public static List<Feature> getFeatureFormJsons(JSONArray features) {
		List<Feature> featurelist = new ArrayList<Feature>();
		try {

			int featuresLength = features.length();

			for (int i = 0; i < featuresLength; i++) {
				JSONObject featureJsonobj = features.getJSONObject(i);
				JSONArray fieldNames = featureJsonobj.getJSONArray("fieldNames");

				JSONArray fieldValues = featureJsonobj
						.getJSONArray("fieldValues");

				Geometry geometry = null;
				if (featureJsonobj.has("geometry")) {
					try {
						JSONObject jsonObjectgeo = featureJsonobj
								.getJSONObject("geometry");
						geometry = jsonToGeomtry(jsonObjectgeo);
					} catch (JSONException e) {
					}
				}
				Map<String, Object> attributes = new HashMap<String, Object>();
				int fieldNamesLength = fieldNames.length();
				for (int j = 0; j < fieldNamesLength; j++) {
					attributes.put(fieldNames.getString(j),
							fieldValues.get(j));

				}
				Feature newfeature = new Feature(geometry, attributes);
				featurelist.add(newfeature);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return featurelist;
	}

	/*******
	 * json转成esri几何对象
	 */
	public static Geometry jsonToGeomtry(JSONObject jsonArray) {
		try {
			Geometry geometry = null;
			// A missing type or points key throws JSONException, which is caught here and yields
			// null.
			String type = jsonArray.getString("type");

			JSONArray pointsjsonArray = jsonArray.getJSONArray("points");
			List<Point> points = new ArrayList<Point>();
			for (int i = 0; i < pointsjsonArray.length(); i++) {
				JSONObject pointJSON = pointsjsonArray.getJSONObject(i);
				points.add(new Point(pointJSON.getDouble("x"), pointJSON
						.getDouble("y")));
			}
			// An empty points array makes points.get(0) throw IndexOutOfBoundsException, which the
			// JSONException handler does not catch; an unknown type returns null.
			if (type.equalsIgnoreCase("POINT")) {
				geometry = points.get(0);
			} else if (type.equalsIgnoreCase("LINE")) {
				Polyline line = new Polyline();
				// The path starts at the first point and lineTo then visits every point, the first
				// included.
				line.startPath(points.get(0));
				for (Point p : points) {
					line.lineTo(p);
				}
				geometry = line;
			} else if (type.equalsIgnoreCase("REGION")) {
				Polygon polygon = new Polygon();

				polygon.startPath(points.get(0));

				for (Point p : points) {
					polygon.lineTo(p);
				}
				geometry = polygon;
			}
			return geometry;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static String GeometryToJsonString(Geometry geometry) {
		String jsons = "";
		// Types other than point, polyline and polygon give an empty string; a null geometry
		// throws NullPointerException.
		if (geometry.getType() == Geometry.Type.POINT) {
			Point p = (Point) geometry;

			jsons = "{" + "'id': 1," + "'parts': [1]," + "'points': [" + "{"
					+ "'x': " + p.getX() + "," + "'y': " + p.getY() + "}],"
					+ "'style': null," + "'type': 'POINT'" + "}";
		} else if (geometry.getType() == Geometry.Type.POLYLINE) {
			Polyline p = (Polyline) geometry;
			StringBuffer sb = new StringBuffer();
			sb.append("{'id': 1," + "'parts': [");
			// parts holds a single entry equal to the total point count, so multiple paths are
			// written as one.
			sb.append(p.getPointCount());
			sb.append("]," + "'points': [");
			for (int i = 0; i < p.getPointCount(); i++) {
				Point point = p.getPoint(i);
				sb.append("{" + "'x':" + point.getX() + "," + "'y': "
						+ point.getY() + "},");
			}
			jsons = sb.toString();
			// Drops the comma after the last point entry.
			jsons = jsons.substring(0, jsons.length() - 1);

			jsons = jsons + "]," + "'style': null," + "'type': 'LINE'" + "}";

		} else if (geometry.getType() == Geometry.Type.POLYGON) {
			Polygon p = (Polygon) geometry;
			StringBuffer sb = new StringBuffer();
			sb.append("{'id': 1," + "'parts': [");
			sb.append(p.getPointCount());
			sb.append("]," + "'points': [");
			for (int i = 0; i < p.getPointCount(); i++) {
				Point point = p.getPoint(i);
				sb.append("{" + "'x':" + point.getX() + "," + "'y': "
						+ point.getY() + "},");
			}
			jsons = sb.toString();
			jsons = jsons.substring(0, jsons.length() - 1);

			jsons = jsons + "]," + "'style': null," + "'type': 'REGION'" + "}";
		}
		return jsons;
	}
}
