/*
 * Lets the user start a self-hailed ride record by choosing a take time, optional start and end
 * locations and a plate number, then creating a TaxiRecord through the manager. The dateTime
 * Calendar is the single instance shown on screen, and userSetDateTime records whether the user
 * chose a time; while it is null, each onResume resets the display to the current time. Locations
 * arrive in onActivityResult, either from the map picker, which returns both points, or from the
 * list picker, which returns one point applied to the side stored in locationPickRequestCode.
 * Starting without both points asks for confirmation first.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.common.CommonLocationPickFragment;
import com.dranoro.mavs.app.cqjt.common.CommonMapLocationPickFragment;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.dialog.DateTimePickerDialog;

import java.util.Calendar;

public class TaxiSafetyFragment extends TaxiBaseFragment {
	
	/**
	 * Non-null only after the user chooses a time in the dialog, and reset to null after a record
	 * is created.
	 */
	Calendar userSetDateTime = null;
	/**
	 * Changed in place by setDateTime and never replaced, so the dialog receives the same instance
	 * that is shown on screen.
	 */
	Calendar dateTime = Calendar.getInstance();
	/**
	 * Null until a picker returns a point; both must be set for the confirmation to be skipped.
	 */
	MapPointInfo start,end;
	/**
	 * Stores which side the list picker was opened for, because the result handler sets the
	 * returned point's type from this field.
	 */
	MapPointInfo.InfoType locationPickRequestCode;
	
	public TaxiSafetyFragment() {
		config.titleTextId = R.string.Taxi_Safety_Take;
		config.contentViewId = R.layout.taxi_safety_take;
		config.BTN_HOME = true;
		config.BTN_BACK = true;
		config.autoBindListener = true;
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// 用户未选择时间时，使用当前时间
		if (userSetDateTime == null){
			// Skipped once the user has chosen a time, so coming back from a location picker keeps
			// the chosen time.
			setDateTime(Calendar.getInstance());
		}
	}

	private Calendar getDateTime(){
		return dateTime;
	}

	private void setDateTime(Calendar cal){
		// Copies the instant into the existing instance, so later changes to cal do not reach
		// dateTime.
		dateTime.setTime(cal.getTime());
		setDateTimeText(dateTime);
	}
	
	private void setDateTimeText(Calendar cal){
		String dateTimeText = TaxiOrderFormFragment.formatDateTime(getActivity(), cal);
		setViewText(R.id.text1, dateTimeText);
	}
	
	private String getCarNo(){
		return getViewText(R.id.text4);
	}
	
	private void setUIStartPointText(String locationAddress){
		setViewText(R.id.text2, locationAddress);
	}
	
	private void setUIEndPointText(String locationAddress){
		setViewText(R.id.text3, locationAddress);
	}
	
	private void showDateTimePickerDialog(){
		DateTimePickerDialog.OnDateTimeSetListener onDateTimeSetListener = new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void onDateTimeSet(DateTimePickerDialog dialog, Calendar c) {
				// The chosen time is kept so that onResume will not overwrite it.
				userSetDateTime = c;
				setDateTime(userSetDateTime);
			}
		};
		
		AlertUtil.getInstance().showDateTimeDialog(onDateTimeSetListener, getDateTime());
	}
	
	@OnClick(2131558463)
	public void onFieldTakeTimeClick(View view){
		showDateTimePickerDialog();
	}
	
	@OnClick(2131558465)
	public void onTextFieldLocateStartClick(View view){
		toLocationPickPage(MapPointInfo.InfoType.StartPoint);
	}
	
	@OnClick(2131558466)
	public void onTextFieldLocateEndClick(View view) {
		toLocationPickPage(MapPointInfo.InfoType.EndPoint);
	}
	
	@OnClick(2131558513)
	public void onBtnLocateStartClick(View view){
		// Both map buttons open the same picker, which returns the start and end points together.
		toLocationPickMapPage();
	}
	
	@OnClick(2131558514)
	public void onBtnLocateEndClick(View view){
		toLocationPickMapPage();
	}
	
	@OnClick(2131558515)
	public void onBtnTakeCarClick(View view) {
		
		// With both points set, the record is created at once; otherwise the dialog below asks
		// first, and confirming creates the record with the missing point left null.
		if (((start != null && end != null))){
			newTaxiRecord();
			// Cleared so that the next onResume shows the current time again.
			userSetDateTime = null;
			return;
		}
		
		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick (DialogInterface dialog, int which) {
				dialog.dismiss();
				newTaxiRecord();
				userSetDateTime = null;
			}
		};

		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick (DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		String message = "若要查看参考线路，需输入上下车地址；是否开始乘车?";
		AlertUtil.getInstance().showConfirm(R.string.GentleReminder, message, confirmListener, cancelListener);
	}
	
	private void newTaxiRecord(){
		TaxiRecord data = new TaxiRecord();
		// Uses the displayed time, which is either the user's choice or the time set at the last
		// resume.
		data.setTakeTime(dateTime.getTime());
		data.setStartPoint(start);
		data.setEndPoint(end);
		// The plate number is read straight from the text field and may be empty.
		data.setPlateNumber(getCarNo());
		getTaxiRecordManager().createTaxiRecord(data);
	}

	private void toLocationPickMapPage() {
		CommonMapLocationPickFragment.switchTo(this);
	}
	
	private void toLocationPickPage(MapPointInfo.InfoType requestCode) {
		// Must be set before the switch, because the result handler chooses the side from this
		// value.
		locationPickRequestCode = requestCode;
		CommonLocationPickFragment.switchTo(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no intent is ignored, and the points stay unchanged.
		if( data == null ) return;
				
		String returnFragmentClassName = data.getStringExtra( "RETURN_FRAGMENT_CLASS" );
		
		// The extra names the picker class that produced the result, and that name selects how the
		// result is parsed.
		if ( CommonMapLocationPickFragment.class.getName().equals(returnFragmentClassName)){
			
			// Both fields are assigned from the result even when the value is null, but only a
			// non-null point updates its text field.
			start = CommonMapLocationPickFragment.getReturnStartPoint( data );
			end = CommonMapLocationPickFragment.getReturnEndPoint( data );
			
			if (start != null){
				setUIStartPointText(TaxiOrderFormFragment.toMapPointInfoDisplayText(start));
			}
			
			if (end != null){
				setUIEndPointText(TaxiOrderFormFragment.toMapPointInfoDisplayText(end));
			}
		}
		else if (CommonLocationPickFragment.class.getName().equals(returnFragmentClassName)){
			MapPointInfo locationResult = CommonLocationPickFragment.getLocationResult(data);
			
			if (locationResult != null){
				// The picked point is retyped to the stored side before it is kept; if neither
				// side was stored, the result is dropped.
				if (locationPickRequestCode == MapPointInfo.InfoType.StartPoint){
					locationResult.setType(MapPointInfo.InfoType.StartPoint);
					start = locationResult;
					setUIStartPointText(TaxiOrderFormFragment.toMapPointInfoDisplayText(start));
				}
				else if (locationPickRequestCode == MapPointInfo.InfoType.EndPoint){
					locationResult.setType(MapPointInfo.InfoType.EndPoint);
					end = locationResult;
					setUIEndPointText(TaxiOrderFormFragment.toMapPointInfoDisplayText(end));
				}
			}
		}
	}
}
