/*
 * Lets the user pick an intercity end station from the local database and returns its name to the
 * caller as the "stationNameEnd" result extra. onCreate allocates the shared lists, loads every
 * station once through reloadData, builds the visible rows with filterContentForSearchText and
 * only then attaches the inner adapter, which keeps no data of its own and reads
 * mFilteredStations, mTitles and mSectionPosition directly. Each search edit rebuilds those lists
 * and notifies the adapter. With an empty search, recently picked stations, stored as JSON in
 * shared preferences, form a first section; picking a row adds it to that history before the
 * activity finishes.
 */
package com.dranoro.mavs.app.cqjt.intercitybus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.IntercityEndStation;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class IntercityEndStationSelectActivity extends BaseSherlockActivity {
    /**
     * Preference key holding the JSON array of recently picked stations.
     */
    private static final String INTERCITY_END_STATION_PREFS = "Pref_IntercityEndStation";
    private ArrayList<IntercityEndStation> mStations;
    private AmazingListView mListStation;
    private EditText mTxtSearch;
    private SharedPreferences mPref;
    /**
     * Start row, in mFilteredStations, of each section; index i belongs to the title at mTitles
     * index i.
     */
    private ArrayList<Long> mSectionPosition;
    private ArrayList<String> mTitles;
    private ArrayList<String> mStationNames;
    /**
     * Rows currently shown: history entries first when the search is empty, then every matching
     * station.
     */
    private ArrayList<IntercityEndStation> mFilteredStations;

    /**
     * Reads the activity's lists on every call, so it shows whatever the last
     * filterContentForSearchText built.
     */
    private class IntercityEndStationArrayAdapter extends AmazingAdapter {
        @Override
        public int getCount() {
            return mFilteredStations.size();
        }

        @Override
        public Object getItem(int position) {
            return mFilteredStations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected void onNextPageRequested(int page) {

        }

        @Override
        protected void bindSectionHeader(View view, int position,
                                         boolean displaySectionHeader) {
            // The flag is true on the row where a section starts, so the header view inside the
            // row is shown only there.
            if (displaySectionHeader) {
                view.findViewById(R.id.header).setVisibility(View.VISIBLE);
                TextView lSectionTitle = (TextView) view.findViewById(R.id.header);
                lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            } else {
                view.findViewById(R.id.header).setVisibility(View.GONE);
            }
        }

        @Override
        public View getAmazingView(int position, View convertView, ViewGroup parent) {
            View res = convertView;
            // A recycled row is reused as is; only its texts, sizes and colour are reset below.
            if (res == null)
                res = getLayoutInflater().inflate(R.layout.intercity_end_station_select_item, null);
            TextView txtStation = (TextView) res.findViewById(R.id.txt_station_name);
            TextView txtCity = (TextView) res.findViewById(R.id.txt_city);

            txtStation.setTextSize(18f);
            txtCity.setTextSize(14f);
            int txtColor = Color.GRAY;
            txtCity.setTextColor(txtColor);
            IntercityEndStation listStation = mFilteredStations.get(position);
            txtStation.setText(listStation.getEndStationName());
            txtCity.setText(listStation.getCity());
            return res;
        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            TextView lSectionHeader = (TextView) header;
            lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
            // alpha arrives as 0 to 255 and is shifted into the top byte: alpha 255 gives a
            // background of 0xFF999999 and black text, alpha 0 makes both fully transparent.
            lSectionHeader.setBackgroundColor(alpha << 24 | (0x999999));
            lSectionHeader.setTextColor(alpha << 24);
        }

        @Override
        public int getPositionForSection(int section) {
            // Clamps the section index into the title range, so with titles [history, top, other]
            // a request for section 5 returns the start of section 2.
            if (section < 0)
                section = 0;
            if (section >= mTitles.size())
                section = mTitles.size() - 1;
            return mSectionPosition.get(section).intValue();
        }

        @Override
        public int getSectionForPosition(int position) {
            // Each section spans from its start position up to the next section's start
            for (int i = 0; i < mSectionPosition.size(); i++) {
                // Example with starts [0, 3, 10]: row 4 passes 3 <= 4 < 10 and gives section 1,
                // while row 12 reaches the last section, which has no upper bound, and gives 2.
                if (i < mSectionPosition.size() - 1) {
                    if (position >= mSectionPosition.get(i) && position < mSectionPosition.get(i + 1))
                        return i;
                } else {
                    if (position >= mSectionPosition.get(i))
                        return i;
                }
            }
            // Reached only when the position is before the first start or there are no sections.
            return -1;
        }

        @Override
        public String[] getSections() {
            // Copies the titles into a new array on each call; the header code indexes it with
            // getSectionForPosition.
            String[] res = new String[mTitles.size()];
            for (int i = 0; i < mTitles.size(); i++) {
                res[i] = mTitles.get(i);
            }
            return res;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Private preferences file whose INTERCITY_END_STATION_PREFS entry keeps the pick history.
        this.mPref = getSharedPreferences("PREF_NAME",
                MODE_PRIVATE);
        this.mTxtSearch = (EditText) this.findViewById(R.id.txt_search);
        this.mTxtSearch.setHint(R.string.SearchHint);
        this.mTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the whole filtered list from the stations loaded in onCreate.
                filterContentForSearchText(s.toString());
            }
        });
        this.mListStation = (AmazingListView) this.findViewById(R.id.list_station);
        this.mListStation.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.intercity_end_station_select_header, mListStation, false));
        this.mListStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mFilteredStations, the same list the adapter draws
                // rows from.
                IntercityEndStation listStation = mFilteredStations.get(position);
                // Records the pick first, so it heads the history the next time the list opens
                // with an empty search.
                addHistoryStation(listStation);
                Intent intent = new Intent();
                if (listStation != null) {
                    // The caller reads the chosen name from this extra after the RESULT_OK result.
                    intent.putExtra("stationNameEnd", listStation.getEndStationName());
                } else {
                    intent.putExtra("stationNameEnd", "");
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Allocated before reloadData and the first filter, which both clear and fill these lists.
        this.mFilteredStations = new ArrayList<IntercityEndStation>();
        this.mTitles = new ArrayList<String>();
        this.mStations = new ArrayList<IntercityEndStation>();
        this.mStationNames = new ArrayList<String>();
        this.mSectionPosition = new ArrayList<Long>();

        reloadData();
        filterContentForSearchText("");
        // The adapter is attached after the first filter, so that filter finds no adapter and
        // skips its notification.
        this.mListStation.setAdapter(new IntercityEndStationArrayAdapter());
    }

    public IntercityEndStationSelectActivity() {
        // Fills the inherited config with the title string and the layout resource.
        config.titleTextId = R.string.IntercityInfo;
        config.contentViewId = R.layout.intercity_end_station_select;
    }

    private void reloadData() {
        // Cleared so that a reload replaces the stations rather than appending to them.
        this.mStations.clear();

        ModelHelper modelHelper = ModelHelper.getInstance(this);
        SQLiteDatabase db = modelHelper.getDaoSession().getDatabase();
        // Grouping keeps one row per station name, and FOCUS desc puts every focused station (1)
        // before the others (0), which lets the filter build one contiguous top section followed
        // by one other section.
        String sql = "select * from INTERCITY_END_STATION group by END_STATION_NAME order by FOCUS desc, CITY asc, END_STATION_NAME";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                IntercityEndStation intercityEndStation = new IntercityEndStation();
                // Columns are read by position 0 to 7, so this mapping relies on the table's
                // column order.
                intercityEndStation.setId(cursor.getLong(0));
                intercityEndStation.setP_id(cursor.getLong(1));
                intercityEndStation.setProvince(cursor.getString(2));
                intercityEndStation.setCity(cursor.getString(3));
                intercityEndStation.setEndStationCode(cursor.getString(4));
                intercityEndStation.setEndStationName(cursor.getString(5));
                intercityEndStation.setFocus(cursor.getInt(6));
                intercityEndStation.setUpdateTime(DateUtil.parseDate(cursor.getString(7)));
                this.mStations.add(intercityEndStation);
            } while (cursor.moveToNext());
        }
    }

    private void setHistoryStations(ArrayList<IntercityEndStation> stations) {
        ObjectMapper mapper = new ObjectMapper();
        String prefString = "";
        try {
            // If serialising fails, prefString stays empty and an empty string is written over the
            // stored history.
            prefString = mapper.writeValueAsString(stations);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("setHistoryStations", String.valueOf(stations.size()));
        SharedPreferences.Editor editor = this.mPref.edit();
        editor.putString(INTERCITY_END_STATION_PREFS, prefString);
        editor.commit();
    }

    private ArrayList<IntercityEndStation> getHistoryStations() {
        // Returns "" when nothing has been stored yet.
        String prefString = this.mPref.getString(INTERCITY_END_STATION_PREFS, "");
        ObjectMapper mapper = new ObjectMapper();
        ArrayList<IntercityEndStation> stations = new ArrayList<IntercityEndStation>();
        try {
            // If parsing throws, the exception is only printed and the empty list created above is
            // returned, so a missing or broken entry reads as no history.
            stations = mapper.readValue(prefString, new TypeReference<ArrayList<IntercityEndStation>>() {
            });
            Log.d("getHistoryStations", String.valueOf(stations.size()));
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stations;
    }

    private void addHistoryStation(IntercityEndStation station) {
        Log.d("addHistoryStation", station.getEndStationName());
        ArrayList<IntercityEndStation> stations = getHistoryStations();
        // readValue gives null when the stored JSON is the literal null; the empty list is stored
        // before continuing.
        if (stations == null) {
            stations = new ArrayList<IntercityEndStation>();
            setHistoryStations(stations);
        }
        // Drops an earlier entry with the same name, so picking a station again moves it to the
        // front instead of listing it twice.
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getEndStationName().equals(station.getEndStationName())) {
                stations.remove(i);
            }
        }
        // Keep at most five recent stations, newest first
        if (stations.size() < 5) {
            stations.add(0, station);
        } else {
            // With five entries stored, the oldest at index 4 is dropped and the new pick is
            // inserted at index 0, leaving five.
            stations.remove(stations.size() - 1);
            stations.add(0, station);
        }
        setHistoryStations(stations);
    }

    /**
     * Rebuilds all four parallel lists from scratch for the given text.
     */
    private void filterContentForSearchText(String searchText) {
        this.mFilteredStations.clear();
        this.mTitles.clear();
        this.mStationNames.clear();
        this.mSectionPosition.clear();

        // The history section appears only while the search box is empty and at least one pick is
        // stored.
        if (searchText.length() == 0) {
            ArrayList<IntercityEndStation> historyStations = getHistoryStations();
            Log.d("filterContentForSearchText", String.valueOf(historyStations.size()));
            if (historyStations.size() > 0) {
                this.mTitles.add(getString(R.string.HistoricalSelect));
                // History always starts the list, at row 0.
                this.mSectionPosition.add(0L);

                for (IntercityEndStation listStation : historyStations) {
                    this.mFilteredStations.add(listStation);
                    this.mStationNames.add(listStation.getEndStationName());
                }
            }
        }

        // A station matches when the text is a case-sensitive substring of its name or city; an
        // empty text matches every station, so a station in the history also appears again in its
        // own section.
        for (IntercityEndStation listStation : mStations) {
            boolean isMatch = false;
            if (searchText.length() == 0) {
                isMatch = true;
            } else if (listStation.getEndStationName().contains(searchText) ||
                    listStation.getCity().contains(searchText)) {
                isMatch = true;
            }
            if (isMatch) {
                // A section title is added the first time a row with that focus value is met,
                // starting at the current row count. Example: three history rows, then four
                // focused stations, gives starts [0, 3, 7] for history, top and other.
                if (!mTitles.contains(getString(R.string.IntercityTop_Stations)) &&
                        listStation.getFocus() == 1) {
                    this.mTitles.add(getString(R.string.IntercityTop_Stations));
                    this.mSectionPosition.add((long) this.mFilteredStations.size());
                } else if (!mTitles.contains(getString(R.string.Other)) &&
                        listStation.getFocus() == 0) {
                    this.mTitles.add(getString(R.string.Other));
                    this.mSectionPosition.add((long) this.mFilteredStations.size());
                }

                this.mFilteredStations.add(listStation);
                this.mStationNames.add(listStation.getEndStationName());
            }
        }
        // The adapter reads the shared lists directly, so it is told that they changed.
        if (this.mListStation.getAdapter() instanceof AmazingAdapter)
            ((AmazingAdapter) this.mListStation.getAdapter()).notifyDataSetChanged();
    }
}
