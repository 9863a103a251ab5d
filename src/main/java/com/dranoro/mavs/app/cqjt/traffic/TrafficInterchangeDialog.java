/*
 * Shows a frameless, translucent dialog that describes one highway interchange taken from a
 * MapPointInfo. show() puts the point into the argument bundle under the class's simple name, and
 * onCreateView reads it back from there. The point is wrapped in AttributeGet to fill a title line
 * and a multi-line body. The body lists the exit place and the left and right turn names, then
 * adds one block for each nearby-view map in the point's HighwayInterchangeNearbyViews attribute.
 * Touches on the scroll view go to the shared touch listener from TrafficVideoDialogFragment.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.AttributeGet;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.util.List;
import java.util.Map;

public class TrafficInterchangeDialog extends BaseSherlockDialogFragment {

	/**
	 * The point travels through the Bundle as a Serializable, and the fragment tag is the full
	 * class name. The new instance is returned so callers can keep a handle to it.
	 */
	public static TrafficInterchangeDialog show(FragmentManager fm, MapPointInfo p) {
		TrafficInterchangeDialog f = new TrafficInterchangeDialog();
		Bundle args = new Bundle();
		args.putSerializable(MapPointInfo.class.getSimpleName(), p);
		f.setArguments(args);

		f.show(fm, TrafficInterchangeDialog.class.getName());
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();

		// The key must match the one used in show(), which is the simple class name of
		// MapPointInfo.
		MapPointInfo p = (MapPointInfo) args.getSerializable(MapPointInfo.class.getSimpleName());

		View v = inflater.inflate(R.layout.traffic_highway_interchange, container, false);

		AttributeGet gt = AttributeGet.create(p);
		AndroidUtil.setText(v, R.id.text1, getTitle(gt));
		AndroidUtil.setText(v, R.id.text2, getText(gt, p));
		// This needs the dialog that DialogFragment has already created. With it, a tap outside
		// the content closes the dialog.
		getDialog().setCanceledOnTouchOutside(true);

		Context ctx = getActivity();
		View sv = v.findViewById(R.id.scrollView1);
		sv.setOnTouchListener(new TrafficVideoDialogFragment.TrafficFragmentTouchListener(ctx, this));
		return v;
	}

	private String getTitle(AttributeGet gt) {
		String title = gt.getString("互通立交名称");
		return title;
	}

	private String getText(AttributeGet gt, MapPointInfo p) {
		StringBuilder sb = new StringBuilder();
		sb.append("下道后地名 : " + gt.getString("exitPlaceName"));
		sb.append("\n\n");
		sb.append("下道路牌左转地名 : \n\t" + gt.getString("leftName"));
		sb.append("\n\n");
		sb.append("下道路牌右转地名 : \n\t" + gt.getString("rightName"));
		sb.append("\n\n");

		// This is an unchecked cast of a free-form attribute. If the attribute is absent, the list
		// is null and the body holds only the three fixed sections above.
		List<Map<String, Object>> list = (List<Map<String, Object>>) p.getAttribute(RouteHelper.Key.HighwayInterchangeNearbyViews.name());

		if (list != null) {
			for (Map<String, Object> m : list) {
				AttributeGet g = AttributeGet.create(m);
				// This newline and the one after it, added to the two left by the previous
				// section, separate each nearby-view block by blank lines.
				sb.append("\n\n");

				sb.append("\n");
				sb.append("景点: " + g.getString("viewName"));
				sb.append("\n");
				sb.append("具体走向: " + g.getString("route"));
				sb.append("\n");
				sb.append("里程 : " + g.getString("distance"));
				sb.append("\n");
				sb.append("加油站 : " + g.getString("oilStation"));
				sb.append("\n");
				sb.append("路况 : " + g.getString("roadStatus"));
				sb.append("\n");
			}
		}

		return sb.toString();
	}

}
