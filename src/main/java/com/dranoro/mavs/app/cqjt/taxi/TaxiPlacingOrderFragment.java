/*
 * Runs the taxi map screen. It draws markers for the user's location, the start and end points,
 * landmarks and nearby taxis, and its buttons query landmarks or taxis around the map centre, call
 * the service line, open the order form, or show the current order. landMarksList and taxiList are
 * kept in step with the map: their markers are removed from the map before either list is cleared.
 * initViewMode picks which buttons to show from the record manager's state.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMapListener;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo.InfoType;
import com.dranoro.mavs.app.cqjt.map.MapUtil;
import com.dranoro.mavs.app.cqjt.model.TaxiInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class TaxiPlacingOrderFragment extends TaxiBaseMapFragment implements BaseMapListener {

	
	
	public TaxiPlacingOrderFragment() {
		super();
		config.titleTextId = R.string.Taxi_Placing_Order;
		config.contentViewId = R.layout.taxi_placing_order;
		config.BTN_HOME = true;
		config.BTN_BACK = true;
		config.autoBindListener = true;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		
		initMapMarker();
		initViewMode();
	}

	/**
	 * There are three states: with no record, btn3 and btn4 are shown; with a record that has an
	 * order, only btn5 is shown; with a record but no order, only text1 is shown.
	 */
	private void initViewMode() {
		int[] ids = new int[]{
				R.id.btn3,
				R.id.btn4
		};
		int[] ids2 = new int[]{
				R.id.btn5
		};
		int[] ids3 = new int[]{
				R.id.text1
		};
		
		if(getTaxiRecordManager().hasTaxiRecord()) {
			if(getTaxiRecordManager().hasTaxiOrder()) {
				for(int id : ids) {
					setViewVisible(id, false);
				}
				for(int id : ids2) {
					setViewVisible(id, true);
				}
				for(int id : ids3) {
					setViewVisible(id, false);
				}
			} else {
				for(int id : ids) {
					setViewVisible(id, false);
				}
				for(int id : ids2) {
					setViewVisible(id, false);
				}
				for(int id : ids3) {
					setViewVisible(id, true);
				}
			}
			
		} else {
			for(int id : ids) {
				setViewVisible(id, true);
			}
			for(int id : ids2) {
				setViewVisible(id, false);
			}
			for(int id : ids3) {
				setViewVisible(id, false);
			}
			
		}
		
		
	}
	
	private void showAlert(String msg) {
		AlertUtil.getInstance().showInfo(android.R.string.dialog_alert_title, msg);
	}
	private void showAlert(int msg) {
		showAlert(getString(msg));
	}

	/**
	 * A point marker is added only when its id is non-null; the two lists are added again because
	 * they are fields and outlive a rebuilt view.
	 */
	private void initMapMarker() {
		 
		if(locationMarker.getId() != null) {
			Debug.d("  add location marker : "+locationMarker.getId());
			map.addMarker(locationMarker);
		}
		if(startPoint.getId() != null) {
			map.addMarker(startPoint);
		}
		if(endPoint.getId() != null) {
			map.addMarker(endPoint);
		}
		
		map.addMarkers(landMarksList);
		
		
		map.addMarkers(taxiList);
	}




	
	@OnClick(R.id.btn1)
	public void onBtnLandmarksClick(View v) {
		if(landMarksList.size() > 0) {
			showLandMarksListDialog(true);
		} else {
			// With no cached landmarks, the search is centred on the current map centre rather
			// than the user's location.
			new GetLandMarkersTask().execute(this, map, map.getCenterPoint());
		}
	}
	
	
	
	
	
	
	@OnClick(R.id.btn2)
	public void onBtnServiceCallClick(View v) {
		toServiceCall();
	}


	public void _onBtnEmptyTaxiQueryClick(View v) {
		MapPoint p = map.getCenterPoint();
		new GetTaxiListAsyncTask().execute(getActivity(), 
				this, p);
	}

	@OnClick(R.id.btn3)
	public void onBtnEmptyTaxiQueryClick(View v) {
		// Taxis are queried only while none are cached; otherwise the cached list is shown in a
		// dialog.
		boolean doQuery = taxiList.size() == 0 ? true : false;
		if(doQuery) {
			MapPoint p = map.getCenterPoint();
			new GetTaxiListAsyncTask().execute(getActivity(), 
					this, p); 
		} else {
			MapUtil.showMapPointListDialog(getActivity(), "出租车", map, taxiList, true);
		}
		 
	}


	@OnClick(R.id.btn4) // 呼叫出租车
	public void onBtn4Click(View v) {
		// Passes the personal location and the current start and end points on to the order form.
		toTaxiOrderFormFragment(personalLocationMarker, startPoint, endPoint);
	}


	@OnClick(R.id.btn5)
	public void onBtnCurrentOrderClick(View v) {
		switchToFragment(TaxiRecordDetailFragment2.class);
	}
	
	
	@OnClick (R.id.btn6) // 我的位置
	public void onBtnLocateClick(View v) {
		moveToPersonalLocation();
	}
	

	List<MapPointInfo> landMarksList = new ArrayList<MapPointInfo>();
	List<MapPointInfo> taxiList = new ArrayList<MapPointInfo>();
	
	private void clearLandmarks() {
		// Markers are removed from the map before the list is cleared, so no marker is left
		// without a matching entry.
		map.removeMarkers(landMarksList); 
		landMarksList.clear();
		map.hideMarkerCallout();
	}
	
	protected void onGetLandMarkersResult(List<MapPointInfo> newList) {
		// Old landmarks are cleared even when the new result is empty.
		clearLandmarks();
		if(newList.size() == 0) {
			showAlert(R.string.NoResults);
			return;
		}
		landMarksList.addAll(newList);
		map.addMarkers(landMarksList);
		showLandMarksListDialog(false);
	}

	
	private void showLandMarksListDialog(boolean clearButton) {
		SimpleObjectAdapter<?> adapter = map.getMarkerUtil()
				.createMarkerListAdapter(getActivity(), InfoType.LandMarks, landMarksList);
		OnClickListener listener = new OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    			onLandmarkSelected(which);
    		}
    	};
    	OnClickListener onClearListener = new OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    			clearLandmarks();
    		}
    	};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.Taxi_Landmark);
		builder.setSingleChoiceItems(adapter, -1,  listener);
		builder.setNegativeButton(android.R.string.ok, null);
		if(clearButton) {
			builder.setPositiveButton(R.string.Clear, onClearListener);
		}
		AlertDialog alert = builder.create();
		alert.show();
	}

	protected void onLandmarkSelected(int index) {
		if(index >= 0 && index < landMarksList.size()) {
			MapPointInfo p  = landMarksList.get(index);
			
			// Opens the callout for the chosen landmark and pans the map to it.
			map.showMarkerCallout(p.getId());
			map.moveTo(p.getPoint());
		}
	}

	protected void onGetTaxiListResult(List<TaxiInfo> newList) {
		map.removeMarkers(taxiList); 
		taxiList.clear();
		
		
		for(TaxiInfo taxi : newList) {
			MapPointInfo pointInfo = new MapPointInfo(InfoType.Taxi, taxi);
			pointInfo.setPoint(new MapPoint     // x和y不用转换，直接使用
					(taxi.getLongitude(), 
					 taxi.getLatitude()));
			// A status of "0" is labelled as an empty car and any other status as carrying a
			// passenger; String.valueOf lets the comparison work whatever the status type is.
			String addressText = "0".equals(String.valueOf(taxi.getStatus()))  ?
					getString(R.string.Taxi_EmptyCar) : getString(R.string.Taxi_PassengerInCar);
			// The NAME attribute is the car number, three spaces, then the driver name.
			pointInfo.putAttribute("NAME", 
					toDisplayCarNo(taxi)+"   "+toDisplayText(taxi.getDriverName())
					);
			pointInfo.putAttribute("ADDRESS", addressText);
			taxiList.add(pointInfo);
		}
		
		map.addMarkers(taxiList);
		// The alert comes after the markers are replaced, so an empty result still removes old
		// taxi markers.
		if(newList.size() == 0) {
			AlertUtil.getInstance().showInfo("", "附近空车数量为0 (查无空车)");
			
		}
	}
	
	
	/**
	 * Null, and "null" after trimming, both become ""; e.g. " null " gives "", while any other
	 * value is returned untrimmed.
	 */
	protected String toDisplayText(String v) {
		return v == null ? 
				"" :
				("null".equals(v.trim()) ? "" : v);
	}
	
	protected String toDisplayCarNo(TaxiInfo t) {
		String s = toDisplayText(t.getCarno());
		// An empty plate number is replaced with placeholder text so the label is never blank.
		if("".equals(s)) {
			s = "无车牌号信息";
		}
		return s;
	}

	
	protected void updateTaxiLocation() {
		String carNo = "";
		WebService2.getInstance().getTaxiLocation(carNo);
	}
}
