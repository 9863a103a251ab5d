/*
 * Parses light rail route names for display. It also looks up, in the local database, the line
 * numbers behind a comma-separated list of route ids.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailRouteDao;

import java.util.ArrayList;
import java.util.List;

public class LightrailHelper {
	public static final String DEFAULT_CITY = "重庆";
	private final String ROUTE_NO_1 = "1 号线";
	private final String ROUTE_NO_2 = "2 号线";
	private final String ROUTE_NO_3 = "3 号线";
	private final String ROUTE_NO_6 = "6 号线";

	private static LightrailHelper instance = null;
	private Context mContext = null;
	
	protected LightrailHelper(Context context) {
		mContext = context;
	}
	
	/**
	 * Only the first call's context is stored, and getRideRouteName uses it; contexts passed on
	 * later calls are ignored.
	 */
	public static LightrailHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LightrailHelper(context);
		}
		return instance;
	}
	
	//解析轻轨方向
	public String getRouteFilterDirection(String routeName) {
		// Keeps the text before the first '[', so "2 号线[a]" gives "2 号线"; a name with no '[' is
		// returned whole.
		int endIndex = routeName.indexOf("[");
		return (endIndex != -1) ? routeName.substring(0, endIndex) : routeName;
	}
	
	//解析站点线路
	public String getRouteNo(String routeName) {
		// Keeps the text before the first space, so "1 号线" gives "1".
		int endIndex = routeName.indexOf(" ");
		return (endIndex != -1) ? routeName.substring(0, endIndex) : routeName;
	}
	
	public int getLineImageId(String routeName) {
		String routeFilterDirection = getRouteFilterDirection(routeName);
		
		return (routeFilterDirection.equals(ROUTE_NO_1)) ? R.drawable.line_no1 :
			((routeFilterDirection.equals(ROUTE_NO_2)) ? R.drawable.line_no2 :
				((routeFilterDirection.equals(ROUTE_NO_3)) ? R.drawable.line_no3 : R.drawable.line_no6));
	}
	
	public ArrayList<String> getRideRouteName(String ride_route) {
		ModelHelper modelHelper = ModelHelper.getInstance(mContext);
		LightrailRouteDao lightrailRouteDao = modelHelper.getDaoSession().getLightrailRouteDao();
		//用来存储到达某个站点的所有可乘坐的线路,避免重复
		ArrayList<String> rideRouteNames=new ArrayList<String>();
		
		String []route_array=ride_route.split(",");
		String routeNo=null;
		
		for(String  rideArray:route_array){
			List<LightrailRoute> lightrailRoutes = lightrailRouteDao.queryBuilder().where(com.dranoro.mavs.app.cqjt.model.LightrailRouteDao.Properties.P_id.eq(rideArray)).list();
			if(lightrailRoutes.size() > 0) {
				routeNo = getRouteNo(lightrailRoutes.get(0).getName());
				if(!rideRouteNames.contains(routeNo)){
					rideRouteNames.add(routeNo);
				}
			}
		}
		
		return rideRouteNames;
	}
	
	public ArrayList<String> getRideRouteName(String ride_route, String filter_route) {
		ArrayList<String> rideRouteNames=getRideRouteName(ride_route);
		// filter_route must be in short form, such as "1", to match; because the list has no
		// repeats, a single remove clears it.
		if(rideRouteNames.contains(filter_route)){
			rideRouteNames.remove(filter_route);
		}
		
		return rideRouteNames;
	}
}
