/*
 * Lists the bus transfer plans found between a start point and an end point. The two points arrive
 * as serializable intent extras put there by switchTo, and onCreate starts a route search in the
 * fixed CITY_NAME whose callback fills the list adapter. Tapping a plan stores it in the detail
 * screen's static field and opens that screen with the tapped position as "RouteIndex".
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.bus.temp.BusRouteSearch;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.List;

public class BusExchangePlanListActivity2 extends BaseSherlockActivity {

	/**
	 * The adapter is created with the activity and attached in onCreate before the search starts,
	 * so results always have a list to fill.
	 */
	BusPlanListAdapter adapter = new BusPlanListAdapter(this);

	public BusExchangePlanListActivity2() {
		config.titleTextId = R.string.BusInfo;
		config.contentViewId = R.layout.bus_exchange_plan_list;
		config.autoBindListener = true;
	}

	public static void switchTo(IBase base, MapPointInfo start,
			MapPointInfo end) {
		Intent intent = new Intent();
		intent.putExtra("StartPoint", start);
		intent.putExtra("EndPoint", end);
		base.switchToActivity(BusExchangePlanListActivity2.class, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ListView listView = (ListView) findViewById(R.id.list_bus_plan);
		listView.setAdapter(adapter);

		Intent intent = this.getIntent();
		// These casts rely on switchTo having stored the points under the same "StartPoint" and
		// "EndPoint" keys.
		MapPointInfo start = (MapPointInfo) intent
				.getSerializableExtra("StartPoint");
		MapPointInfo end = (MapPointInfo) intent.getSerializableExtra("EndPoint");

		BusTransitPlan.IBusRouteSearch callback = new BusTransitPlan.IBusRouteSearch() {
			@Override
			public void onGetTransitRouteResult(List<BusTransitPlan.IBusTransitPlan> plans) {
				onGetRouteResult(plans);
			}
		};
		BusRouteSearch routeSearch = new BusRouteSearch(this, callback);
		String cityName = CITY_NAME;
		// Results arrive through the callback, which forwards them to onGetRouteResult.
		routeSearch.search(cityName, start, end);
	}

	/**
	 * The list is given the plans first, and an alert is added only when the search returned zero
	 * plans.
	 */
	protected void onGetRouteResult(List<BusTransitPlan.IBusTransitPlan> plans) {

		adapter.updateList(plans);

		if (plans.size() == 0) {
			AlertUtil.getInstance().showAlert(R.string.BSExchangeRouteTitle,
					R.string.SearchNoResult, R.string.OK);
		}
	}

	@OnItemClick(R.id.list_bus_plan)
	public void onRoutePlanListItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Object item = ((Adapter) parent.getAdapter()).getItem(position);
		// The static plan must be set before the switch, because the detail screen reads it in
		// onCreate.
		BusExchangeDetailActivity2.setRoutePlanObject((BusTransitPlan.IBusTransitPlan) item);

		Intent intent = new Intent();
		// The position is zero-based, and the detail screen adds 1 when it shows the route number.
		intent.putExtra("RouteIndex", position);
		this.switchToActivity(BusExchangeDetailActivity2.class, intent);
	}
	
	public static final String CITY_NAME ="重庆";
	
}
