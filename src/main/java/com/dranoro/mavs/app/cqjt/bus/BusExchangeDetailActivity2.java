/*
 * Shows the details of one bus transfer plan chosen from the plan list. The plan object arrives
 * through a static field that the list screen sets before it starts this activity, and its
 * position arrives as the "RouteIndex" extra. onCreate hides all three station slots and then
 * reveals one slot for each of the plan's first three transit station names, followed by the guide
 * text. The map button forwards the same index to a map activity, and develop mode lets the user
 * pick which map activity opens.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.List;

public class BusExchangeDetailActivity2 extends BaseSherlockActivity{
	
	public BusExchangeDetailActivity2() {
		config.titleTextId = R.string.BusInfo;
		config.contentViewId = R.layout.bus_exchange_detail_list;
	}

	private BusTransitPlan.IBusTransitPlan mRoutePlan;
	private int mRouteIndex;
	
	private TextView txtRouteName;
	private TextView txtRouteInfo;
	private ImageView imgBusIcon1,imgBusIcon2,imgBusIcon3;
	private TextView txtStation1,txtStation2,txtStation3;
	private ImageView imgArrow1,imgArrow2;
	private View  btnMap;
	
	/**
	 * Holds the plan being handed from the list screen to this one; it must be set before the
	 * activity starts, because onCreate reads it straight away, and it keeps its value until the
	 * next setRoutePlanObject call.
	 */
	static BusTransitPlan.IBusTransitPlan routePlan;
	
	
	public static void setRoutePlanObject(BusTransitPlan.IBusTransitPlan _routePlan){
		routePlan = _routePlan;
	}
	
	public static BusTransitPlan.IBusTransitPlan getRoutePlanObject(){
		return routePlan;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Copying the static value here keeps this screen on its own plan if another screen
		// replaces the static field later.
		mRoutePlan = routePlan;
		// The index falls back to 0 when the extra is missing, and the title shows it one-based,
		// so an index of 0 is shown with the number 1.
		mRouteIndex = getIntent().getIntExtra("RouteIndex", 0);
		
		this.setViewText(R.id.btn_top, this.getString(R.string.BSExchangeRoute) + (mRouteIndex+1));
		
		txtRouteName = (TextView) findViewById(R.id.txt_route_name);
		txtRouteInfo = (TextView) findViewById(R.id.txt_route_info);
		
		imgBusIcon1 = (ImageView) findViewById(R.id.img_icon1);
		txtStation1 = (TextView) findViewById(R.id.txt_station1);
		imgArrow1 = (ImageView) findViewById(R.id.img_arrow1);
		imgBusIcon2 = (ImageView) findViewById(R.id.img_icon2);
		txtStation2 = (TextView) findViewById(R.id.txt_station2);
		imgArrow2 = (ImageView) findViewById(R.id.img_arrow2);
		imgBusIcon3 = (ImageView) findViewById(R.id.img_icon3);
		txtStation3 = (TextView) findViewById(R.id.txt_station3);
		btnMap = findViewById(R.id.btn_map);
		
		btnMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toMapPage();
			}
		});
		 

		txtRouteName.setText(this.getString(R.string.BSExchangeRoute) + (mRouteIndex+1));
		
		// Every slot starts hidden so that a plan with fewer than three stations leaves the unused
		// trailing slots and their arrows hidden.
		imgBusIcon1.setVisibility(View.INVISIBLE);
		txtStation1.setVisibility(View.INVISIBLE);
		imgArrow1.setVisibility(View.INVISIBLE);
		imgBusIcon2.setVisibility(View.INVISIBLE);
		txtStation2.setVisibility(View.INVISIBLE);
		imgArrow2.setVisibility(View.INVISIBLE);
		imgBusIcon3.setVisibility(View.INVISIBLE);
		txtStation3.setVisibility(View.INVISIBLE);

		BusTransitPlan.IBusTransitPlan plan = mRoutePlan;
		
		List<String> stNameList = plan.getLinesTransitStationName();
		int size = stNameList.size();
		
		// At most three names are shown; for two names, slots one and two appear with arrow one
		// between them, while arrow two and slot three stay hidden, because each arrow is only
		// shown together with the slot after it.
		for(int i = 0 ; i < size &&  i < 3 ; i++){
			String stName = stNameList.get(i);
			switch (i) {
			case 0:
				imgBusIcon1.setVisibility(View.VISIBLE);
				txtStation1.setVisibility(View.VISIBLE);
				txtStation1.setText(stName);
				break;
			case 1:
				imgArrow1.setVisibility(View.VISIBLE);
				imgBusIcon2.setVisibility(View.VISIBLE);
				txtStation2.setVisibility(View.VISIBLE);
				txtStation2.setText(stName);
				break;
			case 2:
				imgArrow2.setVisibility(View.VISIBLE);
				imgBusIcon3.setVisibility(View.VISIBLE);
				txtStation3.setVisibility(View.VISIBLE);
				txtStation3.setText(stName);
				break;
			default:
				break;
			}
		}
		
		String strRouteInfo = plan.getGuideInfo();
		txtRouteInfo.setText(strRouteInfo);
	}
	
	
	private void toMapPage(){
		if(DevelopeConfig.isDevelopMode){
			//开发模式，弹出提示
			
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The first dialog item (which == 0) opens BusExchangeViewActivity2, and any
					// other item opens BusExchangeViewActivity3.
					Class<? extends Activity> activityCls = (which ==0)?BusExchangeViewActivity2.class:BusExchangeViewActivity3.class; 
					toMapPage(activityCls);
				}
			};
			
			String[] arr = new String[]{"BaiduMap  (对照测试用)","SuperMap"};
			AlertUtil.getInstance().showListDialog("Select a Map", arr, -1, listener);

			
		}else{
			// Outside develop mode no choice is offered and BusExchangeViewActivity3 is always
			// used.
			toMapPage(BusExchangeViewActivity3.class);
		}
	}
	
	private void toMapPage(Class<? extends Activity> activityCls){
		Intent intent = new Intent(); 
		// The map screen receives only the index, not the plan object.
		intent.putExtra("RouteIndex", mRouteIndex);
		switchToActivity(activityCls,intent);
	}
}
