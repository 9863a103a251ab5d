/*
 * Lets the user pick a bus station from a searchable list and hands its name and coordinates back
 * to the activity that started this one. onCreate wires the search box and the list, loads the
 * stations once through DBHelper with duplicate names dropped, then filters them. Every filter run
 * rebuilds mFilteredStations, the list the adapter draws from, so a row's position always indexes
 * that list. A tap reads the station at that position, sets RESULT_OK with three extras, and
 * finishes.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.BusStation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BusTableListActivity extends BaseSherlockActivity {

	// UI references.
	private EditText mTxtSearch;
	private ListView mListBusStations;

	/**
	 * Every station from the database with duplicate names removed; filled once by reloadData and
	 * only read afterwards.
	 */
	private ArrayList<BusStation> mBusStations;
	/**
	 * Subset of mBusStations that matches the current search text; the adapter and the click
	 * handler both index into it by position.
	 */
	private ArrayList<BusStation> mFilteredStations;
	/**
	 * Names of the stations in mFilteredStations, rebuilt in the same order on every filter run.
	 */
	private ArrayList<String> mStationNames;
	

	/**
	 * Only sets the title string and layout id in config; the views are looked up later in
	 * onCreate.
	 */
	public BusTableListActivity() {
		config.titleTextId = R.string.BusInfo;
		config.contentViewId = R.layout.bus_table_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/*
		 * Find UI widgets.
		 */
		super.onCreate(savedInstanceState);
		mTxtSearch = (EditText) findViewById(R.id.txt_search);
		mTxtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable str) {

				// Each edit re-filters the full list against the whole current text, not just the
				// changed characters.
				filterContentForSearchText(str.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		mListBusStations = (ListView) findViewById(R.id.list_bus_station);
		mListBusStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions come from an adapter that counts mFilteredStations, so position is
				// always a valid index here.
				BusStation busStation = mFilteredStations.get(position);

				Intent intent = new Intent();
				// In the null case all three extras are empty strings, so the caller still finds
				// every key.
				if (busStation != null) {
					intent.putExtra("StationName", busStation.getName());
					intent.putExtra("StationLat", busStation.getLatitude());
					intent.putExtra("StationLon", busStation.getLongitude());
				} else {
					intent.putExtra("StationName", "");
					intent.putExtra("StationLat", "");
					intent.putExtra("StationLon", "");
				}
				BusTableListActivity.this.setResult(
						BusTableListActivity.this.RESULT_OK, intent);
				BusTableListActivity.this.finish();
			}
		});

		/*
		 * Init local vars.
		 */
		mFilteredStations = new ArrayList<BusStation>();
		// The lists must exist before reloadData and filterContentForSearchText, because both
		// clear and fill them.
		mBusStations = new ArrayList<BusStation>();
		mStationNames = new ArrayList<String>();

		/*
		 * Load data
		 */
		reloadData();

		/*
		 * Update UI
		 */
		filterContentForSearchText("");
		// The adapter is set only after the first filter has run, so the first row count already
		// includes every station.
		mListBusStations.setAdapter(new BusStationArrayAdapter(this));

	}

	private void reloadData() {
		List<BusStation> list = DBHelper.getInstance().getBusStationList();
		
		Set<String> set = new HashSet<String>();
		int size = list.size();
        // Walking backwards lets list.remove(i) run without shifting entries not yet visited, and
        // keeps the last occurrence of each name. For example, names [A, B, A] go i=2 keep A, i=1
        // keep B, i=0 drop A, leaving [B, A]. The list returned by DBHelper is changed in place.
        for (int i = size - 1; i >= 0; i--) {
            BusStation item = list.get(i);
            
            
            String name = item.getName();
            if (set.contains(name)) {
                list.remove(i);
            } else {
                set.add(name);
            }
        }
        

		// The contents are replaced, not the field, so code holding this list keeps seeing current
		// data.
		mBusStations.clear();
		mBusStations.addAll(list);
	}

	private class BusStationArrayAdapter extends BaseAdapter {
		
		private Context context;

		BusStationArrayAdapter(Context ctx) {
			context = ctx;
		}

		public int getCount() {
			return mFilteredStations.size();
		}

		public Object getItem(int position) {
			// Returns null; the click handler reads mFilteredStations directly instead.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a new simple_list_item_1 row, whose text1 shows the station name.
			View v = inflater.inflate(android.R.layout.simple_list_item_1, null);

			TextView txtBusStation = (TextView) v.findViewById(android.R.id.text1);

			BusStation busStation = mFilteredStations.get(position);
			txtBusStation.setText(busStation.getName());

			return v;
		}
	}
	
	/**
	 * An empty search text matches every station. Any other text uses String.contains, which is
	 * case-sensitive: "Bay" matches "North Bay" but not "north bay". Station order from
	 * mBusStations is kept.
	 */
	private void filterContentForSearchText(String searchText) {
		mFilteredStations.clear();
		mStationNames.clear();
		
		
		for (BusStation busStation : mBusStations) {
			boolean isMatch = false;

			if (searchText.length() == 0) {
				isMatch = true;
			} else if (busStation.getName().contains(searchText)) {
				isMatch = true;
			}

			if (isMatch) {
				mFilteredStations.add(busStation);
				mStationNames.add(busStation.getName());
			}
		}

		// The adapter is told that the list changed, without being replaced. On the first call no
		// adapter is set yet.
		if (mListBusStations.getAdapter() != null)
			((BaseAdapter) mListBusStations.getAdapter()).notifyDataSetChanged();
	}
}
