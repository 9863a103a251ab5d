/*
 * Holds one highway section: trunk, section name, numeric section id, start and end. It can be
 * filled from JSON through mappingFrom, passed between Android components as a Parcelable, or
 * Java-serialized. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 高速信息
 */
public class HighwayInfo implements Parcelable, Serializable, EntityMapping {

	private static final long serialVersionUID = 1L;

	public String trunk = "";

	public String section = "";

	public int sectionId = 0;

	public String start = "";

	public String end = "";

	public HighwayInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int i) {
		// The order is string, string, int, string, string, which the Parcel constructor must read
		// back identically. Moving one write shifts every later field.
		dest.writeString(trunk);
		dest.writeString(section);
		dest.writeInt(sectionId);
		dest.writeString(start);
		dest.writeString(end);
	}

	/**
	 * Android rebuilds Parcelable objects through a public static field that must be named
	 * CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public HighwayInfo createFromParcel(Parcel in) {
			return new HighwayInfo(in);
		}

		@Override
		public HighwayInfo[] newArray(int size) {
			return new HighwayInfo[size];
		}
	};

	public HighwayInfo(Parcel in) {
		trunk = in.readString();
		section = in.readString();
		sectionId = in.readInt();
		start = in.readString();
		end = in.readString();
	}

	@Override
	public void mappingFrom(JSONObject jsonObject) throws Exception {
		// optString returns an empty string for a missing key, so trim never meets null. optInt
		// gives 0 for a missing or non-numeric sectionId.
		trunk = jsonObject.optString("trunk").trim();
		section = jsonObject.optString("section").trim();
		sectionId = jsonObject.optInt("sectionId");
		start = jsonObject.optString("start").trim();
		end = jsonObject.optString("end").trim();
	}

}
