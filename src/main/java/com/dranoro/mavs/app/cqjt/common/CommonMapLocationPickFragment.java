/*
 * Hosts a map screen for picking start and end locations and searching places by keyword. A query
 * button either prompts for a keyword and runs MapQueryLocationTask, or, if results are already
 * held, reopens their list. Results flow back through onQueryLocationResult, which replaces the
 * markers and the shared locationList, then opens a landmark dialog whose choices centre the map
 * on a point. prepareReturnData puts the chosen start and end points in the returned Intent, and
 * handleOnActivityResult and the getReturn helpers read them back through the
 * ICommonMapLocationPickFragment callback.
 */
package com.dranoro.mavs.app.cqjt.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo.InfoType;
import com.dranoro.mavs.app.cqjt.taxi.TaxiBaseMapFragment;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonMapLocationPickFragment extends TaxiBaseMapFragment {
	
	/**
	 * Holds the current search results. The same list is drawn as map markers and shown in the
	 * landmark dialog, so it is changed only together with the markers.
	 */
	List<MapPointInfo> locationList=new ArrayList<MapPointInfo>();
	
	public CommonMapLocationPickFragment(){
		config.titleTextId=R.string.empty;
		config.contentViewId=R.layout.taxi_location_pick;
		config.BTN_HOME=true;
		config.BTN_BACK=true;
		config.autoBindListener=true;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setViewVisible(R.id.text1, false);
	}
	
	/**
	 * Only points with a non-null id are added, so an unset start or end point is simply absent
	 * and getReturnStartPoint or getReturnEndPoint returns null for it.
	 */
	@Override
	protected void prepareReturnData(Intent data) {
		if (startPoint.getId() != null)
			data.putExtra(MapPointInfo.InfoType.StartPoint.name(), startPoint);
		if (endPoint.getId() != null)
			data.putExtra(MapPointInfo.InfoType.EndPoint.name(), endPoint);
	}
	
	@OnClick(R.id.btn_locate)
	public void onBtnLocateClick(View v) {
		moveToPersonalLocation();
	}
	
	@OnClick(R.id.btn_query)
	public void onBtnQueryClick(View v) {
		// With no results held, the user is asked for a keyword; once results exist the button
		// only reopens their list, and a new search needs the dialog's Clear button first.
		if (locationList.size()==0){
			AlertUtil.InputListener listener=new AlertUtil.InputListener() {
				public void onDialogInputResult(String input) {
					AndroidUtil.hideSoftInputKeyboard(getActivity());
					Context ctx=getActivity();
					// The fragment is passed as the task's host and the keyword as the value the
					// task reads as params[0]; the task hands its result back to this fragment's
					// onQueryLocationResult.
					new MapQueryLocationTask().execute(ctx, CommonMapLocationPickFragment.this, input);
				}
			};
			AlertUtil.getInstance()
					.showInputDialog("地点查询", "输入关键词:",listener);
		}
		else{
			showLandMarksListDialog(getActivity(), map, locationList, true);
		}
		
	}

	
	
	
	private static void showAlert(String msg){
		AlertUtil.getInstance()
		 .showInfo(android.R.string.dialog_alert_title, msg);
	}
	
	private static void showAlert(Context ctx,int msgId){
		showAlert( ctx.getString(msgId));
	}
	
	/**
	 * Markers are removed before the list is cleared, because removeMarkers needs the points that
	 * are about to be dropped.
	 */
	protected static void clearLocationMarkers(BaseMap map,List<MapPointInfo> locationList){
		map.removeMarkers(locationList);
		locationList.clear();
		map.hideMarkerCallout();
	}
	
	/**
	 * Each new search replaces the last one: old markers and results are cleared first. An empty
	 * result only shows the no-results alert and leaves the map clear.
	 */
	protected static void onQueryLocationResult(
			TaxiBaseMapFragment f,List<MapPointInfo> locationList,
			List<MapPointInfo> newList) {
		Context ctx=f.getActivity();
		BaseMap map=f.getBaseMap();
		
		clearLocationMarkers(map, locationList);
		if (newList.size() == 0) {
			showAlert(ctx,R.string.NoResults);
		} else {
			locationList.addAll(newList);
			map.addMarkers(locationList);
			showLandMarksListDialog(ctx, map, locationList, true);
		}
	}
	
	/**
	 * Builds the landmark dialog over the given list. Picking an item closes the dialog and
	 * centres the map on that point; Clear removes every marker and empties the list.
	 */
	protected static void showLandMarksListDialog(Context ctx,final BaseMap map,
			final List<MapPointInfo> locationList,boolean clearButton) {
		SimpleObjectAdapter<?> adapter=map.getMarkerUtil().createMarkerListAdapter(
				ctx,MapPointInfo.InfoType.LandMarks,locationList);
		DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onLandmarkSelected(map,locationList, which);
			}
		};
		DialogInterface.OnClickListener onClearListener=new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				clearLocationMarkers(map, locationList);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.Taxi_Landmark);
		// An initial choice of -1 leaves no row preselected.
		builder.setSingleChoiceItems(adapter, -1, listener);
		// The OK button has no listener, so it only closes the dialog and keeps the markers.
		builder.setNegativeButton(android.R.string.ok, null);
		if (clearButton)
			builder.setPositiveButton(R.string.Clear, onClearListener);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Indexes outside the list are ignored. With three results, index 3 or -1 returns at once;
	 * index 1 opens that marker's callout and moves the map to its point.
	 */
	protected static void onLandmarkSelected(BaseMap map,List<MapPointInfo> locationList,int index){
		if (index < 0 || index >= locationList.size()) {
			return ;
		} else {
			MapPointInfo p = locationList.get(index);
			map.showMarkerCallout(p.getId());
			map.moveTo(p.getPoint());
		}
	}

	
	/**
	 * Marks every result as a landmark before the shared static routine draws and lists it.
	 */
	protected void onQueryLocationResult(List<MapPointInfo> newList){
		for(MapPointInfo p:newList)p.setType(InfoType.LandMarks);
		onQueryLocationResult(this,locationList, newList);
	}
	
	private void showLocationListSelectDialog(final List<MapPointInfo> list) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dlg, int which) {
				dlg.dismiss();
				MapPointInfo p = list.get(which);
				map.moveTo(p.getPoint());
			}
		};
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int which) {
				dlg.dismiss();
				map.removeMarkers(list);
			}
		};
		SimpleObjectAdapter<MapPointInfo> adapter=map.getMarkerUtil().createMarkerListAdapter(getActivity(), InfoType.Location,list);
		AlertUtil.getInstance().showSingleChoiceListDialog("地点", adapter, -1, listener, cancelListener);
	}
	
	/**
	 * Opens this fragment through the caller's IBase fragment switching.
	 */
	public static void switchTo(IBase caller){
		caller.switchToFragment(CommonMapLocationPickFragment.class);
	}
	
	/**
	 * Reads the point under the same key that prepareReturnData writes; returns null if no start
	 * point was set.
	 */
	public static MapPointInfo getReturnStartPoint(Intent data){
		MapPointInfo p=(MapPointInfo) data.getSerializableExtra(InfoType.StartPoint.name());
		return p;
	}
	
	public static MapPointInfo getReturnEndPoint(Intent data){
		MapPointInfo p=(MapPointInfo) data.getSerializableExtra(InfoType.EndPoint.name());
		return p;
	}
	
	/**
	 * Returns true whenever the Intent is tagged as coming from this fragment, even with a null
	 * callback. The callback gets only the points actually present.
	 */
	public static boolean handleOnActivityResult(int requestCode, int resultCode,
			Intent data,ICommonMapLocationPickFragment callback) {
		boolean isHandle=false;
		// A cancelled result may carry no Intent, so there is nothing to read.
		if(data==null)return isHandle;
		// The RETURN_FRAGMENT_CLASS extra must equal this class's full name, so results from other
		// screens are left for other handlers.
		String fname=data.getStringExtra("RETURN_FRAGMENT_CLASS");
		if(CommonMapLocationPickFragment.class.getName().equals(fname)){
			isHandle=true;
			if(callback!=null){
				MapPointInfo start=getReturnStartPoint(data);
				MapPointInfo end=getReturnEndPoint(data);
				if(start!=null)callback.onStartLocationSelected(start);
				if(end!=null)callback.onEndLocationSelected(end);
			}
		}
		return isHandle;
	}
	
	public interface ICommonMapLocationPickFragment{
		void onStartLocationSelected(MapPointInfo start);
		void onEndLocationSelected(MapPointInfo end);
	}
}
