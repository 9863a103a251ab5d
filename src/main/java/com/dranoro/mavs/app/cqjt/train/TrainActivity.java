/*
 * Query form for train schedules, with all form state held only in view texts. Tapping a station
 * field opens TrainStationSelectActivity for a result, using a PARAMS ordinal as the request code,
 * and onActivityResult writes the returned name into the matching field. The date field opens a
 * date dialog. Query reads both stations back from the views, parses the shown date, and passes
 * them to TrainQueryResultActivity. Clear and swap also act only on the displayed text.
 */
package com.dranoro.mavs.app.cqjt.train;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.Calendar;

public class TrainActivity extends BaseSherlockActivity{
	
	/**
	 * Names serve as intent extra keys and ordinals as request codes, so START_STATION is 1 and
	 * END_STATION is 2. Reordering the constants changes those codes. STATION is the key under
	 * which the picker returns its choice.
	 */
	public enum PARAMS{
		STATION,
		START_STATION,
		END_STATION,
		DATE,
	}
	
	{
		config.titleTextId = R.string.MMLightrail;
		config.contentViewId =R.layout.train;
		config.BTN_BACK = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindClickListener(R.id.txt_start_station);
		bindClickListener(R.id.txt_end_station);
		bindClickListener(R.id.txt_sch_date);
		bindClickListener(R.id.btn_query);
		bindClickListener(R.id.btn_clear);
		bindClickListener(R.id.btn1);
		
		// The form starts on today's date.
		setDate(Calendar.getInstance());
	}
	
	@OnClick(R.id.txt_start_station)
	public void onFieldStartStationClick(View v){
		showStationSelectView(PARAMS.START_STATION);
	}
	
	@OnClick(R.id.txt_end_station)
	public void onFieldEndStationClick(View v){
		showStationSelectView(PARAMS.END_STATION);
	}
	
	@OnClick(R.id.txt_sch_date)
	public void onFieldDateClick(View v){
		showDatePickerDialog();
	}
	
	@OnClick(R.id.btn_query)
	public void onBtnQueryClick(View v){
		Intent intent = new Intent();
		intent.putExtra(PARAMS.START_STATION.name(), getStartStation());
		intent.putExtra(PARAMS.END_STATION.name(), getEndStation());
		// The date is parsed back from the displayed text, so it carries whatever DateUtil makes
		// of txt_sch_date.
		intent.putExtra(PARAMS.DATE.name(), getDate());
		
		switchToActivity(TrainQueryResultActivity.class, intent);
	}
	
	@OnClick(R.id.btn_clear)
	public void onBtnClearClick(View v){
		setStartStation("");
		setEndStation("");
		setDate(Calendar.getInstance());
	}
	
	@OnClick(R.id.btn1)
	public void onBtnChangeStartEndStationClick(View v){
		// Both values are read before either field is written; otherwise the second set would copy
		// back the already-overwritten text.
		String start = getStartStation();
		String end = getEndStation();
		
		setStartStation(end);
		setEndStation(start);
	}
	
	private void setStartStation(String station){
		setViewText(R.id.txt_start_station, station);
	}
	
	private String getStartStation(){
		return getViewText(R.id.txt_start_station);
	}
	
	private void setEndStation(String station){
		setViewText(R.id.txt_end_station, station);
	}
	
	private String getEndStation(){
		return getViewText(R.id.txt_end_station);
	}
	
	private void setDate(Calendar c){
		final String date = DateUtil.toDateString(c);
		setViewText(R.id.txt_sch_date, date);
	}
	
	private Calendar getDate(){
		final String text = getViewText(R.id.txt_sch_date);
		final Calendar date = DateUtil.parseCalendar(text);
		return date;
	}
	
	private void showStationSelectView(PARAMS type){
		switchToActivityForResult(TrainStationSelectActivity.class, type.ordinal());
	}
	
	private void showDatePickerDialog(){
		DatePickerDialog.OnDateSetListener l = new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				final Calendar c = Calendar.getInstance();
				// DatePicker's month is zero-based, as Calendar.set expects, so it is passed
				// through unchanged.
				c.set(year, monthOfYear, dayOfMonth);
				setDate(c);
			}
		};
		
		// The dialog opens on the date currently shown in the field.
		AlertUtil.getInstance().showDateDialog(l, getDate());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the fields unchanged, and unknown request codes are ignored.
		if(resultCode == RESULT_OK){
			String st = data.getStringExtra(PARAMS.STATION.name());
			if(requestCode == PARAMS.START_STATION.ordinal()){
				setStartStation(st);
			}else if(requestCode == PARAMS.END_STATION.ordinal()){
				setEndStation(st);
			}
		}
	}
	

	
}
