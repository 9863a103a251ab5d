/*
 * Lets the user pick a station from a searchable, sectioned list and returns the station's name as
 * the activity result. reloadData fills stationList from two DBHelper queries and fills
 * historyStationList from the saved history. filterContentForSearchText turns both lists into
 * wrapped rows: history rows first under their own section, then each station under the focus
 * section or under its pinyin initial, with rows that do not match the search dropped. The inner
 * adapter works out section headers and their start positions from those rows for the pinned
 * header. A tapped station moves to the front of a history of at most five entries, stored as JSON
 * in shared preferences.
 */
package com.dranoro.mavs.app.cqjt.train;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.foound.widget.AmazingAdapter;
import com.foound.widget.AmazingListView;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.TrainStation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class TrainStationSelectActivity extends BaseSherlockActivity{

	{
		config.titleTextId = R.string.MMTrain;
		config.contentViewId = R.layout.train_city_select;
		config.BTN_HOME = true;
	}  
	/**
	 * Key under which the history JSON is stored in the preferences file returned by
	 * getPreferences.
	 */
	private final static  String TRAIN_STATION_PREFS = "Pref_TrainStation";


	/**
	 * Rows of the first DB query followed by rows of the second; reloadData rebuilds this list.
	 */
	private List<TrainStation> stationList = new ArrayList<TrainStation>();
	/**
	 * Recently picked stations, newest first, trimmed to five on every pick.
	 */
	private List<TrainStation> historyStationList = new ArrayList<TrainStation>();
	/**
	 * Latest search text, kept so that rows loaded later are filtered the same way.
	 */
	String searchText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EditText txtSearch = (EditText) findViewById(R.id.txt_search);
		txtSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Each edit rebuilds the whole row list from both lists.
				searchText = s.toString();
				filterContentForSearchText(stationList, historyStationList, searchText);
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		AmazingListView listView = getListView();
		View amazingHeader = LayoutInflater.from(this).inflate(
				R.layout.flight_city_select_header, listView, false);

		listView.setPinnedHeaderView(amazingHeader);
		listView.setFastScrollEnabled(true);

		TrainStationArrayAdapter adapter = new TrainStationArrayAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});

		// A first load with limit 30 is shown at once with no search text, and only then is the
		// task started with -1.
		reloadData(30);
		filterContentForSearchText(stationList, historyStationList, "");

		new LoadDataAsyncTask().execute(this,this, -1);
	}

	protected synchronized void onLoadDataAsyncTaskResult() {
		// Reapplies the saved search text so the rows shown after the load match what is typed.
		filterContentForSearchText(stationList, historyStationList, searchText);		
	}
	
	private AmazingListView getListView() {
		AmazingListView listView = (AmazingListView) findViewById(R.id.list_city);
		return listView;
	}

	private void updateListView(List<TrainStationWrapper> list) {
		AmazingListView listView = getListView();		
		if( listView != null ){
			TrainStationArrayAdapter adapter = (TrainStationArrayAdapter) listView.getAdapter();
			adapter.updateList(list);
		}

	}

	protected synchronized void reloadData(int limit) {				
		// Both queries and the history load finish before the fields change. The shared lock keeps
		// filterContentForSearchText from reading the lists while they are half refilled.
		List<TrainStation> stationList1 = DBHelper.getInstance().getTrainStationList(true);		
		List<TrainStation> stationList2 = DBHelper.getInstance().getTrainStationList(false, limit);
		List<TrainStation> historyStationList = loadHistoryTrainStationList();

		this.stationList.clear();
		this.stationList.addAll(stationList1);
		this.stationList.addAll(stationList2);

		this.historyStationList.clear();
		this.historyStationList.addAll(historyStationList);		
	}


	private void onListItemClick(AdapterView<?> parent, View view, int position, long id){
		TrainStationWrapper trainStationWrapper = (TrainStationWrapper) parent.getItemAtPosition(position);
		TrainStation trainStation = trainStationWrapper.getTrainStation();		

		// The history is updated and saved before the result is returned.
		addHistoryStation(trainStation);

		Intent intent = getIntent();		
		// Only the station name goes back, on the same Intent that started this activity.
		intent.putExtra(TrainActivity.PARAMS.STATION.name(), String.valueOf(trainStation.getStationName()));
		setResult(RESULT_OK, intent);		
		finish();

	}

	private SharedPreferences getPreferences(){		
		// All history reads and writes go through this one private preferences file.
		SharedPreferences preferences = getSharedPreferences("PREF_NAME", MODE_PRIVATE);		
		return preferences;
	}

	private List<TrainStation> loadHistoryTrainStationList(){
		SharedPreferences preferences = getPreferences();
		String value = preferences.getString(TRAIN_STATION_PREFS, "");
		List<TrainStation> historyStationList = null; 

		try {
			ObjectMapper mapper = new ObjectMapper();		
			// A blank stored value means there is no history, so parsing is skipped.
			if(!"".equals(value.trim())) {				
				historyStationList = mapper.readValue(value,
						new TypeReference<ArrayList<TrainStation>>(){});				
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} 

		// Parse failures and an empty value both end here, so the caller always gets a list and
		// never null.
		if( historyStationList == null ) {
			historyStationList = new ArrayList<TrainStation>();					
		}		

		return historyStationList;
	}

	private void saveHistoryStation(List<TrainStation> historyStationList){
		ObjectMapper mapper = new ObjectMapper();
		String value = "";
		try {
			// If serialization fails the value stays empty, which loadHistoryTrainStationList
			// treats as no history.
			value = mapper.writeValueAsString(historyStationList);
		} catch (Exception e) {
			e.printStackTrace();
		}		

		SharedPreferences preferences =  getPreferences();
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString(TRAIN_STATION_PREFS, value);
		// commit writes synchronously, before the activity finishes.
		editor.commit();
	}

	private void addHistoryStation(TrainStation trainStation) {
		final int MAX_HIS_ITEM = 5;		

		// remove exists one.
		int size = historyStationList.size();
		// Removes every entry with the same station name. It walks backwards so a removal does not
		// shift entries not yet checked.
		for(int i=size-1; i>=0; i--) {
			TrainStation st = historyStationList.get(i);
			if( isEquals(st, trainStation) ) {
				historyStationList.remove(i);
			}
		}

		// add new one.
		historyStationList.add(0, trainStation);

		// limit to 5 items.
		for(int i=(historyStationList.size()-1); i >= MAX_HIS_ITEM; i--) {
			// Trims from the end down to five entries. Example: history A,B,C,D,E plus a pick of F
			// gives F,A,B,C,D, while picking C instead gives C,A,B,D,E.
			historyStationList.remove(i);
		}	

		saveHistoryStation(historyStationList);		
	}

	private boolean isMatch(TrainStation trainStation, String searchText) {
		// An empty search matches every station. The name test is case-sensitive, while the pinyin
		// test upper-cases both sides.
		return (
				searchText.length() == 0 
				|| contains(trainStation.getStationName(), searchText)
				|| contains(String.valueOf(trainStation.getPinyin()).toUpperCase(), searchText.toUpperCase() ) 
		);				
	}

	private boolean contains(String src, String searchText) {
		// Null on either side counts as no match.
		return (src != null && searchText != null)? src.contains(searchText) : false;
	}

	private boolean isEquals(TrainStation a, TrainStation b) {
		// Compares stations by name only; String.valueOf lets null names be compared without
		// throwing.
		return String.valueOf(a.getStationName()).equals( String.valueOf(b.getStationName()) );
	}

	protected synchronized void filterContentForSearchText(List<TrainStation> stationList, 
			List<TrainStation> historyStationList, String searchText) {				

		// The parameters shadow the fields of the same names, and the callers pass those fields.
		List<TrainStationWrapper> dataList = new ArrayList<TrainStationWrapper>();

		// first add history list.
		Iterator<TrainStation> iter1 = historyStationList.iterator();
		while(iter1.hasNext()){
			TrainStation trainStation = iter1.next();
			TrainStationWrapper trainStationWrapper = new TrainStationWrapper(trainStation);
			// History rows come before all stations, so a station in the history can appear twice,
			// once in each section.
			trainStationWrapper.setHistory(true);
			trainStationWrapper.setSectionText( getString(R.string.HistoricalSelect) );
			dataList.add(trainStationWrapper);					
		}

		// then add full list.
		Iterator<TrainStation> iter2 = stationList.iterator();
		while(iter2.hasNext()){
			TrainStation trainStation = iter2.next();			
			TrainStationWrapper trainStationWrapper = new TrainStationWrapper(trainStation);
			// isFocus reads the station's own focus value, so focus stations share one section
			// wherever they sit in stationList.
			if( trainStationWrapper.isFocus() ) {
				trainStationWrapper.setSectionText( getString(R.string.IntercityIsFocus) );
			}else{								

				// A station with no pinyin gets an empty section text.
				String firstChar ="";
				String pinyin = trainStation.getPinyin();
				if( pinyin != null && pinyin.length() > 0 ) {
					firstChar = String.valueOf( pinyin.charAt(0) );
				}
				trainStationWrapper.setSectionText( firstChar );
			}		

			dataList.add(trainStationWrapper);
		}

		// then, remove not match items
		int dataSize = dataList.size();		
		// Filtering happens after wrapping and applies to history rows too. It walks backwards so
		// removals keep the indices of unchecked rows valid.
		for(int i=dataSize-1; i>=0; i--) {
			TrainStationWrapper trainStationWrapper = dataList.get(i);
			TrainStation trainStation = trainStationWrapper.getTrainStation();

			boolean dle =! isMatch(trainStation, searchText);		

			if (dle) dataList.remove(i);
		}

		// finally, update the listview.

		updateListView(dataList); 
	}	



	/*		-------------------- inner class ------------------      */

	private class TrainStationArrayAdapter extends AmazingAdapter {

		/**
		 * Rows in display order; updateList rebuilds sections and sectionPosition from them each
		 * time.
		 */
		List<TrainStationWrapper> list = new ArrayList<TrainStationWrapper>();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's position doubles as its id.
			return position;
		}

		public void updateList( List<TrainStationWrapper> newList ) {

			// update sections.
			sectionPosition.clear();		

			// A section starts at the first row with a new text. The set is only used for lookups,
			// and the order comes from szList. Example: rows Hist, Hist, Focus, A, A, B give
			// sections Hist, Focus, A, B at positions 0, 2, 3, 5.
			Set<String> sectionSet = new TreeSet<String>();		 
			List<String> szList = new ArrayList<String>();

			int size = newList.size();
			for(int i=0; i< size ; i++){
				TrainStationWrapper trainStationWrapper = newList.get(i);
				String section = trainStationWrapper.getSectionText();

				if( !sectionSet.contains(section) ) {
					sectionPosition.add(i); 
					szList.add(section);
					sectionSet.add(section);
				}				
			}

			// replace section[]
			sections = szList.toArray(new String[0]);         	    	       

			// update data list
			list.clear();
			// Sections are rebuilt before the rows are swapped and the view is notified, so
			// headers drawn after notifyDataSetChanged see matching arrays.
			list.addAll(newList);
			notifyDataSetChanged();

		}

		@Override
		protected void onNextPageRequested(int page) {

		}

		@Override
		protected void bindSectionHeader(View view, int position,
				boolean displaySectionHeader) {
			if (displaySectionHeader) {// 一个section的第一个位置
				view.findViewById(R.id.header).setVisibility(View.VISIBLE);
				TextView lSectionTitle = (TextView) view
						.findViewById(R.id.header);									
				// The header text is the section that this row belongs to.
				lSectionTitle.setText(getSections()[getSectionForPosition(position)]);

			} else {
				view.findViewById(R.id.header).setVisibility(View.GONE);
			}
		}

		@Override
		public View getAmazingView(int position, View convertView, ViewGroup parent) {						
			View res = convertView;
			if (res == null){
				// A recycled row is reused, and a new one is inflated only when none is given.
				res = View.inflate(parent.getContext(), R.layout.train_station_list_item, null);
			}		

			// Bind data
			TrainStationWrapper trainStationWrapper = list.get(position);
			TrainStation trainStation = trainStationWrapper.getTrainStation();

			setViewText(res, R.id.text1, trainStation.getStationName());
			setViewText(res, R.id.text2, trainStation.getPinyin());

			return res;
		}	

		private void setViewText(View parent, int viewId, String text) {
			if(parent != null) {
				TextView tv = (TextView) parent.findViewById(viewId);
				if(tv != null) tv.setText(text);
			}
		}

		@Override
		public String[] getSections() {
			return sections;
		}

		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
			TextView lSectionHeader = (TextView) header;
			lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
			// alpha goes into the top byte, so the header changes only its opacity while keeping
			// the low 24 bits of the constant as its color. The text is black at the same alpha.
			lSectionHeader.setBackgroundColor(alpha << 24 | (0x99999999 & 0xFFFFFF));
			lSectionHeader.setTextColor(alpha << 24);
		}

		@Override
		public int getPositionForSection(int section) {
			// A section past the end is clamped to the last one. With 4 sections, a request for
			// section 6 returns the start of section 3.
			int result = section >= sectionPosition.size() ? sectionPosition.size()-1 : section;		   

			return sectionPosition.get(result);
		}

		@Override
		public int getSectionForPosition(int position) {
			String sec = (String) list.get(position).getSectionText();								
			String[] secArray = getSections();

			// Linear search by section text; it returns -1 if the row's text is not among the
			// sections.
			for(int i=0; i<secArray.length; i++) {
				if( sec.equals(secArray[i]) ) {
					return i;
				}
			}		    

			return -1;	
		}

		/**
		 * updateList replaces this array as a whole instead of editing it.
		 */
		String[] sections = new String[0];//获取所有的Sections	   
		/**
		 * Parallel to sections: entry i is the row index where section i starts.
		 */
		List<Integer> sectionPosition = new ArrayList<Integer>();//每一个section第一次出现的位置

	}



}
