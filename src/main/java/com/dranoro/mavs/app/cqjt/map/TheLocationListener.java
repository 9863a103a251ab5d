/*
 * Receives Android location fixes, drops any fix more than 300 km from the last accepted one,
 * shifts coordinates in develop mode, and then either passes the fix to a CoordinateCorrector or
 * handles it directly in onLocationChangedImpl. onLocationChangedImpl keeps current and previous
 * copies and calls the abstract three-argument onLocationChanged, either at once or once after a
 * delay. The last accepted fix is held in a static field shared by every instance, and the three
 * LocationInfo builders read it. They fall back to the system's last known fix and then to
 * LocationService, and look up an address through MapUtil. Static helpers register and remove
 * listeners with LocationManager, and a debug log buffer records each step when DEBUG is set.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.services.LocationService;
import com.dranoro.mavs.app.cqjt.traffic.DirectBroadcastingRoomActivity;
import com.dranoro.mavs.app.cqjt.traffic.RoadShareActivity;
import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

public abstract class TheLocationListener implements LocationListener {
	/**
	 * Gates log(): when false, nothing reaches logcat or logText.
	 */
	public static boolean DEBUG = false;
	/**
	 * Shared debug buffer. log() clears it once it reaches 20000 characters, so it holds at most
	 * about 20000 characters plus one message.
	 */
	public static StringBuilder logText = new StringBuilder();
	public static String TAG = TheLocationListener.class.getSimpleName();
	
	/**
	 * Copy of the latest fix that passed the 300 km check, taken before the develop-mode shift, so
	 * it holds unshifted coordinates. Being static, it is shared by all listener instances and
	 * read by the getLocationInfo family.
	 */
	private static Location lastUpdatedLocation = null;
	/**
	 * Protected and static so subclasses can publish a corrected fix through
	 * getLastUpdatedLocationCorrected; nothing in this class assigns it.
	 */
	protected static Location lastUpdatedLocationCorrected = null;
	
	/**
	 * When true, the LocationInfo builders take coordinates and address straight from
	 * LocationService and skip the shift, correction and MapUtil lookup.
	 */
	public static boolean USE_BD_LOCATION_SERVICE = false;
	
	public static Location getLastUpdatedLocation(){
		return lastUpdatedLocation;
	}
	
	public static Location getLastUpdatedLocationCorrected(){
		return lastUpdatedLocationCorrected;
	}
	
	/**
	 * This instance's current fix. After the first fix it is updated in place with set(), so the
	 * object reference stays the same.
	 */
	Location location;
	/**
	 * Reference point for the jump check. It advances only when a fix is accepted.
	 */
	Location locationForReasonableCheck;
	/**
	 * Copy of the fix before the latest one. It stays null until the second fix, so the first
	 * report passes null as the previous location.
	 */
	Location previousLocation;
	/**
	 * 0 reports each fix at once. A positive value schedules one delayed report. -1 means a report
	 * is pending: fixes still update location but are not reported until the runnable resets this
	 * to 0.
	 */
	int delayTime = 0;
	
	/**
	 * True routes accepted fixes through cc instead of calling onLocationChangedImpl directly.
	 */
	protected boolean coordinateCorrectEnable = true;
	
	/**
	 * Built with this listener. It is started lazily on the first accepted fix and then receives
	 * every accepted fix while coordinateCorrectEnable is true.
	 */
	CoordinateCorrector cc = new CoordinateCorrector(this);

	public TheLocationListener(){
		
	}
	
	/**
	 * 
	 * @param delayTime : 延时时间内如果有位置变化，发生一次,之后无效。
	 */
	public TheLocationListener(int delayTime){
		this.delayTime = delayTime;
	}
	
	/**
	 * Instance field initializers run before the constructor body, so the debugTag assigned here
	 * replaces the "" default.
	 */
	public TheLocationListener(int delayTime,String debugTag){
		this.delayTime = delayTime;
		this.debugTag = debugTag;
	}
	
	/**
	 * Used only to label the debug message in onLocationChanged.
	 */
	String debugTag = "";
	
	public Location getLocation(){
		return location;
	}
	
	/**
	 * Writes only when DEBUG is set. The buffer is emptied before appending whenever it has
	 * reached 20000 characters.
	 */
	public static void log(String msg){
		if(DEBUG){
			Log.d(TAG, msg);
			if(logText.length() >= 20000){
				logText.setLength(0);
			}
			logText.append(msg).append('\n');
		}
	}
	
	/**
	 * Shows the whole buffered log in an AlertUtil info dialog titled with TAG.
	 */
	public static void showLog(){
		AlertUtil.getInstance().showInfo(TAG, logText.toString());
	}
	
	/**
	 * Returns a new {lat, lon} array. Outside develop mode the inputs come back unchanged. In
	 * develop mode fixed offsets are added, e.g. lat 10.0, lon 120.0 gives 16.983267, 106.220319.
	 */
	public static double[] convertLocationForDevelope(double lat,double lon){
		double[] latLon = {lat,lon};
		if(DevelopeConfig.isDevelopMode){
			double offsetY = 6.983267;
			double offsetX = -13.779681;
			
			double locy = lat;
			double locx = lon;
			
			locy = locy + offsetY;
			locx = locx + offsetX;
			
			latLon[0] = locy;
			latLon[1] = locx;
			log("convertLocationForDevelope : " +locy + "," +locx);
		}
		
		return latLon;
	}
	
	/**
	 * Mutates the given Location in place, and only in develop mode.
	 */
	public static void convertLocationForDevelope(Location newLocation){
		
		if(DevelopeConfig.isDevelopMode){
			double[] latLon = convertLocationForDevelope(newLocation.getLatitude(),newLocation.getLongitude());
			newLocation.setLatitude(latLon[0]);
			newLocation.setLongitude(latLon[1]);
		}
	}

	/**
	 * The first call seeds the reference with a copy of the fix, so the distance is 0 and the fix
	 * is accepted. A rejected fix leaves the reference unchanged, so fixes keep being rejected
	 * until one arrives within 300 km of the last accepted point.
	 */
	private boolean isReasonableLocation(Location newLocation){
		
		if(locationForReasonableCheck == null ){
			locationForReasonableCheck = new Location(newLocation);
		}
		
		boolean reasonable = true;
		int meters = 300 * 1000;// 300 公里
		// distanceTo returns metres, compared against 300000.
		float _d = locationForReasonableCheck.distanceTo(newLocation);
		
		if(_d > meters){
			reasonable = false;
			log(" Not  Reasonable location : " + newLocation.toString());
			
		}else{
			locationForReasonableCheck.set(newLocation);
		}
		
		return reasonable;
	}
	
	
	@Override
	public void onLocationChanged(Location newLocation) {
		if(DEBUG){
			String msg = null;
			if(newLocation != null)
				msg = AndroidUtil.getObjectId(newLocation) + " / " +newLocation.getLatitude() + "," + newLocation.getLongitude() + " / " 
					+ newLocation.getProvider() + " / " + newLocation.getAccuracy() +  " / " + newLocation;
			
			log("@ onLocationChanged: " +debugTag+" : " +msg);
		}
					
		// 位置合理性检查
		if(isReasonableLocation(newLocation)){
			
			// The copy is taken before the shift so the static field stays unshifted. The
			// LocationInfo builders apply the shift themselves.
			lastUpdatedLocation = new Location(newLocation);
			
			// This shift changes the caller's Location object itself, not a copy.
			convertLocationForDevelope(newLocation);
			
			if(coordinateCorrectEnable){
				
				// The corrector is started on the first accepted fix after construction, not in
				// the constructor.
				if(!cc.isStart()){
					cc.start();
				}
				
				cc.addLocation(newLocation);
			}else{
						
				onLocationChangedImpl(newLocation);
			}
		}
		
		
	}
	
	/**
	 * Keeps location and previousLocation in step and then reports, depending on delayTime. A null
	 * fix is only logged.
	 */
	protected void onLocationChangedImpl(Location newLocation){
		if(newLocation == null)
			log("onLocationChangedImpl : null ");
		else
		{
			log("onLocationChangedImpl : "
				+ "[" +newLocation.getProvider() + "]" 
				+"  Accuracy: "	+ newLocation.getAccuracy() + " m " 
				+ " " + newLocation.getLatitude() + "," + newLocation.getLongitude()
				+ "  time :" + DateUtil.toDateTimeString(new Date(newLocation.getTime()))
			);
			
			// The first fix gets its own copy. previousLocation stays null, so the first report
			// has no previous fix.
			if(location == null) {
				location = new Location(newLocation);
			}else{
				
				// The old current fix is copied into previousLocation before location is
				// overwritten. Reversing these steps would make both equal.
				if(previousLocation == null){
					previousLocation = new Location(location);
				}else{
					previousLocation.set(location);
				}
				
				location.set(newLocation);
			}
			
			// A positive delay reports the location once after the delay, then marks the delay as pending (-1).
			if(delayTime == 0){
				
				onLocationChanged(this,newLocation,previousLocation);
			}else 
				if (delayTime > 0) {
				
					// new Handler() binds to the calling thread's Looper. This path therefore
					// needs a Looper thread, such as the main thread, or the constructor throws.
					Handler h = new Handler();
					Runnable r = new Runnable(){

						@Override
						public void run() {
							
							// Copies location at run time, so the report carries the latest fix
							// received during the delay, not the one that scheduled it.
							Location l = new Location(location);
							
							// previousLocation is passed as the live field, not a copy, so later
							// fixes change the object the subclass received.
							onLocationChanged(TheLocationListener.this,l,previousLocation);
							
							// Resets to immediate reporting, so later fixes are reported at once
							// instead of scheduling another delay.
							delayTime = 0;
						}
						
					};
					
					// The delay is in milliseconds.
					h.postDelayed(r, delayTime);
					
					// Marks a report as pending, so fixes arriving before the runnable runs
					// schedule nothing more.
					delayTime = -1 ;
				}
		}
		
	}
	
	/**
	 * Subclasses implement this to receive each reported fix; previousLocation is null on the
	 * first report.
	 */
	public abstract void onLocationChanged(TheLocationListener listener,Location currentLocation,Location previousLocation);

	@Override
	public void onProviderDisabled(String provider) {
		log("onProviderDisabled : " + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		log("onProviderEnabled : " + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		log("onStatusChanged : "
				+ provider+" // " 
				+ status+" // "
				+ extras.toString()
		);
	}
	
	/**
	 * Registers new NetworkLocationListener and GpsLocationListener instances on each call.
	 * Network updates come at most every 1000 ms and GPS updates as often as available, with no
	 * minimum distance.
	 */
	public static void startTestLocationUpdate(Context context){
		log("startTestLocationUpdate : ");
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
				new NetworkLocationListener());
		
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				new GpsLocationListener());
	}
	
	/**
	 * Removing the singleton before requesting updates re-registers it from a clean state for both
	 * providers.
	 */
	public static void startLocationUpdate(Context context){
		stopLocationUpdate(context,EmptyTheLocationListener.getInstance());
		startLocationUpdate(context,EmptyTheLocationListener.getInstance());
	}

	public static void stopLocationUpdate(Context context){
		stopLocationUpdate(context,EmptyTheLocationListener.getInstance());
	}
	
	/**
	 * Requests GPS and then network updates with no time or distance minimum. Each request has its
	 * own try/catch, so an exception for one provider does not stop the other.
	 */
	public static void startLocationUpdate(Context context,
			LocationListener listener) {
		log("startLocationUpdate : ");
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		
		String[] providers = new String[] {
				LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER
		};
		
		for(String p:providers){
			try {
				locationManager.requestLocationUpdates(p, 0, 0,
						listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Removes the listener from every provider it was registered with through this
	 * LocationManager.
	 */
	public static void stopLocationUpdate(Context context,
			LocationListener listener) {
		log("stopLocationUpdate : ");
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		locationManager.removeUpdates(listener);
	}
	
	/**
	 * Asks for the best enabled provider under default Criteria. If that gives nothing, it
	 * compares the network and GPS last known fixes. It returns null when no fix exists or the
	 * manager is null.
	 */
	public static Location getLastKnownLocation(Context context){
		Location loc = null;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		
		if (locationManager != null) {
			Criteria criteria = new Criteria();
			String bestProvider = locationManager.getBestProvider(
					criteria, true);
			
			if (bestProvider != null) {
				loc = locationManager.getLastKnownLocation(bestProvider);
			}
			
			if (loc == null) {
				/**
				 * 如果一直为null,可以尝试获取gps和network
				 */
				Location l1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				Location l2 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if(l1 != null && l2 != null){
					// Accuracy is a radius in metres, so the smaller value wins. On a tie, or when
					// only GPS has a fix, GPS is chosen.
					if(l1.getAccuracy() < l2.getAccuracy()){
						loc = l1;
					}else{
						loc = l2;
					}
				}else
					if(l1 != null){
					loc = l1;
					}else 
					if(l2 != null){
					loc = l2;
					} 
			}
		}
		
		return loc;
				
	}
	
	 /**
	  * Formats a fix as "lat,lon", or "null" when absent, for log messages only.
	  */
	 private static String toDisplayText(Location l){
		if(l == null){
			return "null";
		}else{
			return l.getLatitude()+","+l.getLongitude();
		}
	}
	 
	 /**
	  * Delegates with correct=false, so the returned coordinates stay uncorrected while the
	  * address still comes from the corrected point.
	  */
	 public static TrafficRoadPushActivity.LocationInfo getLocationInfo(
				Context ctx,String debugTag) {
			
			return getLocationInfo(ctx, false, debugTag);
		}

	public static RoadShareActivity.LocationInfo getLocationInfos(
			Context ctx,String debugTag) {
		
		return getLocationInfos(ctx, false, debugTag);
	}
	
	public static DirectBroadcastingRoomActivity.LocationInfo getDLocationInfo(
			Context ctx,String debugTag) {
		
		return getDLocationInfos(ctx, false, debugTag);
	}
	
	/**
	 * Source order is LocationService when USE_BD_LOCATION_SERVICE is set. Otherwise it uses the
	 * last accepted fix, then a last known fix no older than 10 minutes, then LocationService
	 * coordinates. Coordinates are rounded to 6 decimals, shifted, and passed through
	 * MapUtil.coordinateCorrect. They are output corrected only if correct is true.
	 */
	public static DirectBroadcastingRoomActivity.LocationInfo getDLocationInfos(
			Context ctx,boolean correct,String debugTag) {
		log("=============Begin of getLocationInfo ============");
		log(" getLocationInfo correct : " + correct);
		
			boolean hasLocation = false;
			// US symbols force '.' as the decimal separator whatever the device locale, which
			// Double.parseDouble requires.
			DecimalFormat df = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
			
			String latitude = "";
			String longitude = "";
			String locationDes = null;
			
			if(USE_BD_LOCATION_SERVICE){
				latitude = df.format(LocationService.getLatitude(ctx));
				longitude = df.format(LocationService.getLongitude(ctx));
				locationDes = LocationService.getUserAddress(ctx);
				hasLocation = true;
			}else{
				
				
				Location loc = TheLocationListener.getLastUpdatedLocation();
				
				log(" getLocationInfo getLastUpdatedLocation : " + toDisplayText(loc));
					
				if(loc == null){
					loc = TheLocationListener.getLastKnownLocation(ctx);
					log(" getLocationInfo getLastKnownLocation : " + toDisplayText(loc));
					
					if(loc != null ){
						long t = loc.getTime();
						// 10 * 60 * 1000 = 600000 ms. A fix stamped 11 minutes ago is discarded,
						// and the flow falls to the LocationService branch.
						if(System.currentTimeMillis() - t  > 10* 60 * 1000){
							loc = null;
							log(" getLocationInfo LastKnownLocation :  out of date : " + DateUtil.toDateTimeString(new Date(t)));
						}
					}
					
				}
				
				if (loc != null){
				
					try {
						// Formatting to six decimals and parsing back rounds the coordinates to 6
						// places before the offset. df uses US symbols, so Double.parseDouble
						// reads back what it writes. If a step throws, the catch leaves
						// hasLocation false.
						latitude = df.format(loc.getLatitude());
						longitude = df.format(loc.getLongitude());
						
						double lon = Double.parseDouble(longitude);
						
						double lat = Double.parseDouble(latitude);
						
						double[] latLon = TheLocationListener.convertLocationForDevelope(lat,lon);
						
						lat = latLon[0];
						lon = latLon[1];
						
						latitude = df.format(lat);
						longitude = df
								.format(lon);
						
						log(" getLocationInfo convertLocationForDevelope : " 
								+latitude + "," + longitude);
						
						// The corrected point is computed even when correct is false, because the
						// address lookup below always uses it.
						MapPoint p = MapUtil.coordinateCorrect(new MapPoint(lon,lat));
						
						if(correct){
							
							latitude = df.format(p.getLatitude());
							longitude = df
									.format(p.getLongitude());
							log(" getLocationInfo coordinateCorrect : " 
									+latitude + "," + longitude);
						}
						
						MapPointInfo pInfo = MapUtil.getAddress(p);
						
						if(pInfo != null){
							
							// Appends the suffix 附近 to the address returned by MapUtil.
							locationDes = pInfo.getAddress()+"附近";
							
							log(" getLocationInfo getAddress : " 
									+locationDes);
						}
						
						hasLocation = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
						
				}else{
					
					// Same rounding, shift and correction steps as above, starting from
					// LocationService coordinates instead of a Location.
					try {
						latitude = df.format(LocationService.getLatitude(ctx));
						longitude = df.format(LocationService.getLongitude(ctx));
					
						double lon = Double.parseDouble(longitude);
						
						double lat = Double.parseDouble(latitude);
						
						double[] latLon = TheLocationListener.convertLocationForDevelope(lat,lon);
						
						lat = latLon[0];
						lon = latLon[1];
						
						latitude = df.format(lat);
						longitude = df
								.format(lon);
						
						log(" getLocationInfo convertLocationForDevelope : " 
								+latitude + "," + longitude);
						
						MapPoint p = MapUtil.coordinateCorrect(new MapPoint(lon,lat));
						
						if(correct){
							
							latitude = df.format(p.getLatitude());
							longitude = df
									.format(p.getLongitude());
							log(" getLocationInfo coordinateCorrect : " 
									+latitude + "," + longitude);
						}
						
						MapPointInfo pInfo = MapUtil.getAddress(p);
						
						if(pInfo != null){
							
							locationDes = pInfo.getAddress()+"附近";
							
							log(" getLocationInfo getAddress : " 
									+locationDes);
						}
						
						hasLocation = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			// Also runs on the LocationService path when getUserAddress returned null.
			if(locationDes == null ){
				log(" getLocationInfo SuperMap getAddress is null,"
						);
				String sz = LocationService.getUserAddress(ctx);
				// Adopts the service address unless it is exactly the five-comma string. A null
				// result also leaves locationDes null.
				if (!(",,,,,".equals(sz))){
						locationDes = sz;
				}
				log(" Use BD getAddress " 
						+locationDes);
			}
			
			// Built even when no location was found. Latitude and longitude may then be empty
			// strings, or whatever was formatted before an exception.
			DirectBroadcastingRoomActivity.LocationInfo li = new DirectBroadcastingRoomActivity.LocationInfo(
							latitude ,
							longitude,
							locationDes
					
					);
			
			// hasLocation changes only the log message, not the returned object.
			if(hasLocation){
				String	msg = debugTag + " "+ li.getLatitude() + "," + li.getLongitude()
						+ "  addr : " + li.getLocationDescription();
				log(" getLocationInfo " +msg);
			}else{
				String	msg =debugTag+" Location info not found ";
				log(" getLocationInfo " +msg);
			}
			log("=============End of getLocationInfo ============");
			return li;
		}
	
	/**
	 * Runs the same steps as getDLocationInfos but returns RoadShareActivity.LocationInfo.
	 */
	public static RoadShareActivity.LocationInfo getLocationInfos(
			Context ctx,boolean correct,String debugTag) {
		log("=============Begin of getLocationInfo ============");
		log(" getLocationInfo correct : " + correct);
		
			boolean hasLocation = false;
			DecimalFormat df = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
			
			String latitude = "";
			String longitude = "";
			String locationDes = null;
			
			if(USE_BD_LOCATION_SERVICE){
				latitude = df.format(LocationService.getLatitude(ctx));
				longitude = df.format(LocationService.getLongitude(ctx));
				locationDes = LocationService.getUserAddress(ctx);
				hasLocation = true;
			}else{
				
				
				Location loc = TheLocationListener.getLastUpdatedLocation();
				
				log(" getLocationInfo getLastUpdatedLocation : " + toDisplayText(loc));
					
				if(loc == null){
					loc = TheLocationListener.getLastKnownLocation(ctx);
					log(" getLocationInfo getLastKnownLocation : " + toDisplayText(loc));
					
					if(loc != null ){
						long t = loc.getTime();
						// Same 10-minute freshness limit on the system's last known fix.
						if(System.currentTimeMillis() - t  > 10* 60 * 1000){
							loc = null;
							log(" getLocationInfo LastKnownLocation :  out of date : " + DateUtil.toDateTimeString(new Date(t)));
						}
					}
					
				}
				
				if (loc != null){
				
					try {
						latitude = df.format(loc.getLatitude());
						longitude = df.format(loc.getLongitude());
						
						double lon = Double.parseDouble(longitude);
						
						double lat = Double.parseDouble(latitude);
						
						double[] latLon = TheLocationListener.convertLocationForDevelope(lat,lon);
						
						lat = latLon[0];
						lon = latLon[1];
						
						latitude = df.format(lat);
						longitude = df
								.format(lon);
						
						log(" getLocationInfo convertLocationForDevelope : " 
								+latitude + "," + longitude);
						
						// As in getDLocationInfos, the address lookup uses the corrected point
						// regardless of correct.
						MapPoint p = MapUtil.coordinateCorrect(new MapPoint(lon,lat));
						
						if(correct){
							
							latitude = df.format(p.getLatitude());
							longitude = df
									.format(p.getLongitude());
							log(" getLocationInfo coordinateCorrect : " 
									+latitude + "," + longitude);
						}
						
						MapPointInfo pInfo = MapUtil.getAddress(p);
						
						if(pInfo != null){
							
							locationDes = pInfo.getAddress()+"附近";
							
							log(" getLocationInfo getAddress : " 
									+locationDes);
						}
						
						hasLocation = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
						
				}else{
					
					try {
						latitude = df.format(LocationService.getLatitude(ctx));
						longitude = df.format(LocationService.getLongitude(ctx));
					
						double lon = Double.parseDouble(longitude);
						
						double lat = Double.parseDouble(latitude);
						
						double[] latLon = TheLocationListener.convertLocationForDevelope(lat,lon);
						
						lat = latLon[0];
						lon = latLon[1];
						
						latitude = df.format(lat);
						longitude = df
								.format(lon);
						
						log(" getLocationInfo convertLocationForDevelope : " 
								+latitude + "," + longitude);
						
						MapPoint p = MapUtil.coordinateCorrect(new MapPoint(lon,lat));
						
						if(correct){
							
							latitude = df.format(p.getLatitude());
							longitude = df
									.format(p.getLongitude());
							log(" getLocationInfo coordinateCorrect : " 
									+latitude + "," + longitude);
						}
						
						MapPointInfo pInfo = MapUtil.getAddress(p);
						
						if(pInfo != null){
							
							locationDes = pInfo.getAddress()+"附近";
							
							log(" getLocationInfo getAddress : " 
									+locationDes);
						}
						
						hasLocation = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			if(locationDes == null ){
				log(" getLocationInfo SuperMap getAddress is null,"
						);
				String sz = LocationService.getUserAddress(ctx);
				// Same rule: the five-comma string is never adopted as the address.
				if (!(",,,,,".equals(sz))){
						locationDes = sz;
				}
				log(" Use BD getAddress " 
						+locationDes);
			}
			
			RoadShareActivity.LocationInfo li = new RoadShareActivity.LocationInfo(
							latitude ,
							longitude,
							locationDes
					
					);
			
			if(hasLocation){
				String	msg = debugTag + " "+ li.getLatitude() + "," + li.getLongitude()
						+ "  addr : " + li.getLocationDescription();
				log(" getLocationInfo " +msg);
			}else{
				String	msg =debugTag+" Location info not found ";
				log(" getLocationInfo " +msg);
			}
			log("=============End of getLocationInfo ============");
			return li;
		}
	
	/**
	 * Runs the same steps as getDLocationInfos but returns TrafficRoadPushActivity.LocationInfo.
	 */
	public static TrafficRoadPushActivity.LocationInfo getLocationInfo(
		Context ctx,boolean correct,String debugTag) {
	log("=============Begin of getLocationInfo ============");
	log(" getLocationInfo correct : " + correct);
		
		boolean hasLocation = false;
		DecimalFormat df = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
		
		String latitude = "";
		String longitude = "";
		String locationDes = null;
		
		if(USE_BD_LOCATION_SERVICE){
			latitude = df.format(LocationService.getLatitude(ctx));
			longitude = df.format(LocationService.getLongitude(ctx));
			locationDes = LocationService.getUserAddress(ctx);
			hasLocation = true;
		}else{
			
			
			Location loc = TheLocationListener.getLastUpdatedLocation();
			
			log(" getLocationInfo getLastUpdatedLocation : " + toDisplayText(loc));
				
			if(loc == null){
				loc = TheLocationListener.getLastKnownLocation(ctx);
				log(" getLocationInfo getLastKnownLocation : " + toDisplayText(loc));
				
				if(loc != null ){
					long t = loc.getTime();
					// Same 10-minute freshness limit, 600000 ms.
					if(System.currentTimeMillis() - t  > 10* 60 * 1000){
						loc = null;
						log(" getLocationInfo LastKnownLocation :  out of date : " + DateUtil.toDateTimeString(new Date(t)));
					}
				}
				
			}
			
			if (loc != null){
			
				try {
					latitude = df.format(loc.getLatitude());
					longitude = df.format(loc.getLongitude());
					
					double lon = Double.parseDouble(longitude);
					
					double lat = Double.parseDouble(latitude);
					
					double[] latLon = TheLocationListener.convertLocationForDevelope(lat,lon);
					
					lat = latLon[0];
					lon = latLon[1];
					
					latitude = df.format(lat);
					longitude = df
							.format(lon);
					
					log(" getLocationInfo convertLocationForDevelope : " 
							+latitude + "," + longitude);
					
					// The corrected point feeds the address lookup even when correct is false.
					MapPoint p = MapUtil.coordinateCorrect(new MapPoint(lon,lat));
					
					if(correct){
						
						latitude = df.format(p.getLatitude());
						longitude = df
								.format(p.getLongitude());
						log(" getLocationInfo coordinateCorrect : " 
								+latitude + "," + longitude);
					}
					
					MapPointInfo pInfo = MapUtil.getAddress(p);
					
					if(pInfo != null){
						
						locationDes = pInfo.getAddress()+"附近";
						
						log(" getLocationInfo getAddress : " 
								+locationDes);
					}
					
					hasLocation = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
					
			}else{
				
				try {
					latitude = df.format(LocationService.getLatitude(ctx));
					longitude = df.format(LocationService.getLongitude(ctx));
				
					double lon = Double.parseDouble(longitude);
					
					double lat = Double.parseDouble(latitude);
					
					double[] latLon = TheLocationListener.convertLocationForDevelope(lat,lon);
					
					lat = latLon[0];
					lon = latLon[1];
					
					latitude = df.format(lat);
					longitude = df
							.format(lon);
					
					log(" getLocationInfo convertLocationForDevelope : " 
							+latitude + "," + longitude);
					
					MapPoint p = MapUtil.coordinateCorrect(new MapPoint(lon,lat));
					
					if(correct){
						
						latitude = df.format(p.getLatitude());
						longitude = df
								.format(p.getLongitude());
						log(" getLocationInfo coordinateCorrect : " 
								+latitude + "," + longitude);
					}
					
					MapPointInfo pInfo = MapUtil.getAddress(p);
					
					if(pInfo != null){
						
						locationDes = pInfo.getAddress()+"附近";
						
						log(" getLocationInfo getAddress : " 
								+locationDes);
					}
					
					hasLocation = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if(locationDes == null ){
			log(" getLocationInfo SuperMap getAddress is null,"
					);
			String sz = LocationService.getUserAddress(ctx);
			// Same rule: only an address other than the five-comma string replaces a null
			// locationDes.
			if (!(",,,,,".equals(sz))){
					locationDes = sz;
			}
			log(" Use BD getAddress " 
					+locationDes);
		}
		
		// Returned even when hasLocation is false, with the coordinate strings possibly empty.
		TrafficRoadPushActivity.LocationInfo li = new TrafficRoadPushActivity.LocationInfo(
						latitude ,
						longitude,
						locationDes
				
				);
		
		if(hasLocation){
			String	msg = debugTag + " "+ li.getLatitude() + "," + li.getLongitude()
					+ "  addr : " + li.getLocationDescription();
			log(" getLocationInfo " +msg);
		}else{
			String	msg =debugTag+" Location info not found ";
			log(" getLocationInfo " +msg);
		}
		log("=============End of getLocationInfo ============");
		return li;
	}

	/**
	 * Adds no fields or behaviour; both constructors pass straight to Location's copy and
	 * provider-name constructors.
	 */
	public static class LocationCorrected extends Location{

		public LocationCorrected(Location l) {
			super(l);
		}

		public LocationCorrected(String provider) {
			super(provider);
		}
		
		
	}
	
}
