/*
 * Binds each TaxiRecord to a row of the taxi_record_list_item layout, made of a state line, an
 * address and plate block, a take-time line and an icon. Online orders show their order state and
 * a blue taxi icon, while other records show a fixed self-hail label and a different icon. The
 * base adapter calls mappingData for each row, and the private helpers only format text taken from
 * the record.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.List;

class TaxiRecordListAdapter extends SimpleObjectAdapter<TaxiRecord> {

	public TaxiRecordListAdapter(Context context,
			List<TaxiRecord> mLinkedListWrapper) {
		super(context, mLinkedListWrapper, R.layout.taxi_record_list_item);
	}

	@Override
	public void mappingData(View convertView, TaxiRecord data, int position,
			ViewGroup parent, Object preparedObject) {
		
		setText(convertView, R.id.text1, getOrderStateText(data));

		setText(convertView, R.id.text2, getContentText(data));
        
        setText(convertView, R.id.text3, getTakeTaxiTimeText(data)); 
        
        setImage(convertView, R.id.icon1, getRecordIcon(data)); 
	}
	
	private String getOrderStateText(TaxiRecord data){
		// Online orders show the localized state label followed by the record's state text; other
		// records get the fixed label.
		return data.isOnlineOrder()?
                (getString(R.string.Taxi_Order_State)+" : "+data.getOrderStateText()) : "自行召车";
	}
	
	private String getContentText(TaxiRecord data){
		// Null addresses are replaced by a no-address notice, but the plate goes through toString,
		// so a missing plate shows as an empty value after its label.
		String startAddress = data.getStart() == null ? "无地址信息" : data.getStart();
		String endAddress = data.getEnd() == null ? "无地址信息" : data.getEnd();
		String plateNumber = toString(data.getPlateNumber());
		
		startAddress=getString(R.string.Taxi_Begin_Location)+" : "+startAddress ;
        endAddress=getString(R.string.Taxi_End_Location)+" : "+endAddress ;
        plateNumber=getString(R.string.Taxi_Plate_Number)+" : "+plateNumber ;
		
        // For example, start "A", end null and plate "null" give three lines: start label : A, end
        // label : the notice, plate label : followed by nothing.
        return startAddress+"\n"+endAddress+"\n"+plateNumber;
	}
	
	protected String toString(String text){
		// The same rule as in the history detail view: null, or text that trims to "null", becomes
		// "".
		if( text==null || "null".equals(text.trim())) return "";
		return text;
	}
	
	private String getTakeTaxiTimeText(TaxiRecord data){
		return getString(R.string.Taxi_Take_Time)+" : "+DateUtil.toDateTimeString( data.getTakeTime());
	}
	
	private int getRecordIcon(TaxiRecord data){
		return data.isOnlineOrder()? R.drawable.taxi_record_ico_taxi_blue : R.drawable.taxi_record_ico_taxing ;
	}

}
