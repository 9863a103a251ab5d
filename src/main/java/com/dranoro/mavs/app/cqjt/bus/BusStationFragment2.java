/*
 * Searches bus stations through DBHelper as the user types; otherwise it shows up to ten recently
 * chosen stations, stored as JSON in shared preferences. The isFavorite flag records which of the
 * two the single adapter is showing, and onResume uses it to decide whether to redraw the
 * favorites. Choosing a station moves it to the front of the favorites, saves the list and opens
 * the line list for its name. The near-station button opens a map activity whose result fills the
 * search box.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.BusStation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class BusStationFragment2 extends BaseSherlockFragment {

	public static final String PREFS_NAME = "Pref_BusStationFavoriteStations";

	private EditText mTxtBusStation;

	private ArrayList<BusStation> favoriteStationList = new ArrayList<BusStation>();

	boolean isFavorite = false;
	BusStationListAdapter adapter;

	public BusStationFragment2() {
		config.titleTextId = R.string.BusInfo;
		config.contentViewId = R.layout.bus_station_support;
		config.BTN_HOME = true;
		config.BTN_BACK = true;
		config.autoBindListener = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mTxtBusStation = (EditText) view.findViewById(R.id.txt_bus_station);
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
				isFavorite = false;
				String search_words_name = s.toString().toUpperCase();
				doFilter(search_words_name);
			}
		});

		// Favorites are read from preferences once per view creation; after that,
		// addFavoriteStation changes this in-memory list and writes it back.
		favoriteStationList.clear();
		favoriteStationList.addAll(loadFavoriteList());
 
		adapter = new BusStationListAdapter(getActivity()); 
		ListView listView = (ListView) view.findViewById(R.id.list_bus_station);
		listView.setAdapter(adapter);
		adapter.updateList(favoriteStationList);
		isFavorite = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// addFavoriteStation reorders the list before the line list opens, so the favorites are
		// redrawn on return to show the new order.
		if (isFavorite) {
			adapter.updateList(favoriteStationList);
		}
	}

	@OnClick(R.id.btn_favorite)
	public void onBtnFavoriteClick(View v) {
		// The favorite list and the flag are set after the text is cleared, so they replace
		// whatever the text watcher shows for the empty text.
		setViewText(R.id.txt_bus_station, "");
		adapter.updateList(favoriteStationList);
		isFavorite = true;
	}

	@OnClick(R.id.btn_near_station)
	public void onBtnNearStationClick(View v) {
		switchToActivityForResult(BusStationInfoMapActivity2.class, 1001);
	}
	
	@OnItemClick(R.id.list_bus_station)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) { 
		// Takes the station from the adapter, so the click behaves the same way in search mode and
		// in favorite mode.
		BusStation st=(BusStation) ((Adapter)parent.getAdapter()).getItem(position);
		addFavoriteStation(st);
		Intent intent = new Intent();
		intent.putExtra("StationName", st.getName());
		switchToActivity(BusStationLineListActivity2.class, intent);
	}

	private void doFilter(String keyword) {
		List<BusStation> filterList = new ArrayList<BusStation>();
		// A null or blank keyword gives an empty list without querying the database.
		if (keyword != null && keyword.trim().length() > 0) {
			List<BusStation> list = DBHelper.getInstance().getBusStationList(
					keyword);
			filterList.addAll(list);
		}

		Set<String> nameSet = new HashSet<String>();
		int size = filterList.size();
		// Walks backward so that remove(i) never shifts an entry not yet visited. Entries flagged
		// as deleted are dropped, and for a repeated name the last one in query order is kept: A1,
		// B, A2 becomes B, A2.
		for (int i = size - 1; i >= 0; i--) {
			BusStation st = filterList.get(i);
			if (Boolean.TRUE.equals(st.getDelete())) {
				filterList.remove(i);
			} else {
				String name = st.getName();
				if (nameSet.contains(name)) {
					filterList.remove(i);
				} else {
					nameSet.add(name);
				}
			}

		}

		adapter.updateList(filterList);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				String stationName = data.getStringExtra("StationName"); 
				mTxtBusStation.setText(stationName);
			}
		}
	}

	private List<BusStation> loadFavoriteList() {
		SharedPreferences pref = getActivity().getSharedPreferences(PREFS_NAME,
				0);

		// Favorites are stored as one JSON array of BusStation, under a key equal to the
		// preferences file name.
		String prefString = pref.getString(PREFS_NAME, "");
		ObjectMapper mapper = new ObjectMapper();
		ArrayList<BusStation> list = new ArrayList<BusStation>();
		// An empty stored string or unreadable JSON leaves the empty list in place, and a null
		// result is also replaced, so callers always receive a list.
		try {
			list = mapper.readValue(prefString,
					new TypeReference<ArrayList<BusStation>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<BusStation>();
		}
		return list;
	}

	private void addFavoriteStation(BusStation st) {
		List<BusStation> list = new ArrayList<BusStation>();
		list.add(st);

		// Favorites are matched by server-side id, not by name.
		long sId = st.getServerSideId();

		// The chosen station goes first, followed by the old entries without its earlier copy,
		// stopping at ten; for example, favorites X,Y,Z with Y chosen become Y,X,Z.
		for (BusStation s : favoriteStationList) {
			if (sId != s.getServerSideId()) {
				list.add(s);
			}

			if (list.size() == 10) {
				break;
			}
		}
		favoriteStationList.clear();
		favoriteStationList.addAll(list);
		ObjectMapper mapper = new ObjectMapper();

		// If serialization fails, an empty string is saved, which loadFavoriteList reads back as
		// an empty list.
		String prefString = "";
		try {
			prefString = mapper.writeValueAsString(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences p = getActivity().getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = p.edit();
		editor.putString(PREFS_NAME, prefString);
		editor.commit();
	}

}
