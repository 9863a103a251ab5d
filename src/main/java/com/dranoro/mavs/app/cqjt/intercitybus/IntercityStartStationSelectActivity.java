/*
 * Shows a departure-station picker for intercity buses and returns either one station or the whole
 * current station list to the caller as an activity result. reloadData loads every station ordered
 * by pinyin and derives the district list. filterContentForSearchText rebuilds mFilteredStations
 * from the chosen district, or from typed text, which then searches every district. Three adapters
 * read the shared fields directly to draw the district list, the filtered stations and one fixed
 * "all stations" row, so onCreate allocates and loads the lists before attaching them.
 */
package com.dranoro.mavs.app.cqjt.intercitybus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dranoro.mavs.app.cqjt.model.IntercityStartStation;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStationDao;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class IntercityStartStationSelectActivity extends BaseSherlockActivity{
    private EditText mTxtSearch;

    private ListView mListDistinction;
    private ListView mListAllStation;
    private ListView mListStation;
    private ImageView mListDividerLine;
    /**
     * mStationNames and mPinyins are filled in step with mFilteredStations, so index i of all
     * three refers to the same station; mStations holds every loaded station and is only replaced
     * by reloadData.
     */
    private ArrayList<String> mStationNames;
    private ArrayList<String> mPinyins;
    private ArrayList<IntercityStartStation> mStations;
    private ArrayList<IntercityStartStation> mFilteredStations;
    private ArrayList<String> mDistinctions;
    /**
     * mDistinction is the currently selected district label; it can also be one of the two
     * synthetic entries, all areas or top stations, which the filter treats specially.
     */
    private String mDistinction;
    private String mDistinctionAll;

    /**
     * Fills the inherited config with the title and layout ids in the constructor, so they are set
     * before any lifecycle method runs.
     */
    public IntercityStartStationSelectActivity() {
        config.titleTextId = R.string.IntercityInfo;
        config.contentViewId = R.layout.intercity_start_station_select;
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTxtSearch = (EditText) findViewById(R.id.txt_search);
        // Re-filters after every edit to the search box, so the station list follows the typed
        // text without a separate search action.
        mTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable str) {
                filterContentForSearchText(str.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mListDistinction = (ListView) findViewById(R.id.list_distinction);
        mListDistinction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDistinctions directly, because the district adapter draws
                // rows from that same list in the same order.
                mDistinction = mDistinctions.get(position);
                Log.i(TAG, "distinction positon:" + position + "//" + mDistinction);

                // invalidateViews redraws the rows so the highlight and arrow move to the new
                // district; the search box is emptied because non-empty text would make the filter
                // ignore the district.
                mListDistinction.invalidateViews();
                mTxtSearch.setText("");
                filterContentForSearchText("");
            }
        });

        mListAllStation = (ListView) findViewById(R.id.list_all_station);
        mListAllStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mFilteredStations.size(); i++) {
                    IntercityStartStation station = mFilteredStations.get(i);
                }
                // Returns the current district together with the whole mFilteredStations list and
                // its size. If search text is present, the list holds the search matches rather
                // than the district's stations.
                Intent intent = new Intent();
                intent.putExtra("distinctions", mDistinction);
                // The ArrayList goes through the Serializable overload of putExtra, so its
                // elements must be serializable when the intent is delivered.
                intent.putExtra("mFilteredStations", mFilteredStations);
                intent.putExtra("listStationSizeStart", mFilteredStations.size());

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mListDividerLine = (ImageView) findViewById(R.id.list_divider_line);
        mListStation = (ListView) findViewById(R.id.list_station);
        mListStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into mFilteredStations because the station adapter renders
                // exactly that list in order.
                IntercityStartStation listStation = mFilteredStations.get(position);
                Intent intent = new Intent();

                // A found station returns its name, code and district with size 1; a null entry
                // returns empty strings with size 0.
                if (listStation != null) {
	                intent.putExtra("stationNameStart", listStation.getStartStationName());
	                intent.putExtra("stationCode", listStation.getStartStationCode());
	                intent.putExtra("distinctions", listStation.getDistinction());
	                intent.putExtra("listStationSizeStart", 1);
                }
                else{
	                intent.putExtra("stationNameStart", "");
	                intent.putExtra("stationCode", "");
	                intent.putExtra("distinctions","");
	                intent.putExtra("listStationSizeStart", 0);
                }

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The lists are allocated before reloadData because it clears and fills them. The first
        // filter runs before any adapter is attached, so its notify step is skipped and the
        // adapters then read the already-filled data.
        mFilteredStations = new ArrayList<IntercityStartStation>();
        mStations = new ArrayList<IntercityStartStation>();
        mStationNames = new ArrayList<String>();
        mDistinctions = new ArrayList<String>();
        mPinyins = new ArrayList<String>();
        reloadData();

        filterContentForSearchText("");
        mListDistinction.setAdapter(new IntercityStartDistinctionArrayAdapter(this));
        mListStation.setAdapter(new IntercityStartStationArrayAdapter(this));
        mListAllStation.setAdapter(new IntercityStartAllStationArrayAdapter(this));
    }

	/**
	 * Builds the district list in a fixed order: all areas at index 0, top stations at 1, then the
	 * hard-coded main-city district if any station has it, then every other district in first-seen
	 * order of the pinyin-sorted stations. Example: stations with districts A, main city, A, B
	 * give [all, top, main city, A, B].
	 */
	private void reloadData() {
        mStations.clear();
        mDistinctions.clear();

        ModelHelper modelHelper = ModelHelper.getInstance(this);
        IntercityStartStationDao listIntercityStartStationDao = modelHelper.getDaoSession().getIntercityStartStationDao();
        List<IntercityStartStation> listIntercityStartStationList = listIntercityStartStationDao.queryBuilder().orderAsc(IntercityStartStationDao.Properties.Pinyin).list();
        // The query sorts ascending by the Pinyin property, so stations appear alphabetised by
        // pinyin in every filtered view as well.
        mStations.addAll(listIntercityStartStationList);

        mDistinctionAll  = getString(R.string.IntercitySchAllArea); //全部地区
        // Resets the selection to top stations, so the first view lists only stations whose focus
        // is 1.
        mDistinction  = getString(R.string.IntercityTop_Stations);//热门站
        
        mDistinctions.add(mDistinctionAll);
        mDistinctions.add(mDistinction);
        for (IntercityStartStation listStation : mStations) {
        	// getDistinction must be non-null here and in the filter, because equals is called on
        	// it.
        	if(listStation.getDistinction().equals("重庆主城"))
        	{
        		mDistinctions.add(listStation.getDistinction());
        		break;
        	}
        }

        for (IntercityStartStation listStation : mStations) {
            // The contains check keeps each district once, including the main-city entry already
            // added above.
            if (!mDistinctions.contains(listStation.getDistinction())) {
                mDistinctions.add(listStation.getDistinction());
            }
        }
    }

	/**
	 * With empty text, a station matches if its district equals mDistinction, if all areas is
	 * selected, or if top stations is selected and the station's focus is 1. With any text, it
	 * matches when its name or pinyin contains the text as a case-sensitive substring, whatever
	 * district is selected. Example: selected top stations, a focus-1 station in district A
	 * matches and a focus-0 one does not.
	 */
	private void filterContentForSearchText(String searchText) {
        mFilteredStations.clear();
        mStationNames.clear();
        mPinyins.clear();
        Debug.d(" mStations : " + mStations.size());
        int count = 0;
        for (IntercityStartStation listStation : mStations) {
            boolean isMatch = false;
            if (searchText.length() == 0) {
                if (listStation.getDistinction().equals(mDistinction)) {
                    isMatch = true;
                }else if(mDistinction.equals(getString(R.string.IntercitySchAllArea))){
                    isMatch = true;
                }else if(mDistinction.equals(getString(R.string.IntercityTop_Stations)) && listStation.getFocus() == 1){
                    isMatch = true;
                }
            } else if (listStation.getStartStationName().contains(searchText) || listStation.getPinyin().contains(searchText)) {
                isMatch = true;
            }
            count++;
            if (isMatch) {
                mFilteredStations.add(listStation);
                mStationNames.add(listStation.getStartStationName());
                mPinyins.add(listStation.getPinyin());
            }

        }

        // The station adapter reads mFilteredStations directly, so it only needs to be told that
        // the data changed to show the new result.
        if (mListStation.getAdapter() != null) {
            ((BaseAdapter) mListStation.getAdapter()).notifyDataSetChanged();
        }
    }
    
    /**
     * Draws one row per entry of mDistinctions, numbered from 1. Each call inflates a fresh view
     * rather than reusing convertView. getItem returns null, so the click handlers read the
     * backing lists by position instead.
     */
    private class IntercityStartDistinctionArrayAdapter extends BaseAdapter {
        private Context context;

        IntercityStartDistinctionArrayAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mDistinctions.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.intercity_start_station_select_distinction, null);
            LinearLayout llListDistinction = (LinearLayout) v.findViewById(R.id.ll_list_distinction);
            ImageView imageArrow = (ImageView) v.findViewById(R.id.image_arrow);
            TextView txtNo = (TextView) v.findViewById(R.id.txt_distinction_no);
            TextView txtName = (TextView) v.findViewById(R.id.txt_distinction_name);

            txtNo.setText(String.valueOf(position + 1));
            String distinction = mDistinctions.get(position);
            txtName.setText(distinction);

            // Only unselected rows set black text; the selected row keeps the layout's own text
            // colour together with the chosen background and the visible arrow.
            if (!mDistinctions.get(position).equals(mDistinction)) {
                llListDistinction.setBackgroundResource(R.drawable.longdistance_ms2_ico_unchoose);
                imageArrow.setVisibility(View.GONE);
                txtName.setTextColor(Color.BLACK);
            } else {
                llListDistinction.setBackgroundResource(R.drawable.longdistance_ms2_ico_choosed);
                imageArrow.setVisibility(View.VISIBLE);
            }
            return v;
        }
    }

    /**
     * Shows station name and pinyin for each entry of mFilteredStations. Its count follows that
     * list, so notifyDataSetChanged after a filter is enough to refresh it.
     */
    private class IntercityStartStationArrayAdapter extends BaseAdapter {
        private Context context;

        IntercityStartStationArrayAdapter(Context context) {
            this.context = context;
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
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(android.R.layout.simple_list_item_2, null);
            TextView txtStation = (TextView) view.findViewById(android.R.id.text1);
            TextView txtStationPinyin = (TextView) view.findViewById(android.R.id.text2);

            txtStation.setTextSize(18);
            txtStationPinyin.setTextColor(Color.GRAY);

            IntercityStartStation listStation = mFilteredStations.get(position);
            txtStation.setText(listStation.getStartStationName());
            txtStationPinyin.setText(listStation.getPinyin());
            return view;
        }
    }
    
    /**
     * Always shows exactly one fixed row labelled all stations. Clicking it returns the current
     * filtered list instead of a single station.
     */
    private class IntercityStartAllStationArrayAdapter extends BaseAdapter {
        private Context context;

        IntercityStartAllStationArrayAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(android.R.layout.simple_list_item_2, null);
            TextView txtStation = (TextView) view.findViewById(android.R.id.text1);
            TextView txtStationPinyin = (TextView) view.findViewById(android.R.id.text2);

            txtStation.setTextSize(18);
            txtStationPinyin.setTextColor(Color.GRAY);

            txtStation.setText(getString(R.string.IntercitySchAllStation));
            txtStationPinyin.setText("all");
            return view;
        }
    }

}
