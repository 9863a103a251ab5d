/*
 * Queries the map service for a traffic item's location text. The static execute sets the item and
 * the progress flag on the task before starting it, and onTaskPostExecute returns the item
 * together with the match.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

/**
 * Finds a place for a traffic item that has no coordinates by looking up its location text on the
 * map service, and hands the first match (or null) to the detail screen's map.
 */
class GetTrafficInfoLocationTask extends SimpleAsyncTask<TrafficUrbanDetailInfoActivity, MapPointInfo> {
	/**
	 * Kept on the task because doTaskInBackground receives only the location string, while the
	 * callback needs the whole item.
	 */
	TrafficInfo info;

	public static void execute(TrafficUrbanDetailInfoActivity activity, TrafficInfo info) {
		GetTrafficInfoLocationTask task = new GetTrafficInfoLocationTask();
		// Set before execute, so this lookup never shows a progress dialog.
		task.showProgressDialog = false;
		task.info = info;
		// The location text is the only background param and is read back as params[0].
		task.execute(activity, activity, new Object[] { info.location });
	}

	@Override
	protected MapPointInfo doTaskInBackground(Object... params) {
		List<MapPointInfo> list = MapFactory.getInstance().createMapService()
				.queryLocation((String) params[0]);
		// A null list and an empty list both become null, which the host must handle.
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	@Override
	protected void onTaskPostExecute(MapPointInfo result) {
		getHost().updateTrafficInfoMapUI(info, result);
	}
}
