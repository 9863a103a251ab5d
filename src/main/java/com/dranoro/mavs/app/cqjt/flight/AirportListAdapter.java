/*
 * Shows airport cities in a list with section headers. Each row has a Chinese-name line and an
 * English-name line, and sections are grouped by the English name's first letter.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.CommonAmazingAdapter2;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.City;

class AirportListAdapter extends CommonAmazingAdapter2<City> {

	public AirportListAdapter(Context ctx) {
		super(ctx, R.layout.common_list_item2);
	}
	
	/**
	 * Title is "Chinese name (pinyin)" and subtitle is "English name (code)"; a city with English
	 * name "Xcity" and code "XYZ" gets the subtitle "Xcity (XYZ)".
	 */
	@Override
	public void mappingItemData(View v, City item, int position,
			ViewGroup parent) {
		
		// mapping title
		setViewText(v,android.R.id.text1,
				new StringBuilder()
				.append(item.getCity_cn())
				.append(" (")
				.append(item.getPingyin())
				.append(")")
				.toString());
		
		// mapping subtitle
		setViewText(v,android.R.id.text2,
				new StringBuilder()
				.append(item.getCity_en())
				.append(" (")
				.append(item.getCode())
				.append(")")
				.toString());
	}

	/**
	 * Takes the first character as typed, with no case change, so "beijing" and "Beijing" would
	 * fall under different headers; a null or empty name gives an empty header.
	 */
	@Override
	public String getGeneralItemSectionText(int index, City item) {
		String cityEnglishName=item.getCity_en();
		if(cityEnglishName==null||cityEnglishName.length()==0)return "";
		else return String.valueOf(cityEnglishName.charAt(0));
	}
}
