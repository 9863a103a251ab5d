/*
 * Hosts a three-tab route planning screen (schematic, map, info list) that fetches a route between
 * two points, runs follow-up queries on it and pushes each result to registered callbacks.
 * Whenever a content fragment creates its view, a single path request is started; the first
 * returned path becomes the current path, and then related-info and news queries run. The
 * related-info result fans out into video point detail, interchange exit and nearby-view queries,
 * plus one toll query between the first and last toll stations. All these results append to,
 * re-sort or replace entries in the shared info list. A task counter decides whether a centered
 * progress bar is shown.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfoGroup;
import com.dranoro.mavs.app.cqjt.map.asynctask.GetPathAsyncTask;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.RoadInfoPoint;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoutePlanningTabActivity extends BaseTabSherlockFragmentActivity2 {

	static String TAG = RoutePlanningTabActivity.class.getSimpleName();

	/**
	 * Current route, taken from index 0 of the latest path result; null until a non-empty result
	 * arrives.
	 */
	protected MapPathInfo path;
	/**
	 * Stays 0 until a toll result is stored through setHighwayToll.
	 */
	protected float highwayToll;
	/**
	 * Shared list that related-info and news results both append to; it is cleared when a new path
	 * is set, and video entries in it can be replaced by groups.
	 */
	protected List<MapPointInfo> infoList = new ArrayList<MapPointInfo>();

	ProgressBar progress;

	/**
	 * Set while a path request is in flight, because initRoutePath runs on every content fragment
	 * view creation and would otherwise start duplicate requests.
	 */
	private boolean pathRequestPending = false;

	/**
	 * Adjusts the inherited config in the constructor: title text, back button shown, home button
	 * hidden.
	 */
	public RoutePlanningTabActivity() {
		config.titleTextId = R.string.MMTraffic;
		config.BTN_BACK = true;
		config.BTN_HOME = false;
	}

	private void logDebugMessage(String msg) {
		if (DevelopeConfig.isDevelopMode) {
			Debug.d(TAG + " : " + msg);
		}
	}

	/**
	 * Listeners are called by the notify methods, in registration order.
	 */
	public static interface IRoutePlanningCallback {
		void onPathInfoUpdate(MapPathInfo path);

		/**
		 * type is TrafficControl for news results and null for general related-info results.
		 */
		void onPathRelatedInfoUpdate(MapPathInfo path,
				List<MapPointInfo> resultPoints, RoadInfoPoint type);

		void onHighwayTollInfoUpdate(float highwayToll);

		void onVideoPointDetailUpdate(MapPointInfo pInfo,
				List<Map<String, Object>> resultMapList,
				MapPointInfoGroup videoInfoGroup);

	}

	protected List<IRoutePlanningCallback> callbackList = new ArrayList<IRoutePlanningCallback>();

	public MapPathInfo getPath() {
		return path;
	}

	/**
	 * Stores the path before notifying, so listeners that call getPath see the new value.
	 */
	public void setPath(MapPathInfo path) {
		this.path = path;
		notifyPathInfoUpdate(path);
	}

	public boolean hasPath() {
		return path != null;
	}

	public List<MapPointInfo> getInfoList() {
		return infoList;
	}

	public float getHighwayToll() {
		return highwayToll;
	}

	public void setHighwayToll(float highwayToll) {
		this.highwayToll = highwayToll;
		notifyHighwayTollInfoUpdate(highwayToll);
	}

	// Bundle argument keys
	public static enum PARAMS {
		StartPoint, EndPoint
	}

	/**
	 * Holds every candidate path from the last result, but only index 0 is used.
	 */
	protected List<MapPathInfo> pathList = new ArrayList<MapPathInfo>();

	/**
	 * getParameter must return an Object[] whose index 0 is the start point and index 1 the end
	 * point; otherwise the casts or indexing throw. A fresh Bundle is built on each call, and the
	 * enum names are the keys that getStartPoint and getEndPoint read back.
	 */
	private Bundle createBundle() {
		Object[] pp = (Object[]) getParameter();
		Bundle args = new Bundle();
		args.putSerializable(PARAMS.StartPoint.name(), (MapPointInfo) pp[0]);
		args.putSerializable(PARAMS.EndPoint.name(), (MapPointInfo) pp[1]);
		return args;
	}

	public static MapPointInfo getStartPoint(Bundle args) {
		return (MapPointInfo) args.getSerializable(PARAMS.StartPoint.name());
	}

	public static MapPointInfo getEndPoint(Bundle args) {
		return (MapPointInfo) args.getSerializable(PARAMS.EndPoint.name());
	}

	/**
	 * contains uses equals, so the same listener is registered at most once.
	 */
	public void addCallback(IRoutePlanningCallback callback) {
		logDebugMessage("addCallback " + callback);
		if (!callbackList.contains(callback)) {
			callbackList.add(callback);
		}
	}

	public void removeCallback(IRoutePlanningCallback callback) {
		logDebugMessage("removeCallback " + callback);
		callbackList.remove(callback);
	}

	/**
	 * All three tabs receive the same args bundle; index 1 opens the map tab, the second one
	 * added.
	 */
	@Override
	protected void initTabContent(Bundle savedInstanceState,
			FragmentTabHost th, View view) {

		final Class<RoutePlanningSchematicFragment> c = RoutePlanningSchematicFragment.class;

		Bundle args = createBundle();

		addTab(R.string.RoutePlanningSchematic, R.drawable.btn_show,
				c, args);

		addTab(R.string.RoutePlanningMap, R.drawable.btn_map,
				RoutePlanningMapFragment.class, args);

		addTab(R.string.RoutePlanningInfoList, R.drawable.btn_information,
				RoutePlanningInfoListFragment.class, args);

		th.setCurrentTab(1);
	}

	/**
	 * Runs for each content fragment, so both steps repeat; initRoutePath guards itself against
	 * repeated path requests.
	 */
	@Override
	public void onContentFragmentCreateView(final ContentFragment fragment,
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, View view) {
		super.onContentFragmentCreateView(fragment, inflater, container,
				savedInstanceState, view);

		initProgressUI(view);

		initRoutePath();

	}

	/**
	 * The old bar, if any, is hidden before the reference moves to the new one, so a bar left in
	 * an earlier fragment's view does not stay visible. The view must be a ViewGroup, and the
	 * centering rule only applies inside a RelativeLayout. Visibility is then restored from the
	 * pending task count.
	 */
	private void initProgressUI(View view) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		setProgressVisible(false);
		progress = new ProgressBar(view.getContext());
		progress.setLayoutParams(lp);
		ViewGroup vg = (ViewGroup) view;

		vg.addView(progress);
		setProgressVisible(asyncTaskCount > 0);
	}

	/**
	 * Does nothing until initProgressUI has created the bar.
	 */
	private void setProgressVisible(boolean visible) {
		if (progress != null) {
			int i = visible ? View.VISIBLE : View.GONE;
			progress.setVisibility(i);
		}
	}

	private boolean isProgressVisible() {
		boolean visible = false;
		if (progress != null) {
			visible = (progress.getVisibility() == View.VISIBLE);
		}
		return visible;
	}

	private void initRoutePath() {

		// ====== get route path ======

		Bundle args = createBundle();
		MapPointInfo startPoint = getStartPoint(args);
		MapPointInfo endPoint = getEndPoint(args);

		// debug
		if (DevelopeConfig.isDevelopMode) {
			Debug.d("RoutePlanningMapFragment start  "
					+ startPoint.getDebugText());
			Debug.d("RoutePlanningMapFragment end  \t "
					+ endPoint.getDebugText());
			Debug.d("RoutePlanningMapFragment start  "
					+ startPoint.getPoint().toText());
			Debug.d("RoutePlanningMapFragment end  \t "
					+ endPoint.getPoint().toText());
		}

		// Skips the request if a path already exists or one is in flight.
		if (!hasPath() && !pathRequestPending) {

			// Passed to the task and handed back unchanged in the listener.
			int type = 0;
			pathRequestPending = true;

			GetPathAsyncTask.doTask(this, startPoint, endPoint, type,
					new GetPathAsyncTask.GetPathAsyncTaskListener() {

						@Override
						public void onResult(List<MapPathInfo> list,
								MapPointInfo startPoint,
								MapPointInfo endPoint, int type) {
							// Cleared before handling the result. If the list is empty no path
							// gets set, so a later view creation can retry.
							pathRequestPending = false;
							onGetPathAsyncTaskResult(list, type);
						}
					});
		}

	}

	/**
	 * An empty list leaves path, info list and callbacks untouched. The info list is cleared
	 * before the two queries start, so their results build up from empty.
	 */
	protected void onGetPathAsyncTaskResult(List<MapPathInfo> list, int type) {

		pathList.clear();
		pathList.addAll(list);

		if (pathList.size() > 0) {

			MapPathInfo path = pathList.get(0);

			setPath(path);

			// ==== query for path related infos
			getInfoList().clear();

			new GetPathRelatedInfoAsyncTask().execute(this, this,
					new Object[] { path });

			new GetPathRelatedNewsAsyncTask().execute(this, this,
					new Object[] { path });

		}

	}

	/**
	 * News items get the start and end names before being merged as TrafficControl.
	 */
	protected void onGetPathRelatedNewsAsyncTaskResult(List<MapPointInfo> list) {
		putStartEndName(list);
		onGetPathRelatedInfoResult(list, RoadInfoPoint.TrafficControl);
	}

	/**
	 * Appends the batch to the shared list and re-sorts the whole list along the path when a path
	 * exists. Callbacks receive only the new batch, not the merged list.
	 */
	private void onGetPathRelatedInfoResult(List<MapPointInfo> list,
			RoadInfoPoint type) {
		getInfoList().addAll(list);

		MapPathInfo path = getPath();

		if (path != null) {
			MapFactory.getInstance()
					.createMapService()
					.sortPathRelatedInfo(path, getInfoList());
		}

		notifyPathRelatedInfoUpdate(path, list, type);

	}

	protected void onGetPathRelatedInfoAsyncTaskResult(List<MapPointInfo> list) {

		onGetPathRelatedInfoResult(list, null);

		// =============
		// query more info on infoList data
		// =============

		// video points
		Log.d("SuperMap", "---------- getVideoInfoList() "
				+ getVideoInfoList().size() + " --------");

		for (MapPointInfo p : getVideoInfoList()) {
			// video points without shortName get a placeholder until their details are loaded
			if (!p.containsKey("shortName")) {

				String s1 = RouteHelper.getString(p, "摄像头名称");
				String s2 = RouteHelper.getString(p, "地点名称");

				// Equal names are shown once; otherwise both are joined, e.g. "X" and "Y" give
				// "X/Y", followed by a newline and the loading suffix.
				String s = s1.equals(s2) ? s1 : (s1 + "/" + s2);
				String text1 = s + "\n\t(加载中…)";
				p.putAttribute("shortName", text1);
			}

			// A detail query is started for every video point, including those that already had a
			// shortName.
			new GetVideoPointDetailAsyncTask().execute(this, this,
					new Object[] { p });
		}

		// highway interchange
		for (MapPointInfo p : getHighwayInterchangeInfoList()) {
			// Each interchange point triggers two independent queries.
			new GetHighwayInterchangeExitInfosAsyncTask().execute(this, this,
					new Object[] { p });

			new GetHighwayInterchangeNearbyViewsAsyncTask().execute(this, this,
					new Object[] { p });
		}

		// highway toll query
		doQueryHighwayToll();

	}

	/**
	 * Merges into each interchange point every row whose interchange code matches the point's
	 * code. The point's code must be non-null, because equals is called on it.
	 */
	protected void onGetHighwayInterchangeExitInfosAsyncTaskResult(
			List<Map<String, Object>> list) {

		for (MapPointInfo p : getHighwayInterchangeInfoList()) {

			String id = RouteHelper.getHighwayInterchangeCode(p);

			for (Map<String, Object> m : list) {
				if (id.equals(RouteHelper.getHighwayInterchangeCode(m))) {
					p.putAttribute(m);
				}
			}

		}

	}

	/**
	 * Attaches the same list to every interchange point whose code equals interflowCode.
	 */
	protected void onGetHighwayInterchangeNearbyViewsAsyncTaskResult(
			String interflowCode, List<Map<String, Object>> list) {

		for (MapPointInfo p : getHighwayInterchangeInfoList()) {

			String id = RouteHelper.getHighwayInterchangeCode(p);

			if (id.equals(interflowCode)) {
				p.putAttribute(RouteHelper.Key.HighwayInterchangeNearbyViews.name(), list);
			}

		}

	}

	/**
	 * Builds one group from the detail rows whose video id matches pInfo. Each row becomes a new
	 * point that copies pInfo without its id and adds the row's attributes. For example, 3 rows
	 * with 2 matches give a group of 2 items.
	 */
	protected void onGetVideoPointDetailAsyncTaskResult(MapPointInfo pInfo,
			List<Map<String, Object>> list) {

		Log.d("SuperMap", "---------- GetVideoPointDetailAsyncTask  size : "
				+ list.size() + "--------");
		Log.d("SuperMap", list.toString());

		// group them
		MapPointInfoGroup gp = new MapPointInfoGroup(MapPointInfo.InfoType.RoadInfo);
		String id = RouteHelper.getVideoPointId(pInfo);
		for (Map<String, Object> m : list) {
			if (id.equals(RouteHelper.getVideoPointId(m))) {
				MapPointInfo newPoint = new MapPointInfo();
				newPoint.copyWithoutId(pInfo);
				newPoint.putAttribute(m);
				gp.addItem(newPoint);
			}

		}

		// copy source object, id, attributes and point
		gp.setSourceObject(pInfo.getSourceObject());
		// The group takes over pInfo's id, attributes and location, so it can stand in for pInfo
		// in the list.
		gp.setId(pInfo.getId());
		gp.getAttributes().putAll(pInfo.getAttributes());
		gp.setPoint(pInfo.getPoint());

		// find out the index of the video point and replace it with the group

		List<MapPointInfo> infoList = getInfoList();
		int size = infoList.size();

		// set keeps the size unchanged, so the fixed bound stays valid. Every video entry with the
		// same id is replaced.
		for (int i = 0; i < size; i++) {
			MapPointInfo p = infoList.get(i);

			if (RouteHelper.isVideoPoint(p)) {
				if (id.equals(RouteHelper.getVideoPointId(p))) {
					infoList.set(i, gp);
				}
			}

		}

		notifyVideoPointDetailUpdate(pInfo, list, gp);
	}

	/**
	 * Uses the first and last toll stations in the current list order, which has been sorted along
	 * the path when one exists. With no stations, no query is made.
	 */
	private void doQueryHighwayToll() {

		List<MapPointInfo> list = getHighwayTollStationList();
		int size = list.size();

		if (size != 0) {
			int lastIndex = size - 1;
			MapPointInfo startStation = list.get(0);
			MapPointInfo endStation = list.get(lastIndex);
			new GetHighwaySmallVehicleTollAsyncTask().execute(this, this,
					new Object[] { startStation, endStation });
		}

	}

	protected void onGetHighwaySmallVehicleTollAsyncTask(
			List<Map<String, Object>> tollInfoList) {

		float toll = RouteHelper.getHighwayToll(tollInfoList, 1);
		setHighwayToll(toll);
	}

	/**
	 * Puts the display names of the start and end points into each item.
	 * 
	 * @param list
	 */
	private void putStartEndName(List<MapPointInfo> list) {
		Bundle args = createBundle();
		MapPointInfo startPoint = getStartPoint(args);
		MapPointInfo endPoint = getEndPoint(args);
		for (MapPointInfo pi : list) {
			pi.putAttribute("startPointName", startPoint.getDisplayName());
			pi.putAttribute("endPointName", endPoint.getDisplayName());
		}
	}

	/**
	 * The filtered lists below are recomputed from the current info list on each call.
	 */
	protected List<MapPointInfo> getVideoInfoList() {
		return RouteHelper.getVideoInfoList(getInfoList());
	}

	protected List<MapPointInfo> getHighwayInterchangeInfoList() {
		return RouteHelper.getHighwayInterchangeInfoList(getInfoList());
	}

	protected List<MapPointInfo> getHighwayTollStationList() {
		return RouteHelper.getHighwayTollStationList(getInfoList());
	}

	/**
	 * In all four notify methods, an exception from a listener is printed and the loop moves on to
	 * the next one. In develop mode it is rethrown wrapped instead, which skips the remaining
	 * listeners.
	 */
	protected void notifyPathInfoUpdate(MapPathInfo path) {
		logDebugMessage("notifyPathInfoUpdate");
		for (IRoutePlanningCallback c : callbackList) {
			try {
				c.onPathInfoUpdate(path);
			} catch (Exception e) {
				e.printStackTrace();
				if (DevelopeConfig.isDevelopMode) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	protected void notifyPathRelatedInfoUpdate(MapPathInfo path,
			List<MapPointInfo> list, RoadInfoPoint type) {
		logDebugMessage("notifyPathRelatedInfoUpdate");
		for (IRoutePlanningCallback c : callbackList) {
			try {
				c.onPathRelatedInfoUpdate(path, list, type);
			} catch (Exception e) {
				e.printStackTrace();
				if (DevelopeConfig.isDevelopMode) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	protected void notifyHighwayTollInfoUpdate(float toll) {
		logDebugMessage("notifyHighwayTollInfoUpdate");
		for (IRoutePlanningCallback c : callbackList) {
			try {
				c.onHighwayTollInfoUpdate(toll);
			} catch (Exception e) {
				e.printStackTrace();
				if (DevelopeConfig.isDevelopMode) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	protected void notifyVideoPointDetailUpdate(MapPointInfo pInfo,
			List<Map<String, Object>> list, MapPointInfoGroup videoPointGroup) {
		logDebugMessage("notifyVideoPointDetailUpdate");
		for (IRoutePlanningCallback c : callbackList) {
			try {
				c.onVideoPointDetailUpdate(pInfo, list, videoPointGroup);
			} catch (Exception e) {
				e.printStackTrace();
				if (DevelopeConfig.isDevelopMode) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Number of outstanding tasks; the progress bar is shown while it is above zero.
	 */
	int asyncTaskCount = 0;

	protected void incrementAsyncTaskCount() {
		asyncTaskCount++;
		if (asyncTaskCount > 0 && !isProgressVisible()) {
			setProgressVisible(true);
		}
	}

	/**
	 * The bar is hidden only when the count lands exactly on zero; the counter is not clamped.
	 */
	protected void decrementAsyncTaskCount() {
		asyncTaskCount--;
		if (asyncTaskCount == 0) {
			setProgressVisible(false);
		}
	}

}
