/*
 * Shows a taxi trip's track on the map and lets the user overlay a suggested route between the
 * trip's start and end points. The record and mode come from fragment parameters in onViewCreated.
 * Once the map is ready, the record's track points become one path marker. In recording mode, each
 * new point reported by the record manager is appended to that same marker. Reference routes are
 * fetched once per fragment, cached in referencePaths and offered in a single-choice dialog, where
 * the chosen route is drawn and the previous choice is removed.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.map.asynctask.GetPathAsyncTask;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class TaxiTrackFragment extends TaxiBaseMapFragment {

	public enum Mode {
		none, recording, history_record
	}

	/**
	 * Marker path for the record's track; it stays null when there is no record, and then location
	 * updates are ignored.
	 */
	MapPathInfo path;
	TaxiRecord record;
	/**
	 * Stays none until onViewCreated; only recording lets live points be appended.
	 */
	Mode mode = Mode.none;

	List<MapPathInfo> referencePaths = new ArrayList<MapPathInfo>(); // 参考线路
	MapPathInfo selectedReferencePath; // 用户选择的参考线路

	public TaxiTrackFragment() {
		super();

		config.titleTextId = R.string.empty;
		config.contentViewId = R.layout.taxi_track;
		config.BTN_HOME = false;
		config.BTN_BACK = true;
		config.autoBindListener = true;

		// The map is not centred on the user at start-up; the locate button does it on demand.
		onMapInitMoveToPersonalLocation = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mode = getMode();
		record = (TaxiRecord) getParameter();
	}

	private Mode getMode() {
		// The mode parameter must match a constant name exactly, such as "recording"; any other
		// name makes Enum.valueOf throw.
		return Enum.valueOf(Mode.class, getModeParameter());
	}

	@Override
	public void onMapIintialized(BaseMap map) {
		super.onMapIintialized(map);

		updateTrack();
	}

	private void updateTrack() {
		// With no record nothing is drawn and path stays null.
		if (record != null) {
			int size = record.getTrackPointListSize();
			Log.d(TheLocationListener.TAG, "updateTrack #1: size = " + size);

			path = new MapPathInfo(MapPathInfo.InfoType.PersonalTrackPath,
					record.getTrackPointList());

			// The returned id is only logged; later calls use the path object itself to extend or
			// remove the marker.
			Object id = map.addPathMarker(path);

			Debug.d(" addPathMarker : " + id);
		}
	}

	@Override
	public void onTaxiRecordLocationUpdated(TaxiRecordManager mgr,
			TaxiRecord currentTaxiRecord, MapPoint p) {
		// Points are appended only when a track marker exists and the fragment was opened in
		// recording mode; a null point is skipped.
		if (path != null) {
			if (Mode.recording == mode) {
				Log.d(TheLocationListener.TAG,
						"onTaxiRecordLocationUpdated : TrackPointListSize = "
								+ currentTaxiRecord.getTrackPointListSize()
								+ "  new point : " + p);

				if (p != null) {
					map.addPointToPathMarker(path, p);
				}
			}
		}
	}

	@OnClick(R.id.btn_locate)
	public void onBtnLocateClick(View v) {
		moveToPersonalLocation();
	}

	@OnClick(R.id.btn_refrence_route)
	public void onBtnRefrenceRouteClick(View v) {
		// An empty cache means routes have not been fetched yet, so the service is asked; later
		// clicks reopen the dialog from the cached list without another request.
		if (referencePaths.size() == 0) {
			// hasValidStartEndPoint shows its own warning when it fails, so nothing else is done
			// here.
			if (hasValidStartEndPoint(record)) {
				MapPointInfo startPoint = record.getStartPoint();
				MapPointInfo endPoint = record.getEndPoint();
				int type = 0;
				GetPathAsyncTask.doTask(getActivity(), startPoint, endPoint,
						type, new GetPathAsyncTask.GetPathAsyncTaskListener() {

							@Override
							public void onResult(List<MapPathInfo> list,
									MapPointInfo startPoint,
									MapPointInfo endPoint, int type) {
								onGetPathAsyncTaskResult(list, startPoint,
										endPoint, type);
							}
						});
			}
		} else {
			showReferencePathsDialog(referencePaths);
		}
	}

	private void onGetPathAsyncTaskResult(List<MapPathInfo> list,
			MapPointInfo startPoint, MapPointInfo endPoint, int type) {

		// Replaces the cache with the new result and forgets any earlier choice before showing it.
		selectedReferencePath = null;
		referencePaths.clear();
		referencePaths.addAll(list);

		showReferencePathsDialog(referencePaths);
	}

	private void showReferencePathsDialog(final List<MapPathInfo> list) {

		// 确定事件
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int which) {

				dlg.dismiss();

				// which is a position in the adapter, and the adapter is built over this same
				// list, so it indexes the list directly.
				MapPathInfo ph = list.get(which);

				// Removes the previously drawn route only when a different one was picked, so one
				// reference route is on the map at a time.
				if (selectedReferencePath != null
						&& ph != selectedReferencePath) {
					map.removePathMarker(selectedReferencePath);
				}

				selectedReferencePath = ph;
				map.addPathMarker(selectedReferencePath);
			}
		};

		// 取消事件
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int which) {
				dlg.dismiss();

				// Cancelling removes the drawn reference route from the map.
				if (selectedReferencePath != null) {
					map.removePathMarker(selectedReferencePath);
				}
			}
		};

		MapPathInfoListAdapter adapter = new MapPathInfoListAdapter(
				getActivity(), list);

		AlertUtil.getInstance().showSingleChoiceListDialog("参考线路", adapter, -1,
				listener, cancelListener);
	}

	private boolean hasValidStartEndPoint(TaxiRecord taxiRecord) {
		boolean hasValid = false;
		// A null record also counts as invalid; the user is told and false is returned.
		if (taxiRecord == null || !taxiRecord.hasStartEndPoint()) {
			AlertUtil.getInstance().showInfo("提醒", "没有设定起点与终点，无法查看参考线路!");
		} else {
			hasValid = true;
		}
		return hasValid;
	}

}
