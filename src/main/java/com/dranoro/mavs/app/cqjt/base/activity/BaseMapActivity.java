/*
 * Runs a map screen that tracks the user's position, marks tapped points and fills markers with
 * reverse-geocoded addresses. onCreate builds the map through MapFactory into the mapViewContainer
 * view. Once the map reports it is ready, a location listener starts, and each fix moves the
 * personal marker, updates the debug counter and leads to an address lookup. GetAddressTask runs
 * each lookup and hands the result to onGetAddressResult, which copies the address attributes onto
 * the marker that asked. Map pause and resume follow the activity lifecycle, and onDestroy stops
 * location updates and the timer.
 */
package com.dranoro.mavs.app.cqjt.base.activity;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.BaseMapListener;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapServiceAsyncTask;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseMapActivity extends BaseSherlockActivity implements BaseMapListener {

    protected BaseMap map;

	protected TheLocationListener locationListener;

	/**
	 * The true argument makes the timer thread a daemon, so it does not keep the process alive.
	 * The timer runs the delayed address lookups and is cancelled in onDestroy.
	 */
	protected Timer timer = new Timer(true);	
	/**
	 * Holds the pending delayed lookup, so that a newer fix can cancel it.
	 */
	protected TimerTask timerTaskUpdatePersonalLocationAddress;

	/**
	 * Each of these marker objects lasts for the life of the screen and is changed in place
	 * through addOrUpdateMarker.
	 */
	protected MapPointInfo personalLocationMarker = new MapPointInfo(MapPointInfo.InfoType.PersonalLocation);
	protected MapPointInfo locationMarker = new MapPointInfo(MapPointInfo.InfoType.Location);
	protected MapPointInfo addressMarker = new MapPointInfo(MapPointInfo.InfoType.Address);
	protected MapPointInfo startPoint = new MapPointInfo(MapPointInfo.InfoType.StartPoint); 
	protected MapPointInfo endPoint = new MapPointInfo(MapPointInfo.InfoType.EndPoint); 

	/**
	 * When true, the first fix moves the map to the user's position and starts an immediate
	 * address lookup.
	 */
	protected boolean onMapInitMoveToPersonalLocation = true;
    public  static boolean DEBUG_SHOW_ADDRESS_MARKER = false;

	// 第一次取得位置时通知 mHandler
	public Handler mHandler;
	/**
	 * Set on the first fix, so mHandler gets its message only once.
	 */
	public boolean isLocation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The calls below and the lifecycle forwarding use map directly, so the layout must
        // contain mapViewContainer.
        map = MapFactory.getInstance().createMap(this, this, R.id.mapViewContainer);

		// 初始化地图里标注点的事件
		BaseMap.MarkerListener markerListener=new BaseMap.MarkerListener() {
			@Override
			public void onMarkerMoreInfoClick(MapPointInfo info) {
				// 显示标注点的动作面板
				showMapActionDialog(info);
			}
		};
        map.setMarkerListener(markerListener);
 		
 		initDebug();
	}

	protected void initDebug(){
			setViewVisible(R.id.btn_location_debug, TheLocationListener.DEBUG);
	}
	
	public void onDestroy() {
		super.onDestroy();
		// Stops the location updates that the map's init started, so none reach a closed screen.
		map.stopLocationService();
		// Cancelling discards any scheduled address lookup and ends the timer thread.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	};

	public void onPause() {
		super.onPause();
        map.onPause();
	}

	public void onResume() {
		super.onResume();
        map.onResume();
	}

	public void onStart() {
		super.onStart();
	};
	public void onStop() {
		super.onStop();
	};
		
	/**
	 * Called back once the map is ready. Location tracking starts only here, not in onCreate.
	 */
	public void onMapIintialized(BaseMap baseMap) {
		// 开始获取定位
		locationListener = new TheLocationListener(2500,BaseMapActivity.class.getSimpleName()) {
			// Kept per listener instance, to tell the first fix apart from later ones.
			boolean firstDone = false;
			@Override
			public void onLocationChanged(TheLocationListener listener, Location location, Location previousLocation) {
                updatePersonalLocation(location);
                recordLocation(location);
				// The first fix gets an immediate lookup through moveToPersonalLocation only when
				// the move flag is set; otherwise no lookup runs for it.
				if (!firstDone) {
					firstDone = true;
					if (onMapInitMoveToPersonalLocation)
                        moveToPersonalLocation();

				}
				else {
					// 延迟5秒获取个人位置
                    UpdatePersonalLocationAddressDelay(location, previousLocation);
				}
				// 判断是否是第一次取得位置
				if (!isLocation && mHandler != null) {
					isLocation = true;
					// Sent at most once, since nothing in this class resets isLocation, and only
					// if a handler was set before that fix arrived.
					mHandler.sendEmptyMessage(123);
				}
			}
		};
		baseMap.startLocationService(locationListener);
	}
	/**
	 * Debounces lookups: each call cancels the pending task and schedules a new one. A burst of
	 * fixes therefore yields one lookup, and because the task reads personalLocationMarker when it
	 * runs, it uses the newest position.
	 */
	private void UpdatePersonalLocationAddressDelay(Location location, Location previousLocation) {
		if (timerTaskUpdatePersonalLocationAddress != null) {
			// cancel drops a pending lookup; purge removes cancelled tasks from the timer queue.
			timerTaskUpdatePersonalLocationAddress.cancel();
			timer.purge();
		}
		timerTaskUpdatePersonalLocationAddress = new TimerTask() {
			@Override
			public void run() {
                updatePersonalLocationAddress();
			}
		};
		// A single run after a 5000 ms delay.
		timer.schedule(timerTaskUpdatePersonalLocationAddress, 5000);
	}

	long recordTime;
	Button btn_location_debug;
	int locationCount;
	
	/**
	 * Debug aid that counts fixes and shows the count, with the seconds since the first fix, on
	 * the debug button. For example, a third fix arriving 7.5 s after the first shows "3  7 sec",
	 * because the integer division drops the fraction.
	 */
	protected void recordLocation(Location location) {
		// The button is looked up and wired only on the first fix, while the count is still zero.
		if(locationCount == 0){
			btn_location_debug = (Button) findViewById(R.id.btn_location_debug);
			if(btn_location_debug != null){
				if(!TheLocationListener.DEBUG)
					btn_location_debug.setVisibility(View.GONE);
				
				btn_location_debug.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						TheLocationListener.showLog();
					}
				});
			}
		}
		
		// Fixed at the first fix, so t counts from there.
		if(recordTime == 0)
			recordTime = System.currentTimeMillis();
		
		long t = (System.currentTimeMillis() - recordTime)/1000;
		
		locationCount ++;
		
		if(btn_location_debug != null){
			btn_location_debug.setText(String.valueOf(locationCount + "  " + t + " sec"));
		}
		
		// In debug mode each fix leaves a dot marker, which keeps the whole track visible.
		if(TheLocationListener.DEBUG){
			MapPoint p = new MapPoint(location.getLongitude(), location.getLatitude());
			MapPointInfo pi = new MapPointInfo(MapPointInfo.InfoType.Dot);
			pi.setPoint(p);
			map.addMarker(pi);
		}
	}
	
	@Override
	public void onMapTapEvent(float screenX, float screenY, MapPoint p) {
        doMapTapOneLocation(p);
	}

	@Override
	public void onMapLongPressEvent(float screenX, float screenY, MapPoint p) {
        setLocationMarkerTo(p);
		
		// 显示标注点的动作面板
		showMapActionDialog(locationMarker);
	}

    private void doMapTapOneLocation(MapPoint p) {
        setLocationMarkerTo(p);
    }

    /**
     * Hides the address marker and clears old attributes first, so the previous address is not
     * shown against the new point; the reverse lookup then fills them in again.
     */
    protected void setLocationMarkerTo(MapPoint p) {
        map.setMarkerVisible(addressMarker, false);

        locationMarker.clearAttributes();
        locationMarker.setPoint(p);

        addOrUpdateMarker(locationMarker);

        // 反向地址查询
        new GetAddressTask().execute(this, map, locationMarker);
    }

    // 显示在地图上的动作菜单
    protected void showMapActionDialog(MapPointInfo info) {
    }

    // 新增或更新标注点
	protected void addOrUpdateMarker(MapPointInfo p){
		// Updates the marker if the map already holds it and adds it otherwise. Either way it is
		// brought to the front, so the latest change draws on top.
		if(map.containsMarker(p)){
			map.updateMarker(p);
		}else{
			map.addMarker(p);
		}
		map.markerBringToFront(p.getId());
	}
    // 添加标注点（起始、结束点）
	protected void setStartEndPoint(MapPointInfo startOrEndPoint, MapPointInfo srcPoint){
		// The type is saved before the copy and set back after it, so the target keeps its start
		// or end role whatever the source carries.
		MapPointInfo.InfoType type = startOrEndPoint.getType();

		startOrEndPoint.copyWithoutId(srcPoint);
		startOrEndPoint.setType(type);
		
		addOrUpdateMarker(startOrEndPoint);
	}
	
	// 设置标注点为“起始点”
	public void onActionMarkerSetupStartPoint(MapPointInfo info) {
        setStartEndPoint(startPoint, info);
    }

    // 设置标注点为“结束点”
	public void onActionMarkerSetupEndPoint(MapPointInfo info) {
        setStartEndPoint(endPoint, info);
	}

	// 取消标注点
	public void onActionMarkerCancel(MapPointInfo info) {
		// Hides the callout before removing the marker, then drops the id from the info object.
		map.hideMarkerCallout();
		map.removeMarker(info);
		info.setId(null);
	}

    // 地图移到到个人定位
    protected void moveToPersonalLocation() {
        // Does nothing until a fix has set the personal point. Once the map moves, an address
        // lookup also starts right away.
        MapPoint p = personalLocationMarker.getPoint();
        if(p != null) {
            map.moveTo(personalLocationMarker.getPoint());

            updatePersonalLocationAddress();
        }
    }

    // 更新个人位置
    protected void updatePersonalLocation(Location l) {
        // 更新位置
        if (l != null) {
            // Clearing drops the previous address, so it is not shown against the new position
            // until the lookup fills it in again.
            personalLocationMarker.clearAttributes();
            personalLocationMarker.setPoint(new MapPoint(l.getLongitude(), l.getLatitude()));

            addOrUpdateMarker(personalLocationMarker);
        }
    }

	/**
	 * Synchronized on the activity, since the delayed task calls it from the timer thread.
	 */
	synchronized protected void updatePersonalLocationAddress() {
		// 反向地址查询
        new GetAddressTask().execute(this, map, personalLocationMarker);
	}

	/**
	 * A null info means no address was found. The address marker is then reset to an empty Address
	 * info, and those empty attributes are copied onto the source marker, which clears any old
	 * address there.
	 */
	public void onGetAddressResult(MapPointInfo sourceInfo, MapPointInfo info){
		boolean visible = info != null;
		if(visible){
			addressMarker.copyWithoutId(info);
			if(BaseMapActivity.DEBUG_SHOW_ADDRESS_MARKER)
				addOrUpdateMarker(addressMarker);
		}else{
			addressMarker.copyWithoutId(new MapPointInfo(MapPointInfo.InfoType.Address));
		}
		
		// The address marker is shown only when DEBUG_SHOW_ADDRESS_MARKER is set and a result
		// arrived; otherwise it stays hidden.
		if(BaseMapActivity.DEBUG_SHOW_ADDRESS_MARKER)
			map.setMarkerVisible(addressMarker, visible);
		else
			map.setMarkerVisible(addressMarker, false);
		
		sourceInfo.setAttributes(addressMarker.getAttributes());
		addOrUpdateMarker(sourceInfo);
	}

    /**
     * Declared static, so it holds no implicit reference to the activity; it reaches the host
     * through getHost instead.
     */
    public static class GetAddressTask extends MapServiceAsyncTask<BaseMapActivity, MapPointInfo, MapPointInfo> {
        MapPointInfo sourceInfo;

        public GetAddressTask(){
            setShowProgressDialog(false);
        }

        @Override
        protected MapPointInfo doTask(MapPointInfo sourceInfo) {
            // Kept in a field because onTaskPostExecute receives only the result and needs to know
            // which marker made the request.
            this.sourceInfo = sourceInfo;

            return getMapService().getAddress(sourceInfo.getPoint());
        }

        @Override
        protected void onTaskPostExecute(MapPointInfo result) {
            getHost().onGetAddressResult(sourceInfo, result);
        }
    }
}
