/*
 * Shows the list of intercity bus runs for a date, destination and time, fetched from a web
 * service for one or several start stations. onCreate reads the search parameters from the
 * launching Intent. findViews then binds the widgets, and init attaches the adapter and calls
 * reloadData. reloadData runs an AsyncTask that shows a progress dialog while it queries the
 * service and parses the JSON into IntercityStation rows. When the task finishes it replaces the
 * shared mStations list that StationArrayAdapter reads, redraws the list and updates the total
 * count. Tapping parts of a row opens either the map screen or the detail screen, passing the
 * chosen run as a Serializable extra.
 */
package com.dranoro.mavs.app.cqjt.intercitybus;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStation;
import com.dranoro.mavs.app.cqjt.model.IntercityStation;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntercityStationActivity extends BaseSherlockActivity {
	private TextView mTxtTotalRecord;
	private ListView mListStationInfo;

	/**
	 * Search parameters copied from the Intent extras; every web service call sends them
	 * unchanged.
	 */
	private String mSchDate;
	private String mDstNode;
	private String mSchTime;

	/**
	 * Start station code and distinction for the single-station query; in the multi-station branch
	 * the background loop overwrites both with each entry in turn.
	 */
	private String mStartStation;
	private String mDistinctionName;

	/**
	 * Number of start stations passed in. Values above 1 select the multi-station path in onCreate
	 * and reloadData; anything else, including the default 0 when the extra is absent, uses the
	 * single startStation extras.
	 */
	private int listStationSizeStart;
	/**
	 * Start stations to query when more than one was passed; built in onCreate and read by the
	 * background loop.
	 */
	private ArrayList<IntercityStartStation> mListStartStations;
	private IntercityStartStation mStartStationStart = null;

	private DialogHelper mDialogHelper;

	/**
	 * Latest web service response in the multi-station loop, reassigned for each start station.
	 */
	private JSONArray jsonArray;

	/**
	 * Rows shown by the list. The adapter reads this field directly, so replacing it in
	 * onPostExecute and redrawing is enough to show new results.
	 */
	private ArrayList<IntercityStation> mStations;

	/**
	 * Title and layout are chosen through the inherited config object when the activity is
	 * constructed, before onCreate runs.
	 */
	public IntercityStationActivity() {
		config.titleTextId = R.string.ICRuns;
		config.contentViewId = R.layout.intercity_station;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSchDate = getIntent().getStringExtra("schDate");
		mDstNode = getIntent().getStringExtra("dstNode");
		mSchTime = getIntent().getStringExtra("schTime");
		listStationSizeStart = getIntent().getIntExtra("listStationSizeStart", 0);
		// Copies the first listStationSizeStart entries of the passed list, so the extra must hold
		// at least that many items or get(i) throws IndexOutOfBoundsException.
		if(listStationSizeStart > 1){
			ArrayList<IntercityStartStation> mFilteredStations = (ArrayList<IntercityStartStation>) getIntent().getSerializableExtra("mListStartStations");
			mStartStationStart = new IntercityStartStation();
			mListStartStations = new ArrayList<IntercityStartStation>();
			for(int i=0;i<listStationSizeStart;i++){
				mStartStationStart = mFilteredStations.get(i);
				mListStartStations.add(mStartStationStart);
			}
		}else{
			mStartStation = getIntent().getStringExtra("startStation");
			mDistinctionName = getIntent().getStringExtra("distinctionName");
		}
		// findViews must run first because init uses the list view it looks up.
		findViews();
		init();
	}
	
	private void findViews(){
		mTxtTotalRecord = (TextView)findViewById(R.id.txt_total_record);
		mListStationInfo = (ListView)findViewById(R.id.list_station_info);
	}

	private void init() {
		mListStationInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IntercityStation station = mStations.get(position);
			}	
		});
		// The list must exist before the adapter is attached, since getCount dereferences
		// mStations whenever the list view asks for its size.
		mStations = new ArrayList<IntercityStation>();
		mListStationInfo.setAdapter(new StationArrayAdapter(this));
		reloadData();
	}

	private void reloadData() {
		// Clears the current rows before the new query starts.
		mStations.clear();
		mDialogHelper = DialogHelper.getInstance(this);
		
		// Both branches build the same kind of AsyncTask. This one loops over every start station
		// and concatenates the results; the other makes a single call.
		if(listStationSizeStart > 1){
			AsyncTask<Void, Void, ArrayList<IntercityStation>> task = new AsyncTask<Void, Void, ArrayList<IntercityStation>>() {
				@Override protected void onPreExecute() { 
					mDialogHelper.showProgressDialog(R.string.Processing);
				}
				@Override protected void onCancelled() { }
				@Override
				protected ArrayList<IntercityStation> doInBackground(Void... params) {
					WebService webService = new WebService();
					ArrayList<IntercityStation> stations = new ArrayList<IntercityStation>();
					// Results are appended in start-station order; for example, three start
					// stations returning 2, 0 and 4 runs give a list of 6 rows.
					for(int i=0;i<listStationSizeStart;i++){
						mStartStationStart = mListStartStations.get(i);
						mStartStation = mStartStationStart.getStartStationCode();
						mDistinctionName = mStartStationStart.getDistinction();
						jsonArray = webService.intercity(mStartStation,mSchDate,mDstNode,mSchTime,mDistinctionName);
						// If the service returns null, jsonArray.length() throws
						// NullPointerException. That is caught, so the start station adds no rows
						// and the loop moves on to the next one. A JSONException stops parsing
						// that response but keeps the rows already added.
						try {
							Log.d("jsonArray.length", String.valueOf(jsonArray.length()));
							if (jsonArray != null && jsonArray.length() > 0) {
								int count = jsonArray.length();
								for (int j=0; j<count; j++) {
									JSONObject jsonObj = jsonArray.getJSONObject(j);
									IntercityStation station = new IntercityStation();
									// Each field is read with getString and trimmed; getString
									// throws JSONException when a key is absent.
									station.schDate = jsonObj.getString("schDate").trim();
									station.schGlobalCode = jsonObj.getString("schGlobalCode").trim();
									station.schLocalCode = jsonObj.getString("schLocalCode").trim();
									station.schLineName = jsonObj.getString("schLineName").trim();
									station.schStationCode = jsonObj.getString("schStationCode").trim();
									station.schStationName = jsonObj.getString("schStationName").trim();
									station.schCompCode = jsonObj.getString("schCompCode").trim();
									station.schCompName = jsonObj.getString("schCompName").trim();
									station.schBusBrand = jsonObj.getString("schBusBrand").trim();
									station.schBusBrandColor = jsonObj.getString("schBusBrandColor").trim();
									station.schTime = jsonObj.getString("schTime").trim();
									station.schWaitingRoom = jsonObj.getString("schWaitingRoom").trim();
									station.schCheckGate = jsonObj.getString("schCheckGate").trim();
									station.schBerth = jsonObj.getString("schBerth").trim();
									station.schType = jsonObj.getString("schType").trim();
									station.schMode = jsonObj.getString("schMode").trim();
									station.schDstCity = jsonObj.getString("schDstCity").trim();
									station.schDstNode = jsonObj.getString("schDstNode").trim();
									station.schOperType = jsonObj.getString("schOperType").trim();
									station.schFirstTime = jsonObj.getString("schFirstTime").trim();
									station.schLastTime = jsonObj.getString("schLastTime").trim();
									station.schInterval = jsonObj.getString("schInterval").trim();
									station.schNodeNameList = jsonObj.getString("schNodeNameList").trim();
									station.schDist = jsonObj.getString("schDist").trim();
									station.schSeatCount = jsonObj.getString("schSeatCount").trim();
									station.schPrice = jsonObj.getString("schPrice").trim();
									station.schDiscPrice = jsonObj.getString("schDiscPrice").trim();
									station.schStdPrice = jsonObj.getString("schStdPrice").trim();
									station.schFuel = jsonObj.getString("schFuel").trim();
									station.schBusType = jsonObj.getString("schBusType").trim();
									station.schBusLevel = jsonObj.getString("schBusLevel").trim();
									station.schTicketCount = jsonObj.getString("schTicketCount").trim();
									station.schChild = jsonObj.getString("schChild").trim();
									station.schStat = jsonObj.getString("schStat").trim();
									station.schPrintSeat = jsonObj.getString("schPrintSeat").trim();
									station.notes = jsonObj.getString("notes").trim();
									station.schNodeName = jsonObj.getString("schNodeName").trim();
									station.schNodeCode = jsonObj.getString("schNodeCode").trim();
									stations.add(station);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
					// Never null in this branch, so onPostExecute always updates the list and
					// count.
					return stations;
				}
				@Override
				protected void onPostExecute(ArrayList<IntercityStation> result) {
					// A null result, which only the single-station branch can return, leaves the
					// list and count as they were; the progress dialog is still stopped.
					if (null != result) {
						mStations = result;
						// Redrawing makes the list call getCount and getView again, and both now
						// read the newly assigned mStations.
						mListStationInfo.invalidateViews();
						mTxtTotalRecord.setText(getString(R.string.TotalRuns) + " " + String.valueOf(mStations.size()));				
						// An empty result shows the count as zero and also pops up the NoResults
						// alert.
						if (mStations.size() == 0) {
							DialogHelper.getInstance(IntercityStationActivity.this).alert(R.string.NoResults);
						}
					}
					mDialogHelper.stopProgressDialog();
				}
			};
			task.execute();
		}else{
			Log.i(TAG, "listStationSizeStart=1");
			AsyncTask<Void, Void, ArrayList<IntercityStation>> task = new AsyncTask<Void, Void, ArrayList<IntercityStation>>() {
				@Override protected void onPreExecute() { 
					mDialogHelper.showProgressDialog(R.string.Processing);
				}
				@Override protected void onCancelled() { }
				@Override
				protected ArrayList<IntercityStation> doInBackground(Void... params) {
					// Stays null when the web service returns null, which tells onPostExecute to
					// leave the display unchanged.
					ArrayList<IntercityStation> stations = null;
					WebService webService = new WebService();
					// This local jsonArray shadows the field of the same name, so this branch does
					// not touch it.
					JSONArray jsonArray = webService.intercity(mStartStation,mSchDate,mDstNode,mSchTime,mDistinctionName);
					if(jsonArray != null){
						stations = new ArrayList<IntercityStation>();
						// As in the multi-station branch, a JSONException keeps the rows parsed
						// before the failing object.
						try {
							Log.d("jsonArray.length", String.valueOf(jsonArray.length()));
							if (jsonArray != null && jsonArray.length() > 0) {
								int count = jsonArray.length();
								for (int i=0; i<count; i++) {
									JSONObject jsonObj = jsonArray.getJSONObject(i);
									IntercityStation station = new IntercityStation();
									station.schDate = jsonObj.getString("schDate").trim();
									station.schGlobalCode = jsonObj.getString("schGlobalCode").trim();
									station.schLocalCode = jsonObj.getString("schLocalCode").trim();
									station.schLineName = jsonObj.getString("schLineName").trim();
									station.schStationCode = jsonObj.getString("schStationCode").trim();
									station.schStationName = jsonObj.getString("schStationName").trim();
									station.schCompCode = jsonObj.getString("schCompCode").trim();
									station.schCompName = jsonObj.getString("schCompName").trim();
									station.schBusBrand = jsonObj.getString("schBusBrand").trim();
									station.schBusBrandColor = jsonObj.getString("schBusBrandColor").trim();
									station.schTime = jsonObj.getString("schTime").trim();
									station.schWaitingRoom = jsonObj.getString("schWaitingRoom").trim();
									station.schCheckGate = jsonObj.getString("schCheckGate").trim();
									station.schBerth = jsonObj.getString("schBerth").trim();
									station.schType = jsonObj.getString("schType").trim();
									station.schMode = jsonObj.getString("schMode").trim();
									station.schDstCity = jsonObj.getString("schDstCity").trim();
									station.schDstNode = jsonObj.getString("schDstNode").trim();
									station.schOperType = jsonObj.getString("schOperType").trim();
									station.schFirstTime = jsonObj.getString("schFirstTime").trim();
									station.schLastTime = jsonObj.getString("schLastTime").trim();
									station.schInterval = jsonObj.getString("schInterval").trim();
									station.schNodeNameList = jsonObj.getString("schNodeNameList").trim();
									station.schDist = jsonObj.getString("schDist").trim();
									station.schSeatCount = jsonObj.getString("schSeatCount").trim();
									station.schPrice = jsonObj.getString("schPrice").trim();
									station.schDiscPrice = jsonObj.getString("schDiscPrice").trim();
									station.schStdPrice = jsonObj.getString("schStdPrice").trim();
									station.schFuel = jsonObj.getString("schFuel").trim();
									station.schBusType = jsonObj.getString("schBusType").trim();
									station.schBusLevel = jsonObj.getString("schBusLevel").trim();
									station.schTicketCount = jsonObj.getString("schTicketCount").trim();
									station.schChild = jsonObj.getString("schChild").trim();
									station.schStat = jsonObj.getString("schStat").trim();
									station.schPrintSeat = jsonObj.getString("schPrintSeat").trim();
									station.notes = jsonObj.getString("notes").trim();
									station.schNodeName = jsonObj.getString("schNodeName").trim();
									station.schNodeCode = jsonObj.getString("schNodeCode").trim();
									stations.add(station);
								}
							}	
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
					return stations;
				}
				@Override
				protected void onPostExecute(ArrayList<IntercityStation> result) {
					if (null != result) {
						mStations = result;
						mListStationInfo.invalidateViews();
						mTxtTotalRecord.setText(getString(R.string.TotalRuns) + " " + String.valueOf(mStations.size()));				
						if (mStations.size() == 0) {
							DialogHelper.getInstance(IntercityStationActivity.this).alert(R.string.NoResults);
						}
					}
					mDialogHelper.stopProgressDialog();
				}
			};
			task.execute();
		}
	}

	/**
	 * Adapter over the outer mStations field; it holds no list of its own, so it always reflects
	 * the latest assignment.
	 */
	private class StationArrayAdapter extends BaseAdapter {
		private Context context;

		StationArrayAdapter(Context c){
			this.context = c;
		}

		@Override
		public int getCount() {
			// Reads the outer field on every call, so the size follows whichever list
			// onPostExecute last assigned.
			Log.d("mStations.size",String.valueOf(mStations.size()));
			return mStations.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.intercity_station_item_show, null);
			LinearLayout btnShowInfo = (LinearLayout) v.findViewById(R.id.btn_show_info);
			TextView tv_show = (TextView) v.findViewById(R.id.tv_show);
			TextView tv_show_next = (TextView) v.findViewById(R.id.tv_show_next);
			TextView txtSchStationName = (TextView) v.findViewById(R.id.txt_schStationName);
			TextView txtSchNodeNameList = (TextView) v.findViewById(R.id.txt_schNodeNameList);
			TextView txtSchNodeName = (TextView) v.findViewById(R.id.txt_schNodeName);
			TextView txtSchLocalCode = (TextView) v.findViewById(R.id.txt_schLocalCode);
			TextView txtSchTime = (TextView) v.findViewById(R.id.txt_schTime);
			TextView txtSchPrice = (TextView) v.findViewById(R.id.txt_schPrice);
			TextView txtSchTicketCount = (TextView) v.findViewById(R.id.txt_schTicketCount);
			
			IntercityStation station = mStations.get(position);
			txtSchStationName.setText(station.schStationName);
			txtSchNodeNameList.setText(station.schNodeNameList);
			txtSchNodeName.setText(station.schNodeName);
			txtSchLocalCode.setText(station.schLocalCode);
			txtSchTime.setText(station.schTime);
			txtSchPrice.setText(station.schPrice);
			txtSchTicketCount.setText(station.schTicketCount);

			// Each listener captures the final position and looks up mStations when clicked, so
			// after a reload it opens the run now at that index.
			View btnMap = v.findViewById(R.id.btnMap);
			btnMap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntercityStation station = mStations.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();	
					bundle.putSerializable("station", station);
					intent.putExtras(bundle);
					// The map screen receives the whole run under the "station" key.
					switchToActivity(IntercityStationMapActivity.class, intent);
				}
			});
			
			// The tv_show, tv_show_next and btnShowInfo listeners all open the detail screen with
			// the same "station" extra.
			tv_show.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					IntercityStation station = mStations.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("station", station);					
					intent.putExtras(bundle);
					switchToActivity(IntercityStationInfoActivity.class, intent);
				}
			});
			
			tv_show_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					IntercityStation station = mStations.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("station", station);					
					intent.putExtras(bundle);
					switchToActivity(IntercityStationInfoActivity.class, intent);
				}
			});
			
			btnShowInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntercityStation station = mStations.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();	
					bundle.putSerializable("station", station);
					intent.putExtras(bundle);
					switchToActivity(IntercityStationInfoActivity.class, intent);
				}
			});
			return v;
		}
	}
}
