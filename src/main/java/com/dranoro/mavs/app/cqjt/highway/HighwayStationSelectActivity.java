/*
 * Lets the user pick a highway station and returns its name and code to the calling activity as a
 * result. reloadData loads every road and station from the local database, sorted by name. A road
 * list on one side selects mRoadCode, and the station list shows that road's stations. Typing in
 * the search box switches the station list to name matches across all roads. Both adapters read
 * the activity's shared lists directly, so filterContentForSearchText rebuilds mFilteredStations
 * and then notifies the station adapter.
 */
package com.dranoro.mavs.app.cqjt.highway;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.HighwayRoad;
import com.dranoro.mavs.app.cqjt.model.HighwayRoadDao;
import com.dranoro.mavs.app.cqjt.model.HighwayStation;
import com.dranoro.mavs.app.cqjt.model.HighwayStationDao;

import java.util.ArrayList;
import java.util.List;

public class HighwayStationSelectActivity extends BaseSherlockActivity {
	
	private EditText mTxtSearch;
	private ListView mListRoad, mListStation;
	/**
	 * Hold every road and station, loaded once by reloadData; mFilteredStations is the subset that
	 * the station list displays and the click handler indexes.
	 */
	private ArrayList<HighwayRoad> mRoads;
	private ArrayList<HighwayStation> mStations, mFilteredStations;
	private ArrayList<String> mStationNames;
	/**
	 * Code of the highlighted road, compared with each road's code by the road adapter and with
	 * each station's road code by the filter.
	 */
	private String mRoadCode;
	
	public HighwayStationSelectActivity() {
		super();
		
		config.titleTextId = R.string.HighwayFeesQuery;
		config.contentViewId = R.layout.highway_station_select;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mTxtSearch = (EditText) findViewById(R.id.txt_search);
		// Each edit re-runs the filter on the whole text, so the station list follows every
		// keystroke.
		mTxtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable str) {
				filterContentForSearchText(str.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
			
			}

			@Override
			public void onTextChanged(CharSequence charsequence, int i, int j, int k) {

			}

		});
		
		mListRoad = (ListView) findViewById(R.id.list_road);
		mListRoad.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				// Positions map straight to mRoads because the road adapter shows that list in
				// order.
				mRoadCode = mRoads.get(position).getRoadCode();
				
				// Redraws the road rows so the highlight moves to the newly chosen road.
				mListRoad.invalidateViews();
				
				// Clearing the search makes the filter fall back to listing the chosen road's
				// stations instead of name matches.
				mTxtSearch.setText("");
				filterContentForSearchText("");
			}
		});
		
		mListStation = (ListView) findViewById(R.id.list_station);
		mListStation.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				HighwayStation listStation = mFilteredStations.get(position);
				
				Intent intent = new Intent();
				
				if(listStation!=null){
					intent.putExtra("stationName", listStation.getStationName());
					intent.putExtra("stationCode", listStation.getStationCode());					
				}else{
					intent.putExtra("stationName", "");
					intent.putExtra("stationCode", "");
				}

			    
				// The caller receives the station name and code under fixed extra keys with
				// RESULT_OK; the else branch sends empty strings under the same keys.
				setResult(RESULT_OK, intent);
				
				finish();
			}
		});
		
		// The lists are created before reloadData, which clears and fills them.
		mFilteredStations = new ArrayList<HighwayStation>();
		mStations = new ArrayList<HighwayStation>();
		mStationNames = new ArrayList<String>();
		mRoads = new ArrayList<HighwayRoad>();
		
		reloadData();
		
		// The first road in name order starts selected, so at least one road must be stored, since
		// an empty table makes get(0) throw.
		mRoadCode = mRoads.get(0).getRoadCode();
		
		// Runs before the adapters are attached, so the notify step inside the filter is skipped
		// and each adapter reads the already-filled list when set.
		filterContentForSearchText("");
		
		mListRoad.setAdapter(new HighwayRoadArrayAdapter(this));
		
		mListStation.setAdapter(new HighwayStationArrayAdapter(this));
	}
	
	private void reloadData() {
		mStations.clear();
		
		mRoads.clear();
		
		ModelHelper modelHelper = ModelHelper.getInstance(this);
		HighwayStationDao listHighwayStationDao = modelHelper.getDaoSession().getHighwayStationDao();
		
		// Sorted by name, and the filter keeps this order, so both road listings and search
		// results come out alphabetical.
		List<HighwayStation> listHighwayStationList = listHighwayStationDao.queryBuilder().orderAsc(HighwayStationDao.Properties.StationName).list();
		
    	mStations.addAll(listHighwayStationList);
    	
		HighwayRoadDao listHighwayRoadDao = modelHelper.getDaoSession().getHighwayRoadDao();
		
		List<HighwayRoad> listHighwayRoadList = listHighwayRoadDao.queryBuilder().orderAsc(HighwayRoadDao.Properties.RoadName).list();
		
    	mRoads.addAll(listHighwayRoadList);
	}
	
	/** Empty search text lists the selected road's stations; otherwise stations are matched by name. */
	private void filterContentForSearchText(String searchText) {
		mFilteredStations.clear();
		mStationNames.clear();
		
		for (HighwayStation listStation : mStations) {
			boolean isMatch = false;
			
			if (searchText.length() == 0) {
				// Both codes are turned into Long before comparing, so the match is numeric; for
				// example, "07" and "7" are equal, and a non-numeric code throws
				// NumberFormatException.
				if (Long.valueOf(listStation.getRoadCode()).equals(Long.valueOf(mRoadCode))) {
					isMatch = true;
				}
			} else {
				// A case-sensitive substring match over all stations, whatever road is selected.
				if (listStation.getStationName().contains(searchText)) {
					isMatch = true;
				}
			}
			
			if (isMatch) {
				mFilteredStations.add(listStation);
				mStationNames.add(listStation.getStationName());
			}
		}
		
		// The adapter holds no copy of its own, so it is told that the list changed.
		if (mListStation.getAdapter() != null)
			((BaseAdapter) mListStation.getAdapter()).notifyDataSetChanged();
	}
	
	private class HighwayRoadArrayAdapter extends BaseAdapter {
		
		private Context context;
		
		HighwayRoadArrayAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return mRoads.size();
		}

		/**
		 * Returns null, so callers cannot use getItem; the click handlers index the lists
		 * directly, and ids are plain positions.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			// A new row is inflated on each call and convertView is not reused, so a row never
			// carries over the white text or arrow from an earlier selected row.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.highway_station_select_road, null);
			
			LinearLayout llListRoad = (LinearLayout) v.findViewById(R.id.ll_list_road);
			ImageView imageArrow= (ImageView) v.findViewById(R.id.image_arrow);
			
			TextView txtNo = (TextView) v.findViewById(R.id.txt_road_no);
			TextView txtName = (TextView) v.findViewById(R.id.txt_road_name);
			
			txtNo.setText(String.valueOf(position+1));
			
			String road =  mRoads.get(position).getRoadName();
			txtName.setText(road);
			
			// Plain string equality with mRoadCode, unlike the numeric comparison used in the
			// filter.
			if (!mRoads.get(position).getRoadCode().equals(mRoadCode)) {
				llListRoad.setBackgroundResource(R.drawable.highspeed_money_s1_ico_unchoose);
				imageArrow.setVisibility(View.GONE);
			} else {
				llListRoad.setBackgroundResource(R.drawable.highspeed_money_s1_ico_choosed);
				txtName.setTextColor(Color.WHITE);
				imageArrow.setVisibility(View.VISIBLE);
			}
			
			return v;
		}
	}
	
	private class HighwayStationArrayAdapter extends BaseAdapter {
		
		private Context context;
		
		HighwayStationArrayAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return mFilteredStations.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh built-in single-line row is inflated on each call, with its text colour set
			// to gray here.
			v = inflater.inflate(android.R.layout.simple_list_item_1, null);
			
			TextView txtStation = (TextView) v.findViewById(android.R.id.text1);
			
			HighwayStation listStation = mFilteredStations.get(position);
			
			txtStation.setTextColor(Color.GRAY);
			txtStation.setText(listStation.getStationName());
			
			return v;
		}
	}
}
