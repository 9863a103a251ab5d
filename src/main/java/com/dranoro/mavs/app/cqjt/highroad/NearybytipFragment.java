/*
 * Shows a list layout inside a dialog fragment. onCreate inflates near_list once and keeps its
 * ListView. onCreateView then returns that same prebuilt view, so onCreate must already have run.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment2;
import com.dranoro.mavs.app.cqjt.highroad.adapter.HighRoadNearTipAdapter;

public class NearybytipFragment extends BaseSherlockDialogFragment2 {
    private View mMainView;
    HighRoadNearTipAdapter adapter;
    ListView list;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        // attachToRoot is false, so the vPager view only supplies layout parameters; if the
        // activity has no vPager, findViewById gives null and the layout is inflated without a
        // parent.
        mMainView = mLayoutInflater.inflate(R.layout.near_list,
                (ViewGroup) getActivity().findViewById(R.id.vPager), false);
        list=(ListView)mMainView.findViewById(R.id.listView1);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup parent = (ViewGroup) mMainView.getParent();

        // The view built in onCreate is returned as is; the inflater and container passed in here
        // are not used.
        return mMainView;
    }




}
