/*
 * Displays one train's schedule and its ticket classes. onCreate takes the launch parameter as an
 * Object array holding the schedule, remaining tickets and date, in that order. It fills the
 * header text views, then adds one row per seat class from TrainHelper's seat-grouped map. Only
 * the first row shows its layout1 part.
 */
package com.dranoro.mavs.app.cqjt.train;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.model.TrainRemainTickets;
import com.dranoro.mavs.app.cqjt.model.TrainSchedule;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;

public class TrainDetailInfoActivity extends BaseSherlockActivity{
	
	{
		config.titleTextId = R.string.empty;
		config.contentViewId =R.layout.train_detail_info;
		config.BTN_HOME = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The array must hold at least three elements with these types at these positions;
		// otherwise the casts or indexing throw.
		Object[] arr = (Object[])getParameter();
		TrainSchedule o = (TrainSchedule) arr[0];
		TrainRemainTickets t = (TrainRemainTickets) arr[1];
		Calendar date = (Calendar)arr[2];
		
		initScheduleInfo(o, t, date);
		initTicketInfoList(o, t);
	}
	
	private void initScheduleInfo(TrainSchedule schedule, TrainRemainTickets remainTickets, Calendar date){
		//Display info
		this.setViewText(R.id.text1, this.getScheduleTitleText(schedule));
		this.setViewText(R.id.text2, schedule.getTrainType() + " " + schedule.getTrainCode());
		this.setViewText(R.id.text3, this.getDateText(date));
		this.setViewText(R.id.text4, schedule.getStartTime() + " " + schedule.getStartCity());
		this.setViewText(R.id.text5, schedule.getEndTime() + " " + schedule.getEndCity());
		this.setViewText(R.id.text6, this.getCostTimeText(schedule));
		this.setViewText(R.id.text7, schedule.getDistance() + " " + this.getString(R.string.TrainDistanceKM));
	}
	
	private void initTicketInfoList(TrainSchedule schedule, TrainRemainTickets remainTickets){
		// This single params object is reused for every row: full width, with a 2dp bottom gap
		// between rows.
		final ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		((LinearLayout.LayoutParams)lp).setMargins(0, 0, 0, AndroidUtil.dpToPx(this, 2));
		final ViewGroup vg = (ViewGroup)this.findViewById(R.id.layout_tickets);
		// Existing rows are removed first so a repeated call does not duplicate them.
		vg.removeAllViews();
		EnumMap<TrainTicketInfo.Seat, List<TrainTicketInfo>> map = TrainHelper.getAvailableTicketInfoGroupMap(schedule, remainTickets);
		int i = 0;
		// EnumMap iterates in Seat declaration order, and it holds lists only for seats that
		// occur, so each list is non-empty.
		for(List<TrainTicketInfo>ti : map.values()){
			vg.addView(createTicketInfoView(ti, i), lp);
			i++;
		}
	}
	
	private View createTicketInfoView(List<TrainTicketInfo> list, int i){
		ViewGroup v = (ViewGroup)View.inflate(this, R.layout.train_detail_info_sub2, null);
		// Only the first row shows layout1, so that section appears once at the top of the list.
		if(i == 0){
			v.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
		}else{
			v.findViewById(R.id.layout1).setVisibility(View.GONE);
		}
		
		// This is safe because each grouped list is non-empty, and all entries share this seat.
		final TrainTicketInfo ti = list.get(0);
		final StringBuilder price = new StringBuilder(" ¥ ");
		final StringBuilder seatTypes = new StringBuilder();
		int tickets = 0;
		
		for(TrainTicketInfo ticket : list){
			// A missing price shows as "___". For prices 50 then null, the builder becomes " ¥ 50
			// /___ /", and trimming the last slash leaves " ¥ 50 /___ ".
			final String priceText = ticket.getPrice() == null ? "___" : String.valueOf(ticket.getPrice());
			price.append(priceText + " /");
			
			// Entries with SeatType none add no label. Two labels A and B end up as "(A/B)", and
			// with no labels nothing is appended.
			if(ticket.getSeatType() != TrainTicketInfo.SeatType.none){
				seatTypes.append(ticket.getSeatType().displayName() + "/");
			}
			
			// A null remaining count adds nothing, so the row shows the sum of the known counts.
			final Number n = ticket.getRemainTickets();
			if(n != null){
				tickets += n.intValue();
			}
		}
		// Each loop pass appends a slash and the list is non-empty, so a slash always exists here.
		price.deleteCharAt(price.lastIndexOf("/"));
		if(seatTypes.length() > 0){
			seatTypes.deleteCharAt(seatTypes.lastIndexOf("/"));
			seatTypes.insert(0, "(");
			seatTypes.append(")");
		}
		
		AndroidUtil.setText(v, R.id.text1, ti.getSeat().displayName());
		AndroidUtil.setText(v, R.id.text2, price.toString() + seatTypes.toString());
		AndroidUtil.setText(v, R.id.text4, getString(R.string.TrainRemainTickets, tickets));
		
		return v;
	}
	
	private String getScheduleTitleText(TrainSchedule schedule){
		return schedule.getSFZ() + "(" + getString(R.string.TrainBegin) + ")" + " - " 
		+ schedule.getZDZ() + "(" + getString(R.string.TrainEnd) + ")";
	}
	
	public String getDateText(Calendar c){
		return TrainHelper.getDateText(this, c);
	}
	
	private String getCostTimeText(TrainSchedule schedule){
		return TrainHelper.getCostTimeText(this, schedule);
	}
	
}
