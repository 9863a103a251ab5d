/*
 * Adapter for schedule rows that also keeps ticket counts keyed by train code, and joins the two
 * only when a row is drawn. Counts can be cleared and merged independently of the schedule list. A
 * flag decides whether a row shows a querying text, a remaining count or a no-info text.
 */
package com.dranoro.mavs.app.cqjt.train;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TrainRemainTickets;
import com.dranoro.mavs.app.cqjt.model.TrainSchedule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class TrainScheduleListAdapter extends SimpleObjectAdapter<TrainSchedule> {	

	/**
	 * Keyed by train code; a later entry with the same code replaces the earlier one.
	 */
	Map<String, TrainRemainTickets> trainTicketsMap = new HashMap<String, TrainRemainTickets>();
	boolean ticketsInfoUpdated;


	public TrainScheduleListAdapter(Context context) {
		super(context, R.layout.train_list_item);
	}	

	public TrainRemainTickets getTrainRemainTickets(String trainCode) {
		return trainTicketsMap.get(trainCode);
	}


	public boolean isTicketsInfoUpdated() {
		return ticketsInfoUpdated;
	}

	public void setTicketsInfoUpdated(boolean trainTicketsInfoUpdated) {
		this.ticketsInfoUpdated = trainTicketsInfoUpdated;
		// Switching the flag off also drops the stored counts, so counts from an earlier query are
		// not shown.
		if( !ticketsInfoUpdated )trainTicketsMap.clear();
	}

	public void updateTicketsInfo(List<TrainRemainTickets> list) {
		Iterator<TrainRemainTickets> itrer = list.iterator();
		while(itrer.hasNext()) {
			TrainRemainTickets item = itrer.next();
			trainTicketsMap.put(item.getTrainCode(), item);
		}

		// Redraws the rows so their ticket text picks up the merged counts.
		notifyDataSetChanged();//update view.
	}

	@Override
	public void mappingData(View v, TrainSchedule item, int position, ViewGroup parent, Object preparedData) {
		setText(v, R.id.text1, item.getTrainCode());
		setText(v, R.id.text2, getStartEndInfoText(item));
		setText(v, R.id.text3, getCostTimeText(item));
		setText(v, R.id.text4, getRemainTicketsInfoText(item));
		setText(v, R.id.text5, TrainHelper.getFareInfoText(item));

		setImage(v, R.id.icon1, TrainHelper.getTrainType_(item).iconId());
	}

	public static String getStartEndInfoText(TrainSchedule schedule) {
		// Builds text such as "A(08:00) - B(12:30)" from the schedule's cities and times.
		return schedule.getStartCity()+"("+schedule.getStartTime()+")"+
		" - "+
		schedule.getEndCity()+"("+schedule.getEndTime()+")";		
	}

	private String getRemainTicketsInfoText(TrainSchedule schedule) {
		String text = "";		
		if( !isTicketsInfoUpdated() ) {// 车票信息未返回...
			text =  context.getString(R.string.TrainQueryingRemainTickets);	

		} else {			
			TrainRemainTickets trt = trainTicketsMap.get(schedule.getTrainCode() );

			if( trt != null ) {
				// TrainHelper combines the schedule and its count entry into one total.
				int remainTicket = TrainHelper.getTotalRemainTickets(schedule, trt);				
				text = context.getString(R.string.TrainRemainTickets, remainTicket);
			} else {
				text = context.getString(R.string.TrainNoTicketsInfo);
			}				

		}

		return text;
	}

	private String getCostTimeText(TrainSchedule schedule) {
		return TrainHelper.getCostTimeText(this.context, schedule);

	}


}
