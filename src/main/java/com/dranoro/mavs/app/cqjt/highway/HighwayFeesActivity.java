/*
 * Lets the user choose start and end toll stations and a vehicle class, then opens a fee details
 * screen carrying those values. Each station field opens a selection screen under request code
 * 1005, and mCurrentTxt records which field the returned station fills. Checkbox clicks only stage
 * a car type in the tmp fields; the submit button checks and commits it. On creation it checks the
 * server's fee data version and, if it differs, runs three download tasks that share
 * mPendingUpdates as a countdown and mPendingVersions as a success flag, so the new version is
 * stored only when none of them failed.
 */
package com.dranoro.mavs.app.cqjt.highway;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.ApiVersion;
import com.dranoro.mavs.app.cqjt.model.ApiVersionDao;
import com.dranoro.mavs.app.cqjt.model.HighwayRoad;
import com.dranoro.mavs.app.cqjt.model.HighwayShaft;
import com.dranoro.mavs.app.cqjt.model.HighwayShaftDao;
import com.dranoro.mavs.app.cqjt.model.HighwayStation;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighwayFeesActivity extends BaseSherlockActivity {
	
	/**
	 * Built from the selection screen's result with only name and code set; null until a station
	 * is chosen and again after clear.
	 */
	private HighwayStation mStartStation = null;
	private HighwayStation mEndStation = null;
	private EditText mTxtStartStation, mTxtEndStation, mTxtCarType, mTxtWeight;	
	private Spinner mSpShaft;
	private Button mBtnSubmit, mBtnQuery, mBtnClear;
	private LinearLayout mLlCarTypeDialog, mLlCarInfo;
	private CheckBox mCbType_1, mCbType_2, mCbType_3, mCbType_4, mCbType_5;
	
	/**
	 * Station field waiting for the selection result; across recreation only a boolean saying
	 * whether it is the start field is saved.
	 */
	private EditText mCurrentTxt;
	
	/**
	 * mCarType, mWeight and mShaft are the committed values sent with a query, while tmpCarType
	 * and tmpCarTypeName hold the checkbox choice until submit commits it.
	 */
	private String mCarType, tmpCarType, tmpCarTypeName, mWeight, mShaft;
	/**
	 * Backing list of the spinner adapter; reloadData clears and refills this same list, so the
	 * adapter keeps seeing it.
	 */
	private ArrayList<String> mShafts;
	
	private DialogHelper mDialogHelper;
	
	/**
	 * Versions fetched from the server, stored once all downloads finish; set to null by any
	 * download that returns no list.
	 */
	private ArrayList<ApiVersion> mPendingVersions;
	/**
	 * Downloads still outstanding; each one's onPostExecute decrements it through
	 * finishUpdatePart.
	 */
	private int mPendingUpdates;
	
	/**
	 * Fills the base class config with the title text, content layout and back-button flag.
	 */
	public HighwayFeesActivity(){
		super();
		config.titleTextId = R.string.HighwayFeesQuery;
		config.contentViewId = R.layout.highway_fees;
		config.BTN_BACK = false;
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mTxtStartStation = (EditText) findViewById(R.id.txt_start_station);
        // The focus listener catches the tap that first focuses the field, and the click listener
        // handles later taps while it keeps focus; both open the picker.
        mTxtStartStation.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mCurrentTxt = mTxtStartStation;
					switchToActivityForResult(HighwayStationSelectActivity.class, 1005);
				}
			}
		});
        mTxtStartStation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCurrentTxt = mTxtStartStation;
				switchToActivityForResult(HighwayStationSelectActivity.class, 1005);
			}
		});
        
        mTxtEndStation = (EditText) findViewById(R.id.txt_end_station);
        mTxtEndStation.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mCurrentTxt = mTxtEndStation;
					switchToActivityForResult(HighwayStationSelectActivity.class, 1005);
				}
			}
		});
        mTxtEndStation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCurrentTxt = mTxtEndStation;
				switchToActivityForResult(HighwayStationSelectActivity.class, 1005);
			}
		});
        
        mTxtCarType = (EditText) findViewById(R.id.txt_car_type);
        mTxtCarType.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only shows the panel; it is hidden again by the submit button.
				if (hasFocus) mLlCarTypeDialog.setVisibility(View.VISIBLE);
			}
		});
        mTxtCarType.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mLlCarTypeDialog.setVisibility(View.VISIBLE);
			}
		});
        // Matches the initial committed type "1" set further down.
        mTxtCarType.setText(R.string.HighwayFeesCarType1);
        
        mLlCarTypeDialog = (LinearLayout) findViewById(R.id.ll_car_type_dialog);
        
        mCbType_1 = (CheckBox) findViewById(R.id.cb_type_1);
        mCbType_2 = (CheckBox) findViewById(R.id.cb_type_2);
        mCbType_3 = (CheckBox) findViewById(R.id.cb_type_3);
        mCbType_4 = (CheckBox) findViewById(R.id.cb_type_4);
        mCbType_5 = (CheckBox) findViewById(R.id.cb_type_5);
        
        mLlCarInfo = (LinearLayout) findViewById(R.id.ll_car_info);
        
        mTxtWeight = (EditText) findViewById(R.id.txt_weight);
        mSpShaft = (Spinner) findViewById(R.id.sp_shaft);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        
        // The car info block uses INVISIBLE rather than GONE, so its space stays reserved when
        // hidden.
        mLlCarTypeDialog.setVisibility(View.GONE);
        mLlCarInfo.setVisibility(View.INVISIBLE);
        
        // Each box gets its own listener, and the listener unchecks the others so the five behave
        // like a radio group.
        mCbType_1.setOnClickListener(new OnCarTypeRadioClickListener());
        mCbType_2.setOnClickListener(new OnCarTypeRadioClickListener());
        mCbType_3.setOnClickListener(new OnCarTypeRadioClickListener());
        mCbType_4.setOnClickListener(new OnCarTypeRadioClickListener());
        mCbType_5.setOnClickListener(new OnCarTypeRadioClickListener());
        
        mBtnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Types other than "1" need a weight and a shaft. For example, type "3" with
				// weight "10" but an empty shaft list gives a null selected item, so the alert
				// shows, nothing is committed and the panel stays open.
				if (!tmpCarType.equals("1") && (Global.isEmpty(mTxtWeight.getText().toString()) || mSpShaft.getSelectedItem() == null || Global.isEmpty(mSpShaft.getSelectedItem().toString()))) {
					DialogHelper.getInstance(HighwayFeesActivity.this).alert(R.string.HighwayInputWeightShaft);
					return;
				}
				mCarType = tmpCarType;
				if (!tmpCarType.equals("1")) {
					mWeight = mTxtWeight.getText().toString();
					mShaft = mSpShaft.getSelectedItem().toString();
				} else {
					// Type 1 blanks weight and shaft so values left from an earlier truck type are
					// not sent.
					mWeight = "";
					mShaft = "";
				}
				mTxtCarType.setText(tmpCarTypeName);
				mLlCarTypeDialog.setVisibility(View.GONE);
			}
		});
        
        mBtnQuery = (Button) findViewById(R.id.btn_query);
        mBtnQuery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both stations must be chosen and have non-empty codes before the fee screen
				// opens.
				if (mStartStation == null || mEndStation == null || mStartStation.getStationCode().equals("") || mEndStation.getStationCode().equals("")) {
					DialogHelper.getInstance(HighwayFeesActivity.this).alert(R.string.HighwayInputStartEndStations);
					return;
				}
				
				// For type 1, weight and shaft go out as empty strings.
				Intent intent = new Intent();
				intent.putExtra("startStationCode", mStartStation.getStationCode());
				intent.putExtra("endStationCode", mEndStation.getStationCode());
				intent.putExtra("type", mCarType);
				intent.putExtra("weight", mWeight);
				intent.putExtra("shaft", mShaft);
				switchToActivity(HighwayFeesInfoActivity.class, intent);
			}
		});
        
        
        mBtnClear = (Button) findViewById(R.id.btn_clear);
        mBtnClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This resets the committed values, the tmp fields and the checkboxes.
				mCarType = "1";
				tmpCarType = "1";
				tmpCarTypeName = getString(R.string.HighwayFeesCarType1);
				mWeight = "";
				mShaft = "";
				
				mTxtCarType.setText(R.string.HighwayFeesCarType1);
				mLlCarInfo.setVisibility(View.INVISIBLE);
				
				mCbType_1.setChecked(true);
				mCbType_2.setChecked(false);
				mCbType_3.setChecked(false);
				mCbType_4.setChecked(false);
				mCbType_5.setChecked(false);
				
				mTxtStartStation.setText("");
				mTxtEndStation.setText("");
				
				// Nulling the stations makes the query button refuse until both are chosen again.
				mStartStation = null;
				mEndStation = null;
				mCurrentTxt = null;
			}
		});
        
        // A selection result that arrives after the activity is recreated still fills the right
        // field; without the key, mCurrentTxt stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("currentTxtIsStart")) {
        	mCurrentTxt = savedInstanceState.getBoolean("currentTxtIsStart") ? mTxtStartStation : mTxtEndStation;
        }
        // Must exist before reloadData fills it and before the spinner adapter wraps it.
        mShafts = new ArrayList<String>();
        
        mCarType = "1";
        tmpCarType = mCarType;
        tmpCarTypeName = getString(R.string.HighwayFeesCarType1);
        
        // Starts asynchronously, so reloadData below first shows the shafts already cached; the
        // shaft task reloads them after a download.
        updateData(this);
        
        reloadData();
        
        // The adapter wraps mShafts itself, which lets a later refill plus notifyDataSetChanged
        // update the spinner.
        mSpShaft.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mShafts));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Both station fields share code 1005; mCurrentTxt tells which one asked.
    	if (requestCode == 1005) {
    		if (resultCode == RESULT_OK) {
    			String stationName = data.getStringExtra("stationName");
    			String stationCode = data.getStringExtra("stationCode");
    			mCurrentTxt.setText(stationName);
    			// A reference comparison picks the start or the end station; anything that is not
    			// the start field is treated as the end.
    			if (mCurrentTxt == mTxtStartStation) {
    				mStartStation = new HighwayStation();
    				mStartStation.setStationName(stationName);
    				mStartStation.setStationCode(stationCode);
    			} else {
    				mEndStation = new HighwayStation();
    				mEndStation.setStationName(stationName);
    				mEndStation.setStationCode(stationCode);
    			}
    		}
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	if (mCurrentTxt != null) {
    		// Views cannot go into a Bundle, so only which field was active is stored.
    		outState.putBoolean("currentTxtIsStart", mCurrentTxt == mTxtStartStation);
    	}
    }
    
    /**
     * Checks the clicked box and unchecks the other four, shows the weight and shaft inputs only
     * for types 2 to 5, and stages the type code and its display name; nothing is committed until
     * submit.
     */
    class OnCarTypeRadioClickListener implements OnClickListener {

    	@Override
    	public void onClick(View v) {
    		switch(v.getId()) {
    			case R.id.cb_type_1:
    				mCbType_1.setChecked(true);
    				mCbType_2.setChecked(false);
    				mCbType_3.setChecked(false);
    				mCbType_4.setChecked(false);
    				mCbType_5.setChecked(false);
    				
    				mLlCarInfo.setVisibility(View.INVISIBLE);
    				
    				tmpCarType = "1";
    				tmpCarTypeName = getString(R.string.HighwayFeesCarType1);
    				break;
    				
    			case R.id.cb_type_2:
    				mCbType_1.setChecked(false);
    				mCbType_2.setChecked(true);
    				mCbType_3.setChecked(false);
    				mCbType_4.setChecked(false);
    				mCbType_5.setChecked(false);
    				
    				mLlCarInfo.setVisibility(View.VISIBLE);
    				
    				tmpCarType = "2";
    				tmpCarTypeName = getString(R.string.HighwayFeesCarType2);
    				break;
    				
    			case R.id.cb_type_3:
    				mCbType_1.setChecked(false);
    				mCbType_2.setChecked(false);
    				mCbType_3.setChecked(true);
    				mCbType_4.setChecked(false);
    				mCbType_5.setChecked(false);
    				
    				mLlCarInfo.setVisibility(View.VISIBLE);

    				tmpCarType = "3";
    				tmpCarTypeName = getString(R.string.HighwayFeesCarType3);
    				break;
    				
    			case R.id.cb_type_4:
    				mCbType_1.setChecked(false);
    				mCbType_2.setChecked(false);
    				mCbType_3.setChecked(false);
    				mCbType_4.setChecked(true);
    				mCbType_5.setChecked(false);
    				
    				mLlCarInfo.setVisibility(View.VISIBLE);
    				
    				tmpCarType = "4";
    				tmpCarTypeName = getString(R.string.HighwayFeesCarType4);
    				break;
    				
    			case R.id.cb_type_5:
    				mCbType_1.setChecked(false);
    				mCbType_2.setChecked(false);
    				mCbType_3.setChecked(false);
    				mCbType_4.setChecked(false);
    				mCbType_5.setChecked(true);
    				
    				mLlCarInfo.setVisibility(View.VISIBLE);
    				
    				tmpCarType = "5";
    				tmpCarTypeName = getString(R.string.HighwayFeesCarType5);
    				break;
    		}
    	}
    };
    
    /**
     * Fills mShafts from every shaft row in the local database, trimmed, in query order.
     */
    private void reloadData() {
    	mShafts.clear();
		
		ModelHelper modelHelper = ModelHelper.getInstance(this);
		HighwayShaftDao highwayShaftDao = modelHelper.getDaoSession().getHighwayShaftDao();
		List<HighwayShaft> highwayShaftList = highwayShaftDao.queryBuilder().list();
		for (HighwayShaft shaft : highwayShaftList) {
			mShafts.add(shaft.getShaft().trim());
		}
    }
    
    /**
     * Runs on the UI thread after each download. Once the count reaches zero, the versions are
     * stored only if no task cleared mPendingVersions. For example, if roads succeed, stations
     * return null and shafts succeed, the count still reaches 0 but nothing is saved, so the next
     * version check sees the old version and downloads again.
     */
    private void finishUpdatePart(Context context) {
    	if (--mPendingUpdates == 0 && mPendingVersions != null) {
    		ModelHelper.getInstance(context).mergeApiVersionObjects(mPendingVersions);
    	}
    }
    
    /**
     * Fetches the fee data version and, when it differs from the stored one, downloads roads,
     * stations and shafts again and saves it once all three arrive.
     */
    private void updateData(final Context context) {
		AsyncTask<Void, Void, ArrayList<ApiVersion>> task = new AsyncTask<Void, Void, ArrayList<ApiVersion>>() {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected ArrayList<ApiVersion> doInBackground(Void... params) {
				ArrayList<ApiVersion> apiVersions = null;

				WebService webService = new WebService();
				JSONArray jsonArray = webService.getFeeVersion();

				// A null array gives a null result; an empty array gives an empty list, which
				// onPostExecute ignores.
				if (jsonArray != null) {
					apiVersions = new ArrayList<ApiVersion>();
					try {
						if ((jsonArray != null) && (jsonArray.length() > 0)) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);

								ApiVersion apiVersion = new ApiVersion();
								// Every entry gets the api code "HighwayFrees", the key
								// onPostExecute uses to look up the stored version.
								apiVersion.setApiCode("HighwayFrees");
								apiVersion.setVersion(jsonObj.getString("version").trim());

								apiVersions.add(apiVersion);
							}
							return apiVersions;
						}
					} catch (JSONException e) {
						// After a parse error the entries built so far are returned, possibly
						// none.
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				return apiVersions;
			}

			protected void onCancelled() {

			};

			@Override
			protected void onPostExecute(ArrayList<ApiVersion> result) {
				// Only the first entry's version is compared with the stored one.
				if (result != null && !result.isEmpty()) {
					ApiVersion apiVersion = result.get(0);
					Log.d("apiVersion", apiVersion.getVersion());
					ModelHelper modelHelper = ModelHelper.getInstance(context);
					ApiVersionDao apiVersionDao = modelHelper.getDaoSession().getApiVersionDao();
					ApiVersion br = null;
					try {
						// uniqueOrThrow raises DaoException when no row or more than one row
						// matches; the empty catch then leaves br null, which triggers a download.
						br = apiVersionDao.queryBuilder().where(ApiVersionDao.Properties.ApiCode.eq(apiVersion.getApiCode())).uniqueOrThrow();
					} catch (DaoException e) {
					}
					// Downloads run when no version is stored or the stored one differs.
					if ((br == null) || 
					((br != null) && !br.getVersion().equals(apiVersion.getVersion()))) {
						// State is set before the tasks start, and the count of 3 must match the
						// three calls below.
						mPendingVersions = result;
						mPendingUpdates = 3;
						
						updateHighwayRoad(context);
						updateHighwayStation(context);
						updateHighwayShaft(context);
					}
				}
			}
		};

		task.execute();
	}
    
    private void updateHighwayRoad(final Context context) {
    	AsyncTask<Void, Void, ArrayList<HighwayRoad>> task = new AsyncTask<Void, Void, ArrayList<HighwayRoad>>() {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected ArrayList<HighwayRoad> doInBackground(Void... params) {
				ArrayList<HighwayRoad> highwayRoads = null;

				WebService webService = new WebService();
				JSONArray jsonArray = webService.highwayGetRoad();

				// A null array from the service yields null; an empty array yields an empty list.
				if (jsonArray != null) {
					highwayRoads = new ArrayList<HighwayRoad>();
					try {
						if ((jsonArray != null) && (jsonArray.length() > 0)) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);

								HighwayRoad highwayRoad = new HighwayRoad();
								highwayRoad.setRoadCode(jsonObj.getString("roadCode").trim());
								highwayRoad.setRoadName(jsonObj.getString("roadName").trim());

								highwayRoads.add(highwayRoad);
							}
							return highwayRoads;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				return highwayRoads;
			}

			protected void onCancelled() {

			};

			@Override
			protected void onPostExecute(ArrayList<HighwayRoad> result) {
				// Any non-null list, even empty or cut short by a parse error, is merged and
				// counts as success; only null marks the update as failed.
				if (result != null) {
					ModelHelper modelHelper = ModelHelper.getInstance(context);
					modelHelper.mergeHighwayRoadObjects(result);
				} else {
					mPendingVersions = null;
				}
				// Called on both paths so the countdown always reaches zero.
				finishUpdatePart(context);
			}
		};

		task.execute();
    }
    
    private void updateHighwayStation(final Context context) {
    	AsyncTask<Void, Void, ArrayList<HighwayStation>> task = new AsyncTask<Void, Void, ArrayList<HighwayStation>>() {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected ArrayList<HighwayStation> doInBackground(Void... params) {
				ArrayList<HighwayStation> highwayStations = null;

				WebService webService = new WebService();
				JSONArray jsonArray = webService.highwayGetStation();

				if (jsonArray != null) {
					highwayStations = new ArrayList<HighwayStation>();
					try {
						if ((jsonArray != null) && (jsonArray.length() > 0)) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);

								HighwayStation highwayStation = new HighwayStation();
								highwayStation.setRoadCode(jsonObj.getString("roadCode").trim());
								highwayStation.setStationName(jsonObj.getString("stationName").trim());
								highwayStation.setStationCode(jsonObj.getString("stationCode").trim());

								highwayStations.add(highwayStation);
							}
							return highwayStations;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				return highwayStations;
			}

			protected void onCancelled() {

			};

			@Override
			protected void onPostExecute(ArrayList<HighwayStation> result) {
				// As with roads, only a null list counts as failure; any other list is merged.
				if (result != null) {
					ModelHelper modelHelper = ModelHelper.getInstance(context);
					modelHelper.mergeHighwayStationObjects(result);
				} else {
					mPendingVersions = null;
				}
				finishUpdatePart(context);
			}
		};

		task.execute();
    }
    
    private void updateHighwayShaft(final Context context) {
    	// Kept in a field so onPostExecute stops the same dialog that onPreExecute showed.
    	mDialogHelper = DialogHelper.getInstance(this);
    	AsyncTask<Void, Void, ArrayList<HighwayShaft>> task = new AsyncTask<Void, Void, ArrayList<HighwayShaft>>() {

			@Override
			protected void onPreExecute() {
				// The shaft download is the only one of the three that shows a progress dialog.
				mDialogHelper.showProgressDialog(R.string.Loading);
			}

			@Override
			protected ArrayList<HighwayShaft> doInBackground(Void... params) {
				ArrayList<HighwayShaft> highwayShafts = null;

				WebService webService = new WebService();
				JSONArray jsonArray = webService.highwayGetShaft();

				if (jsonArray != null) {
					highwayShafts = new ArrayList<HighwayShaft>();
					try {
						if ((jsonArray != null) && (jsonArray.length() > 0)) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);

								HighwayShaft highwayShaft = new HighwayShaft();
								highwayShaft.setShaft(jsonObj.getString("shaft").trim());

								highwayShafts.add(highwayShaft);
							}
							return highwayShafts;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				return highwayShafts;
			}

			protected void onCancelled() {
				

			};

			@Override
			protected void onPostExecute(ArrayList<HighwayShaft> result) {
				if (result != null) {
					ModelHelper modelHelper = ModelHelper.getInstance(context);
					modelHelper.mergeHighwayShaftObjects(result);
					
					// Refilling mShafts and notifying the adapter shows the new shafts in the
					// spinner without recreating it.
					reloadData();
					((ArrayAdapter<?>) mSpShaft.getAdapter()).notifyDataSetChanged();
				} else {
					mPendingVersions = null;
				}
				finishUpdatePart(context);
				// Closed on both the success and the failure path, after the countdown is updated.
				mDialogHelper.stopProgressDialog();
			}
		};

		task.execute();
    }
}
