/*
 * Decides whether a city matches the airport search text by the city's Chinese name, pinyin,
 * English name or code.
 */
package com.dranoro.mavs.app.cqjt.flight;

import com.dranoro.mavs.adapter.CommonListDataProvider;
import com.dranoro.mavs.app.cqjt.model.City;

class AirportListDataProvider extends	CommonListDataProvider<City> {

	/**
	 * Both sides are trimmed and upper-cased before a substring check, so " pek " matches a code
	 * of "pek". A blank keyword matches every city, because any string contains "".
	 */
	@Override
	protected boolean matchKeyword(City o, String keyword) {
		String s=normalizedString(keyword);
		String name=normalizedString(o.getCity_cn());
		String pingyin=normalizedString(o.getPingyin());
		
		String english_name=normalizedString(o.getCity_en());
		String airportCode=normalizedString(o.getCode());
		
		
		
		return 
				name.contains(s)||
				pingyin.indexOf(s)!=-1||
				english_name.indexOf(s)!=-1||
				airportCode.indexOf(s)!=-1;
	}
	
	

	/**
	 * Turns null into "" so that a city with a missing field simply fails that part of the match.
	 */
	private String normalizedString(String value){
		if(value==null)return "";
		else return value.trim().toUpperCase();
	}

}
