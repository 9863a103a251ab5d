/*
 * Turns one train's schedule fares and its remaining-ticket counts into a flat list of seat
 * entries for display. getTicketList pairs each seat class, plus a level or berth position where
 * one applies, with a price parsed by toPrice from the schedule and a count parsed by toInt from
 * the remain-tickets record. Any value that is missing, "-" or cannot be parsed becomes null
 * rather than raising an error. The nested enums hold the icon, menu text and display strings used
 * to label train types, seat levels and seat classes.
 */
package com.dranoro.mavs.app.cqjt.train;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TrainRemainTickets;
import com.dranoro.mavs.app.cqjt.model.TrainSchedule;

import java.util.Arrays;
import java.util.List;

public class TrainTicketInfo {
	/**
	 * Each constant holds an icon resource id, a menu text resource id and one or more identifying
	 * strings; isSameType checks a name against those strings.
	 */
	public static enum TrainType {
		none(android.R.drawable.ic_menu_help, R.string.TrainModel_None, ""),
		high_speed(R.drawable.ico_10, R.string.TrainModel_HighSpeed1, "高速",
				""),
		high_speed_1(R.drawable.ico_01, R.string.TrainModel_HighSpeed2, "高铁",
				"G"),
		multiple_units(R.drawable.ico_02, R.string.TrainModel_MU1, "动车", "D"),
		multiple_units_1(R.drawable.ico_03, R.string.TrainModel_MU2, "城际动车",
				"C"),
		ordinary(R.drawable.ico_04, R.string.TrainModel_Ordinary1, "普快", "1"),
		ordinary_1(R.drawable.ico_05, R.string.TrainModel_Ordinary2, "普客", ""),
		ordinary_2(R.drawable.ico_06, R.string.TrainModel_Ordinary3, "临客", "L"),
		express(R.drawable.ico_07, R.string.TrainModel_Express1, "特快", "T"),
		express_1(R.drawable.ico_08, R.string.TrainModel_Express2, "快车", "快速",
				"K"),
		express_2(R.drawable.ico_09, R.string.TrainModel_Express3, "直达", "Z");

		private TrainType(int iconId, int menuTextId, String... displayNames) {
			this.displayNames = displayNames;
			this.iconId = iconId;
			this.menuTextId = menuTextId;
		}

		String[] displayNames;
		int iconId;
		int menuTextId;

		public int iconId() {
			return iconId;
		}

		public int menuTextId() {
			return menuTextId;
		}

		public String[] displayNames() {
			return displayNames;
		}

		/**
		 * Uses exact, case-sensitive equality against every display name, so express_1 matches
		 * "快车", "快速" or "K". Several constants hold an empty string, so an empty name matches
		 * none, high_speed and ordinary_1. A null name never matches, because equals(null) is
		 * false.
		 */
		public boolean isSameType(String name) {
			String[] keys = displayNames();
			for (String key : keys) {
				if (key.equals(name))
					return true;
			}

			return false;
		}
	}

	/**
	 * none and level_0 both have an empty display name, so only the constant itself tells them
	 * apart.
	 */
	public static enum SeatType {
		none(""),
		level_0(""),
		level_1("一等"),
		level_2("二等"),
		top("上"),
		middle("中"),
		down("下"),
		;

		String displayName;

		private SeatType(String displayName) {
			this.displayName = displayName;
		}

		public String displayName() {
			return this.displayName;
		}
	}

	public static enum Seat {
		none(""), standing("站票"), // WZ
		seat_hard("硬座"), // YZ
		seat_soft("软座"), // RZ
		sleeper_hard("硬卧"), // YW
		sleeper_soft("软卧"), // RW
		advanced_sleeper_soft("高级软卧"), // GWX
		top_grade_seat("特等座"), // TDZ
		business_seat("商务座"), // SWZ
		;

		private String displayName;

		private Seat(String displayName) {
			this.displayName = displayName;
		}

		public String displayName() {
			return this.displayName;
		}
	}

	/**
	 * seatType defaults to none; price and remainTickets may be null when the source value is
	 * absent or unparsable.
	 */
	Seat seat;
	SeatType seatType = SeatType.none;
	// 价格
	Number price;
	// 余票
	Number remainTickets;

	public static List<TrainTicketInfo> getTicketList(TrainSchedule ts,
			TrainRemainTickets rt) {
		TrainTicketInfo[] infos = null;

		// A null remain-tickets record is replaced with a fresh one so the count lookups below can
		// still run; the counts then depend on what a blank TrainRemainTickets returns.
		if (rt == null) {
			rt = new TrainRemainTickets();
		}

		{
			// Builds fourteen entries in a fixed display order. The standing entry reuses the
			// hard-seat fare from getYZ but has its own count. Within each sleeper group only the
			// top-berth entry carries a count, and the middle and lower berths get null, so the
			// group's count sits on its first entry.
			infos = new TrainTicketInfo[] {
					// 站票
					new TrainTicketInfo(Seat.standing, toPrice(ts.getYZ()),
							toInt(rt.getWZ_YP())),
					// 硬座
					new TrainTicketInfo(Seat.seat_hard, toPrice(ts.getYZ()),
							toInt(rt.getYZ_YP())),
					// 软座
					new TrainTicketInfo(Seat.seat_soft, SeatType.level_0,
							toPrice(ts.getRZ()), toInt(rt.getRZ_YP())),
					new TrainTicketInfo(Seat.seat_soft, SeatType.level_1,
							toPrice(ts.getRZ1()), toInt(rt.getRZ1_YP())),
					new TrainTicketInfo(Seat.seat_soft, SeatType.level_2,
							toPrice(ts.getRZ2()), toInt(rt.getRZ2_YP())),
					// 硬卧
					new TrainTicketInfo(Seat.sleeper_hard, SeatType.top,
							toPrice(ts.getYWS()), toInt(rt.getYW_YP())),
					new TrainTicketInfo(Seat.sleeper_hard, SeatType.middle,
							toPrice(ts.getYWZ()), null),
					new TrainTicketInfo(Seat.sleeper_hard, SeatType.down,
							toPrice(ts.getYWX()), null),
					// 软卧
					new TrainTicketInfo(Seat.sleeper_soft, SeatType.top,
							toPrice(ts.getRWS()), toInt(rt.getRW_YP())),
					new TrainTicketInfo(Seat.sleeper_soft, SeatType.down,
							toPrice(ts.getRWX()), null),
					// 高级软卧
					new TrainTicketInfo(Seat.advanced_sleeper_soft,
							SeatType.top, toPrice(ts.getGWS()), toInt(rt
									.getGW_YP())),
					new TrainTicketInfo(Seat.advanced_sleeper_soft,
							SeatType.down, toPrice(ts.getGWX()), null),
					// 特等座
					new TrainTicketInfo(Seat.top_grade_seat,
							toPrice(ts.getTDZ()), toInt(rt.getTDZ_YP())),
					// 商务座
					new TrainTicketInfo(Seat.business_seat,
							toPrice(ts.getSWZ()), toInt(rt.getSWZ_YP())),
			};
		}

		// Arrays.asList gives a fixed-size list backed by the array: callers can replace elements
		// but cannot add or remove entries.
		return Arrays.asList(infos);
	}

	public TrainTicketInfo(Seat seat, SeatType seatType, Number price,
			Number remainTickets) {
		super();
		this.seat = seat;
		this.seatType = seatType;
		this.price = price;
		this.remainTickets = remainTickets;
	}

	/**
	 * Used for seat classes with no level or berth, which get SeatType.none.
	 */
	public TrainTicketInfo(Seat seat, Number price, Number remainTickets) {
		this(seat, SeatType.none, price, remainTickets);
	}

	public Seat getSeat() {
		return seat;
	}

	public void setSeat(Seat seat) {
		this.seat = seat;
	}

	public SeatType getSeatType() {
		return seatType;
	}

	public void setSeatType(SeatType seatType) {
		this.seatType = seatType;
	}

	public Number getPrice() {
		return price;
	}

	public void setPrice(Number price) {
		this.price = price;
	}

	public Number getRemainTickets() {
		return remainTickets;
	}

	public void setRemainTickets(Number remainTickets) {
		this.remainTickets = remainTickets;
	}

	/**
	 * Returns null for null, for "-" and for any text that fails to parse. Text containing a dot
	 * becomes a Float and other text an Integer: "12.5" gives 12.5f, "120" gives 120, and "1.2.3"
	 * fails Float parsing and gives null.
	 */
	public static Number toPrice(String value) {
		Number number = null;
		if (value != null && !"-".equals(value)) {
			try {
				number = value.contains(".") ? (Number) Float.valueOf(Float.parseFloat(value))
						: Integer.valueOf(Integer.parseInt(value));
			} catch (Exception ex) {
			}
		}

		return number;
	}

	/**
	 * Follows the same null and "-" rules as toPrice, but only whole numbers parse, so "3.0" gives
	 * null rather than 3.
	 */
	public static Number toInt(String value) {
		Number number = null;

		if (value != null && !"-".equals(value)) {
			try {
				number = Integer.parseInt(value);
			} catch (Exception ex) {
			}
		}

		return number;
	}

}
