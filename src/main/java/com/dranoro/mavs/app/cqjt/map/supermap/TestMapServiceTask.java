/*
 * Runnable that gets the map service from the factory, runs one address search for a fixed
 * keyword, and prints the points it finds under a header that names the keyword.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

class TestMapServiceTask implements Runnable{

	
	@Override
	public void run() {
		
		// The cast assumes the factory is set up to produce a SuperMapService; any other service
		// type throws ClassCastException here.
		SuperMapService ms = (SuperMapService) MapFactory.getInstance().createMapService();
		
		testLightTrainStatio(ms);
		
		
		
	}
	
	
	
	protected static void testLightTrainStatio(SuperMapService ms){
		
		String keyword = "龙湖西苑";
		List<MapPointInfo> list = ms.getAddress(keyword);
		
		ms.printMapPointInfoList((new StringBuilder("search keyword :   ").append(keyword).toString()), list);
	
	}

}
