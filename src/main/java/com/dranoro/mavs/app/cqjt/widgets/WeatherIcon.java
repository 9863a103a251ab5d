/*
 * Maps weather codes to drawable ids. Each code constant is "W" plus the code, and None and
 * Default stand outside that scheme. getIconId runs in every constant's initializer: when
 * DevelopeConfig.NEW_UI_STYLE is set, it swaps each weather drawable for its _new counterpart.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;

enum WeatherIcon {
	/**
	 * None's platform drawable has no case in getIconId, so it keeps that id in either style.
	 * Default shares the 01d icon.
	 */
	None(getIconId(android.R.drawable.ic_popup_sync)), Default(
			getIconId(R.drawable.weather_01d)), W01d(
			getIconId(R.drawable.weather_01d)), W01n(
			getIconId(R.drawable.weather_01n)), W02d(
			getIconId(R.drawable.weather_02d)), W02n(
			getIconId(R.drawable.weather_02n)), W03d(
			getIconId(R.drawable.weather_03d)), W03n(
			getIconId(R.drawable.weather_03n)), W04d(
			getIconId(R.drawable.weather_04d)), W04n(
			getIconId(R.drawable.weather_04n)), W09d(
			getIconId(R.drawable.weather_09d)), W09n(
			getIconId(R.drawable.weather_09n)), W10d(
			getIconId(R.drawable.weather_10d)), W10n(
			getIconId(R.drawable.weather_10n)), W11d(
			getIconId(R.drawable.weather_11d)), W11n(
			getIconId(R.drawable.weather_11n)), W13d(
			getIconId(R.drawable.weather_13d)), W13n(
			getIconId(R.drawable.weather_13n)), W50d(
			getIconId(R.drawable.weather_50d)), W50n(
			getIconId(R.drawable.weather_50n));
	/**
	 * Resolved once, when the enum class initializes, so the style in effect at that moment
	 * decides every icon.
	 */
	int iconId;

	WeatherIcon(int iconId) {
		this.iconId = iconId;
	}

	/**
	 * Strips a leading 'W': W01d gives "01d". None and Default start with other letters and come
	 * back unchanged.
	 */
	String getTextIconId() {
		String n = name();
		if (n.charAt(0) == 'W') {
			n = n.substring(1);
		}
		return n;
	}

	/**
	 * Any id without a case, or any id at all when NEW_UI_STYLE is off, is returned as given. For
	 * example, weather_09n becomes weather_09n_new only under the new style.
	 */
	static int getIconId(int defaultIconId) {
		int iconId = defaultIconId;

		if (DevelopeConfig.NEW_UI_STYLE){
			
		switch (defaultIconId) {
		case R.drawable.weather_01d:
			iconId = R.drawable.weather_01d_new;
			break;
		case R.drawable.weather_01n:
			iconId = R.drawable.weather_01n_new;
			break;
		case R.drawable.weather_02d:
			iconId = R.drawable.weather_02d_new;
			break;
		case R.drawable.weather_02n:
			iconId = R.drawable.weather_02n_new;
			break;
		case R.drawable.weather_03d:
			iconId = R.drawable.weather_03d_new;
			break;
		case R.drawable.weather_03n:
			iconId = R.drawable.weather_03n_new;
			break;
		case R.drawable.weather_04d:
			iconId = R.drawable.weather_04d_new;
			break;
		case R.drawable.weather_04n:
			iconId = R.drawable.weather_04n_new;
			break;
		case R.drawable.weather_09d:
			iconId = R.drawable.weather_09d_new;
			break;
		case R.drawable.weather_09n:
			iconId = R.drawable.weather_09n_new;
			break;
		case R.drawable.weather_10d:
			iconId = R.drawable.weather_10d_new;
			break;
		case R.drawable.weather_10n:
			iconId = R.drawable.weather_10n_new;
			break;
		case R.drawable.weather_11d:
			iconId = R.drawable.weather_11d_new;
			break;
		case R.drawable.weather_11n:
			iconId = R.drawable.weather_11n_new;
			break;
		case R.drawable.weather_13d:
			iconId = R.drawable.weather_13d_new;
			break;
		case R.drawable.weather_13n:
			iconId = R.drawable.weather_13n_new;
			break;
		case R.drawable.weather_50d:
			iconId = R.drawable.weather_50d_new;
			break;
		case R.drawable.weather_50n:
			iconId = R.drawable.weather_50n_new;
			break;
		}
		}
		return iconId;

	}
}
