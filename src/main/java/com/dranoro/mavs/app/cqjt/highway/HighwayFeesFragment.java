/*
 * Runs a highway toll query form where the user picks start and end stations, confirms a vehicle
 * type, and opens a results screen with the chosen codes as intent extras. Stations come back from
 * a selection activity under request code 1005, and mCurrentTxt tells which field the answer
 * fills. Vehicle type is picked in an inline panel; types other than "1" also need a weight,
 * clamped by a text watcher, and an axle value from a spinner. On view creation a background check
 * compares the server's fee data version with the stored one. On a change, road, station and axle
 * lists download in three parallel tasks that merge into the local database, and the new version
 * is stored only when all three succeed.
 */
package com.dranoro.mavs.app.cqjt.highway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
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
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.ApiVersion;
import com.dranoro.mavs.app.cqjt.model.ApiVersionDao;
import com.dranoro.mavs.app.cqjt.model.HighwayRoad;
import com.dranoro.mavs.app.cqjt.model.HighwayShaft;
import com.dranoro.mavs.app.cqjt.model.HighwayShaftDao;
import com.dranoro.mavs.app.cqjt.model.HighwayStation;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.debug.Debug;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighwayFeesFragment extends BaseSherlockFragment {

	private Button mBtnSubmit, mBtnQuery;
	/**
	 * mCurrentTxt is the station field the next picker result will fill; it is set just before the
	 * picker launches and read in onActivityResult.
	 */
	private EditText mTxtStartStation, mTxtEndStation, mTxtCarType, mTxtWeight, mCurrentTxt;
	private Spinner mSpShaft;
	private LinearLayout mLlCarTypeDialog, mLlCarInfo;
	private CheckBox mCbType_1, mCbType_2, mCbType_3, mCbType_4, mCbType_5;
	private Button mBtnClear;
	/**
	 * Built from the picker's name and code; the query needs both non-null with non-empty codes.
	 */
	private HighwayStation mStartStation = null, mEndStation = null;

	/**
	 * The spinner adapter wraps this same list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<String> mShafts;
	/**
	 * The tmp values hold the panel's pending choice and become mCarType, mWeight and mShaft only
	 * when submit passes validation; type "1" confirms with empty weight and axle.
	 */
	private String mCarType, tmpCarType, tmpCarTypeName, mWeight, mShaft;

	private DialogHelper mDialogHelper;
	/**
	 * Number of the three downloads still running after a version change; each finishing task
	 * lowers it by one.
	 */
	private int mPendingUpdates;
	/**
	 * Version list to store once every download succeeds; any single failure sets it to null.
	 */
	private ArrayList<ApiVersion> mPendingVersion;
	/**
	 * Bounds that inputWeight enforces on the weight field; -1 in either one turns the check off.
	 */
	private int MIN_MARK = 1;
	private int MAX_MARK = 1000;

	/**
	 * Title, layout and a flag telling the base class not to set up its own action bar are chosen
	 * here, before the view exists.
	 */
	public HighwayFeesFragment(){
		config.titleTextId = R.string.HighwayFeesQuery;
		config.contentViewId = R.layout.highway_fees;
		config.initFragmentActionBar = false;
	}

	/**
	 * Returns the host activity, which is null while the fragment is not attached.
	 */
	public Context getContext(){
		return getActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		mTxtStartStation = (EditText)findViewById(R.id.txt_start_station);
		// Focus covers the first tap or keyboard navigation into the field; the click listener
		// below covers a second tap, when focus does not change and this listener would not fire.
		mTxtStartStation.setOnFocusChangeListener(new OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mCurrentTxt = mTxtStartStation;
					// Both station fields share request code 1005; onActivityResult tells them
					// apart through mCurrentTxt.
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
		
		mTxtEndStation = (EditText)findViewById(R.id.txt_end_station);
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

		mTxtCarType = (EditText)findViewById(R.id.txt_car_type);
		mTxtCarType.setOnFocusChangeListener(new OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mLlCarTypeDialog.setVisibility(View.VISIBLE);
				}
			}
		});
		mTxtCarType.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mLlCarTypeDialog.setVisibility(View.VISIBLE);
			}
		});
		// Matches the default type "1" assigned further down.
		mTxtCarType.setText(R.string.HighwayFeesCarType1);
		
		mLlCarTypeDialog = (LinearLayout)findViewById(R.id.ll_car_type_dialog);
		
		mCbType_1 = (CheckBox)findViewById(R.id.cb_type_1);
		mCbType_2 = (CheckBox)findViewById(R.id.cb_type_2);
		mCbType_3 = (CheckBox)findViewById(R.id.cb_type_3);
		mCbType_4 = (CheckBox)findViewById(R.id.cb_type_4);
		mCbType_5 = (CheckBox)findViewById(R.id.cb_type_5);
		
		mLlCarInfo = (LinearLayout)findViewById(R.id.ll_car_info);
		mTxtWeight = (EditText)findViewById(R.id.txt_weight);
		mSpShaft = (Spinner)findViewById(R.id.sp_shaft);
		mBtnSubmit = (Button)findViewById(R.id.btn_submit);
		
		// The panel stays hidden until the car-type field is touched; car info is INVISIBLE,
		// keeping its layout space, since default type "1" needs no weight.
		mLlCarTypeDialog.setVisibility(View.GONE);
		mLlCarInfo.setVisibility(View.INVISIBLE);
		
		// Each check box gets its own listener instance; the handler switches on the view id so
		// the five act as one radio group.
		mCbType_1.setOnClickListener(new OnCarTypeRadioClickListener());
		mCbType_2.setOnClickListener(new OnCarTypeRadioClickListener());
		mCbType_3.setOnClickListener(new OnCarTypeRadioClickListener());
		mCbType_4.setOnClickListener(new OnCarTypeRadioClickListener());
		mCbType_5.setOnClickListener(new OnCarTypeRadioClickListener());
		
		this.inputWeight(mTxtWeight);
		
		mBtnSubmit.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Only types other than "1" need weight and axle. Example: pending type "3" with
				// empty weight shows an alert, keeps the panel open and leaves the confirmed
				// values unchanged.
				if(!tmpCarType.equals("1") && (Global.isEmpty(mTxtWeight.getText().toString()) || mSpShaft.getSelectedItem() == null || Global.isEmpty(mSpShaft.getSelectedItem().toString()))){
					DialogHelper.getInstance(getContext()).alert(R.string.HighwayInputWeightShaft);
				}else{
					// Copying here commits the pending panel choice, so picking a box without
					// submitting does not change what the query sends.
					mCarType = tmpCarType;
					if(!tmpCarType.equals("1")){
						mWeight = mTxtWeight.getText().toString();
						mShaft = mSpShaft.getSelectedItem().toString();
					} else {
						mWeight = "";
						mShaft = "";
					}
					mTxtCarType.setText(tmpCarTypeName);
					mLlCarTypeDialog.setVisibility(View.GONE);
				}				
			}
		});
		
		mBtnQuery = (Button)findViewById(R.id.btn_query);
		mBtnQuery.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Both stations must have been picked, with non-empty codes. The extras carry the
				// codes plus confirmed type, weight and axle, the last two empty for type "1".
				if(mStartStation!=null && mEndStation!=null && !mStartStation.getStationCode().equals("") && !mEndStation.getStationCode().equals("")){
					Intent intent = new Intent();
					intent.putExtra("startStationCode", mStartStation.getStationCode());
					intent.putExtra("endStationCode", mEndStation.getStationCode());
					intent.putExtra("type", mCarType);
					intent.putExtra("weight", mWeight);
					intent.putExtra("shaft", mShaft);
					switchToActivity(HighwayFeesInfoActivity.class,intent);
				} else {					
					DialogHelper.getInstance(getContext()).alert(R.string.HighwayInputStartEndStations);
				}
			}
		});

		mBtnClear = (Button)findViewById(R.id.btn_clear);
		mBtnClear.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Clear resets the confirmed values, the pending dialog choice and the check boxes.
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
				// Stations are reset too, so a query alerts until both are picked again.
				mTxtStartStation.setText("");
				mTxtEndStation.setText("");
				mStartStation = null;
				mEndStation = null;
				mCurrentTxt = null;
			}
		});
		
		// Restores which field was active so a picker result arriving after recreation fills the
		// right one; the key is absent when no field had been chosen.
		if (savedInstanceState != null && savedInstanceState.containsKey("currentTxtIsStart")) {
			mCurrentTxt = savedInstanceState.getBoolean("currentTxtIsStart") ? mTxtStartStation : mTxtEndStation;
		}
		// Defaults are set before loading so the panel starts on type "1" with an empty list ready
		// for reloadData.
		mShafts = new ArrayList<String>();
		mCarType = "1";
		tmpCarType = "1";
		tmpCarTypeName = getString(R.string.HighwayFeesCarType1);
		// updateData finishes later in the background, so reloadData fills the spinner from what
		// is already stored.
		updateData(this.getContext());
		reloadData();
		// The adapter wraps mShafts directly; the axle download later refreshes it with
		// notifyDataSetChanged.
		mSpShaft.setAdapter(new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item, mShafts));
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results with code 1005 are handled; a cancelled picker leaves both the field and
		// the stored station unchanged.
		if(requestCode == 1005 && resultCode == Activity.RESULT_OK){
			String stationName = data.getStringExtra("stationName");
			String stationCode = data.getStringExtra("stationCode");
			
			mCurrentTxt.setText(stationName);
			// Compared by reference; any field other than the start field is treated as the end
			// field.
			if(mCurrentTxt == mTxtStartStation){
				mStartStation = new HighwayStation(); 
				mStartStation.setStationName(stationName);
				mStartStation.setStationCode(stationCode);
			}else{
				mEndStation = new HighwayStation(); 
				mEndStation.setStationName(stationName);
				mEndStation.setStationCode(stationCode);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentTxt != null) {
			outState.putBoolean("currentTxtIsStart", mCurrentTxt == mTxtStartStation);
		}
	}

	private void reloadData() {
		// Rows are trimmed and added in the order the unordered query returns them.
		mShafts.clear();

		ModelHelper modelHelper = ModelHelper.getInstance(getContext());
		HighwayShaftDao highwayShaftDao = modelHelper.getDaoSession().getHighwayShaftDao();
		List<HighwayShaft> highwayShaftList = highwayShaftDao.queryBuilder().list();
		for (HighwayShaft shaft : highwayShaftList) {
			mShafts.add(shaft.getShaft().trim());
		}
	}

	/**
	 * 检查收费数据版本，版本变化时更新高速路、收费站和车轴数据
	 */
	private void updateData(final Context context) {
		// Fetches the server version list in the background, then on the main thread compares its
		// first entry with the stored row keyed "HighwayFrees".
		AsyncTask<Void, Void, ArrayList<ApiVersion>> task = new AsyncTask<Void, Void, ArrayList<ApiVersion>>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected ArrayList<ApiVersion> doInBackground(Void... params) {
				ArrayList<ApiVersion> data = null;
				WebService webService = new WebService();
				JSONArray jsonArray = webService.getFeeVersion();

				// A null response yields null and an empty array yields an empty list;
				// onPostExecute ignores both.
				if (jsonArray != null) {
					data = new ArrayList<ApiVersion>();

					try {
						if ((jsonArray != null) && (jsonArray.length() > 0)) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								ApiVersion apiVersion = new ApiVersion();
								// Every entry gets the same code, which is also the key used to
								// look up the stored version.
								apiVersion.setApiCode("HighwayFrees");
								apiVersion.setVersion(jsonObj.getString("version").trim());
								data.add(apiVersion);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}			
				}
				return data;
			}

			@Override
			protected void onCancelled() {
			}
			@Override
			protected void onPostExecute(ArrayList<ApiVersion> result) {
				if ((result != null) && (result.size() > 0)) {
					ApiVersion apiVersion = result.get(0);
					Log.d("apiVersion", apiVersion.getVersion());
					
					ModelHelper modelHelper = ModelHelper.getInstance(context);
					ApiVersionDao apiVersionDao = modelHelper.getDaoSession().getApiVersionDao();
					ApiVersion br = null;
					try {
						// uniqueOrThrow raises DaoException when no stored row matches; that case
						// is treated as having no version.
						br = apiVersionDao.queryBuilder().where(ApiVersionDao.Properties.ApiCode.eq(apiVersion.getApiCode())).uniqueOrThrow();										
					} catch (DaoException e) {
						br = null;
					}
					
					// 若版本为空或版本不同，则更新所有相关数据
					if ((br == null) || ((br != null) && (!br.getVersion().equals(apiVersion.getVersion())))) {
						// The new version is stored only after all three downloads succeed, so a
						// failed download is retried at the next check.
						mPendingVersion = result;
						// Must equal the number of update calls below, or the version is never
						// stored.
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

	/**
	 * Runs on the main thread from each onPostExecute. Example: roads succeed (2 left), stations
	 * fail (version cleared, 1 left), axles succeed (0 left) and nothing is stored, so the next
	 * check retries. With all three successful the version list is merged.
	 */
	private void onHighwayUpdateDone(Context context, boolean ok) {
		if (!ok) {
			mPendingVersion = null;
		}
		if (--mPendingUpdates == 0 && mPendingVersion != null) {
			ModelHelper.getInstance(context).mergeApiVersionObjects(mPendingVersion);
			mPendingVersion = null;
		}
	}

	/**
	 * 更新高速路数据
	 */
	private void updateHighwayRoad(final Context context) {
		// A null web service response counts as failure; any parsed list, even empty or partial,
		// is merged and counts as success.
		AsyncTask<Void, Void, ArrayList<HighwayRoad>> task = new AsyncTask<Void, Void, ArrayList<HighwayRoad>>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected ArrayList<HighwayRoad> doInBackground(Void... params) {
				ArrayList<HighwayRoad> data = null;
				WebService webService = new WebService();
				JSONArray jsonArray = webService.highwayGetRoad();

				if (jsonArray != null) {
					data = new ArrayList<HighwayRoad>();

					try {
						if ((jsonArray != null) && (jsonArray.length() > 0)) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								HighwayRoad road = new HighwayRoad();
								road.setRoadCode(jsonObj.getString("roadCode").trim());
								road.setRoadName(jsonObj.getString("roadName").trim());
								data.add(road);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}			
				}
				return data;
			}

			@Override
			protected void onCancelled() {
			}
			@Override
			protected void onPostExecute(ArrayList<HighwayRoad> result) {
				// Merged through ModelHelper, then reported so the shared counter can finish the
				// version update.
				if (result != null) {
					Debug.d(" Highway road size : " + result.size());
					ModelHelper modelHelper = ModelHelper.getInstance(context);
					modelHelper.mergeHighwayRoadObjects(result);
				}
				onHighwayUpdateDone(context, result != null);
			}				
		};
		task.execute();	
	}

	/**
	 * 更新高速收费站数据
	 */
	private void updateHighwayStation(final Context context) {
		// Same pattern as the road download; each station keeps its road code from the response.
		AsyncTask<Void, Void, ArrayList<HighwayStation>> task = new AsyncTask<Void, Void, ArrayList<HighwayStation>>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected ArrayList<HighwayStation> doInBackground(Void... params) {
				ArrayList<HighwayStation> data = null;
				WebService webService = new WebService();
				JSONArray jsonArray = webService.highwayGetStation();

				if (jsonArray != null) {
					data = new ArrayList<HighwayStation>();

					try {
						if ((jsonArray != null) && (jsonArray.length() > 0)) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								HighwayStation station = new HighwayStation();
								station.setRoadCode(jsonObj.getString("roadCode").trim());
								station.setStationName(jsonObj.getString("stationName").trim());
								station.setStationCode(jsonObj.getString("stationCode").trim());
								data.add(station);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}			
				}
				return data;
			}

			@Override
			protected void onCancelled() {
			}
			@Override
			protected void onPostExecute(ArrayList<HighwayStation> result) {
				if (result != null) {
					ModelHelper modelHelper = ModelHelper.getInstance(context);
					modelHelper.mergeHighwayStationObjects(result);
				}
				onHighwayUpdateDone(context, result != null);
			}				
		};
		task.execute();	
	}

	/**
	 * 更新车轴数据
	 */
	private void updateHighwayShaft(final Context context) {
		// Only the axle download shows a progress dialog; it is stopped after this task's result,
		// whether it succeeded or not.
		mDialogHelper = DialogHelper.getInstance(getContext());
		AsyncTask<Void, Void, ArrayList<HighwayShaft>> task = new AsyncTask<Void, Void, ArrayList<HighwayShaft>>() {

			@Override
			protected void onPreExecute() {
				mDialogHelper.showProgressDialog(R.string.Loading);
			}

			@Override
			protected ArrayList<HighwayShaft> doInBackground(Void... params) {
				ArrayList<HighwayShaft> data = null;
				WebService webService = new WebService();
				JSONArray jsonArray = webService.highwayGetShaft();
				if (jsonArray != null) {
					data = new ArrayList<HighwayShaft>();

					try {
						if ((jsonArray != null) && (jsonArray.length() > 0)) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								HighwayShaft shaft = new HighwayShaft();
								shaft.setShaft(jsonObj.getString("shaft").trim());
								data.add(shaft);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}			
				}
				return data;
			}

			@Override
			protected void onCancelled() {
			}
			@Override
			protected void onPostExecute(ArrayList<HighwayShaft> result) {
				if (result != null) {
					ModelHelper modelHelper = ModelHelper.getInstance(context);
					modelHelper.mergeHighwayShaftObjects(result);
					// The spinner is refreshed right after merging so the new axle values are
					// offered at once.
					reloadData();
					((ArrayAdapter<?>) mSpShaft.getAdapter()).notifyDataSetChanged();
				}
				onHighwayUpdateDone(context, result != null);
				mDialogHelper.stopProgressDialog();
			}				
		};
		task.execute();	
	}

	// 输入的值必须在最大最小范围之间 .
	private void inputWeight(final EditText et) {

		// Clamps the typed weight into MIN_MARK..MAX_MARK after each edit.
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// 以0开头时提示并设置为最小值
				if (s != null && !s.equals("")) {
					if (MIN_MARK != -1 && MAX_MARK != -1) {
						// Empty or non-numeric text fails to parse and keeps markVal at 1, so no
						// clamp applies.
						int markVal = 1;
						try {
							markVal = Integer.parseInt(s.toString());
						} catch (NumberFormatException e) {
						}

						// Any leading zero is rejected: "0" or "05" becomes "1". Otherwise "1500"
						// exceeds 1000 and becomes "1000".
						if (s.toString().startsWith("0")) {
							Toast.makeText(getContext(), "重量不能小于" + MIN_MARK,
									Toast.LENGTH_SHORT).show();
							// setText fires this watcher again; the replacement passes both
							// checks, so it stops after one extra pass.
							et.setText(String.valueOf(MIN_MARK));
						} else {
							if (markVal > MAX_MARK) {
								// 超过最大值时提示并设置为最大值
								Toast.makeText(getContext(),
										"重量不能超过" + MAX_MARK, Toast.LENGTH_SHORT).show();
								et.setText(String.valueOf(MAX_MARK));
							}
						}

						// Moves the cursor after the last character so typing continues at the end
						// after a replacement.
						Selection.setSelection(s, et.getText().toString()
								.length());

					}
				}
			}
		});
	}
	

    /**
     * Makes the five check boxes behave as radio buttons. Type "1" hides the weight and axle
     * inputs and the others show them; the choice stays pending until submit.
     */
    class OnCarTypeRadioClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			
			switch(v.getId()){
			
				case R.id.cb_type_1:		
					mCbType_1.setChecked(true);	
					mCbType_2.setChecked(false);
					mCbType_3.setChecked(false);
					mCbType_4.setChecked(false);
					mCbType_5.setChecked(false);
					mLlCarInfo.setVisibility(View.INVISIBLE);
					// Only pending values change here; the car-type field text and confirmed
					// values wait for submit.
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
    }	
}
