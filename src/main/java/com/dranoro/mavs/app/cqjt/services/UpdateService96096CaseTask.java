/*
 * Periodic job that hands off to Service96096Util to start a case update check. Its interval is 50
 * seconds under DEBUG and ten minutes otherwise, fixed when the instance is built.
 */
package com.dranoro.mavs.app.cqjt.services;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Util;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.Date;

class UpdateService96096CaseTask extends ServiceTask  {

	private final long UPDATE_TIME_INTERVAL = BootBroadcastService.DEBUG ? 50 * 1000 : 10 * 60 * 1000 ;
		
	@Override
	public long getUpdateTimeInterval() {
		return UPDATE_TIME_INTERVAL;
	}

	public UpdateService96096CaseTask(Context ctx, TaskListener taskLstener) {
		super(ctx, taskLstener);
	}
	
	@Override
	protected void doTask() {
		
		log(" doTask  UpdateService96096CaseTask  : " + DateUtil.toDateTimeString(new Date()));
		
		Service96096Util.startCheckService96096CaseUpdateAsyncTask(ctx);
		
		log(" ------- end of Task ------ \n\n");
	}

}
