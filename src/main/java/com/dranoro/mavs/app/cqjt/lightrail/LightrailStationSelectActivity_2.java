/*
 * Lets the user pick a light-rail station and returns its name and id to the caller. It works like
 * the other select screen, but the data comes from getLightrailStationList2, the search also
 * matches namepy, and each row shows both name and namepy. onCreate sets the search hint, wires
 * the search and click listeners, and loads the deduplicated list. It then fills the filtered list
 * with every station and attaches an AmazingAdapter subclass that reads that list. Each edit
 * refilters and notifies the adapter, and a tap returns the chosen station with RESULT_OK.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.foound.widget.AmazingAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LightrailStationSelectActivity_2 extends BaseSherlockActivity {
	/**
	 * mFilteredStations backs both the rows and the click positions. mLightrailStations is the
	 * deduplicated source list. mStationNames is kept in step with mFilteredStations.
	 */
	private ArrayList<LightrailStation> mFilteredStations;
	private ArrayList<LightrailStation> mLightrailStations;
	private ArrayList<String> mStationNames;
	private EditText mTxtSearch;
	private ListView mListLightrailStation;

	public LightrailStationSelectActivity_2() {
		config.titleTextId = R.string.LightrailInquiry;
		config.contentViewId = R.layout.lightrail_station_select;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTxtSearch = (EditText) findViewById(R.id.txt_search);
		mTxtSearch.setHint(R.string.SearchHint);
		mTxtSearch.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable str) {
				// Every edit refilters with the whole current text.
				filterContentForSearchText(str.toString());
			}

			public void beforeTextChanged(CharSequence str, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence str, int start, int before,
					int count) {
			}

		});

		mListLightrailStation = (ListView) findViewById(R.id.list_lightrail_station);
		mListLightrailStation
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes mFilteredStations, the same list getCount reports
						// on.
						LightrailStation listLightrailStation = mFilteredStations
								.get(position);

						// Create new Intent. Add station name and id to extra.
						Intent intent = new Intent();
						if (listLightrailStation != null) {
							intent.putExtra("StationName", listLightrailStation.getName());
							intent.putExtra("StationId", listLightrailStation.getP_id());
						}
						else {
							intent.putExtra("StationName", "");
							intent.putExtra("StationId", 0);
						}
						// The result is set before finish, so the caller receives it.
						setResult(RESULT_OK, intent);
						finish();
					}
				});

		// The lists must exist before reloadData and the filter fill them. The adapter is attached
		// only after the first filter, so that pass skips the notify.
		mFilteredStations = new ArrayList<LightrailStation>();
		mLightrailStations = new ArrayList<LightrailStation>();
		mStationNames = new ArrayList<String>();

		reloadData();
		filterContentForSearchText("");
		mListLightrailStation
				.setAdapter(new LightrailStationArrayAdapter());
	}

	private void reloadData() {
		// This screen reads getLightrailStationList2 rather than getLightrailStationList.
		List<LightrailStation> stationList = DBHelper.getInstance().getLightrailStationList2();

		Set<String> tempNames = new HashSet<String>();
		mLightrailStations.clear();
		for (LightrailStation st : stationList) {
			String name = st.getName();
			String namepy = st.getNamepy();
			// The first station with a given name is kept. Its name and namepy both go into
			// tempNames, so a later station whose name matches either one is dropped.
			if (!tempNames.contains(name)) {
				tempNames.add(name);
				tempNames.add(namepy);

				mLightrailStations.add(st);
			}
		}
	}

	/**
	 * Empty text matches everything. Otherwise a case-sensitive substring of the name or of namepy
	 * is enough, so "ab" matches a station whose namepy is "xaby" even if the name lacks it.
	 */
	private void filterContentForSearchText(String searchText) {
		mFilteredStations.clear();
		mStationNames.clear();
		for (LightrailStation listLightrailStation : mLightrailStations) {
			boolean isMatch = false;
			if (searchText.length() == 0)
				isMatch = true;
			else if (listLightrailStation.getName().contains(searchText) ||
					listLightrailStation.getNamepy().contains(searchText))
				isMatch = true;

			if (isMatch) {
				mFilteredStations.add(listLightrailStation);
				mStationNames.add(listLightrailStation.getName());
			}
		}
		// The adapter reads mFilteredStations directly, so it is told that the data changed.
		if (mListLightrailStation.getAdapter() != null)
			((AmazingAdapter) mListLightrailStation.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Only the row-building part of AmazingAdapter is used here. Paging and section headers are
	 * no-ops, every position reports section 0, and getSections returns null.
	 */
	private class LightrailStationArrayAdapter extends AmazingAdapter {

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
		protected void onNextPageRequested(int page) { }

		@Override
		protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) { }

		@Override
		public View getAmazingView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, and a new one is inflated only when convertView is null.
			View v = convertView;
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.lightrail_station_select_item, null);
			}
			TextView txtStation = (TextView) v.findViewById(R.id.txt_station_name);
			TextView txtPy = (TextView) v.findViewById(R.id.txt_py);

			// Sizes and colour are reapplied on every bind. setTextSize with one argument uses
			// scaled pixels.
			txtStation.setTextSize(18);
			txtPy.setTextSize(14);
			txtPy.setTextColor(Color.GRAY);
			// The row is filled from mFilteredStations at the same position that a click will
			// read.
			LightrailStation listLightrailStation = mFilteredStations.get(position);

			txtStation.setText(listLightrailStation.getName());
			txtPy.setText(listLightrailStation.getNamepy());
			return v;
		}

		@Override
		public void configurePinnedHeader(View header, int position, int alpha) { }

		@Override
		public int getPositionForSection(int section) {
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

	}
}
