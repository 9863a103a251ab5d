/*
 * Queries a feature service through QueryRest for bus lines and their stops. getBusStopById reads
 * one line's relation rows, fetches the stops they name in a single query, and returns those stops
 * in relation order; string input is escaped with quoteLiteral before it goes into a filter.
 */
package com.jalranix.trafficTransferanalyst;

import com.esri.core.geometry.Point;
import com.jalranix.query.QueryRest;
import com.jalranix.util.Feature;
import com.jalranix.util.FullCharConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineStopRest {
	private String url;

	public LineStopRest(String url) {

		this.url = url;

	}
	public List<Feature> getBusLineByName(String numb){
		QueryRest queryRest=new QueryRest(url);
		// Matches names that begin with the converted number followed by a full-width opening
		// parenthesis.
		List<Feature> features=queryRest.GetFeature("name like '"+quoteLiteral(FullCharConverter.ToSBC(numb))+"（%'", "['chongqing:PT_LinkL']", 10);
		return features;
		
	}
	public List<Stop> getBusStopById(String id){
		QueryRest queryRest=new QueryRest(url);
				
		List<Feature> featureGUID3=queryRest.GetFeature("LINEGUID3='"+quoteLiteral(id)+"'", "['chongqing:pt_relation']",100,"ORDERNUM");
		if(featureGUID3==null) return null;
		// With no relation rows there are no stops to look up.
		if(featureGUID3.isEmpty()) return new ArrayList<Stop>();
		
		// Relation rows with GUID3 values 12 and 15 give GUID2 in (12,15); guidArray keeps their
		// row order for the reordering below.
		String GUID3instrnig="GUID2 in (";
		String[] guidArray=new String[featureGUID3.size()]; 
		int i=0;
		for(Feature f:featureGUID3){
			String guid3=(String) f.getAttributes().get("GUID3");
			GUID3instrnig+=guid3+",";	
			guidArray[i]=guid3;
			i++;
		}
		GUID3instrnig=GUID3instrnig.substring(0,GUID3instrnig.length()-1);
		GUID3instrnig+=")";
		List<Feature> featureStop=queryRest.GetFeature(GUID3instrnig, "['chongqing:PT_StopP']",100);
		if(featureStop==null) return null;
		List<Stop> stops =new ArrayList<Stop>();
		for(Feature feature:featureStop){
			Stop stop=new Stop();
			stop.setName(feature.getAttributes().get("NAME").toString());
			stop.setStopID(Integer.valueOf(feature.getAttributes().get("GUID2").toString()));
			stop.setPosition((Point)feature.getGeometry());
			stops.add(stop);
		}
		// 按关联表中的站点顺序重排站点
		Stop[] stops2=new Stop[guidArray.length];
		int n=0;
		for(int j=0;j<guidArray.length;j++){
			for(int k=0;k<stops.size();k++){
				// Compares the GUID3 text with the stop id's decimal form. A GUID3 without a
				// matching stop is skipped, so n can fall below the row count.
				if(guidArray[j].equals(String.valueOf(stops.get(k).getStopID()))){
					stops2[n++]=stops.get(k);
					break;
				}
			}
		}
		return Arrays.asList(Arrays.copyOf(stops2, n));
	}

	/**
	 * Doubles single quotes, so a'b becomes a''b and stays one quoted literal; null passes through
	 * unchanged.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
}
