/*
 * Shows bus stations in one list that switches between two sources: SQL search results for text
 * typed into the box, and up to five remembered station names read from shared preferences. The
 * mIsFavorite flag decides which list the adapter draws and which list an item click reads from.
 * Each path that swaps lists therefore sets the flag and invalidates the list view. Tapping a
 * station records its name in the five preference slots and opens the line list for it, passing
 * its name and server-side id. An activity result with request code 1001 fills the search box,
 * which reruns the search through the text watcher.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.BusStationDao;

import java.util.ArrayList;
import java.util.List;

public class BusStationFragment extends BaseSherlockFragment {
	private ListView mListBusStation;
	private EditText mTxtBusStation;
	private Button mBtnFavorite;

	/**
	 * mBusStations holds search results and mFavoriteStations holds the stored favorites; both are
	 * created once in onCreate and refilled in place, so the adapter keeps reading the same list
	 * objects.
	 */
	private ArrayList<BusStation> mBusStations, mFavoriteStations;
	
	private SharedPreferences mPref;
	private static final String TAG = "BusExchangeFragment";
	public static final String PREFS_NAME = "Pref_BusStationFavoriteStations";
	/**
	 * True while the list shows favorites, false while it shows search results; getCount, getView
	 * and the item click handler all branch on it.
	 */
	private boolean mIsFavorite;
	
	String busStaionName_key_0;
	String busStaionName_key_1;
	String busStaionName_key_2;
	String busStaionName_key_3;
	String busStaionName_key_4;
	/**
	 * Scratch copies of the five favorite slots, overwritten each time the slots are read from
	 * preferences.
	 */
	String busStaionName_value_0;
	String busStaionName_value_1;
	String busStaionName_value_2;
	String busStaionName_value_3;
	String busStaionName_value_4;
	String busStaionNameConnect;
	String busStaionName;
	/**
	 * Holds the most recent query result; each search or favorites reload assigns a new cursor
	 * here, and onDestroy closes the one held at that time.
	 */
	Cursor cursor = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBusStations = new ArrayList<BusStation>();
		mFavoriteStations = new ArrayList<BusStation>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bus_station_support, container, false);

		mBtnFavorite = (Button) v.findViewById(R.id.btn_favorite);
		mBtnFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches back to favorite mode and reloads the favorites from preferences and
				// the database before the list is redrawn.
				mIsFavorite = true;
				reloadFavoriteArray();
				mListBusStation.invalidateViews();
			}
		});

		mTxtBusStation = (EditText) v.findViewById(R.id.txt_bus_station);
		mTxtBusStation.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit switches to search mode, even when the text becomes empty, in which
				// case the list shows nothing.
				mIsFavorite = false;
				
				// Input is upper-cased and wrapped in % on both sides so LIKE finds it anywhere in
				// NAME or NAME_PY; for example, typing ab searches for %AB%.
				String search_words_name = s.toString().toUpperCase(); 
				if (search_words_name != null && search_words_name.length() > 0) {
					mBusStations.clear();
					ModelHelper helper= ModelHelper.getInstance(getActivity());
			        SQLiteDatabase db = helper.getDaoSession().getDatabase();
			        // DISTINCT on NAME collapses stations that share a name, and each BusStation
			        // built below carries only that name.
			        String sql = "select distinct NAME from BUS_STATION where ( NAME like ? or NAME_PY like ?) order by NAME_PY";
			        String likeArg = "%" + search_words_name + "%";
			        cursor = db.rawQuery(sql, new String[] { likeArg, likeArg });
			        int rows_num = cursor.getCount();  
			        // moveToFirst runs only when there are rows, and the loop then advances
			        // exactly once per row counted by getCount.
			        if (rows_num != 0){  
			        	cursor.moveToFirst();  
			            for(int i = 0; i < rows_num; i++){
			            	BusStation busStation = new BusStation();
			            	busStaionName = cursor.getString(0);
			            	busStation.setName(busStaionName);
							mBusStations.add(busStation);
			            	cursor.moveToNext();
			            } 
			        }
					
				} 
				else {
					mBusStations.clear();
				}
				mListBusStation.invalidateViews();
			}
		});
	


		mListBusStation = (ListView) v.findViewById(R.id.list_bus_station);
		mListBusStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the backing list that matches the current mode directly, because the
				// adapter's getItem returns null.
				BusStation busStation;
				if (!mIsFavorite) {
					busStation = mBusStations.get(position);
				} else {
					busStation = mFavoriteStations.get(position);
				}

				// The name is stored as a favorite before the screen changes, so the next
				// favorites reload includes it.
				addFavoriteStation(busStation.getName());
				Intent intent = new Intent();
				intent.putExtra("StationName", busStation.getName());
				intent.putExtra("StationId", busStation.getServerSideId());
				switchToActivity(BusStationLineListActivity2.class, intent);
			}
		});

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Preferences must be assigned before reloadFavoriteArray, which reads the five slots from
		// them.
		mPref = getActivity().getSharedPreferences(PREFS_NAME, 0);

		reloadFavoriteArray();
		mIsFavorite = true;
		// The adapter is attached only after the favorites are loaded and mIsFavorite is true, so
		// the first draw shows favorites.
		mListBusStation.setAdapter(new BusStationArrayAdapter(getActivity()));
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		cursor.close();
		super.onDestroy();
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Setting the returned station name fires the text watcher, which switches to search mode
		// and queries for that name.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				String stationName = data.getStringExtra("StationName");
				String stationLat = data.getStringExtra("StationLat");
				String stationLon = data.getStringExtra("StationLon");

				mTxtBusStation.setText(stationName);
			}
		}
	}
	
	private void reloadData() {
		mBusStations.clear();
        ModelHelper helper= ModelHelper.getInstance(getActivity());
        BusStationDao busStationDao= helper.getDaoSession().getBusStationDao();
        List<BusStation> busStationList = busStationDao.loadAll();
        for (int i = 0; i < busStationList.size()-1; i++) {
			boolean check = true;
			String busStationName = busStationList.get(i).getName();
			// Compares only with later entries, so when several records share a name the earlier
			// ones are skipped.
			for (int j = i+1; j < busStationList.size(); j++) {
				
				if (busStationList.get(j).getName().equals(busStationName)) {
					check = false;
					break;
				}
			}
			if (check) {
				mBusStations.add(busStationList.get(i));
			}
		}
	}
	
	  //重新读数组函数  
    private void reloadFavoriteArray() {    	
    	mFavoriteStations.clear();
    	String[] busStaionNameArgs;
    	busStaionName_value_0 = mPref.getString("busStaionName_key_0", "");
    	// With no favorites saved yet, the query binds a single "0" to its one placeholder;
    	// otherwise it binds all five slots, including any "0" fill values.
    	if ("".equals(busStaionName_value_0)){
    		busStaionNameConnect = "?";
    		busStaionNameArgs = new String[] { "0" };
    	}else{
    		busStaionName_value_0 = mPref.getString("busStaionName_key_0", "");
    		busStaionName_value_1 = mPref.getString("busStaionName_key_1", "");
    		busStaionName_value_2 = mPref.getString("busStaionName_key_2", "");
    		busStaionName_value_3 = mPref.getString("busStaionName_key_3", "");
    		busStaionName_value_4 = mPref.getString("busStaionName_key_4", "");
    		busStaionNameConnect = "?,?,?,?,?";
    		busStaionNameArgs = new String[] { busStaionName_value_0, busStaionName_value_1, busStaionName_value_2, busStaionName_value_3, busStaionName_value_4 };
    	}
    	// Search results are cleared as well and refilled with the same favorite objects, so both
    	// lists hold them after this call.
    	mBusStations.clear();
		ModelHelper helper= ModelHelper.getInstance(getActivity());
        SQLiteDatabase db = helper.getDaoSession().getDatabase();
        // The IN query has no ORDER BY, so rows come in database order rather than slot order, and
        // a slot name that matches no station row is absent.
        String sql = "select distinct NAME from BUS_STATION where NAME in (" + busStaionNameConnect + ")" ;
        cursor = db.rawQuery(sql, busStaionNameArgs);
        int rows_num = cursor.getCount();  
        if (rows_num != 0){  
        	cursor.moveToFirst();  
            for(int i = 0; i < rows_num; i++){
            	BusStation busStation = new BusStation();
            	busStaionName = cursor.getString(0);
            	busStation.setName(busStaionName);
				mBusStations.add(busStation);
				mFavoriteStations.add(busStation);
            	cursor.moveToNext();
            } 
        }
    }

    private void addFavoriteStation(String busStaionName) {
    	setBusStationFavoriteStations(busStaionName);
    }

	// Five favorite slots; unused slots hold "0". When all are filled, the entries shift down and the new one takes slot 0.
	private void setBusStationFavoriteStations(String busStaionName) {
		SharedPreferences.Editor editor = mPref.edit();
		// All five slots are read from preferences. A name already in a slot is not added again.
		busStaionName_value_0 = mPref.getString("busStaionName_key_0", "");
		busStaionName_value_1 = mPref.getString("busStaionName_key_1", "");
		busStaionName_value_2 = mPref.getString("busStaionName_key_2", "");
		busStaionName_value_3 = mPref.getString("busStaionName_key_3", "");
		busStaionName_value_4 = mPref.getString("busStaionName_key_4", "");
		// Example: with slots A,B,0,0,0 and name B, the method returns here and nothing is
		// written.
		if (busStaionName_value_0.equals(busStaionName) || busStaionName_value_1.equals(busStaionName)
				|| busStaionName_value_2.equals(busStaionName) || busStaionName_value_3.equals(busStaionName)
				|| busStaionName_value_4.equals(busStaionName)) {
			return;
		}
		// On the first favorite, slot 0 takes the name and slots 1 to 4 get "0", so the later
		// branches can find the next free slot by testing for "0".
		if ("".equals(busStaionName_value_0)) {
			busStaionName_value_0 = busStaionName;
			busStaionName_value_1 = "0";
			busStaionName_value_2 = "0";
			busStaionName_value_3 = "0";
			busStaionName_value_4 = "0";
			editor.putString("busStaionName_key_0", busStaionName_value_0);
			editor.putString("busStaionName_key_1", busStaionName_value_1);
			editor.putString("busStaionName_key_2", busStaionName_value_2);
			editor.putString("busStaionName_key_3", busStaionName_value_3);
			editor.putString("busStaionName_key_4", busStaionName_value_4);
			editor.commit();
		} else if ("0".equals(busStaionName_value_1)) {
			busStaionName_value_1 = busStaionName;
			editor.putString("busStaionName_key_1", busStaionName_value_1);
			editor.commit();
		} else if ("0".equals(busStaionName_value_2)) {
			busStaionName_value_2 = busStaionName;
			editor.putString("busStaionName_key_2", busStaionName_value_2);
			editor.commit();
		} else if ("0".equals(busStaionName_value_3)) {
			busStaionName_value_3 = busStaionName;
			editor.putString("busStaionName_key_3", busStaionName_value_3);
			editor.commit();
		} else if ("0".equals(busStaionName_value_4)) {
			busStaionName_value_4 = busStaionName;
			editor.putString("busStaionName_key_4", busStaionName_value_4);
			editor.commit();
		} else {
			
			// Example: with slots A,B,C,D,E and name F, the slots are written as F,A,B,C,D, so the
			// value that was in key 4 is dropped.
			mPref.getString("busStaionName_key_4", "");
			String busStaionName_value_3 = mPref.getString("busStaionName_key_3", "");
			String busStaionName_value_2 = mPref.getString("busStaionName_key_2", "");
			String busStaionName_value_1 = mPref.getString("busStaionName_key_1", "");
			String busStaionName_value_0 = mPref.getString("busStaionName_key_0", "");
			String busStaionName_value_4 = busStaionName_value_3;
			busStaionName_value_3 = busStaionName_value_2;
			busStaionName_value_2 = busStaionName_value_1;
			busStaionName_value_1 = busStaionName_value_0;
			busStaionName_value_0 = busStaionName;
			editor.putString("busStaionName_key_0", busStaionName_value_0);
			editor.putString("busStaionName_key_1", busStaionName_value_1);
			editor.putString("busStaionName_key_2", busStaionName_value_2);
			editor.putString("busStaionName_key_3", busStaionName_value_3);
			editor.putString("busStaionName_key_4", busStaionName_value_4);
			editor.commit();
		}
	}
	
	/**
	 * Draws whichever of the two lists mIsFavorite selects, showing only each station's name.
	 */
	private class BusStationArrayAdapter extends BaseAdapter {
		private Context context;

		BusStationArrayAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			// The count follows the same flag as getView, so each position indexes into the list
			// that getView reads.
			return (!mIsFavorite) ? mBusStations.size() : mFavoriteStations.size();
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
			View v;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.bus_station_list_item, null);

			TextView txtStationName = (TextView) v.findViewById(R.id.txt_station_name);
			BusStation busStation = null;

			if (!mIsFavorite)
				busStation = mBusStations.get(position);
			else
				busStation = mFavoriteStations.get(position);

			txtStationName.setText(busStation.getName());
			return v;
		}
	}
}
