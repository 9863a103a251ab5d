/*
 * Shows the nodes of one highway section as a list, then overlays live status on them. Once the
 * content fragment's view exists, it reads the HighwayInfo extra, labels the two direction
 * headings and binds a HighwaySectionNodeAdapter. It then starts GetHighwayNodeInfoTask for the
 * section id. That task's callback reverses the nodes, wraps them for the adapter and only then
 * starts GetHighwayNodeStatusTask, whose callback passes the statuses to the same adapter. The
 * static helpers open TrafficControlEventDialog or start the video or interchange tasks, with the
 * activity as both leading arguments.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeStatus;
import com.dranoro.mavs.app.cqjt.model.NodeStatusInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RoadSchematicInfoNode;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RoadSchematicInfoNode_SubClasses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrafficHighwayNodeActivity2 extends BaseSherlockFragmentActivity
{
	/**
	 * Created in onContentFragmentViewCreated; both task callbacks dereference it, so neither task
	 * may be started before that method has run.
	 */
	private HighwaySectionNodeAdapter adapter;
	/**
	 * Stays null until onContentFragmentViewCreated reads it from the launching Intent.
	 */
	private HighwayInfo               mHighwayInfo; //高速公路

	/**
	 * 构造，需要傳入HighwayInfo参数，key=HighwayInfo
	 * @see HighwayInfo
	 */
	public TrafficHighwayNodeActivity2()
	{
		config.titleTextId = R.string.MMTraffic;
		config.contentViewId = R.layout.traffic_route_schematic;
		config.BTN_HOME = false;
	}
	
	public HighwayInfo getHighwayInfo()
	{
		return mHighwayInfo;
	}

	@Override
	public void onContentFragmentViewCreated(ContentFragment contentFragment, View view, Bundle savedInstanceState)
	{
		super.onContentFragmentViewCreated(contentFragment, view, savedInstanceState);
		Intent intent = getIntent();
		// If the launcher put no "HighwayInfo" extra, getParcelableExtra returns null and the next
		// line throws a NullPointerException.
		mHighwayInfo = (HighwayInfo) intent.getParcelableExtra("HighwayInfo");
		// The upward heading shows the section's end and the downward heading its start, so each
		// label names the place that direction leads to.
		setViewText(R.id.txt_highway_node_way_up, mHighwayInfo.end);
		setViewText(R.id.txt_highway_node_way_down, mHighwayInfo.start);
		ListView listView = (ListView) findViewById(R.id.list_highway_node);
		adapter = new HighwaySectionNodeAdapter(this, mHighwayInfo, this);
		listView.setAdapter(adapter);
		// The task parameters are passed as an Object array, so the numeric section id travels as
		// its decimal string, e.g. 12 becomes "12".
		loadHighwayNodeList(Integer.toString(mHighwayInfo.sectionId));
	}

	private void loadHighwayNodeList(String sectionId)
	{
		new GetHighwayNodeInfoTask().execute(this, this, (Object[]) new Object[] { sectionId });
	}

	/**
	 * GetHighwayNodeInfoTask回调
	 * @see GetHighwayNodeInfoTask
	 */
	protected void onGetHighwayNodeInfoListTaskResult(String sectionId, List<HighwayNodeInfo> result)
	{
		// Reverses the task's list in place before wrapping, so a server order [A, B, C] is shown
		// as C, B, A.
		Collections.reverse(result);
		List<RoadSchematicInfoNode> list = createRoadInfoSchematicNodeList(result);
		adapter.updateList(list);
		// The status request starts only after the adapter already holds the node list, so
		// statuses are always applied to nodes that are present.
		new GetHighwayNodeStatusTask().execute(this, this, new Object[] { sectionId });
	}

	/**
	 * GetHighwayNodeStatusTask回调
	 * @see GetHighwayNodeStatusTask
	 */
	protected void onGetHighwayNodeStatusTaskResult(List<HighwayNodeStatus> statusList)
	{
		adapter.updateStatusList(statusList);
	}

	/**
	 * Wraps each node one-to-one in a RoadSchematicNode_HighwayNodeInfo, keeping order; an empty
	 * result gives an empty list and an empty ListView.
	 */
	private List<RoadSchematicInfoNode> createRoadInfoSchematicNodeList(List<HighwayNodeInfo> result)
	{
		List<RoadSchematicInfoNode> list = new ArrayList<RoadSchematicInfoNode>();
		for(HighwayNodeInfo info : result)
		{
			list.add(new RoadSchematicInfoNode_SubClasses.RoadSchematicNode_HighwayNodeInfo(this, info));
		}
		return list;
	}

	/**
	 * Single-event shortcut: wraps workStatus in a one-element list and opens the dialog at index
	 * 0 of that list.
	 */
	protected static void startWorkActivity(IBase base, FragmentActivity act, HighwayInfo highwayInfo, HighwayNodeStatus highwayNodeStatus,
			NodeStatusInfo workStatus)
	{
		List<NodeStatusInfo> list = new ArrayList<NodeStatusInfo>();
		list.add(workStatus);
		startWorkActivity(base, act, highwayInfo, highwayNodeStatus, list, 0);
	}

	/**
	 * The dialog is shown through act's support FragmentManager, so act must be a live
	 * FragmentActivity whose state allows a fragment transaction.
	 */
	public static void startWorkActivity(IBase base, FragmentActivity act, HighwayInfo highwayInfo, HighwayNodeStatus highwayNodeStatus, List<NodeStatusInfo> workStatus, int index)
	{
		FragmentManager fm = act.getSupportFragmentManager();
		TrafficControlEventDialog.show(fm, highwayInfo, highwayNodeStatus, workStatus, index);
	}
	
	public static void startWorkActivity(FragmentActivity act, MapPointInfo point)
	{
		FragmentManager fm = act.getSupportFragmentManager();
		TrafficControlEventDialog.show(fm, point);
	}

	/**
	 * Only videoStatus goes into the task parameters; base is passed in both of the task's first
	 * two argument positions.
	 */
	public static void startVideoActivity(TrafficHighwayNodeActivity2 base, HighwayNodeStatus highwayNodeStatus, NodeStatusInfo videoStatus)
	{
		new GetHighwayVideoNodeInfoTask().execute(base, base, new Object[] { videoStatus });
	}

	public static void startHighwayInterchangeActivity(TrafficHighwayNodeActivity2 base, HighwayNodeInfo item)
	{
		new GetHighwayInterchangeNodeInfoTask().execute(base, base, new Object[] { item });
	}
	
	
}
