/*
 * Shows a read-only detail view of a stored taxi record that is passed in as the fragment
 * parameter, with placeholders for missing values. From this view the user can call the service
 * line, view the historical track, or open the order form prefilled with the record's start and
 * end addresses and coordinates. Each handler reads the record from the parameter again, so the
 * fragment must be opened with a TaxiRecord argument, as the record list does.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

public class TaxiRecordDetailFragment3 extends TaxiBaseRecordDetailFragment {

	@Override
	protected TaxiRecord getTaxiRecord(){
		// The record comes from the navigation parameter and not from the manager, so this view
		// can show any stored record, including finished ones.
		return (TaxiRecord) this.getParameter();
	}

	@Override
	protected void initViewMode(View view){
		setViewVisible(R.id.layout3, true);
		setViewVisible(R.id.btn9, true);

		TaxiRecord taxiRecord = getTaxiRecord(); 
		
		// A record that is not an online order keeps its section visible but loses btn9.
		if( !taxiRecord.isOnlineOrder()){
			setViewVisible(R.id.btn9, false);
		}
		
		initViewData(view,taxiRecord);
	}
	
	private void initViewData(View view, TaxiRecord taxiRecord ){
		
		String orderId = taxiRecord.getOrderId();
		String orderStateText =  taxiRecord.getOrderStateText();
		
		// A blank or whitespace-only id or state falls back to a dashed placeholder; for example,
		// an order id of " " is shown as "-----".
		if( !hasValue(orderId)) orderId="-----";
		if( !hasValue(orderStateText)) orderStateText="-----";
		
		setViewText(R.id.text2,orderId  );
        setViewText(R.id.text3,DateUtil.toDateTimeString( taxiRecord.getTakeTime()) );
        
        // The remaining fields go through toString, which blanks both null and the literal word
        // "null".
        setViewText(R.id.text4, toString(taxiRecord.getPlateNumber()));
        
        setViewText(R.id.text5, orderStateText);
        
        setViewText(R.id.text6, toString(taxiRecord.getNeighboring()));
        setViewText(R.id.text7,  toString(taxiRecord.getLandmarks()));
        setViewText(R.id.text8,  toString(taxiRecord.getStart()));
        setViewText(R.id.text9,  toString(taxiRecord.getEnd()));
	}

	protected boolean hasValue(String origin) {
		// True only for non-null text that has at least one non-whitespace character.
		return origin!=null && origin.trim().length()>0 ;
	}
	
	protected String toString(String text){
		// Maps null, and any text that trims to "null" (for example " null "), to ""; all other
		// text, including blanks, is returned unchanged.
		if( text==null || "null".equals(text.trim()))return "";
		return text;
	}
	
	@OnClick(2131558517)
	public void onBtnCallServiceClick(View view) {
		this.toServiceCall();
	}

	@OnClick(2131558518)
	public void onBtnViewTrackClick(View view) {
		// Opens the track screen in history mode with this record, unlike the recording mode that
		// the current-order view uses.
		switchToFragment(TaxiTrackFragment.class, TaxiTrackFragment.Mode.history_record.name(), getTaxiRecord());
	}

	
	@OnClick(2131559376)
	public void onBtnRePlaceOrderClick(View view) {
		
		// Builds the three points the order form takes: a personal location left unfilled, plus
		// start and end points rebuilt from the record.
		MapPointInfo myPoint = new MapPointInfo(MapPointInfo.InfoType.PersonalLocation);
		MapPointInfo startPoint = new MapPointInfo(MapPointInfo.InfoType.StartPoint);
		MapPointInfo endPoint = new MapPointInfo(MapPointInfo.InfoType.EndPoint);
		
		startPoint.setId("Dummy_ID");
		endPoint.setId("Dummy_ID");
		
		//填充记录中的上车点和下车点地址
		TaxiRecord  taxiRecord = this.getTaxiRecord();
		startPoint.setAddress( taxiRecord.getStart() );
		// The coordinates come from getMapPoint, which leaves any missing coordinate at MapPoint's
		// default.
		startPoint.setPoint( getMapPoint(taxiRecord ,true) );
		
		endPoint.setAddress( taxiRecord.getEnd() );
		endPoint.setPoint( getMapPoint(taxiRecord ,false) );

		this.toTaxiOrderFormFragment(myPoint, startPoint, endPoint);
	}
	
	@OnClick(2131559201)
	public void onBtnFinishTakeCarClick(View view) {
		// Stops tracking and then cancels the manager's current record, not the record passed as
		// the parameter.
		TaxiRecordManager.getInstance().stopTracking();//取消定时请求的挂载车辆
		getTaxiRecordManager().cancelCurrentTaxiRecord();
	}
	
	/**
	 * Picks the start or end pair by isStart and copies each coordinate only when it is non-null,
	 * so a record with no end position still yields a MapPoint object rather than null.
	 */
	private MapPoint getMapPoint(TaxiRecord  taxiRecord,boolean isStart){
		MapPoint latlng = new MapPoint();

		Double longitude =null;
		Double latitude =null;
		
		if(isStart){
			longitude = taxiRecord.getStartLongitude();
			latitude  = taxiRecord.getStartLatitude();
		}else{
			longitude = taxiRecord.getEndLongitude();
			latitude  = taxiRecord.getEndLatitude();
		}
		
		if( longitude!= null ){
			latlng.setLongitude( longitude );
		}
		
		if( latitude != null ){
			latlng.setLatitude( latitude );
		}
		
		return latlng; 
	}
}
