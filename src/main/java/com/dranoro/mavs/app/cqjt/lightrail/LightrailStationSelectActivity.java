/*
 * Lets the user pick a light-rail station from a list filtered by typed text, and returns the
 * choice to the calling activity. onCreate wires the search box and the list click, loads a
 * deduplicated station list, and fills the filtered list with every station. After that it
 * attaches an adapter that reads the filtered list directly. Each edit of the search text rebuilds
 * the filtered list and tells the adapter. A tap puts the station's name and id into a result
 * intent with RESULT_OK and closes the screen.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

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
import com.dranoro.mavs.app.cqjt.model.LightrailStation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LightrailStationSelectActivity extends BaseSherlockActivity {
	/**
	 * mFilteredStations is what the list shows, and click positions index into it.
	 * mLightrailStations holds every station after deduplication. mStationNames is rebuilt in step
	 * with mFilteredStations.
	 */
	private ArrayList<LightrailStation> mFilteredStations;
	private ArrayList<LightrailStation> mLightrailStations;
	private ArrayList<String> mStationNames;
	private EditText mTxtSearch;
	private ListView mListLightrailStation;

	public LightrailStationSelectActivity() {
		config.titleTextId = R.string.LightrailInquiry;
		config.contentViewId = R.layout.lightrail_station_select;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTxtSearch = (EditText) findViewById(R.id.txt_search);
		mTxtSearch.addTextChangedListener(new TextWatcher() {

			// The filter reruns on every edit, with the full current text.
			public void afterTextChanged(Editable str) {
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
						// The position indexes mFilteredStations, which lines up with the rows
						// because getCount reads the same list.
						LightrailStation listLightrailStation = mFilteredStations
								.get(position);

						// Create new Intent. Add station name and id to extra.
						Intent intent = new Intent();
						if (listLightrailStation != null) {
							intent.putExtra("StationName",listLightrailStation.getName());
							intent.putExtra("StationId", listLightrailStation.getP_id());
						}
						else {
							intent.putExtra("StationName", "");
							intent.putExtra("StationId", 0);
						}
						// The result is set before finish so that the caller receives it.
						setResult(RESULT_OK, intent);
						finish();
					}
				});

		// The lists must exist before reloadData and the filter write into them. The filter runs
		// before setAdapter, so getAdapter is still null there and no notify happens.
		this.mFilteredStations = new ArrayList<LightrailStation>();
		this.mLightrailStations = new ArrayList<LightrailStation>();
		this.mStationNames = new ArrayList<String>();

		this.reloadData();
		this.filterContentForSearchText("");
		this.mListLightrailStation
				.setAdapter(new LightrailStationArrayAdapter(this));
	}

	/**
	 * A station is kept only if its name is not already in tempNames. The set holds both the name
	 * and the namepy value of each kept station, so a later station whose name equals an earlier
	 * name or namepy is dropped. For stations A, B, A in list order, the result is A, B.
	 */
	private void reloadData() {
		List<LightrailStation> stationList = DBHelper.getInstance().getLightrailStationList();

		Set<String> tempNames = new HashSet<String>();
		mLightrailStations.clear();
		for (LightrailStation st : stationList) {
			String name = st.getName();
			String py = st.getNamepy();
			if (!tempNames.contains(name)) {
				tempNames.add(name);
				tempNames.add(py);
				mLightrailStations.add(st);
			}
		}
	}

	/**
	 * Empty text matches every station. Otherwise the station name must contain the text as a
	 * case-sensitive substring, for example "b" matches "abc".
	 */
	private void filterContentForSearchText(String searchText) {
		mFilteredStations.clear();
		mStationNames.clear();
		for (LightrailStation listLightrailStation : mLightrailStations) {
			boolean isMatch = false;
			if (searchText.length() == 0)
				isMatch = true;
			else if (listLightrailStation.getName().contains(searchText))
				isMatch = true;

			if (isMatch) {
				mFilteredStations.add(listLightrailStation);
				mStationNames.add(listLightrailStation.getName());
			}
		}
		// The adapter reads mFilteredStations directly, so it is told the data changed and the
		// list redraws.
		BaseAdapter adapter = (BaseAdapter) mListLightrailStation.getAdapter();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * getItem returns null, so the click handler reads mFilteredStations itself. getView inflates
	 * a fresh row each time instead of reusing convertView.
	 */
	private class LightrailStationArrayAdapter extends BaseAdapter {
		private Context context;

		LightrailStationArrayAdapter(Context c) {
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
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(android.R.layout.simple_list_item_1, null);

			TextView txtLightrailStation = (TextView) v
					.findViewById(android.R.id.text1);
			LightrailStation listLightrailStation = mFilteredStations
					.get(position);

			txtLightrailStation.setText(listLightrailStation.getName());
			return v;
		}

	}
}
