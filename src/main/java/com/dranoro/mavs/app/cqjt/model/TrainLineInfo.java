/*
 * Carries a record of plain text fields and passes it between Android components as a Parcel, with
 * no coordinates. The Parcel constructor and writeToParcel handle ten strings in one shared order,
 * and the two must stay matched.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import java.util.Date;

public class TrainLineInfo implements Parcelable{
	
	public static final String TRAFFIC_TYPE_NORMAL = "7";
	public static final String TRAFFIC_TYPE_HIGHWAY = "6";
	public static final String TRAFFIC_TYPE_SHIPPING = "8";
	public static final String TRAFFIC_TYPE_CITY = "212";
	public static final String TRAFFIC_TYPE_NONE = "9999";
	
	// 发布单位
	public String issued_org;
	
	/** 事件标题 */
	public String subject;
	
	/** 发布时间 */
	public String created_time;
	
/** 业务名称例：四川成都金沙剑源路口右转车道增加施工*/
	public String location;
	
	/**
	 * Sets type to the TRAFFIC_TYPE_NONE value and stamps the creation time as now; the other text
	 * fields it assigns start empty, while issued_org, location and flag stay null.
	 */
	public TrainLineInfo() {
		type = "9999";
		subject = "";
		content = "";
		trafficId = "";
		betweenNode = "";
		pileScope = "";
		// "HH" formats a 24-hour hour.
		created_time = DateFormat.format("yyyy-MM-dd HH:mm:ss",new Date()).toString();
	}

	/**
	 * Reads the ten strings in the order that writeToParcel writes them, so any change to one side
	 * must be mirrored on the other.
	 */
	public TrainLineInfo(Parcel source) {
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
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public TrainLineInfo createFromParcel(Parcel in) {
			return new TrainLineInfo(in);
		}

		public TrainLineInfo[] newArray(int size) {
			return new TrainLineInfo[size];
		}
	};
			

	/**
	 * These fields are declared after the methods, but their position in the class does not affect
	 * the constructors that assign them.
	 */
	public String flag;
	public String trafficId;
	public String content;
	public String betweenNode;
	public String pileScope;
	public String type;
}
