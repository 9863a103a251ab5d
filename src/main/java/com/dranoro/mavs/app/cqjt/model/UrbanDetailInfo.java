/*
 * Fills ten public string fields from one JSON object, trimming each value and turning absent keys
 * into the text "null" instead of leaving them null.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import org.json.JSONObject;

public class UrbanDetailInfo implements EntityMapping{
	public String urbanId;
	public String subject;
	public String content;
	public String latitude;
	public String longitude;
	public String publishDate;
	public String picture;
	public String voice;
	public String locationDes;
	public String type;
	 
	 
	@Override
	public void mappingFrom(JSONObject s) throws Exception {
		 
		// opt returns null for a missing key, and String.valueOf turns that into "null", so the
		// later trim never sees a null reference.
		urbanId=String.valueOf(s.opt("id")).trim();
		subject=String.valueOf(s.opt("subject")).trim();
		content=String.valueOf(s.opt("content")).trim();
		latitude=String.valueOf(s.opt("latitude")).trim();
		longitude=String.valueOf(s.opt("longitude")).trim();
		publishDate=String.valueOf(s.opt("publishDate")).trim();
		picture=String.valueOf(s.opt("picture")).trim();
		// voice is read from the key "video", and type, two lines down, from "PublisherType".
		voice=String.valueOf(s.opt("video")).trim();
		locationDes=String.valueOf(s.opt("locationDes")).trim();
		type=String.valueOf(s.opt("PublisherType")).trim();
			 
	}
	
	 
 
}
