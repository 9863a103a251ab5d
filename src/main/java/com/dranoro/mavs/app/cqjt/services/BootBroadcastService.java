/*
 * Runs a fixed set of periodic background jobs on a Handler tied to the thread that creates the
 * service. Each start command builds new tasks, records them in taskList and posts each one after
 * its own interval. When a task finishes, its listener calls onTaskEnd, which posts it again, so
 * every task repeats until onDestroy removes the pending callbacks.
 */
package com.dranoro.mavs.app.cqjt.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class BootBroadcastService extends Service {

	public static boolean DEBUG_ENABLE = false ;
	public static boolean DEBUG = false;
	private Handler handler = new Handler();
	
	List<ServiceTask> taskList = new ArrayList<ServiceTask>();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		for(ServiceTask t : taskList) {
			handler.removeCallbacks(t);
		}
		taskList.clear();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		log("BootBroadcastService.DEBUG : " + DEBUG) ;
		log("BootBroadcastService.DEBUG_ENABLE : " + DEBUG_ENABLE) ;

		// With DEBUG on and DEBUG_ENABLE off, no tasks are posted at all.
		if( DEBUG && !DEBUG_ENABLE)  {
			return super.onStartCommand(intent, flags, startId);
		}
		
		List<ServiceTask> newTasks = createTasks();
		taskList.addAll(newTasks) ;
		for(ServiceTask t : newTasks) {			
			handler.postDelayed(t, t.getUpdateTimeInterval()) ;
		}

		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Reached only when doTask returned normally, so a task that threw is not posted again.
	 */
	protected void onTaskEnd(Handler h, ServiceTask task) {
		h.postDelayed(task, task.getUpdateTimeInterval()) ;
	}
	
	protected List<ServiceTask> createTasks() {
	
		ServiceTask.TaskListener task1Listener = new ServiceTask.TaskListener() {
			@Override
			public void onTaskEnd(ServiceTask task) {				
				BootBroadcastService.this.onTaskEnd(handler, task);
			}
		};
			
		List<ServiceTask> list = new ArrayList<ServiceTask>();		

		list.add(new UpdateFavoriteFlightInfoTask(this, task1Listener)) ;
		list.add(new UpdateService96096CaseTask(this, task1Listener)) ;
		
		return list;
	}
	
	public static void log(String msg) {
		if (DEBUG) {
			Debug.d(BootBroadcastService.class.getSimpleName() + ":" + msg);
		}
	}
}
