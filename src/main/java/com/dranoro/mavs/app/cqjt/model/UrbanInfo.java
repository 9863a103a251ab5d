/*
 * Carries one urban report as public strings that can travel between Android components as a
 * Parcelable, or be filled from JSON. The no-argument constructor sets every field to an empty
 * string, except type, which gets the placeholder code, and publishDate, which gets the current
 * time. writeToParcel and the Parcel constructor must handle the same eleven fields in the same
 * order. mappingFrom fills only eight fields and leaves the rest as they were.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class UrbanInfo implements Parcelable, EntityMapping,Serializable {
	/**
	 * Type value assigned by the no-argument constructor before any JSON is mapped in.
	 */
	public final static String URBAN_TYPE_NONE = "9999";

	public UrbanInfo() {
		type = URBAN_TYPE_NONE;
		urbanId="";
		subject="";
		latitude="";
		longitude="";
		content ="";
		locationDes = "";
		voice="";
		picture ="";
		flag = "";
		// Pattern "HH" gives a 24-hour clock, so 14:05 stays "14:05".
		publishDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
	}

	public String type;
	public String urbanId;
	public String subject;
	public String latitude;
	public String longitude;
	public String publishDate;
	public String content;
	public String locationDes;
	public String voice;
	public String picture;
	public String flag;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int parcelFlag) {
		// Write order must match the read order in UrbanInfo(Parcel), field for field; adding,
		// removing or reordering a field on only one side shifts every later value into the wrong
		// field.
		dest.writeString(type);
		dest.writeString(urbanId);
		dest.writeString(subject);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(publishDate);
		dest.writeString(content);
		dest.writeString(locationDes);
		dest.writeString(voice);
		dest.writeString(picture);
		dest.writeString(flag);
	}

	/**
	 * Android uses this creator to rebuild objects from a Parcel, by way of the Parcel constructor
	 * below.
	 */
	public static final Parcelable.Creator<UrbanInfo> CREATOR = new Parcelable.Creator<UrbanInfo>() {

		@Override
		public UrbanInfo createFromParcel(Parcel in) {
			return new UrbanInfo(in);
		}

		@Override
		public UrbanInfo[] newArray(int size) {
			return new UrbanInfo[size];
		}
	};

	public UrbanInfo(Parcel in) {
		type = in.readString();
		urbanId = in.readString();
		subject = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		publishDate = in.readString();
		content = in.readString();
		locationDes = in.readString();
		voice = in.readString();
		picture = in.readString();
		flag = in.readString();
	}

	@Override
	public void mappingFrom(JSONObject s) throws Exception {
		// getString throws when a key is absent, so a single missing key aborts the mapping with
		// fields already set above it changed; content, voice and picture are never touched here
		// and keep their earlier values.
		this.publishDate = s.getString("publishDate").trim();
		this.subject = s.getString("subject").trim();
		this.type = s.getString("PublisherType").trim();
		this.urbanId = s.getString("id").trim();
		this.locationDes = s.getString("locationDes").trim();
		this.latitude = s.getString("latitude").trim();
		this.longitude = s.getString("longitude").trim();
		this.flag = s.getString("flag").trim();
	}

}
