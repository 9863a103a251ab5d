/*
 * Maps a crowding level to its display resources: a code, a solid colour, a three-colour gradient,
 * a status icon and up and down arrow drawables. A level is found either from its code or from a
 * count through fixed thresholds.
 */
package com.dranoro.mavs.app.cqjt.model;

import android.graphics.Color;

import com.dranoro.mavs.app.cqjt.R;

public enum BusyType {

	/**
	 * NONE has no status icon (0) and a transparent colour. All four levels share the same blue
	 * arrow drawables.
	 */
	BUSY_TYPE_NONE(-1, Color.TRANSPARENT, 0,
			R.drawable.bg_busline_up_arrow_blue,
			R.drawable.bg_busline_down_arrow_blue, new int[] { 0, 0, 0 }), BUSY_TYPE_GOOD(
			0, Color.GREEN, R.drawable.icon_busline_state_green,
			R.drawable.bg_busline_up_arrow_blue,
			R.drawable.bg_busline_down_arrow_blue, new int[] { 0xff99ff99,
					0xff33aa33, 0xff159915 }), BUSY_TYPE_NORMAL(1, Color.YELLOW,
			R.drawable.icon_busline_state_yellow,
			R.drawable.bg_busline_up_arrow_blue,
			R.drawable.bg_busline_down_arrow_blue, new int[] { 0xFFFFFF33,
					0xffbbbb33, 0xff999933 }), BUSY_TYPE_BUSY(2, Color.RED,
			R.drawable.icon_busline_state_red,
			R.drawable.bg_busline_up_arrow_blue,
			R.drawable.bg_busline_down_arrow_blue, new int[] { 0xffffaaaa,
					0xffaa3333, 0xffaa4444 });

	int typeCode;
	int color;
	int[] gradientColors;
	// 人流量图标——资源图标引用
	int statusIconId;
	// 上行箭头——资源图标引用
	int directionUpIconId;
	// 下行箭头——资源图标引用
	int directionDownIconId;

	BusyType(int code, int color, int statusIconId, int up, int down,
			int[] gradientColors) {
		this.typeCode = code;
		this.statusIconId = statusIconId;
		this.directionUpIconId = up;
		this.directionDownIconId = down;
		this.color = color;
		this.gradientColors = gradientColors;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public int getColor() {
		return color;
	}

	/**
	 * The array is returned as is, so a change made by a caller is seen by every later user of
	 * that constant.
	 */
	public int[] getGradientColors() {
		return gradientColors;
	}

	public int getStatusIconId() {
		return statusIconId;
	}

	public int getDirectionUpIconId() {
		return directionUpIconId;
	}

	public int getDirectionDownIconId() {
		return directionDownIconId;
	}

	/**
	 * Scans values() for a matching code; an unknown code such as 5 falls back to BUSY_TYPE_NONE.
	 */
	public static BusyType getBusyType(int code) {
		BusyType type = BUSY_TYPE_NONE;
		for (BusyType temp : values()) {
			if (temp.getTypeCode() == code) {
				type = temp;
				break;
			}
		}
		return type;
	}

	/**
	 * Negative counts give NONE, 0 to 15 give GOOD, 16 to 30 give NORMAL and anything above 30
	 * gives BUSY; for example, 20 gives NORMAL and 31 gives BUSY.
	 */
	public static BusyType getBusyTypeByCount(int busCount) {

		BusyType type = BUSY_TYPE_NONE;
		if (busCount < 0)
			type = BUSY_TYPE_NONE;
		else if (busCount <= 15)
			type = BUSY_TYPE_GOOD;
		else if (busCount >= 16 && busCount <= 30)
			type = BUSY_TYPE_NORMAL;
		else
			type = BUSY_TYPE_BUSY;
		return type;
	}
}
