/*
 * Receives a map POI search result, picks the first entry that has coordinates, and converts it
 * into an airport MapPointInfo for the SearchAirportListener passed in. Errors, a null result and
 * entries without coordinates all lead to a null point being passed back.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.debug.Debug;

import java.util.Iterator;

/**
 * 取搜索结果中第一个带坐标的POI，作为机场点回调
 */
class SearchPoiListener extends MKSearchListenerAdapter {
	MapHelper.SearchAirportListener listener;

	public SearchPoiListener(MapHelper.SearchAirportListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener is called exactly once per result whenever it is non-null, even on failure, so
	 * callers must handle a null point.
	 */
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
		Debug.d(" @@@@@@@@ onGetPoiResult --- ");

		// 100: 未找到结果，0: 成功
		boolean succeed = true;
		if (iError == 100) {
			Debug.d(" @@@@@@@@ onGetPoiResult ERROR_RESULT_NOT_FOUND ");
			succeed = false;
		} else if (iError != 0 || result == null) {
			Debug.d(" @@@@@@@@ onGetPoiResult ERROR");
			succeed = false;
		}

		// 查询到了数据
		MKPoiInfo _info = null;
		if (succeed) {
			Debug.d(" @@@@@@@@ onGetPoiResult  " + result.getAllPoi().size());
			// Entries whose pt is null are skipped. If every entry lacks a point, _info stays
			// null.
			for (MKPoiInfo info : result.getAllPoi()) {
				if (info.pt != null) {
					Debug.d(" @@@@@@@@ onGetPoiResult  : " + info.name);
					_info = info;
					break;
				}
			}
		}

		// 回调
		if (listener != null) {
			MapPointInfo pi = null;
			if (_info != null) {
				// The E6 getters give degrees multiplied by one million, so dividing by 1E06 gives
				// decimal degrees; for example, 29563010 becomes 29.56301.
				double y_latitude = Double.valueOf(_info.pt.getLatitudeE6()) / 1E06;
				double x_longitude = Double.valueOf(_info.pt.getLongitudeE6())
						/ 1E06;

				pi = new MapPointInfo(MapPointInfo.InfoType.Airport);
				// MapPoint takes longitude first and latitude second, which is why x_longitude is
				// passed before y_latitude.
				pi.setPoint(new MapPoint(x_longitude, y_latitude));
				pi.setName(_info.name);
				pi.setAddress(_info.address);
				pi.putAttribute("city", _info.city);
			}
			listener.onSearchAirportResult(pi);
		}
	}
}
