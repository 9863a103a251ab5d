/*
 * Batches raw Location fixes and corrects them in the background. addLocation queues fixes under a
 * lock. Once started, a Timer drains the queue, runs the batch through the map service's
 * coordinateCorrect, and posts the result to the Handler's thread, where NotifyTask hands each fix
 * to the host.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.location.Location;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class CoordinateCorrector {
	TheLocationListener host;
	Handler h;
	List<Location> list = new ArrayList<Location>();
	Timer timer;

	public CoordinateCorrector(TheLocationListener ll) {
		host = ll;
		// The Handler binds to the constructing thread's Looper, so NotifyTask runs on that
		// thread, which needs a Looper.
		h = new Handler();
	}

	public void start() {
		if (timer != null) {
			stop();
		}
		TimerTask task = new TimerTask() {

			@Override
			public void run() {

				try {
					doTask();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		timer = new Timer();
		// The first run comes after 500 ms, then one every 1000 ms; start cancels any earlier
		// timer first.
		timer.scheduleAtFixedRate(task, 500, 1000);
	}

	public void stop() {
		timer.cancel();
		timer = null;
	}

	public boolean isStart() {
		return timer != null;
	}

	public void addLocation(Location p) {
		synchronized (list) {
			list.add(p);
		}
	}

	/**
	 * The queue is copied and cleared inside the lock, so addLocation does not wait on the slow
	 * correction. An empty queue skips the tick.
	 */
	private void doTask() {
		List<Location> _list = null;
		synchronized (list) {
			if (list.size() > 0) {
				_list = new ArrayList<Location>(list);
				list.clear();
			}
		}
		if (_list != null) {
			BaseMapService.CoordinateCorrectAdapter<Location> adapter = new BaseMapService.CoordinateCorrectAdapter<Location>() {
				@Override
				public double getX(Location obj) {
					return obj.getLongitude();
				}

				@Override
				public double getY(Location obj) {
					return obj.getLatitude();
				}

				@Override
				public void setXY(Location obj, double x, double y) {
					obj.setLongitude(x);
					obj.setLatitude(y);
				}
			};

			MapFactory.getInstance().createMapService()
					.coordinateCorrect(_list, adapter);

			h.post(new NotifyTask(host, _list));
		}
	}

	static class NotifyTask implements Runnable {
		TheLocationListener host;
		List<Location> list;

		public NotifyTask(TheLocationListener host, List<Location> list) {
			this.host = host;
			this.list = list;
		}

		@Override
		public void run() {
			try {
				if (list != null) {
					for (Location p : list) {
						TheLocationListener.LocationCorrected pc = new TheLocationListener.LocationCorrected(p);
						// After the loop, the static field holds the batch's final fix.
						TheLocationListener.lastUpdatedLocationCorrected = pc;
						host.onLocationChangedImpl(pc);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
