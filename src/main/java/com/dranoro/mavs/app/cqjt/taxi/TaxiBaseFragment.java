/*
 * Gives taxi fragments shared helpers: access to the TaxiRecordManager singleton, starting a phone
 * call, dialing the fixed service number, and switching to TaxiOrderFormFragment with the chosen
 * points. The helpers are static over IBase, and the instance methods forward to them with this.
 * That lets TaxiBaseMapFragment, which does not extend this class, reuse the same code.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;

/**
 * TaxiBaseFragment，MMTaxi的FRAGMENT的根对象
 */
public class TaxiBaseFragment extends BaseSherlockFragment {

	/**
	 * 返回TaxiRecordManager
	 */
	protected TaxiRecordManager getTaxiRecordManager() {
		return TaxiRecordManager.getInstance();
	}

	/**
	 * 拨打指定电话
	 * 
	 * @param phone
	 */
	protected void toPhoneCall(String phone) {
		toPhoneCall(this, phone);
	}

	/**
	 * 拨打客服电话
	 */
	protected void toServiceCall() {
		toServiceCall(this);
	}

	/**
	 * 跳转到TaxiOrderFormFragment
	 * 
	 * @param personalLocationMarker
	 * @param startPoint
	 * @param endPoint
	 */
	protected void toTaxiOrderFormFragment(
			MapPointInfo personalLocationMarker, MapPointInfo startPoint,
			MapPointInfo endPoint) {
		toTaxiOrderFormFragment(this, personalLocationMarker, startPoint,
				endPoint);
	}

	/**
	 * 拨打指定电话
	 * 
	 * @param fragment
	 * @param phone
	 */
	protected static void toPhoneCall(IBase fragment, String phone) {
		// ACTION_CALL dials at once rather than opening the dialer, so the app needs the
		// call-phone permission.
		fragment.switchToActivity(new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + phone)));
	}

	/**
	 * 拨打客服电话
	 */
	protected static void toServiceCall(IBase fragment) {
		toPhoneCall(fragment, "96096");
	}

	protected static void toTaxiOrderFormFragment(IBase fragment,
			MapPointInfo personalLocationMarker, MapPointInfo startPoint,
			MapPointInfo endPoint) {
		// Each point goes into the bundle under its Parameter name only when its id is non-null; a
		// point without an id is left out, so the form receives no value for it. All three
		// arguments must be non-null, because getId is called on each.
		Bundle args = new Bundle();
		if (personalLocationMarker.getId() != null) {
			args.putSerializable(
					TaxiOrderFormFragment.Parameter.PersonalLocation.name(),
					personalLocationMarker);
		}
		if (startPoint.getId() != null) {
			args.putSerializable(TaxiOrderFormFragment.Parameter.StartPoint
					.name(), startPoint);
		}
		if (endPoint.getId() != null) {
			args.putSerializable(TaxiOrderFormFragment.Parameter.EndPoint
					.name(), endPoint);
		}
		fragment.switchToFragment(TaxiOrderFormFragment.class, args);
	}

	/**
	 * toMapPointInfoDisplayText，显示地点名称
	 * 
	 * @param info
	 * @return
	 */
	public static String toMapPointInfoDisplayText(MapPointInfo info) {
		// A null point gives an empty string, so callers can set view text without a null check.
		return info == null ? "" : info.getDisplayText();
	}
}
