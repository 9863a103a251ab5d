/*
 * Shows the trains between two stations on one date and lets the user sort them, filter them two
 * ways and step the date back or forward. onCreate reads the cities and a Calendar from the Intent
 * and installs the adapter. queryTrainScheduleList then starts two async tasks with the same
 * arguments. A schedule list handed to onTrainScheduleListUpdate is copied into originalList.
 * Ticket counts come separately through onTrainScheduleTicketsInfoUpdate, so rows can show a
 * schedule before its counts. Every filter change rebuilds the rows from originalList, while a
 * sort only reorders the rows already shown.
 */
package com.dranoro.mavs.app.cqjt.train;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.model.TrainRemainTickets;
import com.dranoro.mavs.app.cqjt.model.TrainSchedule;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AnimationUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrainQueryResultActivity extends BaseSherlockActivity{
	
	Calendar date;
	String fromCity;	
	String toCity;	
	/**
	 * Unfiltered schedule of the last result. doFilter starts from it, so changing one filter
	 * works on the full list rather than on rows an earlier filter already removed.
	 */
	List<TrainSchedule> originalList = new ArrayList<TrainSchedule>();
	/**
	 * Index chosen in the sort dialog. It is handed to TrainHelper.sort and also used as the
	 * dialog's checked item, and it goes back to 0 after each new schedule list.
	 */
	int sortType = 0;
	TrainTicketInfo.TrainType filter1Type = TrainTicketInfo.TrainType.none;
	/**
	 * Seat filter stored as the row index picked in the seat dialog, so the order of
	 * R.array.TrainFilterBySeatItems defines what each value means.
	 */
	int filter2Type = 0;
	
	
	{
		// The initializer runs when the activity is constructed, so this configuration is in place
		// before onCreate reaches the base class.
		config.titleTextId = R.string.MMTrain;
		config.contentViewId = R.layout.train_query_result;
		config.BTN_HOME = false;
		config.autoBindListener = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		fromCity = intent.getStringExtra(TrainActivity.PARAMS.START_STATION.name());
		toCity = intent.getStringExtra(TrainActivity.PARAMS.END_STATION.name());
		// changeDate later moves this same date field in place instead of creating a new one.
		date = (Calendar) intent.getSerializableExtra(TrainActivity.PARAMS.DATE.name());
		
		// The adapter must exist before the query, because queryTrainScheduleList reaches it
		// through getListViewAdapter and calls it.
		initListView();
		queryTrainScheduleList();
	}
	
	private void setStartEndText(String fromCity, String toCity) {
		// For cities A and B the title reads "A -> B".
		setActionBarTitleText(fromCity+" -> "+toCity);
	}
	private void setDateText(Calendar date) {
		setViewText(R.id.text1, TrainHelper.getDateText(this,date));
	}	
	
	private ListView getListView() {
		ListView listView = (ListView) findViewById(R.id.listView1);
		return listView;
	}
	private TrainScheduleListAdapter getListViewAdapter() {
		ListView listView = getListView();
		TrainScheduleListAdapter adapter = (TrainScheduleListAdapter) listView.getAdapter();
		return adapter;
	}	
	private void initListView() {
		ListView listView = getListView();
		listView.setAdapter(new TrainScheduleListAdapter(this));
		
		AnimationUtil.setListViewLayoutAnimation(listView);
	}
	
	protected void queryTrainScheduleList() {
		setStartEndText(fromCity, toCity);
		setDateText(date);
		
		// Clears the previous query's counts and makes each row show the querying text. It runs
		// before either task starts, so counts that come back later are not cleared by this call.
		getListViewAdapter().setTicketsInfoUpdated(false);
		// Both tasks take the activity twice, both cities and the date, and they run
		// independently, so either one may finish first.
		new UpdateTrainScheduleListAsyncTask().execute(this, this,
				fromCity, toCity, date);
		
		new UpdateTrainScheduleList2AsyncTask().execute(this, this,
				fromCity, toCity, date);
	}
	
	/**
	 * A new schedule list resets sort and filters. If the ticket task already finished, its
	 * counts are kept.
	 */
	protected void onTrainScheduleListUpdate(List<TrainSchedule> list) {
		// The list is refilled rather than reassigned, so doFilter keeps reading the same list
		// object.
		originalList.clear();
		originalList.addAll(list);
		
		ListView listView = getListView();
		if( listView != null ) {
			resetFilter();
			updateListView(list);
		}
	}
	
	protected void onTrainScheduleTicketsInfoUpdate(List<TrainRemainTickets> list) {
		ListView listView = getListView();
		if( listView != null ) {
			// Counts are merged into the adapter's map by train code and the rows redraw; the
			// schedule rows themselves are left unchanged.
			TrainScheduleListAdapter adapter = (TrainScheduleListAdapter) listView.getAdapter();
			adapter.setTicketsInfoUpdated(true);
			adapter.updateTicketsInfo(list);
		}
	}
	
	
	@OnItemClick(R.id.listView1)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		
		Class targetAcitvity = TrainDetailInfoActivity.class;
		TrainScheduleListAdapter adapter = (TrainScheduleListAdapter) parent.getAdapter();
		
		// position indexes the adapter's current list, which may already be filtered and sorted.
		TrainSchedule trainSchedule = adapter.getListItem(position);
		// This is null when counts have not come back yet or have no entry for this train code,
		// and it is passed on as null.
		TrainRemainTickets trainRemainTickets = adapter.getTrainRemainTickets(trainSchedule.getTrainCode());
		Object[] parameters = {trainSchedule, trainRemainTickets, date};
		
		// The target receives the schedule, the tickets and the date, in that order.
		switchToActivity(targetAcitvity, parameters);		
	}

	
	private void updateListView(List<TrainSchedule> list ) {
		ListView listView = getListView();		
		if( listView != null ) {
			TrainScheduleListAdapter adapter = (TrainScheduleListAdapter) listView.getAdapter();
			adapter.updateList(list);

			// ok, show animation here.			
        	listView.startLayoutAnimation();
		}
	}

	private void resetFilter(){
		this.sortType = 0;
		this.filter1Type = TrainTicketInfo.TrainType.none;
		this.filter2Type = 0;
	}
	
	
	private void doSort(int sortType) {
		// Sorts only the rows currently shown, not originalList, so active filters stay applied.
		// TrainHelper.sort's result is not used, so it must reorder dataList itself.
		this.sortType = sortType;

		TrainScheduleListAdapter adapter = getListViewAdapter();
		List<TrainSchedule> dataList = adapter.getList();

		TrainHelper.sort(sortType, dataList);
		updateListView(dataList);
	}

	private void doFilter1(TrainTicketInfo.TrainType trainType) {
		this.filter1Type = trainType;
		doFilter();
	}

	private void doFilter2(int seatType) {
		this.filter2Type = seatType;
		doFilter();
	}
	
	private void doFilter() { 
		List<TrainSchedule> dataList = originalList;

		// Both filters are reapplied from the full list and then the stored sort is applied, so
		// the rows reflect all three settings together.
		dataList = TrainHelper.doFilterByTrain(dataList, filter1Type);
		dataList = TrainHelper.doFilterBySeat(dataList, filter2Type);
		TrainHelper.sort(sortType, dataList);

		updateListView(dataList);	
	}	
	
	

	@OnClick(R.id.btn_sort1)
	public void onBtnSort1Click(View v) {			
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row of R.array.TrainSortByItems and is stored directly as
				// sortType.
				doSort(which);
				dialog.dismiss();
			}
		};
		AlertUtil.getInstance().showSingleChoiceListDialog(
				R.string.TrainSortBy, R.array.TrainSortByItems,
				sortType, l);
	}

	@OnClick(R.id.btn_filter_2)
	public void onBtnFilter2Click(View v) {
		// Only train types present in the current schedule are offered, so the choices change with
		// each result.
		List<TrainTicketInfo.TrainType> items = TrainHelper.getAvailableTrainType(originalList);		
		// indexOf gives -1 when the active type is not among the offered ones.
		int checkedItem = items.indexOf(filter1Type);	

		FilterMenuAdapterAndClickListener adapter = new FilterMenuAdapterAndClickListener<TrainTicketInfo.TrainType>(this, items) {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// getListItem maps the tapped row back to its type in items.
				doFilter1(getListItem(which));
				dialog.dismiss();				
			}

			@Override
			public void mappingData(View v, TrainTicketInfo.TrainType item, int position, 
					ViewGroup parent, Object preparedData) {
				setText(v, android.R.id.text1, item.menuTextId());
			}		
		};
		
		
		// The same object serves as both the dialog's row source and its click listener.
		AlertUtil.getInstance().showSingleChoiceListDialog(
				R.string.TrainFilterByTrainModel, 
				adapter,
				checkedItem, 
				adapter);
	}

	@OnClick(R.id.btn_filter_3)
	public void onBtnFilter3Click(View v) {
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row of the seat array and is stored as filter2Type.
				doFilter2(which);
				dialog.dismiss();
			}
		};
		AlertUtil.getInstance().showSingleChoiceListDialog(
				R.string.TrainFilterBySeat, R.array.TrainFilterBySeatItems,
				filter2Type, l);		
	}

	@OnClick(R.id.btn_previous_date)
	public void onBtnPreviousDateClick(View v) {
		changeDate(-1);
	}

	@OnClick(R.id.btn_next_date)
	public void onBtnNextDateClick(View v) {
		changeDate(1);	
	}

	protected void changeDate(int date_inc) {
		// Calendar.add rolls over months and years, so the last day of a month plus one becomes
		// the first day of the next. Filters are not reset here; the next schedule list resets
		// them.
		date.add(Calendar.DATE, date_inc);
		queryTrainScheduleList();
	}		
	
}
