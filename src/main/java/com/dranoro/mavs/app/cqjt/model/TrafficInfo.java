/*
 * Holds one traffic event record and moves it between three forms: filled from a JSON object by
 * mappingFrom, flattened into an Android Parcel and rebuilt from one, and serialized as a Java
 * object. The pileScope range string is split to give a highway code and a kilometre position.
 * Latitude and longitude start as NaN, so callers can tell whether a position was ever supplied.
 * Parcel writing and reading must keep the same field order.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TrafficInfo implements Parcelable, EntityMapping, Serializable {
	/**
	 * None keeps both name and code empty; the other constants pass the name first and the code
	 * second to the two-argument constructor.
	 */
	public static enum Province{
		None,
		/***重庆*/
		Chongqing("重庆 ","500000"),

		/***四川*/
		Sichuan("四川 ","510000"),

		/***湖北*/
		Hubei("湖北","420000");

		String code = "";
		String name = "";

		private Province() {
		}

		private Province(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public String getName() {
			return this.name;
		}

		public String getCode() {
			return this.code;
		}
	}

	/**
	 * NaN marks a coordinate that was never set, and hasLocationCoordinate needs both values to be
	 * numbers.
	 */
	public double longitude = Double.NaN;
	public double latitude = Double.NaN;
	public static final String TRAFFIC_TYPE_NORMAL = "7";
	public static final String TRAFFIC_TYPE_HIGHWAY = "6";
	public static final String TRAFFIC_TYPE_SHIPPING = "8";
	public static final String TRAFFIC_TYPE_CITY = "212";
	public static final String TRAFFIC_TYPE_NONE = "9999";
	
	/**
	 * Not written to the Parcel, so it is null after a trip through one; Java serialization does
	 * keep it.
	 */
	public Province province;

	public String type;
	public String content;

	/** 事件ID */
	public String trafficId;

	public String betweenNode;
	public String pileScope;
	
	public String eventType;
	
	public String flag;
	
	/** 施工结束时间 */
	public String expectEndTime;
	
	// 发布单位
	public String issued_org;
	
	/** 事件主题 */
	public String subject;
	
	/** 发布时间 */
	public String created_time;
	
/** 业务名称例：四川成都金沙剑源路口右转车道增加施工*/
	public String location;
	
	/**
	 * Sets type to the TRAFFIC_TYPE_NONE value and gives the text fields used by the stake helpers
	 * empty strings rather than null; location, issued_org, flag, eventType and expectEndTime stay
	 * null.
	 */
	public TrafficInfo() {
		type = "9999";
		subject = "";
		content = "";
		trafficId = "";
		betweenNode = "";
		pileScope = "";
		// "HH" is the 24-hour clock, so morning and evening times format differently.
		created_time = DateFormat.format("yyyy-MM-dd HH:mm:ss",new Date()).toString();
	}

	/**
	 * Reads twelve strings and then latitude and longitude, in exactly the order writeToParcel
	 * writes them; reordering either side shifts every later value.
	 */
	public TrafficInfo(Parcel source) {
		this.content = source.readString();
		this.created_time = source.readString();
		this.trafficId = source.readString();
		this.issued_org = source.readString();
		this.subject = source.readString();
		this.type = source.readString();
		this.flag = source.readString();
		
		this.location = source.readString();
		this.pileScope = source.readString();
		this.betweenNode = source.readString();
		
		this.eventType = source.readString();
		this.expectEndTime = source.readString();
		
		this.latitude = source.readDouble();
		this.longitude = source.readDouble();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeString(this.created_time);
		dest.writeString(this.trafficId);
		dest.writeString(this.issued_org);
		dest.writeString(this.subject);
		dest.writeString(this.type);
		dest.writeString(this.flag);
		
		dest.writeString(this.location);
		dest.writeString(this.pileScope);
		dest.writeString(this.betweenNode);
		
		dest.writeString(this.eventType);
		dest.writeString(this.expectEndTime);
		
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public TrafficInfo createFromParcel(Parcel in) {
			return new TrafficInfo(in);
		}

		public TrafficInfo[] newArray(int size) {
			return new TrafficInfo[size];
		}
	};

	/**
	 * optString gives an empty string for a missing key, so the text fields end up empty, not
	 * null; issued_org, flag and province keep their previous values.
	 */
	@Override
	public void mappingFrom(JSONObject dataJson) throws Exception {
		this.content = String.valueOf(dataJson.optString("content")).trim();
		this.trafficId = String.valueOf(dataJson.optString("id")).trim();
		this.created_time = String.valueOf(dataJson.optString("created_time")).trim();
		this.subject = String.valueOf(dataJson.optString("subject")).trim();
		this.type = String.valueOf(dataJson.optString("type")).trim();
		this.location = String.valueOf(dataJson.optString("location")).trim();
		this.pileScope = String.valueOf(dataJson.optString("pileScope")).trim();
		this.betweenNode = String.valueOf(dataJson.optString("betweenNode")).trim();
		
		this.eventType = String.valueOf(dataJson.optString("eventType")).trim();
		this.expectEndTime  = String.valueOf(dataJson.optString("expectEndTime")).trim();
		
		// A coordinate changes only when its value is neither blank nor the literal text null, so
		// otherwise the old value (NaN on a new object) stays. A non-numeric value makes
		// parseDouble throw out of this method.
		if (!isEmpty(dataJson.optString("latItude"))) {
			if (!dataJson.optString("latItude").equals("null")) {
				latitude = Double.parseDouble(dataJson.optString("latItude"));
			}
		}

		if (!isEmpty(dataJson.optString("longItude"))) {
			if (!dataJson.optString("longItude").equals("null")) {
				longitude = Double.parseDouble(dataJson.optString("longItude"));
			}
		}
	}
	
	/**
	 * Null counts as empty; a String is empty when it is blank after trim, a List or Map when it
	 * has no elements, and any other object is never empty.
	 */
	public boolean isEmpty(Object e) {
		boolean empty = true;

		if (e != null) {
			if (e instanceof String) {
				empty = String.valueOf(e).trim().length()==0 ;
			} else if (e instanceof List) {
				empty = ((List) e).isEmpty();
			} else if (e instanceof Map) {
				empty = ((Map) e).isEmpty();
			} else {
				empty = false;
			}
		}

		return empty;
	}
	
	/**
	 * Returns the text before the first dash of pileScope, or null when pileScope is null or has
	 * no dash; "" splits into one part and so gives null.
	 */
	private String getBeginStakeInfo () {
		String info = null;
		if (pileScope!=null) {
			String[] infos = pileScope.split("-");
			if (infos.length>1) {
				info = infos[0];
			}
		}
		return info;
	}
	
	/**
	 * Cuts the start stake before its first K: "G5040606K009-G5040606K009" gives the start
	 * "G5040606K009", with K at index 8, so the result is "G5040606". Returns "" when there is no
	 * start stake or no K.
	 */
	public String getHighwayCode() {
		String highwayCode = "";
		try {
			//G5040606K009-G5040606K009
			String info = getBeginStakeInfo();
			if (info!=null) {
				int idx = info.indexOf("K");
				if (idx!=-1) {
					highwayCode = info.substring(0,idx);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return highwayCode;
	}
	
	/**
	 * Reads the text after K as kilometres plus metres: "G30060026K060+300-..." gives "060+300",
	 * which becomes "060:300", so 60 + 300/1000 = 60.3 and the result is "60.3". With no "+" after
	 * K, sm[1] does not exist, the exception is caught and "" is returned.
	 */
	public String getStakeMeter() {
		String stakeMeter = "";
		try {
			//G30060026K060+300-G30060026K060+800
			String info = getBeginStakeInfo();
			if (info!=null) {
				int idx = info.indexOf("K");
				if (idx!=-1) {
					String km = info.substring(idx+1);
					float x = 0;
					if (km.contains("+")) {
						x = 1;
						km = km.replace('+', ':');
					} else if (km.contains("-")) {
						x = -1;
						km = km.replace('-', ':');
					}
		
					String[] sm = km.split(":");
					float kmf = Float.parseFloat(sm[0]);
					float mf = Float.parseFloat(sm[1])/1000f;
					mf = mf*x;
					float km_c = kmf+mf;
					stakeMeter = Float.toString(km_c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stakeMeter;
	}
	
	public void setCoordinate(double lat, double lng) {
		this.longitude = lng;
		this.latitude = lat;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	/**
	 * False while either coordinate is still NaN, meaning neither mappingFrom nor setCoordinate
	 * supplied it.
	 */
	public boolean hasLocationCoordinate() {
		return !Double.isNaN(latitude) && !Double.isNaN(longitude);
	}
}
