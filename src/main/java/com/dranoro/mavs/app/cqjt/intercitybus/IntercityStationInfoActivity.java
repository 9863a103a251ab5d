/*
 * Displays the details of one intercity run received as the Serializable "station" extra. onCreate
 * reads it and sets the title to its local code plus a label. findViews then binds eight
 * TextViews, and init calls showInfo, which builds display strings (several pair two fields with "
 * / ") and writes them to those views.
 */
package com.dranoro.mavs.app.cqjt.intercitybus;

import android.os.Bundle;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.model.IntercityStation;

public class IntercityStationInfoActivity extends BaseSherlockActivity {
	private IntercityStation mStation;
	
	private String mSchDate_schType;
	private String mSchStationName;
	private String mSchTime_schMode;
	private String mSchCheckGate_schBusType;
	private String mSchDist;
	private String mSchTicketCount_schPrice;
	private String mSchNodeName;
	private String mSchNodeNameList;
	
	private TextView mTxtSchDate_schType;
	private TextView mTxtSchStationName;
	private TextView mTxtSchTime_schMode;
	private TextView mTxtSchCheckGate_schBusType;
	private TextView mTxtSchDist;
	private TextView mTxtSchTicketCount_schPrice;
	private TextView mTxtSchNodeName;
	private TextView mTxtSchNodeNameList;
	
	public IntercityStationInfoActivity() {
		config.titleTextId = R.string.IntercityInfo;
		config.contentViewId = R.layout.intercity_station_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be present; without it mStation is null and the next line throws
		// NullPointerException.
		mStation = (IntercityStation)getIntent().getSerializableExtra("station");
		setActionBarTitleText(mStation.schLocalCode + " " + getString(R.string.ICNumberInfo));
		findViews();
		init();
	}

	private void findViews(){
		mTxtSchDate_schType = (TextView) findViewById(R.id.txt_schDate_schType);
		mTxtSchStationName = (TextView) findViewById(R.id.txt_schStationName);
		mTxtSchTime_schMode = (TextView) findViewById(R.id.txt_schTime_schMode);
		mTxtSchCheckGate_schBusType = (TextView) findViewById(R.id.txt_schCheckGate_schBusType);
		mTxtSchDist = (TextView) findViewById(R.id.txt_schDist);
		mTxtSchTicketCount_schPrice = (TextView) findViewById(R.id.txt_schTicketCount_schPrice);
		mTxtSchNodeName = (TextView) findViewById(R.id.txt_schNodeName);
		mTxtSchNodeNameList = (TextView) findViewById(R.id.txt_schNodeNameList);
	}

	private void init() {
		showInfo();
	}
	
	private void showInfo(){
		// Combined fields are joined as "first / second", for example a date D and type T give "D
		// / T".
		mSchDate_schType = mStation.schDate + " / " +mStation.schType;
		mSchStationName = mStation.schStationName;
		mSchTime_schMode = mStation.schTime + " / " + mStation.schMode;
		mSchCheckGate_schBusType = mStation.schCheckGate + " / " + mStation.schBusType;
		mSchDist = mStation.schDist;
		// No spaces are added around the count, so a count of 12 and a price of 30 give the
		// ICAvailable text, then 12, then the ICUnit text, then " / 30".
		mSchTicketCount_schPrice = getString(R.string.ICAvailable) + mStation.schTicketCount + getString(R.string.ICUnit) + " / " + mStation.schPrice;
		mSchNodeName = mStation.schNodeName;
		// Field strings are kept in members first, then written to the views in the block below.
		mSchNodeNameList = mStation.schNodeNameList;
		
		mTxtSchDate_schType.setText(mSchDate_schType);
		mTxtSchStationName.setText(mSchStationName);
		mTxtSchTime_schMode.setText(mSchTime_schMode);
		mTxtSchCheckGate_schBusType.setText(mSchCheckGate_schBusType);
		mTxtSchDist.setText(mSchDist);
		mTxtSchTicketCount_schPrice.setText(mSchTicketCount_schPrice);
		mTxtSchNodeName.setText(mSchNodeName);
		mTxtSchNodeNameList.setText(mSchNodeNameList);
	}
}
