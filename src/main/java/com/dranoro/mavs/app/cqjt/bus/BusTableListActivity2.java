/*
 * Same searchable station picker as the list activity above, returning the chosen station's name
 * and coordinates as RESULT_OK extras. It also keeps the database's station list in a static weak
 * reference, so later instances reuse it while it has not been garbage collected. The search box
 * re-filters mBusStations into mFilteredStations on each edit. The adapter draws rows from that
 * filtered list, and a tap reads the same list at the tapped position before finishing.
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BusTableListActivity2 extends BaseSherlockActivity {

    // UI references.
    private EditText mTxtSearch;
    private ListView mListBusStations;
    /**
     * Deduplicated station list, filled from the cache or the database by reloadData.
     */
    private ArrayList<BusStation> mBusStations;
    /**
     * Stations matching the current search text; row positions in the adapter are indexes into
     * this list.
     */
    private ArrayList<BusStation> mFilteredStations;
    /**
     * Names of the filtered stations, kept in the same order as mFilteredStations.
     */
    private ArrayList<String> mStationNames;

    /**
     * Sets only the title and layout ids; views are found later in onCreate.
     */
    public BusTableListActivity2() {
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

                // Re-filters on every edit using the entire current text.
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

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The adapter counts this list, so the tapped position indexes it directly.
                BusStation busStation = mFilteredStations.get(position);

                Intent intent = new Intent();
                if (busStation != null) {
                    intent.putExtra("StationName", busStation.getName());
                    intent.putExtra("StationLat", busStation.getLatitude());
                    intent.putExtra("StationLon", busStation.getLongitude());
                } else {
                    // Empty strings keep all three keys present even with no station.
                    intent.putExtra("StationName", "");
                    intent.putExtra("StationLat", "");
                    intent.putExtra("StationLon", "");
                }
                // Hands the intent back as the result for the caller, then closes this screen.
                BusTableListActivity2.this.setResult(
                        BusTableListActivity2.this.RESULT_OK, intent);
                BusTableListActivity2.this.finish();
            }
        });

        /*
         * Init local vars.
         */
        mFilteredStations = new ArrayList<BusStation>();
        // Created before reloadData and the first filter, both of which write into these lists.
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
        // Attached after the first filter, so it starts with the full list.
        mListBusStations.setAdapter(new BusStationArrayAdapter(this));

    }
    
    /**
     * Static, so it is shared by every instance of this activity. Being weak, it lets the garbage
     * collector drop the list, and reloadData then reads the database again.
     */
    static WeakReference<List<BusStation>> ref;
    private void reloadData() {
    	List<BusStation> list = null;
    	
    	//尝试从缓存中获取
    	if(ref!=null){
    		// get() returns null once the list has been collected.
    		list = ref.get();
    	}
    	//若无缓存则从数据库读取并缓存起来。
    	if(list==null){
	    	list = DBHelper.getInstance().getBusStationList();
	        // Caches the same list object that the loop below then deduplicates in place.
	        ref = new WeakReference<List<BusStation>>(list);
    	}
        
        Set<String> set = new HashSet<String>();
        int size = list.size();
        // The backwards walk keeps the last entry for each name. Because removal changes the
        // cached list itself, a later pass over the cached list finds nothing to remove. Example:
        // [A, B, A] becomes [B, A] on the first pass and stays [B, A] afterwards.
        for (int i = size - 1; i >= 0; i--) {
            BusStation item = list.get(i);

            String name = item.getName();
            if (set.contains(name)) {
                list.remove(i);
            } else {
                set.add(name);
            }
        }
        
        // Copies into the existing field list rather than using the cached list directly.
        mBusStations.clear();
        mBusStations.addAll(list);
    }

    private class BusStationArrayAdapter extends BaseAdapter {

        private Context context;

        BusStationArrayAdapter(Context ctx) {
            context = ctx;
        }

        @Override
        public int getCount() {
            return mFilteredStations.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; callers read mFilteredStations instead of using getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and filled with the station name.
            View v = inflater.inflate(android.R.layout.simple_list_item_1, null);

            TextView txtBusStation = (TextView) v
                    .findViewById(android.R.id.text1);

            BusStation busStation = mFilteredStations.get(position);
            txtBusStation.setText(busStation.getName());

            return v;
        }
    }

    /**
     * An empty text keeps every station; otherwise String.contains does a case-sensitive substring
     * match on the name.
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

        // Tells the adapter that the list changed. The first call happens before the adapter is
        // attached.
        if (mListBusStations.getAdapter() != null)
            ((BaseAdapter) mListBusStations.getAdapter()).notifyDataSetChanged();
    }
}
