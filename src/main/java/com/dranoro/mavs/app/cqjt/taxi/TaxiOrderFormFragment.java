/*
 * Collects the details of an online taxi order, builds a TaxiRecord from them and submits it on a
 * background task. The fields are pickup time, name, phone, passenger count, start and end points
 * and an optional landmark. Start, end and personal-location points come from the fragment
 * arguments or from the two location-pick pages, which return through onActivityResult. A landmark
 * list is fetched around the start point, cached, and offered in a dialog. Name and phone are
 * saved to preferences on pause and reloaded when the view is built. When an order is placed, it
 * is handed to the record manager and the screen switches to the record detail page.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.common.CommonLocationPickFragment;
import com.dranoro.mavs.app.cqjt.common.CommonMapLocationPickFragment;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo.InfoType;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.dialog.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 在线叫车
 */
public class TaxiOrderFormFragment extends TaxiBaseFragment {
	
    /**
     * The names of these constants are the Bundle keys read in onViewCreated; LandmarkPoint is not
     * read by this fragment.
     */
    public enum Parameter {
		PersonalLocation,
    	StartPoint,
    	EndPoint,
    	LandmarkPoint
    }
	
	public TaxiOrderFormFragment() {
		super();
		config.titleTextId = R.string.Taxi_Placing_Order;
		config.contentViewId = R.layout.taxi_order_form;
		config.BTN_HOME = false;
		config.BTN_BACK = true;
		config.autoBindListener = true;
		
		// The default pickup time is ten minutes after the fragment is constructed, e.g. built at
		// 14:05 gives 14:15.
		dateTime.add(Calendar.MINUTE, 10);
	}
	
	/**
	 * Arguments are copied only once, so rebuilding the view (for example after returning from a
	 * pick page) does not overwrite points the user picked since.
	 */
	boolean argumentsFetched = false; 
	MapPointInfo 
			personalLocation,  
			startPoint, 
			endPoint; 
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Bundle args = getArguments();
		if(args != null && !argumentsFetched) {
			argumentsFetched = true;
			personalLocation = (MapPointInfo) args.getSerializable(Parameter.PersonalLocation.name());
			startPoint = (MapPointInfo) args.getSerializable(Parameter.StartPoint.name());
			endPoint = (MapPointInfo) args.getSerializable(Parameter.EndPoint.name());
		}
		// This runs on every view creation, so the text fields are refilled from the current field
		// values and preferences each time.
		updateUIOrderInfo(view);
	}

	

	/**
	 * Falls back to the personal location when no start point was picked; display, validation, the
	 * landmark search and the order all use this result.
	 */
	private MapPointInfo getTheStartPoint() {
		return startPoint != null ? startPoint : personalLocation;
	}
	

	/**
	 * The picker dialog receives this same Calendar, and setDateTime changes it in place.
	 */
	Calendar dateTime = Calendar.getInstance();
	private Calendar getDateTime() {
		return dateTime;
	}
	private void setDateTime(Calendar calendar) {
		// Copies the chosen instant into the existing Calendar rather than replacing the
		// reference, then refreshes the displayed text.
		this.dateTime.setTime(calendar.getTime());
		setDateTimeText(this.dateTime);
	}

	public void setDateTimeText(Calendar calendar) {
		setViewText(R.id.text1, formatDateTime(getActivity(), calendar));
	}

	public static String formatDateTime(Context context, Calendar calendar) {
		String pattern = context.getString(R.string.DatePattern2); 
    	// Appends the weekday in parentheses, a line break, the AM/PM marker and the 12-hour time
    	// to the date pattern from resources; the default locale is used.
    	SimpleDateFormat df = new SimpleDateFormat(pattern+" (E)\na hh:mm");
    	return df.format(calendar.getTime()) ;
	}


	/**
	 * The constant names are the preference keys for the remembered name and phone number.
	 */
	enum PreferencesKey {
		PersonalName,
		PhoneNo
	}
	
	/**
	 * Saving on pause is what lets updateUIOrderInfo restore the name and phone on the next visit.
	 */
	@Override
	public void onPause() {
		// 保存填写的信息
		savePersonalName(getPersonalName());
		savePhoneNo(getPhoneNo());
		
		super.onPause();
	}



	@Override
	public void onResume() {
		super.onResume();
		
		// If an order already exists, for example one placed from this form, the form is left by
		// popping the back stack.
		if(getTaxiRecordManager().hasTaxiOrder()) {
			getFragmentManager().popBackStack(); // 退回上一页
		}
	}
	
	private void updateUIOrderInfo(View view) {
		
		setDateTimeText(dateTime);
		
		setViewText(R.id.text2, getSavedPersonalName()); // 姓名
		setViewText(R.id.text4, getSavedPhoneNo()); // 电话
		// The passenger count is reset to 1 every time the view is built.
		setViewText(R.id.text3, "1"); // 乘车人数 
		setUIStartPointText(toMapPointInfoDisplayText(getTheStartPoint()));
		setUIEndPointText(toMapPointInfoDisplayText(endPoint));
		
		// A telephone number in the user profile replaces the saved phone number shown above.
		UserInfo info = UserProfile.getInstance(getActivity()).getUserInfo();
		if(info != null) {
			if(info.hasTelephone()) {
				setViewText(R.id.text4, info.getTelephone()); // 电话
			}
		}
	}
	
	private void showDateTimePickerDialog() {
		DateTimePickerDialog.OnDateTimeSetListener setListener = new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void onDateTimeSet(DateTimePickerDialog dialog, Calendar calendar) {
				setDateTime(calendar);
			}
		};
		AlertUtil.getInstance().showDateTimeDialog(setListener, dateTime);
	}

	@OnClick (2131558463) 
	public void onFieldTakeTimeClick(View v) {
		showDateTimePickerDialog();
	}
	
	@OnClick (2131558468) 
	public void onTextFieldLocateStartClick(View v) {
		// The clicked field is recorded so onActivityResult knows whether the picked place is the
		// start or the end.
		toLocationPickPage(InfoType.StartPoint);
	}
	
	@OnClick (2131558469) 
	public void onTextFieldLocateEndClick(View v) {
		toLocationPickPage(InfoType.EndPoint);
	}

	
	@OnClick (R.id.btn1) 
	public void onBtnLocateStartClick(View v) {
		// The map pick page may return both a start and an end point, so it needs no request code.
		toLocationPickMapPage();
	}
	
	@OnClick (R.id.btn2) 
	public void onBtnLocateEndClick(View v) {
		toLocationPickMapPage();
	}
	
	@OnClick (R.id.btn3)
	public void onBtnLandmarkClick(View v) {
		// A cached list is shown with a Clear button; an empty cache triggers a new fetch.
		if(landMarksList.size() > 0) {
			showLandMarksListDialog(true);
		} else {
			doGetLandMarkers() ;
		}
	}
	
	 

	/**
	 * This cache is filled from fetch results and emptied only by the dialog's Clear button.
	 */
	List<MapPointInfo> landMarksList = new ArrayList<MapPointInfo>();
	protected void doGetLandMarkers() {
		MapPointInfo pInfo = getTheStartPoint();
		// With neither a start point nor a personal location, no search is possible, and the user
		// is asked to try later.
		if(pInfo != null) {
			MapPoint p = pInfo.getPoint();

			new GetLandMarkersTask2().execute(getActivity(), this, p);
		} else {
			AlertUtil.getInstance().showAlert("无法取得当前位置，请稍后再试!");
		}
	}
	
	protected void onGetLandMarkersResult(List<MapPointInfo> newList) {
		// An empty result leaves the cache empty, so the next tap fetches again.
		if(newList.size() == 0) {
			AlertUtil.getInstance().showAlert(R.string.NoResults);
			return;
		}
		landMarksList.addAll(newList);
		// Right after a fetch the dialog is shown without a Clear button.
		showLandMarksListDialog(false);
	}

	
	private void showLandMarksListDialog(boolean clearButton) {
		SimpleObjectAdapter<?> adapter = new LandMarksListAdapter(getActivity(), landMarksList); 
		OnClickListener listener = new OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    			// `which` is the list index; the choice only fills the landmark text, which
    			// doPlacingOrder later sends.
    			onLandmarkSelected(which);
    		}
    	};
    	OnClickListener onClearListener = new OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    			landMarksList.clear();
    		}
    	};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.Taxi_Landmark);
		// -1 means no item starts out checked.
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
			setUILandmarkPointText(toMapPointInfoDisplayText(p));
		}
	}

	
	@OnClick (R.id.btn4) 
	public void onBtnPlaceOrderClick(View v) {
		if(checkValidOrderData()) {
			doPlacingOrder();
		} else {
			String msg = "请填妥必填字段";
			AlertUtil.getInstance().showConfirm(getString(R.string.GentleReminder), msg, null); 
		}
	}
	
	@OnClick (R.id.btn5) 
	public void onBtnCancelPlaceOrderClick(View v) {
		backToPrevious();
	}

	
	/**
	 * The client-side order id is the current time in milliseconds.
	 */
	private long getNewClientTaxiOrderId() {
		// 定义一个逻辑识别号码
		return System.currentTimeMillis();
	}
	
	private boolean hasValue(String s) {return s!=null && s.trim().length()>0;}
	/**
	 * All of these must hold: a passenger count above 0, a non-blank name and phone, a start point
	 * or personal location, and an end point; the time and landmark are not checked.
	 */
	private boolean checkValidOrderData() {
		return 
				getPassengerCount()>0&&
				hasValue(getPersonalName()) && 
				hasValue(getPhoneNo()) &&
				getTheStartPoint() != null &&
				endPoint != null;
	}
	
	private void doPlacingOrder() {
		TaxiRecord taxiOrderRequest = new TaxiRecord();
		taxiOrderRequest.setOnlineOrder(true);
		taxiOrderRequest.setTakeTime(getDateTime().getTime());
		taxiOrderRequest.setPassengerCount(getPassengerCount());
		taxiOrderRequest.setCustomerName(getPersonalName());
		taxiOrderRequest.setCustomerPhone(getPhoneNo());
		taxiOrderRequest.setStartPoint(getTheStartPoint());
		taxiOrderRequest.setEndPoint(endPoint);
		// The landmark is sent as the displayed text and may be empty.
		taxiOrderRequest.setLandmarks(getViewText(R.id.text7));
		
		new DoPlacingOrderAsyncTask().execute(getActivity(),this, getNewClientTaxiOrderId(), taxiOrderRequest);
	}
	
	/**
	 * A result without an order shows a failure dialog and leaves the form open; otherwise the
	 * record is stored and the detail page is opened.
	 */
	protected void onPlacingOrderResult(TaxiRecord result) {
		if(!result.hasTaxiOrder()) {
			AlertUtil.getInstance().showConfirm("", "在线召车失败", null);
		} else {
			AlertUtil.getInstance().showConfirm("请稍后...", "订单已提交，\n等待出租车接单。", null);
			// 放进 Manager 保持
			getTaxiRecordManager().createTaxiRecord(result);
			// 转到
			switchToFragment(TaxiRecordDetailFragment2.class);
		}
		
	}




	private void toLocationPickMapPage() {
		CommonMapLocationPickFragment.switchTo(this);
	}
	private void toLocationPickPage(InfoType infoType) {
		// This must be set before switching, because only the CommonLocationPickFragment branch of
		// onActivityResult reads it.
		locationPickRequestCode = infoType;
		CommonLocationPickFragment.switchTo(this);
	}
	InfoType locationPickRequestCode;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null) {
			// The RETURN_FRAGMENT_CLASS extra tells which pick page produced the result; a null
			// Intent changes nothing.
			String fragmentName = data.getStringExtra("RETURN_FRAGMENT_CLASS"); 
			if(CommonMapLocationPickFragment.class.getName().equals(fragmentName)) {
				MapPointInfo start = CommonMapLocationPickFragment.getReturnStartPoint(data);
				MapPointInfo end = CommonMapLocationPickFragment.getReturnEndPoint(data);
				// Each non-null returned point replaces the current one; a null leaves the
				// existing point in place.
				if(start != null) {
					startPoint = start;
					setUIStartPointText(toMapPointInfoDisplayText(start));
				}
				if(end != null) {
					endPoint = end;
					setUIEndPointText(toMapPointInfoDisplayText(end));
				}
			} else if(CommonLocationPickFragment.class.getName().equals(fragmentName)) {
				MapPointInfo p = CommonLocationPickFragment.getLocationResult(data);
				if(p != null) {
					// The point is retyped to match the requesting field; if no request code was
					// recorded, neither field changes.
					if(locationPickRequestCode == InfoType.StartPoint) {
						p.setType(InfoType.StartPoint);
						startPoint = p;
						setUIStartPointText(toMapPointInfoDisplayText(startPoint));
					} else if(locationPickRequestCode == InfoType.EndPoint) {
						p.setType(InfoType.EndPoint);
						endPoint = p;
						setUIEndPointText(toMapPointInfoDisplayText(endPoint));
					}
				}
			}
		}
	}




	private void setUIStartPointText(String text) {
		setViewText(R.id.text5, text);
	}
	private void setUIEndPointText(String text) {
		setViewText(R.id.text6, text);
	}
	private void setUILandmarkPointText(String text) {
		setViewText(R.id.text7, text);
	}

	
	
	
	private String getPersonalName(){
		return getViewText(R.id.text2);
	}
	private String getPhoneNo(){
		return getViewText(R.id.text4);
	}
	/**
	 * Text that does not parse, such as an empty field or "abc", yields 0 and fails validation;
	 * "2" yields 2.
	 */
	private int getPassengerCount(){
		int n = 0 ;
		try {
			n = Integer.parseInt(getViewText(R.id.text3));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}
	
	
	
	/**
	 * Both default to an empty string when nothing has been saved yet.
	 */
	private String getSavedPersonalName(){ return getPreferencesValue(PreferencesKey.PersonalName.name(), "");}
	private String getSavedPhoneNo(){ return getPreferencesValue(PreferencesKey.PhoneNo.name(), "");}
	
	private void savePersonalName(String s){ putPreferencesValue(PreferencesKey.PersonalName.name(), s);}
	private void savePhoneNo(String s){ putPreferencesValue(PreferencesKey.PhoneNo.name(), s);}

	
}
