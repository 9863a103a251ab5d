/*
 * Looks up a transit line by name through a REST feature query and builds a LineStop from it. The
 * query must return exactly two line features. For each one, its relation records are fetched by
 * GUID3, and then the stop points named by those records, which become Stop objects. Any query
 * that returns null makes the method return null. So does a name search that does not yield
 * exactly two features.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import com.esri.core.geometry.Point;
import com.jalranix.query.QueryRest;
import com.jalranix.trafficTransferanalyst.LineStop;
import com.jalranix.trafficTransferanalyst.Stop;
import com.jalranix.util.Feature;
import com.jalranix.util.FullCharConverter;

import java.util.ArrayList;
import java.util.List;

public class FixLineStopRest 
{
	/**
	 * Service endpoint; each call to getLineStop builds a new QueryRest on it.
	 */
	private String url;
	public FixLineStopRest(String _url ) 
	{
		url = _url;
	}
	public LineStop getLineStop(String numb) 
	{
		 QueryRest queryRest = new QueryRest(url);
		 LineStop _return_LineStop= null;
		 String s = FullCharConverter.ToSBC(numb);
		 // The converted name goes into a LIKE pattern with its single quotes doubled.
		 String wf = "name like '%" + escapeLiteral(s) + "%'";
		 List<Feature> features = queryRest.GetFeature(wf,"['chongqing:PT_LinkL']", 2);
		 if (features == null) 
		 {
			return null;
		 }
		 else
		 {
			// Only an exact count of two carries on; any other count falls through and returns
			// null.
			if (features.size() == 2)
			{
				 // Each line's GUID3 is matched against LINEGUID3 in the relation layer, once for
				 // each of the two features.
				 List<Feature> featureGUID3 = queryRest.GetFeature("LINEGUID3='"+ escapeLiteral(String.valueOf(features.get(0).getAttributes().get("GUID3"))) + "'", "['chongqing:pt_relation']",100);
				 List<Feature> featurePAIRGUID3 = queryRest.GetFeature("LINEGUID3='"+ escapeLiteral(String.valueOf(features.get(1).getAttributes().get("GUID3"))) + "'", "['chongqing:pt_relation']",100);
				 if (featureGUID3 == null || featurePAIRGUID3 == null)
				 {
					return null;
				 }
				 
				 // Collects the relations' GUID3 values without quotes. Relations with GUID3 11
				 // and 12 give "GUID2 in (11,12)".
				 String GUID3instrnig ="GUID2 in (";
				 for (Feature f : featureGUID3) 
				 {
					 GUID3instrnig = GUID3instrnig + f.getAttributes().get("GUID3") + ",";
				}
				// Drops the trailing comma; with no relations the stop query is skipped.
				if (GUID3instrnig.endsWith(",")) GUID3instrnig = GUID3instrnig.substring(0, GUID3instrnig.length() - 1);
				GUID3instrnig = GUID3instrnig + ")";
				
				String PAIRGUID3instrnig ="GUID2 in (";
				for (Feature f : featurePAIRGUID3) 
				{
					PAIRGUID3instrnig = PAIRGUID3instrnig+ f.getAttributes().get("GUID3") + ",";
				}
				
				if (PAIRGUID3instrnig.endsWith(",")) PAIRGUID3instrnig = PAIRGUID3instrnig.substring(0, PAIRGUID3instrnig.length() - 1);
				PAIRGUID3instrnig = PAIRGUID3instrnig + ")";
				
				 // When there are no relations, an empty list stands in for the stop query, so no
				 // "in ()" clause is ever sent.
				 List<Feature>  featureStop1 = featureGUID3.isEmpty() ? new ArrayList<Feature>() : queryRest.GetFeature( GUID3instrnig, "['chongqing:PT_StopP']",100);
				 if (featureStop1 == null)
				 {
					return null;
				 }
				 List<Stop> pairStops= new ArrayList<Stop>();
				 for ( Feature feature : featureStop1 )
				 {
					  Stop stop = new  Stop();
					  stop.setName(feature.getAttributes().get("NAME").toString());
					  // A GUID2 that is not numeric throws NumberFormatException. The cast assumes
					  // the stop layer holds point geometries.
					  stop.setStopID(Integer.valueOf(feature.getAttributes().get("GUID2").toString()));
					  stop.setPosition((Point)feature.getGeometry());
					  pairStops.add(stop);
				 }
				 
				 List<Feature>  featureStop2 = featurePAIRGUID3.isEmpty() ? new ArrayList<Feature>() : queryRest.GetFeature( PAIRGUID3instrnig, "['chongqing:PT_StopP']",100);
				 if (featureStop2 == null)
				 {
					return null;
				 }
				 List<Stop> stops = new ArrayList<Stop>();
				 for ( Feature feature : featureStop2 )
				 {
					Stop stop = new  Stop();
					stop.setName(feature.getAttributes().get("NAME").toString());
					stop.setStopID(Integer.valueOf(feature.getAttributes().get("GUID2").toString()));
					stop.setPosition((Point)feature.getGeometry());
					stops.add(stop);
				 }
				// Stops stay with the feature they came from: feature 0 becomes the pair feature
				// with pairStops, and feature 1 becomes the main feature with stops.
				_return_LineStop= new LineStop();
				_return_LineStop.setFeature(features.get(1));
				_return_LineStop.setPairFeature(features.get(0));
				_return_LineStop.setPairStops(pairStops);
				_return_LineStop.setStops(stops);
			}
		}
		return _return_LineStop;
	 }

	/**
	 * Doubles single quotes so the value stays inside one SQL string literal. A null value becomes
	 * an empty string.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? "" : value.replace("'", "''");
	}
}
