/*
 * Lets the user pick a departure or arrival city from the airport city list, split into domestic
 * and foreign lists. Each list has its own data provider holding recent choices, hot cities and
 * all cities. Typing filters both lists and a toggle picks which one is shown. The chosen city's
 * Chinese name is returned in the starting Intent, and it is saved to a history of up to five
 * cities per list as JSON in SharedPreferences.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.foound.widget.AmazingListView;
import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class FlightCitySelectActivity2 extends BaseSherlockActivity{
	private static final String FLIGHT_CITY_PREFS="Pref_FlightCity";
	private AirportListAdapter adapter;
	/**
	 * The first provider holds domestic cities and the second foreign ones; both are filtered
	 * together so switching lists keeps the current search.
	 */
	private AirportListDataProvider listDataProvider1=new AirportListDataProvider();
	private AirportListDataProvider listDataProvider2=new AirportListDataProvider();
	/**
	 * True shows the domestic list and false the foreign one; it also picks which history is read
	 * and written.
	 */
	private boolean flagInternalOrForeign = true;

	public FlightCitySelectActivity2() {
		config.titleTextId = R.string.FlightCity;
		config.contentViewId = R.layout.flight_city_select;
		config.autoBindListener=true;
	}

	/**
	 * Uses a preferences file named after this class, with mode 0, the private mode.
	 */
	private SharedPreferences getPreferences() {
			return this.getSharedPreferences(
					getClass().getName(), 0);
	}

	private void putPrivatePreferences(String value,boolean flagInternalOrForeign) {
		SharedPreferences.Editor editor = getPreferences().edit();
		// Each list has its own key, for example "Pref_FlightCity_true" for domestic history.
		editor.putString(FLIGHT_CITY_PREFS + "_" + flagInternalOrForeign, value);
		editor.commit();
	}

	/**
	 * An empty string is returned when nothing has been saved yet.
	 */
	private String getPrivatePreferences(boolean flagInternalOrForeign) {
		String prefString = getPreferences().getString(
				FLIGHT_CITY_PREFS + "_" + flagInternalOrForeign, "");
		return prefString;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EditText txtSearch = (EditText) findViewById(R.id.txt_search);
		txtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// This space intentionally left blank
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This space intentionally left blank
			}

			@Override
			public void afterTextChanged(Editable str) {
				doFilter(str.toString());
			}
		});

		adapter = new AirportListAdapter(this);

		AmazingListView listView = (AmazingListView) findViewById(R.id.list_city);
		listView.setPinnedHeaderView(adapter.getHeaderView(listView));
		listView.setFastScrollEnabled(true);
		listView.setAdapter(adapter);
		
		// The same city list is split once by its foreign flag, and each part feeds one provider.
		List<City> list = DBHelper.getInstance().getAirportCityList();
		List<City> list1=getFliterCity(list, true);
		List<City> list2 = getFliterCity(list, false);
		// Each provider gets three groups in order: recent picks, hot cities, then all cities.
		listDataProvider1.setList(getHistoryCitys(true),getFocusCity(list1),list1);
		listDataProvider2.setList(getHistoryCitys(false),getFocusCity(list2),list2);

		adapter.updateList(listDataProvider1);
	}
	
	/**
	 * Domestic cities have the flag "C" and foreign ones "F", compared after String.valueOf and
	 * trim, so other values fall into neither list.
	 */
	private List<City> getFliterCity(List<City> list,boolean flagInternalOrForeign){
		String check;
		if(flagInternalOrForeign)
			check="C";
		else
			check="F";
		List<City> newList = new ArrayList<City>();
		for(City c : list){
			if(check.equals(String.valueOf(c.getIsForeign()).trim()))
				newList.add(c);
		}
		return newList;
	}

	/**
	 * Keeps only cities with a positive hot value and sorts them ascending by it, so values 3, 1,
	 * 2 are listed as 1, 2, 3.
	 */
	private List<City> getFocusCity(List<City> list){
		List<City> newList = new ArrayList<City>();
		for(City c : list){
			if(c.getHotCity()>0)
				newList.add(c);
		}
		Comparator<City> c = new Comparator<City>() {
			
			@Override
			public int compare(City lhs, City rhs) {
				int i = 0;
				try {
					i = lhs.getHotCity()-rhs.getHotCity();
				} catch (Exception e) {
					e.printStackTrace();
					i = 0;
				}
				return i;
			}
		};
		Collections.sort(newList,c);
		return newList;
	}

	/**
	 * A keyword of only spaces counts as empty and restores the full lists.
	 */
	private void doFilter(String keyword){
		if(keyword.trim().length()==0){
			listDataProvider1.reset();
			listDataProvider2.reset();
		}else{
			listDataProvider1.filter(keyword);
			listDataProvider2.filter(keyword);
		}
		updateList();
	}
	
	private void updateList(){
		if(flagInternalOrForeign)
			adapter.updateList(listDataProvider1);
		else
			adapter.updateList(listDataProvider2);
	}

	@OnClick(R.id.btn_domestic_or_foreign)
	public void onSwitchCityTypeClick(View v) {
		ToggleButton b=(ToggleButton)v;
		// The toggle's checked state means foreign, so checked sets the flag to false.
		flagInternalOrForeign=!b.isChecked();
		updateList();
	}

	@OnItemClick(R.id.list_city)
	public void onAirportListItemClick(AdapterView<?> parent, View view,int position, long id) {
		// The history is updated before the result is set, so the pick is stored even though the
		// activity then closes.
		City c =(City)((Adapter) parent.getAdapter()).getItem(position);
		addHistoryCity(c, flagInternalOrForeign);
		Intent intent = getIntent();
		if (c != null)
			intent.putExtra("cityName", c.getCity_cn());
		else
			intent.putExtra("cityName", "");
		setResult(RESULT_OK, intent);
		this.finish();
	}
	
	/**
	 * If serialising fails an empty string is saved, which later reads back as an empty history.
	 */
	private void setHistoryCitys(ArrayList<City> citys,boolean flagInternalOrForeign){
		ObjectMapper mapper=new ObjectMapper();
		String prefString="";
		try{
			prefString=mapper.writeValueAsString(citys);
		}catch(Exception e){
			e.printStackTrace();
		}
		putPrivatePreferences(prefString, flagInternalOrForeign);
	}
	
	/**
	 * Reading the empty default fails to parse and is caught, so a first run gets an empty list.
	 */
	private ArrayList<City> getHistoryCitys(boolean flagInternalOrForeign){
		String prefString=getPrivatePreferences(flagInternalOrForeign);
		ObjectMapper mapper=new ObjectMapper();
		ArrayList<City> citys = new ArrayList<City>();
		try{
			citys=mapper.readValue(prefString, new TypeReference<ArrayList<City>>(){});
		}catch(Exception e){
			e.printStackTrace();
		}
		return citys;
	}
	
	/**
	 * Keeps at most five recent cities, newest first, with duplicates found by Chinese name. With
	 * A,B,C,D,E saved, picking C gives C,A,B,D,E, while picking a new F drops E and gives
	 * F,A,B,C,D.
	 */
	private void addHistoryCity(City city,boolean flagInternalOrForeign){
		ArrayList<City> citys = getHistoryCitys(flagInternalOrForeign);
		if(citys == null){
			citys = new ArrayList<City>();
			setHistoryCitys(citys, flagInternalOrForeign);
		}
		for(int i=0;i<citys.size();i++){
			if(citys.get(i).getCity_cn().equals(city.getCity_cn()))
				citys.remove(i);
		}
		if(citys.size()<5)
			citys.add(0,city);
		else{
			citys.remove(citys.size()-1);
			citys.add(0,city);
		}
		setHistoryCitys(citys, flagInternalOrForeign);
	}
	
}
