/*
 * Lets the user pick an airline from the locally stored company list, narrowing it with a search
 * box, and returns the chosen Chinese name to the caller. onCreate wires up the search box and the
 * list, then reloadData fills mFlightCompanys once from the database, keeping one entry per
 * Chinese name. Every text change rebuilds mFilteredCompanys from that full list and notifies the
 * adapter, which reads mFilteredCompanys directly, so the rows follow the current filter. A tap
 * puts the name into the launching intent as the "companyName" extra, sets RESULT_OK and finishes.
 */
package com.dranoro.mavs.app.cqjt.flight;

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

import com.actionbarsherlock.app.ActionBar;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.FlightCompany;
import com.dranoro.mavs.app.cqjt.model.FlightCompanyDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightCompanySelectActivity  extends BaseSherlockActivity {
    private final static String TAG = "FlightCompanySelectActivity";

    private ActionBar mActionBar;
    private ListView mListFlightCompany;
    private EditText mTxtSearch;

    /**
     * Full de-duplicated list, loaded by reloadData; filtering reads it but never changes it.
     */
    private ArrayList<FlightCompany> mFlightCompanys;
    /**
     * Subset of mFlightCompanys that matches the current search text; list positions index into
     * it, both for display and in the click handler.
     */
    private ArrayList<FlightCompany> mFilteredCompanys;
    private ArrayList<String> mCompanyNames;

    /**
     * Sets the title and layout through the base class config before any lifecycle call runs.
     */
    public FlightCompanySelectActivity() {
        config.titleTextId = R.string.FlightCompany;
        config.contentViewId = R.layout.flight_company_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTxtSearch = (EditText) findViewById(R.id.txt_search);
        mTxtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterContentForSearchText(s.toString());
            }
        });

        mListFlightCompany = (ListView) findViewById(R.id.list_flight_company);
        mListFlightCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlightCompany comp = mFilteredCompanys.get(position);
                // The launching intent is reused as the result, so any extras it already carries
                // go back to the caller along with "companyName".
                Intent intent = getIntent();

                // A null entry still yields the extra, as an empty string.
                if(comp != null) {
                    intent.putExtra("companyName", comp.getName_ch());
                } else {
                    intent.putExtra("companyName", "");
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The lists must exist before reloadData and the first filter run, which clear and fill
        // them.
        mFilteredCompanys = new ArrayList<FlightCompany>();
        mFlightCompanys = new ArrayList<FlightCompany>();
        mCompanyNames = new ArrayList<String>();
        reloadData();

        // An empty search matches every company, so this copies the whole list into
        // mFilteredCompanys; it runs before the adapter is set, which is why
        // filterContentForSearchText checks for a null adapter.
        filterContentForSearchText("");

        FlightCompanyArrayAdapter adapter = new FlightCompanyArrayAdapter(this);
        mListFlightCompany.setAdapter(adapter);
    }

    private void reloadData() {
        mFlightCompanys.clear();

        ModelHelper helper = ModelHelper.getInstance(this);
        FlightCompanyDao flightCompanyDao = helper.getDaoSession().getFlightCompanyDao();
        // Sorted ascending by Chinese name, so the de-duplication below keeps the first row the
        // query returns for each name.
        List<FlightCompany> list = flightCompanyDao
                .queryBuilder()
                .orderAsc(FlightCompanyDao.Properties.Name_ch)
                .list();

        // keep only the first company for each Chinese name
        Map<String, Object> filterDuplicate = new HashMap<String, Object>();
        for(FlightCompany comp : list) {
            if(!filterDuplicate.containsKey(comp.getName_ch())) {
                mFlightCompanys.add(comp);
                filterDuplicate.put(comp.getName_ch(), null);
            }
        }
        filterDuplicate.clear();
    }

    /**
     * Rebuilds the filtered list from scratch on each call. A company matches when the text is
     * empty, when its Chinese name contains the text, or when its code contains the upper-cased
     * text; for example, typing "ca" matches the code "CA123", while names are matched
     * case-sensitively as typed.
     */
    private void filterContentForSearchText(String searchText) {
        mFilteredCompanys.clear();
        mCompanyNames.clear();

        boolean isMatch;
        for (FlightCompany m : mFlightCompanys) {
            isMatch = false;
            if (searchText.length() == 0) {
                isMatch = true;
            } else if (m.getName_ch().contains(searchText) || m.getCode().contains(searchText.toUpperCase())) {
                isMatch = true;
            }
            if(isMatch) {
                mFilteredCompanys.add(m);
                mCompanyNames.add(m.getName_ch());
            }
        }
        // The adapter reads the filtered list directly, so notifying it of the change is enough to
        // redraw it.
        BaseAdapter adapter = (BaseAdapter) mListFlightCompany.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row adapter backed by the activity's own mFilteredCompanys rather than a copy, so its count
     * and items follow each filter run once notifyDataSetChanged is called.
     */
    private class FlightCompanyArrayAdapter extends BaseAdapter {
        private Context context;

        FlightCompanyArrayAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mFilteredCompanys.size();
        }

        @Override
        public String getItem(int i) {
            FlightCompany item = mFilteredCompanys.get(i);
            return item.getName_ch();
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift whenever the filter changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a simple_list_item_1 row and puts the Chinese name in its text1
            // view.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(android.R.layout.simple_list_item_1, null);
            TextView txtFlightCompany = (TextView) rowView.findViewById(android.R.id.text1);
            txtFlightCompany.setText(getItem(i));
            return rowView;
        }
    }
}
