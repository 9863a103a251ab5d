/*
 * Static helpers over TrainSchedule. They build TrainTicketInfo lists through
 * TrainTicketInfo.getTicketList and keep only entries with a price or remaining count. They also
 * group entries by seat and format fare, date and travel-time text. Schedules can be sorted by one
 * of three comparators chosen by index, and filtered by train type or by a seat index. Both
 * filters return the caller's own list when the choice means all (TrainType.none or seat index 0),
 * and a new list otherwise.
 */
package com.dranoro.mavs.app.cqjt.train;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TrainRemainTickets;
import com.dranoro.mavs.app.cqjt.model.TrainSchedule;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrainHelper {
	
	public static List<TrainTicketInfo> getTicketInfoList(TrainSchedule schedule){
		// No remaining-ticket data is passed, so the list depends on the schedule alone.
		return getTicketInfoList(schedule, null);
	}
	
	public static List<TrainTicketInfo> getTicketInfoList(TrainSchedule schedule, TrainRemainTickets remainTickets){
		List<TrainTicketInfo> list = TrainTicketInfo.getTicketList(schedule, remainTickets);
		return list;
	}
	
	public static List<TrainTicketInfo> getAvailableTicketInfoList(TrainSchedule schedule, TrainRemainTickets remainTickets){
		List<TrainTicketInfo> list = TrainTicketInfo.getTicketList(schedule, remainTickets);
		final List<TrainTicketInfo> newList = new ArrayList<TrainTicketInfo>();
		
		for(TrainTicketInfo ti : list){
			// An entry is dropped only when both its price and its remaining count are null.
			if(ti.getPrice() != null || ti.getRemainTickets() != null){
				newList.add(ti);
			}
		}
		
		return newList;
	}
	
	public static EnumMap<TrainTicketInfo.Seat, List<TrainTicketInfo>> getAvailableTicketInfoGroupMap(TrainSchedule schedule, TrainRemainTickets remainTickets){
		List<TrainTicketInfo> list = getAvailableTicketInfoList(schedule, remainTickets);
		
		// Lists are created on first use, so only seats that occur get a key, and each list keeps
		// getTicketList order.
		final EnumMap<TrainTicketInfo.Seat, List<TrainTicketInfo>> m = new EnumMap<TrainTicketInfo.Seat, List<TrainTicketInfo>>(TrainTicketInfo.Seat.class);
		
		for(TrainTicketInfo ti : list){
			List<TrainTicketInfo> l = m.get(ti.getSeat());
			if(l == null){
				l = new ArrayList<TrainTicketInfo>();
				m.put(ti.getSeat(), l);
			}
			l.add(ti);
		}
		
		return m;
	}
	
	public static String getDateText(Context ctx, Calendar c){
		return DateUtil.getDateWeekDayText(ctx, c);
	}
	
	public static String getFareInfoText(TrainSchedule schedule){
		List<TrainTicketInfo> list = getTicketInfoList(schedule, null);
		
		StringBuilder text = new StringBuilder();
		for(TrainTicketInfo ti : list){
			final Number price = ti.getPrice();
			if(price != null){
				final TrainTicketInfo.Seat s = ti.getSeat();
				final TrainTicketInfo.SeatType st = ti.getSeatType();
				// Each priced entry adds its seat name, plus its seat type in parentheses unless
				// that type is none, followed by " ¥", the price and "/". Two entries give, for
				// example, "X ¥50/Y(Z) ¥80" after the trailing slash is removed.
				text.append(st == TrainTicketInfo.SeatType.none ? s.displayName() : s.displayName() + "(" + st.displayName() + ")");
				text.append(" ¥");
				text.append(price);
				text.append("/");
			}
		}
		
		int idx = text.lastIndexOf("/");
		// If no entry has a price there is no slash, and the empty string is returned.
		if(idx != -1){
			text.deleteCharAt(idx);
		}
		
		return text.toString();
	}
	
	public static int getTotalRemainTickets(TrainSchedule schedule, TrainRemainTickets remainTickets){
		List<TrainTicketInfo> list = getTicketInfoList(schedule, remainTickets);
		int tickets = 0;
		
		for(TrainTicketInfo ti : list){
			// Null counts are skipped, so unknown availability counts as zero.
			final Number n = ti.getRemainTickets();
			if(n != null){
				tickets += n.intValue();
			}
		}
		
		return tickets;
	}
	
	public static String getCostTimeText(Context ctx, TrainSchedule o){
		String h = "__";
		String m = "__";
		String costTime = o.getCostTime();
		if(costTime != null){
			// Only text with exactly one colon is used. For "2:35", h is "2" and m is "35"; null
			// or any other shape keeps the "__" placeholders.
			String[] arr = costTime.split(":");
			if(arr.length == 2){
				h = arr[0];
				m = arr[1];
			}
		}
		
		return h + " " + ctx.getString(R.string.Hours) + " " + m + " " + ctx.getString(R.string.Minutes);
	}
	
	/**
	 * Index 0 sorts by departure time, 1 by travel time and 2 by train type. Any failure,
	 * including an index outside 0..2, is caught and printed, and the list is left in its current
	 * order.
	 */
	public static void sort(int type, List<TrainSchedule> list){
		try {
			Class[] arr = new Class[]{
					ComparatorByDepartureTime.class,
					ComparatorByCostTime.class
					,ComparatorByTrainModelAndFare.class
			};
			@SuppressWarnings("unchecked")
			Comparator<TrainSchedule> c = (Comparator<TrainSchedule>) arr[type].newInstance();
			Collections.sort(list, c);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Orders schedules by train type text, compared lexicographically.
	 */
	static class ComparatorByTrainModelAndFare implements Comparator<TrainSchedule>{
		/**
		 * Caches each schedule's cheapest fare by its equals and hashCode. The cache lasts only as
		 * long as this comparator instance, and sort creates a new one on each call.
		 */
		Map<TrainSchedule, Number> cheapestFareMap = new HashMap<TrainSchedule, Number>();

		@Override
		public int compare(TrainSchedule lhs, TrainSchedule rhs) {
			// String.valueOf turns a null type into the text "null", so the comparison never sees
			// null.
			String t1 = String.valueOf(lhs.getTrainType());
			String t2 = String.valueOf(rhs.getTrainType());
			
			int n = t1.compareTo(t2);
			if(n == 0){
				float f = getCheapestFare(lhs).floatValue() - getCheapestFare(rhs).floatValue();
				int i = (int)(f * 10000);
			}
			
			return t1.compareTo(t2);
		}
		
		/**
		 * Returns the cached value if present; otherwise finds the lowest non-null price and
		 * caches it. For prices 80, null and 50 it returns 50; with no prices it returns
		 * Float.MAX_VALUE.
		 */
		private Number getCheapestFare(TrainSchedule schedule){
			Number n = cheapestFareMap.get(schedule);
			if(n == null){
				n = Float.MAX_VALUE;
			}else {
				return n;
			}
			
			List<TrainTicketInfo> list = getTicketInfoList(schedule, null);
			for(TrainTicketInfo t : list){
				final Number p = t.getPrice();
				if(p != null && (p.floatValue() < n.floatValue())){
					n = p;
				}
			}
			
			cheapestFareMap.put(schedule, n);
			
			return n;
		}
	}
	
	static class ComparatorByDepartureTime extends ComparatorByTime{

		@Override
		protected String getTimeString(TrainSchedule schedule) {
			return schedule.getStartTime();
		}
		
	}
	
	static class ComparatorByCostTime extends ComparatorByTime{

		@Override
		protected String getTimeString(TrainSchedule schedule) {
			return schedule.getCostTime();
		}
		
	}
	
	/**
	 * Compares schedules by an "HH:mm" time that subclasses pick out. Text that fails to parse,
	 * including null, becomes Date(0), so the sort still completes instead of throwing.
	 */
	static abstract class ComparatorByTime implements Comparator<TrainSchedule>{
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		
		private Date parseTime(String time){
			Date date;
			try {
				date = df.parse(time);
			} catch (Exception e) {
				e.printStackTrace();
				date = new Date(0);
			}
			return date;
		}

		@Override
		public int compare(TrainSchedule o1, TrainSchedule o2) {
			Date d1 = parseTime(getTimeString(o1));
			Date d2 = parseTime(getTimeString(o2));
			
			return d1.compareTo(d2);
		}
		
		protected abstract String getTimeString(TrainSchedule schedule);
		
	}
	
	/**
	 * Returns the first TrainType, in enum order, that matches the trimmed type text, or none if
	 * nothing matches.
	 */
	public static TrainTicketInfo.TrainType getTrainType(TrainSchedule schedule){
		for(TrainTicketInfo.TrainType tt : TrainTicketInfo.TrainType.values()){
			if(tt.isSameType(String.valueOf(schedule.getTrainType()).trim())){
				return tt;
			}
		}
		
		return TrainTicketInfo.TrainType.none;
	}
	
	/**
	 * Same lookup as getTrainType, but the fallback is ordinary_1 instead of none.
	 */
	public static TrainTicketInfo.TrainType getTrainType_(TrainSchedule schedule){
		for(TrainTicketInfo.TrainType tt : TrainTicketInfo.TrainType.values()){
			if(tt.isSameType(String.valueOf(schedule.getTrainType()).trim())){
				return tt;
			}
		}
		
		return TrainTicketInfo.TrainType.ordinary_1;
	}
	
	/**
	 * The result always starts with none, followed by each other type, in enum order, for which
	 * any display name appears among the schedules' trimmed type texts. The break adds each type
	 * at most once.
	 */
	public static List<TrainTicketInfo.TrainType> getAvailableTrainType(List<TrainSchedule> list){
		Set<String> trainTypeSet = new HashSet<String>();
		for(TrainSchedule ts : list){
			trainTypeSet.add(String.valueOf(ts.getTrainType()).trim());
		}
		
		List<TrainTicketInfo.TrainType> ttList = new ArrayList<TrainTicketInfo.TrainType>();
		ttList.add(TrainTicketInfo.TrainType.none);
		for(TrainTicketInfo.TrainType tt : TrainTicketInfo.TrainType.values()){
			if(tt != TrainTicketInfo.TrainType.none){
				for(String s : tt.displayNames()){
					if(trainTypeSet.contains(s)){
						ttList.add(tt);
						break;
					}
				}
			}
		}
		
		return ttList;
	}
	
	public static List<TrainSchedule> doFilterByTrain(List<TrainSchedule> list, TrainTicketInfo.TrainType type){
		// none means no filtering, and the same list instance is returned.
		if(type != TrainTicketInfo.TrainType.none){
			List<TrainSchedule> newList = new ArrayList<TrainSchedule>();
			
			for(TrainSchedule schedule : list){
				String tt = String.valueOf(schedule.getTrainType()).trim();
				if(type.isSameType(tt)){
					newList.add(schedule);
				}
			}
				
			return newList;
		}
		return list;
	}
	
	public static List<TrainSchedule> doFilterBySeat(List<TrainSchedule> list, int type){
		// Index 0 means no filtering, 1 to 5 each select one seat, and 6 accepts top grade or
		// business seats. An index outside 0..6 throws, because nothing here catches it.
		TrainTicketInfo.Seat[] seats = new TrainTicketInfo.Seat[][]{
				null,//0
				{TrainTicketInfo.Seat.seat_hard},
				{TrainTicketInfo.Seat.seat_soft},
				{TrainTicketInfo.Seat.sleeper_hard},
				{TrainTicketInfo.Seat.sleeper_soft},
				{TrainTicketInfo.Seat.advanced_sleeper_soft},
				{TrainTicketInfo.Seat.top_grade_seat, TrainTicketInfo.Seat.business_seat}
				
		}[type];
		
		if(seats != null){
			List<TrainSchedule> newList = new ArrayList<TrainSchedule>();
			for(TrainSchedule schedule : list){
				// Availability is checked without remaining-ticket data. The break keeps a
				// schedule from being added once per matching seat.
				List<TrainTicketInfo> tiArr = getAvailableTicketInfoList(schedule, null);
				for(TrainTicketInfo.Seat s : seats){
					if(containsSeat(s, tiArr)){
						newList.add(schedule);
						break;
					}
				}
			}
			return newList;
		}
		
		return list;
	}
	
	private static boolean containsSeat(TrainTicketInfo.Seat s, List<TrainTicketInfo> list){
		for(TrainTicketInfo t : list){
			if(t.getSeat() == s){
				return true;
			}
		}
		return false;
	}
	
}
