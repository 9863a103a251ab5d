/*
 * Shows a frameless translucent dialog that pages through video points, one child fragment per
 * MapPointInfo with its image and names. show() packs the list and start index into the arguments,
 * and onCreateView rebuilds the pager from them. A single tap on the pager dismisses the dialog
 * through a gesture detector. A touch outside the pager cancels the dialog.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoro.mavs.adapter.CommonFragmentPagerAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.debug.Debug;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class TrafficVideoDialogFragment extends BaseSherlockDialogFragment {

	public static TrafficVideoDialogFragment show(FragmentManager fm, List<MapPointInfo> list, int index) {

		TrafficVideoDialogFragment fragment = new TrafficVideoDialogFragment();
		Bundle args = new Bundle();

		args.putInt("index", index);
		// The cast needs a Serializable list such as ArrayList; any other List type throws
		// ClassCastException here.
		args.putSerializable("list", (Serializable)list);


		fragment.setArguments(args);
		fragment.show(fm, null);

		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Bundle args = getArguments();

		int index = args.getInt("index");

		@SuppressWarnings("unchecked")
		List<MapPointInfo> list = (List<MapPointInfo>) args.getSerializable("list");

		View v = inflater.inflate(R.layout.common_view_pager_1, container, false);

		ViewPager pager = (ViewPager) v.findViewById(R.id.pager);

		CommonFragmentPagerAdapter<MapPointInfo> pagerAdapter =  new CommonFragmentPagerAdapter<MapPointInfo>(getChildFragmentManager(), TrafficVideoFragment.class, list );
		pager.setAdapter(pagerAdapter);

		ViewPager.OnPageChangeListener listener = pagerAdapter.getCommonOnPageChangeListener(v);
		pager.setOnPageChangeListener(listener);

		// An out-of-range index leaves the pager on its first page.
		if (index >= 0 && index < list.size()) {
			pager.setCurrentItem(index);
		}

		this.getDialog().setCanceledOnTouchOutside(true);

		Context ctx = getActivity();
		pager.setOnTouchListener(new TrafficFragmentTouchListener(ctx, this));
		return v;
	}

	static public class TrafficFragmentTouchListener implements View.OnTouchListener {

		public TrafficFragmentTouchListener(Context ctx, DialogFragment df) {
			dialogFragment = df;
			gestureDetector = new GestureDetector(ctx, gestureListener);
		}

		GestureDetector gestureDetector;
		DialogFragment dialogFragment;
		/**
		 * Field initializers run before the constructor body, so this listener already exists when
		 * the constructor builds the detector from it.
		 */
		GestureDetector.SimpleOnGestureListener gestureListener = new TapDismissGestureListener(this);

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Debug.d("  onTouch : ");
			return gestureDetector.onTouchEvent(event);
		}




	}

	static public class TrafficVideoFragment extends BaseSherlockFragment {

		public TrafficVideoFragment() {
			config.contentViewId = R.layout.route_planning_video;
			config.initFragmentActionBar = false;
		}

		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);

			MapPointInfo info = (MapPointInfo) getParameter();

			String imgUrl = RouteHelper.getVideoPointUrl(info);

			// The keys are the Chinese attribute names for route name and place name; a missing
			// attribute becomes an empty string.
			String shortName = getString(info, "shortName");
			String line = getString(info, "路线名称");
			String title = getString(info, "地点名称");

			// Without a URL the image view keeps whatever the layout gives it.
			if (imgUrl != null ) {
				ImageView iv = (ImageView)view.findViewById(R.id.icon1);
				ImageLoader.getInstance().displayImage(imgUrl, iv);
			}

			// The first line reads route, two spaces, then place; the third text view is always
			// set empty.
			String title1 = String.valueOf(line) +"  " + String.valueOf(title);
			String title2 = shortName;
			String title3 = "";

			AndroidUtil.setText(view, R.id.text1, title1);
			AndroidUtil.setText(view, R.id.text2, title2);
			AndroidUtil.setText(view, R.id.text3, title3);
		}

		private String getString(MapPointInfo info, String key)
		{
			// The cast assumes string attributes; any other value type throws ClassCastException.
			String str = (String) info.getAttribute(key);
			if ( str == null ) str = "";
			return str ;
		}
	}



}
