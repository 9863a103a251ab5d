/*
 * Dialog fragment showing a nearby-tips list. The layout is inflated once in onCreate, using the
 * activity's vPager view only for layout parameters, and onCreateView returns that same view.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment2;
import com.dranoro.mavs.app.cqjt.highroad.adapter.HighRoadNearTipAdapter;

public class NearybytipFragment extends BaseSherlockDialogFragment2 {
	

	ListView list;
	HighRoadNearTipAdapter adapter;
	private View mMainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflating here needs the host activity already attached; attachToRoot false keeps the
		// view out of vPager so it can serve as the fragment's own view.
		mMainView = inflater.inflate(R.layout.near_list,
				(ViewGroup) getActivity().findViewById(R.id.vPager), false);
		list = (ListView) mMainView.findViewById(R.id.listView1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) mMainView.getParent();		
		
		return mMainView;
	}


}
