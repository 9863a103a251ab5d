/*
 * Singleton that owns the taxi record in progress: it creates and stores records, polls the order
 * state, handles cancellation and records GPS track points while tracking is on. State comes in
 * through async tasks and the location listener and goes out to registered listeners. Every state
 * result is saved to the database and may clear the current record when the order is finished or
 * cancelled; listeners are notified after that. Polling starts from createTaxiRecord only when the
 * record has an order. It stops once there is no current record or the order reaches a finished or
 * cancelled state.
 */
package com.dranoro.mavs.app.cqjt.taxi.misc;

import android.location.Location;
import android.os.Handler;

import com.dranoro.mavs.app.cqjt.CQJTApplication;
import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.model.TaxiInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.TaxiActivity;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 出租车记录管理器
 */
public class TaxiRecordManager {

	static TaxiRecordManager instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized TaxiRecordManager getInstance() {
		if (instance == null) {
			instance = new TaxiRecordManager();
		}

		return instance;
	}

	/**
	 * 当前的记录
	 */
	private TaxiRecord currentTaxiRecord;

	/**
	 * A Handler created without a Looper argument binds to the thread that constructs the manager,
	 * so the first getInstance call must come from a thread with a Looper; polling runs on that
	 * thread.
	 */
	protected Handler handler = new Handler();

	/**
	 * Polling waits 5 s before the first check and 5 s after each result.
	 */
	private static long ORDER_STATE_UPDATE_TIME_INTERVAL_MILLISECONDS = 5 * 1000;

	private boolean tracking = false; // 是否记录坐标中

	private TaxiRecordLocationListener locationListener = new TaxiRecordLocationListener(
			this);

	public interface TaxiRecordManagerListener {
		public void onTaxiRecordCreate(TaxiRecordManager mgr,
				TaxiRecord oneTaxiRecord);

		public void onTaxiRecordFinished(TaxiRecordManager mgr,
				TaxiRecord record);

		public void onTaxiRecordCancel(TaxiRecordManager mgr,
				TaxiRecord record, boolean succeed);

		public void onTaxiOrderStateChanged(TaxiRecordManager mgr,
				TaxiRecord newRecord);

		public void onTaxiRecordLocationUpdated(TaxiRecordManager mgr,
				TaxiRecord currentRecord, MapPoint p);
	}

	/**
	 * Listeners are called in the order they were added; adding the same one twice makes it be
	 * notified twice.
	 */
	private List<TaxiRecordManagerListener> listenerList = new ArrayList<TaxiRecordManagerListener>();

	private TaxiRecordManager() { // 单例，不可在外部实例化
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// Listener Add & Remove
	//
	public void addListener(TaxiRecordManagerListener listener) {
		listenerList.add(listener);
	}

	public void removeListener(TaxiRecordManagerListener listener) {
		listenerList.remove(listener);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// Notifier
	//
	protected void notifyTaxiRecordCreate() {
		for (TaxiRecordManagerListener l : listenerList) {
			l.onTaxiRecordCreate(this, currentTaxiRecord);
		}
	}

	protected void notifyTaxiRecordFinished(TaxiRecord theRecord) {
		for (TaxiRecordManagerListener l : listenerList) {
			l.onTaxiRecordFinished(this, theRecord);
		}
	}

	protected void notifyTaxiRecordCancel(TaxiRecord theRecordToCancel,
			boolean success) {
		for (TaxiRecordManagerListener l : listenerList) {
			l.onTaxiRecordCancel(this, theRecordToCancel, success);
		}
	}

	protected void notifyTaxiOrderStateChanged(TaxiRecord r) {
		for (TaxiRecordManagerListener l : listenerList) {
			l.onTaxiOrderStateChanged(this, r);
		}

		// After the general change, listeners also get the matching finished or cancel callback; a
		// cancelled state is reported as a successful cancel.
		if (r != null) {
			if (r.isOrderStateFinished()) {
				notifyTaxiRecordFinished(r);
			} else if (r.isOrderStateCancelled()) {
				notifyTaxiRecordCancel(r, true);
			}
		}
	}

	protected void notifyonTaxiRecordLocationUpdated(MapPoint p) {
		for (TaxiRecordManagerListener l : listenerList) {
			l.onTaxiRecordLocationUpdated(this, currentTaxiRecord, p);
		}
	}

	/**
	 * 创建新的当前记录，有订单时启动状态刷新
	 */
	public TaxiRecord createTaxiRecord(TaxiRecord o) {
		TaxiRecord r = new TaxiRecord();
		// Besides the copied properties, the start and end points are set explicitly, and the time
		// is the moment of creation; o itself is not made current.
		r.copyProperty(o);

		r.setStartPoint(o.getStartPoint());
		r.setEndPoint(o.getEndPoint());

		r.setTime(new Date());

		currentTaxiRecord = r;

		// The record must be current before it is inserted and listeners are notified, because
		// notifyTaxiRecordCreate passes currentTaxiRecord to the listeners.
		DBHelper.getInstance().insertTaxiRecord(currentTaxiRecord);

		notifyTaxiRecordCreate();

		// 有订单时，启动订单状态刷新
		if (hasTaxiOrder()) {
			startTaxiOrderStateUpdateTimerTask();
		}

		return currentTaxiRecord;
	}

	private void checkCurrentTaxiRecordFinished(TaxiRecord r) {
		// Only the current record is cleared; a finished older record leaves the current one in
		// place.
		if (isCurrentTaxiRecord(r)) {
			if (r.isOrderStateFinished()) {
				// 完成了的最新的对象的话，记录置空
				currentTaxiRecord = null;
			} else if (r.isOrderStateCancelled()) {
				// 取消过了的最新的对象的话，记录置空
				currentTaxiRecord = null;
			}
		}
	}

	/**
	 * 取消当前的
	 */
	public void cancelCurrentTaxiRecord() {

		if (currentTaxiRecord != null) {

			// The record is saved first; the cancel request then runs in the background and
			// reports to onCancelOrderResult.
			DBHelper.getInstance().updateTaxiRecord(currentTaxiRecord);
			new DoCancelOrderAsyncTask(this, currentTaxiRecord).execute();
		}
	}

	protected void onCancelOrderResult(TaxiRecord theRecordToCancel,
			boolean succeed) {

		if (isCurrentTaxiRecord(theRecordToCancel)) {
			Debug.d("onCancelOrderResult : " + succeed);

			// In emulation the emulated state becomes S12's code, "11", so the state query that
			// follows returns a cancelled order.
			if (TaxiActivity.DEBUG_PLACING_ORDER_EMULATION) {
				TaxiActivity.DEBUG_EMULATED_STATE = TaxiOrderStatus.S12
						.getStatusCode();
			}
		}

		// Online orders re-read their state from the server; a local order is closed at once with
		// S10's code, "9", and an empty TaxiInfo, without a network call.
		if (theRecordToCancel.isOnlineOrder()) {
			doTaxiOrderStateUpdateTaskNow(theRecordToCancel);
		} else {
			onTaxiOrderStateUpdateTimerTaskResult(theRecordToCancel,
					theRecordToCancel.getOrderId(),
					TaxiOrderStatus.S10.getStatusCode(), new TaxiInfo());
		}

	}

	/**
	 * 获取当前的
	 */
	public TaxiRecord getCurrentTaxiRecord() {
		return currentTaxiRecord;
	}

	public boolean isCurrentTaxiRecord(TaxiRecord r) {
		// Compares by identity, so an equal but different object does not count.
		return currentTaxiRecord != null && r != null
				&& currentTaxiRecord == r;
	}

	public boolean hasTaxiOrder() {
		return hasTaxiRecord() && getCurrentTaxiRecord().hasTaxiOrder();
	}

	public boolean hasTaxiRecord() {
		return getCurrentTaxiRecord() != null;
	}

	/**
	 * 更新订单状态任务
	 */
	static class UpdateCurrentOrderStateRepeatTask implements Runnable,
			UpdateTaxiOrderStateTask.IUpdateTaxiOrderStateTask {

		TaxiRecordManager mgr;

		public UpdateCurrentOrderStateRepeatTask(TaxiRecordManager mgr) {
			super();
			this.mgr = mgr;
		}

		@Override
		public void run() {
			// Reads the current record on every run, so polling stops as soon as the current
			// record has been cleared.
			TaxiRecord r = mgr.getCurrentTaxiRecord();
			if (r != null) {
				new UpdateTaxiOrderStateTask(r, this).execute();
			}
		}

		@Override
		public void onUpdateTaxiOrderStateTaskResult(TaxiRecord r,
				String orderId, String newState, TaxiInfo newTaxiInfo) {
			mgr.onTaxiOrderStateUpdateTimerTaskResult(r, orderId, newState,
					newTaxiInfo);
			// Reschedules itself only while the record is neither finished nor cancelled; the
			// result handler above may already have cleared the current record, which also ends
			// polling on the next run.
			if (!r.isOrderStateFinished() && !r.isOrderStateCancelled()) {
				mgr.handler.postDelayed(this,
						ORDER_STATE_UPDATE_TIME_INTERVAL_MILLISECONDS);
			}
		}

	}

	protected void onTaxiOrderStateUpdateTimerTaskResult(TaxiRecord r,
			String orderId, String newState, TaxiInfo newTaxiInfo) {
		// Stores the new taxi info, state and plate number on the record and saves it. It may then
		// clear the current record before listeners hear of the change, so for a finished record
		// that was current, listeners already see getCurrentTaxiRecord as null.
		if (r != null) {

			r.setTaxiInfo(newTaxiInfo);
			r.setOrderState(newState);
			r.setPlateNumber(newTaxiInfo.getCarno());

			DBHelper.getInstance().updateTaxiRecord(r);

			checkCurrentTaxiRecordFinished(r);

			notifyTaxiOrderStateChanged(r);
		}
	}

	/**
	 * One-shot state query with no rescheduling, used after a cancel.
	 */
	private void doTaxiOrderStateUpdateTaskNow(TaxiRecord r) {
		UpdateTaxiOrderStateTask.IUpdateTaxiOrderStateTask l = new UpdateTaxiOrderStateTask.IUpdateTaxiOrderStateTask() {

			@Override
			public void onUpdateTaxiOrderStateTaskResult(TaxiRecord r,
					String orderId, String newState, TaxiInfo newTaxiInfo) {

				TaxiRecordManager.this.onTaxiOrderStateUpdateTimerTaskResult(r,
						orderId, newState, newTaxiInfo);
			}
		};
		new UpdateTaxiOrderStateTask(r, l).execute();
	}

	/**
	 * 启动订单状态刷新
	 */
	private void startTaxiOrderStateUpdateTimerTask() {
		// A new repeat task is created on each call, so calling this twice runs two polling loops.
		UpdateCurrentOrderStateRepeatTask task = new UpdateCurrentOrderStateRepeatTask(
				this);
		handler.postDelayed(task, ORDER_STATE_UPDATE_TIME_INTERVAL_MILLISECONDS);
	}

	// //////////////////////////////////////// 坐标 部分

	public boolean isTracking() {
		return tracking;
	}

	/**
	 * 启动坐标记录
	 */
	public void startTracking() {
		tracking = true;
		// The tracking flag is set before updates start, so early fixes are kept.
		TheLocationListener.startLocationUpdate(
				CQJTApplication.getInstance(), locationListener);
	}

	/**
	 * 
	 * 停止坐标记录
	 */
	public void stopTracking() {
		tracking = false;
		TheLocationListener.stopLocationUpdate(
				CQJTApplication.getInstance(), locationListener);
	}

	protected void onLocationRecord(Location location) {

		if (DevelopeConfig.isDevelopMode) {
			Debug.d("isTracking() : " + isTracking());
		}

		// A fix is kept only while tracking is on and a current record exists; otherwise it is
		// dropped.
		if (isTracking() && hasTaxiRecord()) {

			if (isAvailableLocation(location)) {
				// MapPoint takes longitude first, then latitude.
				MapPoint p = new MapPoint(location.getLongitude(),
						location.getLatitude());
				getCurrentTaxiRecord().addTrackPoint(p);

				notifyonTaxiRecordLocationUpdated(p);
			}

		}
	}

	private boolean isAvailableLocation(Location location) {
		String lp = location.getProvider();

		boolean isGPS = false;
		if (lp != null) {
			// A provider named "gps", or one containing GPS in any case, counts; a null provider
			// or a non-GPS provider is rejected.
			if ("gps".equals(lp)
					|| lp.toUpperCase().contains("GPS")) {
				isGPS = true;
			}
		}

		return isGPS;
	}

}
