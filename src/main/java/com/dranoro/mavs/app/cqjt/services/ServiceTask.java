/*
 * Base for the service's repeating jobs: run calls doTask, then tells the listener so it can
 * reschedule. Any exception is printed and skips the listener, which ends the repeat. Under
 * BootBroadcastService.DEBUG the exception is rethrown wrapped in a RuntimeException.
 */
package com.dranoro.mavs.app.cqjt.services;

import android.content.Context;

abstract class ServiceTask implements Runnable{

	protected Context ctx ;
	protected TaskListener taskLstener ;
	
	public ServiceTask(Context ctx,ServiceTask.TaskListener taskLstener) {
		this.ctx = ctx ;
		this.taskLstener = taskLstener ;
	}	

	@Override
	public void run() {
		try{
			doTask() ;
			if(taskLstener != null) {
				taskLstener.onTaskEnd(this) ;
			}
			
		} catch (Exception e){
			e.printStackTrace() ;
			if(BootBroadcastService.DEBUG) {
				throw new RuntimeException(e);
			}
		}
	}

	public static interface TaskListener {
		void onTaskEnd(ServiceTask task) ;
	}

	protected abstract void doTask() ;

	public abstract long getUpdateTimeInterval() ;
	
	public static void log(String msg) {
		BootBroadcastService.log(msg);
	}
	
};
