/*
 * Lets the user edit a set of flight query filters passed in through the launching Intent, then
 * returns them as the activity result. onCreate reads the six extras, wires the views and
 * listeners, and finally copies the extras into the widgets. mTxtCity points to whichever of the
 * departure and destination fields is currently editable; the leave/arrive toggle chooses it, and
 * only that field opens the city picker. Picker results come back through onActivityResult into
 * both the fields and the widgets; the query button sends everything back under the same extra
 * keys.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.widgets.RangeSeekBar;

public class FlightFilterActivity extends BaseSherlockActivity {
	/**
	 * Either "leave" or "arrive"; the final setup block treats any value other than "leave" as
	 * arrive.
	 */
	private String mType;
	/**
	 * Kept as "HH:00" text; the first two characters are parsed back into the seek bar hour, so
	 * "08:00" gives 8.
	 */
	private String mStartTime;
	private String mEndTime;
	private String mCity;
	private String mCompany;
	private String mFlightNumber;
	
	private ToggleButton mToggleType;
	private EditText mTxtFlightNumber;
	private EditText mTxtCompany;
	private EditText mTxtDeparture;
	private EditText mTxtDestination;
	/**
	 * Not looked up by id: this aliases mTxtDeparture or mTxtDestination, and the listeners
	 * compare references with == to tell whether the tapped field is the editable one.
	 */
	private EditText mTxtCity;
	private TextView mTxtTimeZone;
	private LinearLayout mLlTimeZoneSeekbar;
	private RangeSeekBar<Integer> mRSBTimeZone;
	
	private Button mBtnQuery;
	private Button mBtnClear;
	
	/**
	 * The title and layout ids go into the inherited config here, before any lifecycle method
	 * runs.
	 */
	public FlightFilterActivity() {
		config.titleTextId = R.string.MMFlight;
		config.contentViewId = R.layout.flight_filter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 获取参数
		mType = getIntent().getStringExtra("type");
		mStartTime = getIntent().getStringExtra("startTime");
		mEndTime = getIntent().getStringExtra("endTime");
		mCity = getIntent().getStringExtra("city");
		mCompany = getIntent().getStringExtra("company");
		mFlightNumber = getIntent().getStringExtra("flightNumber");
		
		mToggleType = (ToggleButton)findViewById(R.id.toggle_type);
		mToggleType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "leave": the selectable city is the destination, departure is fixed
				if (mToggleType.isChecked()) {
					mType = "leave";
					mTxtCity = mTxtDestination;
					mTxtDeparture.setText("\u91cd\u5e86");
				} else {
					mType = "arrive";
					mTxtCity = mTxtDeparture;
					mTxtDestination.setText("\u91cd\u5e86");
				}
				// After a switch, the chosen city is moved into the newly editable field while the
				// other field gets the fixed city text.
				mTxtCity.setText(mCity);
			}
		});
		
		mTxtFlightNumber = (EditText)findViewById(R.id.txt_flightNumber);
		
		mTxtCompany = (EditText)findViewById(R.id.txt_company);
		
		mTxtDeparture = (EditText)findViewById(R.id.txt_departure);
		mTxtDestination = (EditText)findViewById(R.id.txt_destination);
		
		// Both focus and click open the company picker, because focus changes only on the first
		// tap into the field; request code 1006 routes the answer in onActivityResult.
		mTxtCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					switchToActivityForResult(FlightCompanySelectActivity.class, 1006);
				}
			}
		});
		
		mTxtCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToActivityForResult(FlightCompanySelectActivity.class, 1006);
			}
		});
		
		mTxtDeparture.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// The city picker opens only when this field is the current alias, so the
					// fixed-city side ignores taps.
					if (mTxtCity == mTxtDeparture) {
						switchToActivityForResult(FlightCitySelectActivity2.class, 1007);
					}
				}
			}
		});
		mTxtDeparture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTxtCity == mTxtDeparture) {
					switchToActivityForResult(FlightCitySelectActivity2.class, 1007);
				}
			}
		});
		
		mTxtDestination.setText("\u91cd\u5e86");
		mTxtDestination.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					if (mTxtCity == mTxtDestination) {
						switchToActivityForResult(FlightCitySelectActivity2.class, 1007);
					}
				}
			}
		});
		mTxtDestination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTxtCity == mTxtDestination) {
					switchToActivityForResult(FlightCitySelectActivity2.class, 1007);
				}
			}
		});
		
		mTxtTimeZone = (TextView)findViewById(R.id.txt_time_zone);
		mLlTimeZoneSeekbar = (LinearLayout)findViewById(R.id.ll_time_zone_seekbar);
		
		// The range is 0 to 24 so that the end of the day can be shown as "24:00".
		mRSBTimeZone = new RangeSeekBar<Integer>(0, 24, this);
        mRSBTimeZone.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // For example, min 7 and max 18 give "07:00 - 18:00".
                mStartTime = String.format("%02d", minValue) + ":00";
                mEndTime = String.format("%02d", maxValue) + ":00";
                mTxtTimeZone.setText(mStartTime + " - " + mEndTime);
            }
        });
        // The seek bar is built in code and placed inside the placeholder layout.
        mLlTimeZoneSeekbar.addView(mRSBTimeZone);
        
        mBtnQuery = (Button)findViewById(R.id.btn_query);
        mBtnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flight number is read from its field at query time; the other values
				// are already current through the listeners and picker results.
				mFlightNumber = mTxtFlightNumber.getText().toString();
				
				Intent data = new Intent();
				data.putExtra("type", mType);
				data.putExtra("startTime", mStartTime);
				data.putExtra("endTime", mEndTime);
				data.putExtra("city", mCity);
				data.putExtra("company", mCompany);
				data.putExtra("flightNumber", mFlightNumber);
				setResult(RESULT_OK, data);
				finish();
			}
		});
        
        mBtnClear = (Button)findViewById(R.id.btn_clear);
        mBtnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
			}
		});
        
        Log.d("mStartTime", mStartTime.substring(0, 2));
        Log.d("mEndTime", mEndTime.substring(0, 2));
        
		if (mType.equals("leave")) {
			mToggleType.setChecked(true);
			mTxtCity = mTxtDestination;
			mTxtDeparture.setText("\u91cd\u5e86");
		} else {
			mToggleType.setChecked(false);
			mTxtCity = mTxtDeparture;
			mTxtDestination.setText("\u91cd\u5e86");
		}
		mTxtFlightNumber.setText(mFlightNumber);
		mTxtCity.setText(mCity);
		mTxtTimeZone.setText(mStartTime + " - " + mEndTime);
		mTxtCompany.setText(mCompany);
		// "09:00" becomes 9 here; the same two-character parse is used for the end hour.
		mRSBTimeZone.setSelectedMinValue(Integer.valueOf(mStartTime.substring(0, 2)));
		mRSBTimeZone.setSelectedMaxValue(Integer.valueOf(mEndTime.substring(0, 2)));
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Code 1006 is the company picker, which answers with "companyName"; code 1007 is the city
    	// picker, which answers with "cityName". Any other result code leaves both unchanged.
    	if (requestCode == 1006) {
    		if (resultCode == RESULT_OK) {
    			mCompany = data.getStringExtra("companyName");
    			mTxtCompany.setText(mCompany);
    		}
    	} else if (requestCode == 1007) {
    		if (resultCode == RESULT_OK) {
    			mCity = data.getStringExtra("cityName");
    			// The city goes into whichever field is the current alias.
    			mTxtCity.setText(mCity);
    		}
    	}
    }
	
	/**
	 * Returns the filters to the arrive state, with a full-day range and empty text, but does not
	 * close the screen.
	 */
	private void reset() {
		mType = "arrive";
		mStartTime = "00:00";
		mEndTime = "24:00";
		mCity = "";
		mCompany = "";
		mFlightNumber = "";
		
		mTxtFlightNumber.setText(mFlightNumber);
		mTxtCity = mTxtDeparture;
		mTxtCity.setText(mCity);
		mTxtDestination.setText("\u91cd\u5e86");
		mTxtTimeZone.setText(mStartTime + " - " + mEndTime);
		mTxtCompany.setText(mCompany);
		// These bounds match the "00:00" and "24:00" strings set above.
		mRSBTimeZone.setSelectedMinValue(0);
		mRSBTimeZone.setSelectedMaxValue(24);
		mToggleType.setChecked(false);
	}
}
