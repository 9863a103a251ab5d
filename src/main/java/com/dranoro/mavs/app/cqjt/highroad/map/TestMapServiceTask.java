/*
 * Manual check that runs an address search for a fixed keyword through the map service and prints
 * the results.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

class TestMapServiceTask implements Runnable {

    public void run() {
        // Throws ClassCastException if the factory returns a different service type.
        SuperMapService ms = (SuperMapService) MapFactory.getInstance().createMapService();
        testLightTrainStatio(ms);
    }

    protected static void testLightTrainStatio(SuperMapService ms) {
        String keyword = "龙湖西苑";
        List<MapPointInfo> list = ms.getAddress(keyword);
        ms.printMapPointInfoList("search keyword :   " + keyword, list);
    }
}
