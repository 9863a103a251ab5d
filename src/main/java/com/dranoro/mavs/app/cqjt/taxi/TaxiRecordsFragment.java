/*
 * Lists every taxi record read from the database and opens the matching detail screen when a row
 * is tapped. The start and end points of each record are rebuilt before the list is bound, and the
 * empty-list notice is hidden when at least one record exists. A tapped record that is both the
 * manager's current record and an online order goes to the live-order view; any other record goes
 * to the history view with the record as its parameter.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;

import java.util.List;

public class TaxiRecordsFragment extends BaseSherlockFragment {

	public TaxiRecordsFragment() {
		config.titleTextId = R.string.Taxi_Take_Taxi_Records;
		config.contentViewId = R.layout.taxi_record_list;
		config.BTN_HOME = true;
		config.BTN_BACK = true;
		config.autoBindListener = true;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// text1 stays visible only when the list is empty, so a size of 0 leaves it shown.
		int size = initListView(view);
		if( size > 0 ){
			setViewVisible( R.id.text1, false );
		}
	}

	private int initListView(View view){
		List<TaxiRecord> lst = this.getTaxiRecordList();

		ListView list = (ListView) findViewById(R.id.listView1);

		TaxiRecordListAdapter adapter = new TaxiRecordListAdapter(getActivity(), lst);
		list.setAdapter(adapter);
		return lst.size();
	}

   @OnItemClick(2131558607)
	public void onItemClick( AdapterView<?> parent, View view, int position, long id)
	{
		// The record is read back through the adapter that initListView attached.
		TaxiRecordListAdapter adapter = ( TaxiRecordListAdapter ) parent.getAdapter();

		TaxiRecord  taxiRecord = adapter.getListItem(position);

		// Both conditions are required, so a current record that was self-hailed still opens in
		// the history view.
		if( TaxiRecordManager.getInstance().isCurrentTaxiRecord(taxiRecord) &&
				taxiRecord.isOnlineOrder()  ){
			// No parameter is passed because that fragment reads the record from the manager.
			this.switchToFragment(TaxiRecordDetailFragment2.class);
		}else{
			this.switchToFragment(TaxiRecordDetailFragment3.class, taxiRecord );
		}
		
	}
   
   private List<TaxiRecord> getTaxiRecordList(){
	   List<TaxiRecord> list = DBHelper.getInstance().getTaxiRecordList();

		for (TaxiRecord data : list) {
			// Each record is rebuilt in place before the adapter receives the list.
			data.rebuildStartEndPoint();
		}
		
		return list;
	}
}
