/*
 * Keeps the user's followed flights in the local database. Lookups query the FlightFavorite DAO
 * from ModelHelper directly. Adding, cancelling and refreshing a favorite each hand the work to a
 * task object, along with a FavoriteFlightTimeInfoListener. A refresh splits today's favorites by
 * whether they depart from DEFAULT_CITY. It then starts one task for each group that is not empty,
 * tagged leave or arrive.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.content.Context;
import android.content.Intent;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.flight.FlightActivity;
import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.model.FlightFavoriteDao;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlightHelper {

	/**
	 * Flight status labels, each stored as the Chinese status text itself; for example, STATES_05
	 * is the text for a delay.
	 */
	public static final String STATES_01 = "计划"; //计划
	public static final String STATES_02 = "起飞"; //起飞
	public static final String STATES_03 = "到达"; //到达
	public static final String STATES_04 = "前方起飞";  //前方起飞
	public static final String STATES_05 = "延误";      //延误  
	public static final String STATES_06 = "正在办票";  //正在办票
	public static final String STATES_07 = "办票截止";  //办票截止
	public static final String STATES_08 = "登机";      //登机
	public static final String STATES_09 = "登机结束";  //登机结束  
	public static final String STATES_10 = "催促登机";  //催促登机
	public static final String STATES_11 = "过站登机";  //过站登机

	/**
	 * Direction tags for a favorite; the refresh path and flightTimeInfoToFlightFavorite use these
	 * same two strings.
	 */
	public static final String TYPE_LEAVE = "leave";
	public static final String TYPE_ARRIVE = "arrive";
	
	public static boolean DEBUG = false;
	
	/**
	 * A favorite whose departure place equals this city is refreshed as a leave flight, and any
	 * other as arrive.
	 */
	public static final String DEFAULT_CITY = "重庆";
	
	private Context mContext = null;
	private static FlightHelper instance = null;
	
	public interface FavoriteFlightTimeInfoListener {
		public void onFavoriteUpdated(List<FlightFavorite> list, boolean success);
		
		public void onFavoriteCanceled(FlightFavorite favorite, boolean success);
		
		public void onFavoriteAdded(FlightFavorite favorite, boolean success);
	}
	
	protected FlightHelper(Context context) {
		mContext = context;
	}
	
	/**
	 * Creates the shared instance on the first call, then overwrites its stored context on every
	 * call, so it always holds the most recent caller's context.
	 */
	public static FlightHelper getInstance(Context context) {
		if (instance == null) {
			instance = new FlightHelper(context);
		}
		
		instance.mContext = context;
		return instance;
	}
	
	protected static void log(String msg) {
		if (DEBUG) {
			Debug.d(FlightHelper.class.getSimpleName() + " : " + msg);
		}
	}
	
	/**
	 * Runs a new task built from the favorite and listener, passing the context and a null second
	 * argument; the caller hears the outcome through the listener given to the task.
	 */
	public static void addFavorite(Context context, FlightFavorite favorite, FavoriteFlightTimeInfoListener listener) {
		new AddSubscribeFlightInfoTask(favorite, listener).execute(context, null);
	}
	
	public static void cancelFavorite(Context context, FlightFavorite favorite, FavoriteFlightTimeInfoListener listener) {
		new CancelSubscribeFlightInfoTask(favorite, listener).execute(context, null);
	}

	/**
	 * True when at least one stored favorite has exactly this flight number; an empty result gives
	 * false.
	 */
	public static boolean isFavorite(Context context, String flightNumber) {
		//站内数据库
		ModelHelper modelHelper = ModelHelper.getInstance(context);
		FlightFavoriteDao flightFavoriteDao = modelHelper.getDaoSession().getFlightFavoriteDao();
		List<FlightFavorite> flightFavorites = flightFavoriteDao.queryBuilder().where(FlightFavoriteDao.Properties.FlightNumber.eq(flightNumber)).list();
		return flightFavorites != null && flightFavorites.size() > 0;
	}
	
	/**
	 * Returns the first matching row, or null when none matches; any duplicates after the first
	 * are ignored.
	 */
	public static FlightFavorite getFavorite(Context context, String flightNumber) {
		FlightFavorite flightFavorite = null;
		ModelHelper modelHelper = ModelHelper.getInstance(context);
		FlightFavoriteDao flightFavoriteDao = modelHelper.getDaoSession().getFlightFavoriteDao();
		List<FlightFavorite> flightFavorites = flightFavoriteDao.queryBuilder().where(FlightFavoriteDao.Properties.FlightNumber.eq(flightNumber)).list();
		if (flightFavorites != null && flightFavorites.size() > 0) {
			flightFavorite = flightFavorites.get(0);
		}
		return flightFavorite;
	}
	
	/**
	 * Returns every stored favorite, most recently subscribed first, in a new list.
	 */
	public static ArrayList<FlightFavorite> getFavoriteList(Context context) {
		ArrayList<FlightFavorite> flightFavoriteList = new ArrayList<FlightFavorite>();
		ModelHelper modelHelper = ModelHelper.getInstance(context);
		FlightFavoriteDao flightFavoriteDao = modelHelper.getDaoSession().getFlightFavoriteDao();
		List<FlightFavorite> flightFavorites = flightFavoriteDao.queryBuilder().orderDesc(FlightFavoriteDao.Properties.SubscribeTime).list();
		flightFavoriteList.addAll(flightFavorites);
		return flightFavoriteList;
	}

	//航班出发时间信息转换为关注信息
	public static FlightFavorite flightTimeInfoToFlightFavorite(FlightTimeInfo flightTimeinfo, boolean flagFlightType) {
		// true maps to the arrive tag and false to leave, the same strings as TYPE_ARRIVE and
		// TYPE_LEAVE.
		FlightFavorite ff = FlightFavorite.create(flightTimeinfo, flagFlightType ? "arrive" : "leave");
		return ff;
	}
	
	public static FlightTimeInfo flightFavoriteToFlightTimeinfo(FlightFavorite ff) {
		return ff.toFlightTimeInfo();
	}
	
	//FlightFavorite 更新, leave arrive
	public static void updateFlightFavorite(Context ctx, final FavoriteFlightTimeInfoListener listener) {
		// Loads today's favorites through DBHelper; a null result is treated as empty, and then no
		// task starts.
		ArrayList<FlightFavorite> list = new ArrayList<FlightFavorite>();
		Calendar today = Calendar.getInstance();
		
		//获取所有的FlightFavorite && 起飞&&到达
		List<FlightFavorite> result = DBHelper.getInstance(ctx).getFlightInfoFavoriteList(today);
		if (result != null) {
			list.addAll(result);
		}
		
		log(" FlightFavorite " + list.size() + " to check update");
		
		if (list.size() > 0) {
			List<FlightFavorite> list1 = new ArrayList<FlightFavorite>();
			List<FlightFavorite> list2 = new ArrayList<FlightFavorite>();
			
			for(FlightFavorite ff : list) {
				// Calling equals on the constant keeps a null departure place from throwing; such
				// a favorite goes to the arrive group.
				boolean isDeparture = DEFAULT_CITY.equals(ff.getDeparturePlace());
				if(isDeparture) {
					list1.add(ff);
				}else {
					list2.add(ff);
				}
			}
			
			// When both groups are non-empty, the same listener is given to two separate tasks.
			updateFlightFavorite(ctx, list1, FlightHelper.TYPE_LEAVE, listener);
			updateFlightFavorite(ctx, list2, FlightHelper.TYPE_ARRIVE, listener);
		}
	}
	
	private static void updateFlightFavorite(Context ctx, List<FlightFavorite> list, String type,  final FavoriteFlightTimeInfoListener listener) {
		// An empty group starts no task.
		if(list.size()==0) {
			return;
		}
		
		new UpdateSubscribeFlightInfoTask(listener).execute(ctx, null, type, list);
	}
	
	/**
	 * Takes the day from arrivedDate and the hour and minute from the scheduled time; seconds and
	 * milliseconds stay as in arrivedDate. Both dates must be non-null. Example: the 10th at 00:00
	 * with 14:30 scheduled gives the 10th at 14:30, plus 24 hours the 11th at 14:30, so the
	 * favorite is available until then.
	 */
	public static boolean isAvailable(FlightFavorite ff) {
		Date arrivedDate = ff.getArrivedDate();
		Date arrivedTime = ff.getScheduledArrivedTime();
		
		Calendar arrivedDateTime = Calendar.getInstance();
		arrivedDateTime.setTime(arrivedDate);
		
		Calendar temp = Calendar.getInstance();
		temp.setTime(arrivedTime);
		
		arrivedDateTime.set(Calendar.HOUR_OF_DAY, temp.get(Calendar.HOUR_OF_DAY));
		arrivedDateTime.set(Calendar.MINUTE, temp.get(Calendar.MINUTE));
		
		temp.setTime(arrivedDateTime.getTime());
		temp.add(Calendar.HOUR_OF_DAY, 24);
		
		Calendar now = Calendar.getInstance();
		boolean isAvailable = now.before(temp);
		
		return isAvailable;
	}
	
	public static void sendNotificationFlightFavoriteUpdated(Context ctx, List<FlightFavorite> list) {
		StringBuilder sb = new StringBuilder();
		
		for(FlightFavorite ff : list) {
			sb.append(ff.getAirline()).append(" ").append(ff.getFlightNumber()).append("\n");
		}
		
		// The body is the notification text, two spaces, the current date and time, a blank line,
		// then one "airline flightNumber" line per favorite.
		String msg = ctx.getString(R.string.FlightFavoriteNotification) + "  " + DateUtil.toDateTimeString(new Date()) + "\n\n" + sb.toString();
		
		String title = ctx.getString(R.string.FlightFavoriteNotificationTitle);
		Intent intent = new Intent(ctx, FlightActivity.class);
		// A fixed action string marks intents that come from this notification.
		intent.setAction("FLIGHT_FAVORITE_NOTIFICATION");
		AndroidUtil.sendNotification(ctx, title, msg, intent);
	}
}
