/*
 * Contract for a bar that flips through traffic items and follows pause and resume. It reports
 * each item click with the full list, the clicked item and its index.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import com.dranoro.mavs.app.cqjt.model.TrafficInfo;

import java.util.List;

public interface ITrafficInfoBar {
	
	public void initTrafficInfoFlipView();
	
	public void setOnTrafficInfoItemClickListener(TrafficInfoItemClickListener listener);
	
	public interface TrafficInfoItemClickListener{
		public void onTrafficInfoItemClick(List<TrafficInfo> trafficInfos, TrafficInfo trafficInfo, int index);
	}
	public void onResume() ;
	public void onPause();
	
}
