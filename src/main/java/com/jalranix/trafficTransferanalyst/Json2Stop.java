/*
 * Converts a JSON array of stop objects into Stop values, reading alias, id, name and stopID, and
 * turning the x and y of a nested position object into an ESRI Point.
 */
package com.jalranix.trafficTransferanalyst;

import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json2Stop {
	public static List<Stop> getStopFormJsons(JSONArray jsonObject) {
		List<Stop> stops=new ArrayList();
		try {
			
			for (int i=0;i<jsonObject.length();i++) {
				Stop stop = new Stop();
				
				JSONObject stopjsonobj=jsonObject.getJSONObject(i);
				stop.setAlias(stopjsonobj.getString("alias"));
				stop.setId(stopjsonobj.getInt("id"));
				stop.setName(stopjsonobj.getString("name"));
				stop.setStopID(stopjsonobj.getInt("stopID"));

				stop.setPosition(new com.esri.core.geometry.Point(stopjsonobj.getJSONObject("position").getDouble("x"),stopjsonobj.getJSONObject("position").getDouble("y")));
				
				stops.add(stop);
			}

		} catch (JSONException e) {
			// A missing or mistyped key ends the loop here, so the returned list holds only the
			// stops parsed before the bad element.
			e.printStackTrace();
			
		}
		return stops;
	}
}
