/*
 * Shows traffic control events as a swipeable, frameless dialog with one page per event. One show
 * factory takes a map point (or group of points), the other a highway with its node statuses.
 * onCreateView checks whether a MapPointInfo argument is present and builds
 * TrafficControlEventData2 or TrafficControlEventData1 to match. That data object is shared by
 * every page through the pager adapter. Each page fills in the trunk, section and direction texts,
 * then shows its details either from the point's attributes or from GetRoadStatusDetailAsyncTask.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.CommonFragmentPagerAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfoGroup;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeStatus;
import com.dranoro.mavs.app.cqjt.model.NodeStatusInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.debug.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrafficControlEventDialog extends BaseSherlockDialogFragment {
	// The pages' shared data; pages restored after a recreation take it from here.
	ITrafficControlEventData data;

	public static TrafficControlEventDialog show(FragmentManager fm,
			MapPointInfo p) {
		// Logs the point's class and attributes before the dialog is built.
		Debug.d(" TrafficControlEventDialog : "
				+ p.getClass().getSimpleName());
		Debug.d(String.valueOf(p.getAttributes()));
		Debug.d(" ----------  ");
		List<MapPointInfo> list = new ArrayList<MapPointInfo>();
		// A group opens one page per member; a single point opens one page.
		if (p instanceof MapPointInfoGroup) {
			MapPointInfoGroup pg = (MapPointInfoGroup) p;
			list.addAll(pg.getItems());
		} else {
			list.add(p);
		}
		// The map-point path always opens on the first page.
		int index = 0;

		TrafficControlEventDialog dialog = new TrafficControlEventDialog();
		Bundle args = new Bundle();
		args.putInt("index", index);
		// The cast works because the list is an ArrayList. The key MapPointInfo's simple name is
		// what onCreateView checks to choose this path.
		args.putSerializable("list", (Serializable) list);
		args.putSerializable(MapPointInfo.class.getSimpleName(), p);
		dialog.setArguments(args);
		dialog.show(fm, TrafficControlEventDialog.class.getName());
		return dialog;
	}

	/**
	 * The caller's list must be Serializable at runtime, or the cast throws ClassCastException. No
	 * MapPointInfo key is stored, so onCreateView takes the highway branch.
	 */
	public static TrafficControlEventDialog show(FragmentManager fm,
			HighwayInfo highwayInfo, HighwayNodeStatus status,
			List<NodeStatusInfo> list, int index) {
		TrafficControlEventDialog dialog = new TrafficControlEventDialog();
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putSerializable("list", (Serializable) list);
		args.putSerializable("highwayInfo", highwayInfo);
		args.putSerializable("highwayNodeStatus", status);
		dialog.setArguments(args);
		dialog.show(fm, TrafficControlEventDialog.class.getName());
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No frame on a translucent theme, so only the pager layout is drawn over the screen
		// behind.
		int style = DialogFragment.STYLE_NO_FRAME;
		int theme = android.R.style.Theme_Translucent;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		int index = args.getInt("index");
		MapPointInfo p = (MapPointInfo) args
				.getSerializable(MapPointInfo.class.getSimpleName());
		// The presence of the point argument decides which data adapter the pages use.
		if (p != null) {
			List<MapPointInfo> list = (List<MapPointInfo>) args
					.getSerializable("list");
			data = new TrafficControlEventData2(getActivity(), p, list);

		} else {

			List<NodeStatusInfo> list = (List<NodeStatusInfo>) args
					.getSerializable("list");
			HighwayInfo highwayInfo = (HighwayInfo) args
					.getSerializable("highwayInfo");
			HighwayNodeStatus status = (HighwayNodeStatus) args
					.getSerializable("highwayNodeStatus");
			data = new TrafficControlEventData1(getActivity(), highwayInfo,
					status, list);
		}

		View v = inflater.inflate(R.layout.common_view_pager_1, container,
				false);

		ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
		// The adapter hands data to each page it creates in getItem.
		CommonFragmentPagerAdapter<Object> pagerAdapter = new TrafficControlEventFragmentPagerAdapter(
				getChildFragmentManager(), data);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pagerAdapter.getCommonOnPageChangeListener(v));

		// An out-of-range index leaves the pager on page 0. For example, index 5 with 3 items
		// stays on the first page.
		if (index >= 0 && index < data.getListSize())
			pager.setCurrentItem(index);

		// Tapping outside the dialog cancels it.
		getDialog().setCanceledOnTouchOutside(true);

		Context ctx = getActivity();
		pager.setOnTouchListener(new TrafficVideoDialogFragment.TrafficFragmentTouchListener(ctx, this));
		return v;
	}


	/**
	 * One pager page. The data object is set by the pager adapter in getItem; a page restored
	 * without going through getItem takes it from its dialog.
	 */
	public static class TrafficControlEventFragment extends
			BaseSherlockFragment {
		/**
		 * Shared page data; it is null until the adapter sets it or onViewCreated takes it from
		 * the parent dialog.
		 */
		protected ITrafficControlEventData data;
		/**
		 * Detail map for this page. Once it is filled, a later onViewCreated on the same instance
		 * reuses it instead of starting the task again.
		 */
		protected Map<String, Object> result = null;

		public TrafficControlEventFragment() {
			config.contentViewId = R.layout.traffic_highway_work;
			config.initFragmentActionBar = false;
		}

		public void setTrafficControlEventData(
				ITrafficControlEventData data) {
			this.data = data;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			if (data == null) data = ((TrafficControlEventDialog) getParentFragment()).data;
			Object parameter = getParameter();
			String trunk = data.getTrunk();
			String nodeStartEnd = data.getStartEndNodeName();
			AndroidUtil.setText(view, R.id.txt_highway_trunk_name, trunk);
			AndroidUtil.setText(view, R.id.txt_highway_between_node,
					nodeStartEnd);
			AndroidUtil.setText(view, R.id.txt_highway_direction_way,
					data.getDirectionWayText(parameter));

			TrafficHelper.setHighwayIcon(view, R.id.img_highway_trunk_name,
					trunk, 10f);

			// A map point already carries its details, so its attribute map is used directly. A
			// NodeStatusInfo, or a point with null attributes, leaves result null.
			if (parameter instanceof MapPointInfo) {
				result = ((MapPointInfo) parameter).getAttributes();
			}
			// With no details, the task is given the activity, this fragment and the point id from
			// the data adapter.
			if (result == null)
				new GetRoadStatusDetailAsyncTask().execute(getActivity(), this,
						data.getPointId(parameter));
			else {
				this.onGetRoadStatusDetailAsyncTaskResult(result);
			}
		}

		/**
		 * A missing key or a null value reads as "", not "null".
		 */
		private String getText(Map<String, Object> m, String key) {
			Object o = m.get(key);
			return o == null ? "" : String.valueOf(o);
		}

		protected void onGetRoadStatusDetailAsyncTaskResult(
				Map<String, Object> m) {
			// The map is kept even when the view is gone, so a recreated view can show it without
			// a new fetch.
			result = m;
			View view = this.getView();
			if (view != null) {
				String controlType = getText(m, "controlType");
				RouteHelper.TrafficControlType type = RouteHelper.TrafficControlType
						.getType(controlType);
				// Two trailing newlines are appended after the content text.
				AndroidUtil.setText(view, R.id.txt_highway_content,
						new StringBuilder().append(getText(m, "content"))
								.append("\n\n").toString());
				AndroidUtil.setText(view, R.id.txt_highway_date,
						getText(m, "dateTime"));
				AndroidUtil.setText(view, R.id.txt_highway_control_type,
						type.getTypeName());
				AndroidUtil.setViewImage(view,
						R.id.img_highway_control_type, type.getIconId());

			}
		}
	}

}
