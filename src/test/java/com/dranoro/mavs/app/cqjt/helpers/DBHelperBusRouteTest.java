package com.dranoro.mavs.app.cqjt.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusStation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the shipped asset database through DBHelper, as MainActivity.initDB does, and reads bus
 * routes the way the bus screens ask for them.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperBusRouteTest {

	@Test
	public void readsBusRouteWithItsStationsInOrder() {
		DBHelper dbHelper = DBHelper.getInstance(RuntimeEnvironment.getApplication());
		dbHelper.tableToRecreate();

		// BusInfoFragment2: the route list.
		List<String> routeNames = new ArrayList<String>();
		for (BusRoute r : DBHelper.getInstance().getBusRouteList(1)) {
			routeNames.add(r.getName());
		}
		assertEquals(Arrays.asList("301路", "302路", "415路"), routeNames);

		// ShortBusLineActivity: both directions of one route with their stations.
		BusRoute upRoute = DBHelper.getInstance().getBusRouteWithStation("415路", 1);
		BusRoute downRoute = DBHelper.getInstance().getBusRouteWithStation("415路", 0);
		assertNotNull(upRoute);
		assertNotNull(downRoute);

		assertEquals("星河路", upRoute.getStart());
		assertEquals("金沙湾", upRoute.getEnd());
		assertEquals(Arrays.asList("星河路", "云台路", "金沙湾"), names(upRoute.getStationList()));

		assertEquals("金沙湾", downRoute.getStart());
		assertEquals("星河路", downRoute.getEnd());
		assertEquals(Arrays.asList("金沙湾", "云台路", "青石街", "星河路"), names(downRoute.getStationList()));
	}

	private static List<String> names(List<BusStation> stations) {
		List<String> names = new ArrayList<String>();
		for (BusStation s : stations) {
			names.add(s.getName());
		}
		return names;
	}
}
