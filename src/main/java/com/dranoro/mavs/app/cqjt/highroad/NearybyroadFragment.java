/*
 * A dialog fragment that shows a ListView backed by HighRoadNearyApater. It builds its view once
 * in onCreate and returns that same view from onCreateView.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment2;
import com.dranoro.mavs.app.cqjt.highroad.adapter.HighRoadNearyApater;

public class NearybyroadFragment extends BaseSherlockDialogFragment2 {
	private View mMainView;
	HighRoadNearyApater adapter;
	ListView list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The vPager view is passed only as the parent for layout parameters; because the attach
		// flag is false, the view is not added to it. Building the view here means it exists
		// before onCreateView.
		mMainView = inflater.inflate(
				R.layout.near_list,
				(ViewGroup) getActivity().findViewById(R.id.vPager), false);
		list=(ListView) mMainView.findViewById(R.id.listView1);
		adapter=new HighRoadNearyApater(getActivity());
		list.setAdapter(adapter);
	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		// The same view object is returned every time onCreateView runs for this fragment
		// instance.
		return mMainView;
	}	
	
	
}
