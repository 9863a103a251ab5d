/*
 * Hosts a map in `R.id.mapViewContainer` and keeps personal-location, tapped-location, address,
 * start and end markers on it. When the map reports it is initialized, a location listener moves
 * the personal marker on each fix. The first fix may centre the map; later fixes restart a
 * 5-second timer that looks up the address. Taps place the location marker and start a
 * `GetAddressTask`, whose result lands in `onGetAddressResult`, which copies the address
 * attributes onto the marker that asked. Pause, resume and destroy are passed on to the map.
 */
package com.dranoro.mavs.app.cqjt.base.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.BaseMap.MarkerListener;
import com.dranoro.mavs.app.cqjt.map.BaseMapListener;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo.InfoType;
import com.dranoro.mavs.app.cqjt.map.MapServiceAsyncTask;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseMapFragment extends BaseSherlockFragment implements BaseMapListener {

	/**
	 * Static, so it applies to all instances; while false the address marker stays hidden and only
	 * its attributes reach the source marker.
	 */
	public static boolean DEBUG_SHOW_ADDRESS_MARKER = false;

	protected BaseMap map;
	/**
	 * Daemon timer, so its thread does not keep the process alive; `onDestroy` cancels it and sets
	 * it to null.
	 */
	protected Timer timer = new Timer(true);
	/**
	 * The single pending address lookup; each later fix replaces it.
	 */
	protected TimerTask timerTaskUpdatePersonalLocationAddress;
	protected TheLocationListener locationListener;
	/**
	 * Each marker is one object for the fragment's life, passed to the map again on every change.
	 */
	protected MapPointInfo personalLocationMarker = new MapPointInfo(InfoType.PersonalLocation);
	protected MapPointInfo locationMarker = new MapPointInfo(InfoType.Location);
	protected MapPointInfo addressMarker = new MapPointInfo(InfoType.Address);
	protected MapPointInfo startPoint = new MapPointInfo(InfoType.StartPoint);
	protected MapPointInfo endPoint = new MapPointInfo(InfoType.EndPoint);
	Button btn_location_debug;
	/**
	 * Number of fixes recorded while a view existed; `recordTime` is the time of the first of
	 * them, 0 meaning not yet set.
	 */
	int locationCount;
	long recordTime;
	/**
	 * Subclasses set this false before the first fix to keep the map where it is.
	 */
	protected boolean onMapInitMoveToPersonalLocation = true;

	public BaseMap getBaseMap() {
		return map;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The map exists only from here on, so `getBaseMap()` returns null before `onViewCreated`;
		// this fragment is passed both as host and as listener.
		map = MapFactory.getInstance().createMap(this, this, R.id.mapViewContainer);
		MarkerListener markerListener = new MarkerListener() {
			@Override
			public void onMarkerMoreInfoClick(MapPointInfo info) {
				showMapActionDialog(info);
			}
		};
		map.setMarkerListener(markerListener);
		initDebug();
	}

	protected void initDebug() {
		setViewVisible(R.id.btn_location_debug, TheLocationListener.DEBUG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location updates that the map's init started, so none reach a closed screen.
		map.stopLocationService();
		// `cancel` drops any scheduled lookup and ends the timer thread; a cancelled `Timer`
		// cannot schedule again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		map.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		map.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onMapIintialized(BaseMap _map) {
		locationListener = new TheLocationListener(2500, BaseMapFragment.class.getSimpleName()) {
			// Per-listener flag, so only the first fix after map init takes the first branch.
			boolean firstDone = false;

			@Override
			public void onLocationChanged(TheLocationListener listener, Location location, Location previousLocation) {
				updatePersonalLocation(location);
				recordLocation(location);
				if (!firstDone) {
					firstDone = true;
					// `moveToPersonalLocation` also starts an address lookup, so the first fix
					// needs no delayed one.
					if (onMapInitMoveToPersonalLocation) {
						moveToPersonalLocation();
					}
				} else {
					UpdatePersonalLocationAddressDelay(location, previousLocation);
				}
			}
		};
		_map.startLocationService(locationListener);
	}

	/**
	 * Debounces lookups: fixes at 0, 2.5, 5 and 7.5 s schedule for 7.5, then 10, then 12.5 s,
	 * cancelling the previous one each time, so only one lookup runs, 5 s after the last fix.
	 */
	private void UpdatePersonalLocationAddressDelay(Location location, Location previousLocation) {
		if (timerTaskUpdatePersonalLocationAddress != null) {
			// cancel() drops a pending lookup; a new task is made each time, because a TimerTask
			// cannot be scheduled twice.
			timerTaskUpdatePersonalLocationAddress.cancel();
			// `purge` removes cancelled tasks from the timer queue so frequent fixes do not pile
			// them up.
			timer.purge();
		}
		timerTaskUpdatePersonalLocationAddress = new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer's background thread, not the UI thread.
				updatePersonalLocationAddress();
			}
		};
		timer.schedule(timerTaskUpdatePersonalLocationAddress, 5000);
	}

	protected void recordLocation(Location location) {
		View v = getView();
		// Fixes that arrive while there is no view are neither counted nor drawn.
		if (v != null) {
			// Only the first counted fix looks up and wires the debug button.
			if (locationCount == 0) {
				btn_location_debug = (Button) v.findViewById(R.id.btn_location_debug);
				if (btn_location_debug != null) {
					if (!TheLocationListener.DEBUG) {
						btn_location_debug.setVisibility(View.GONE);
					}
					btn_location_debug.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TheLocationListener.showLog();
						}
					});
				}
			}
			if (recordTime == 0) {
				recordTime = System.currentTimeMillis();
			}
			// Whole seconds since the first fix, truncated: a 4th fix 7.5 s after the first shows
			// "4  7 sec".
			long t = (System.currentTimeMillis() - recordTime) / 1000;
			locationCount++;
			if (btn_location_debug != null) {
				btn_location_debug.setText(locationCount + "  " + t + " sec");
			}
			if (TheLocationListener.DEBUG) {
				// In debug mode each fix adds a new Dot marker, so dots accumulate along the path.
				MapPoint p = new MapPoint(location.getLongitude(), location.getLatitude());
				MapPointInfo pi = new MapPointInfo(InfoType.Dot);
				pi.setPoint(p);
				map.addMarker(pi);
			}
		}
	}

	@Override
	public void onMapTapEvent(float screenX, float screenY, MapPoint p) {
		doMapTapOneLocation(p);
	}

	@Override
	public void onMapLongPressEvent(float screenX, float screenY, MapPoint p) {
		setLocationMarkerTo(p);
		// The dialog opens at once, before `GetAddressTask` has returned the address.
		showMapActionDialog(locationMarker);
	}

	private void doMapTapOneLocation(MapPoint p) {
		setLocationMarkerTo(p);
	}

	protected void setLocationMarkerTo(MapPoint p) {
		// Hides the old address marker and clears old attributes, so no stale address shows until
		// the new lookup answers.
		map.setMarkerVisible(addressMarker, false);
		locationMarker.clearAttributes();
		locationMarker.setPoint(p);
		addOrUpdateMarker(locationMarker);
		new GetAddressTask().execute(this, map, locationMarker);
	}

	protected void showMapActionDialog(MapPointInfo info) {
	}

	protected void addOrUpdateMarker(MapPointInfo p) {
		if (map.containsMarker(p)) {
			map.updateMarker(p);
		} else {
			map.addMarker(p);
		}
		// Raised by id after either path, so this marker draws above the others.
		map.markerBringToFront(p.getId());
	}

	protected void setStartEndPoint(MapPointInfo startOrEndPoint, MapPointInfo srcPoint) {
		InfoType type = startOrEndPoint.getType();
		// The target keeps its own id; its type is saved and put back, so it stays `StartPoint` or
		// `EndPoint` whatever the source type was.
		startOrEndPoint.copyWithoutId(srcPoint);
		startOrEndPoint.setType(type);
		addOrUpdateMarker(startOrEndPoint);
	}

	public void onActionMarkerSetupStartPoint(MapPointInfo info) {
		setStartEndPoint(startPoint, info);
	}

	public void onActionMarkerSetupEndPoint(MapPointInfo info) {
		setStartEndPoint(endPoint, info);
	}

	public void onActionMarkerCancel(MapPointInfo info) {
		map.hideMarkerCallout();
		map.removeMarker(info);
		info.setId(null);
	}

	protected void moveToPersonalLocation() {
		// Null until the first fix, so nothing moves before then.
		MapPoint p = personalLocationMarker.getPoint();
		if (p != null) {
			map.moveTo(personalLocationMarker.getPoint());
			updatePersonalLocationAddress();
		}
	}

	protected void updatePersonalLocation(Location l) {
		if (l != null) {
			personalLocationMarker.clearAttributes();
			personalLocationMarker.setPoint(new MapPoint(l.getLongitude(), l.getLatitude()));
			addOrUpdateMarker(personalLocationMarker);
		}
	}

	/**
	 * Synchronized because both the UI thread and the timer thread call it.
	 */
	synchronized protected void updatePersonalLocationAddress() {
		new GetAddressTask().execute(this, map, personalLocationMarker);
	}

	/**
	 * Static nested class, so it holds no implicit fragment reference; the host arrives through
	 * `execute` arguments and `getHost()`.
	 */
	public static class GetAddressTask extends MapServiceAsyncTask<BaseMapFragment, MapPointInfo, MapPointInfo> {

		public GetAddressTask() {
			setShowProgressDialog(false);
		}

		MapPointInfo sourceInfo;

		@Override
		protected MapPointInfo doTask(MapPointInfo sourceInfo) {
			// Saved so that `onTaskPostExecute` can pair the result with the marker that asked for
			// it.
			this.sourceInfo = sourceInfo;
			return getMapService().getAddress(sourceInfo.getPoint());
		}

		@Override
		protected void onTaskPostExecute(MapPointInfo result) {
			getHost().onGetAddressResult(sourceInfo, result);
		}
	}

	protected void onGetAddressResult(MapPointInfo sourceInfo, MapPointInfo info) {
		// A null result resets `addressMarker` to a blank `Address` info, so the source marker
		// then gets empty attributes.
		boolean visible = (info != null);
		if (visible) {
			addressMarker.copyWithoutId(info);
			if (DEBUG_SHOW_ADDRESS_MARKER) {
				addOrUpdateMarker(addressMarker);
			}
		} else {
			addressMarker.copyWithoutId(new MapPointInfo(InfoType.Address));
		}
		if (DEBUG_SHOW_ADDRESS_MARKER) {
			map.setMarkerVisible(addressMarker, visible);
		} else {
			map.setMarkerVisible(addressMarker, false);
		}
		// The source marker is re-sent to the map in both cases, so it shows the new address or
		// drops the old one.
		sourceInfo.setAttributes(addressMarker.getAttributes());
		addOrUpdateMarker(sourceInfo);
	}
}
