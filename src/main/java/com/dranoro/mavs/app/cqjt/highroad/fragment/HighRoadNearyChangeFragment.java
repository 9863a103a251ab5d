/*
 * Shows toll stations found around the point held in HighSpeedMainActivity.mSelectPoint.
 * onCreateView inflates the layout and creates an empty mInfos. Only when that static point is set
 * does it start a GetTollAsyncTask, whose background step queries the SuperMap service and whose
 * result is copied into mInfos. The ListView adapter is created on the first result and only
 * notified on later ones, since it wraps mInfos itself. With no selected point, the list never
 * gets an adapter.
 */
package com.dranoro.mavs.app.cqjt.highroad.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.core.geometry.Point;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.highroad.HighSpeedMainActivity;
import com.dranoro.mavs.app.cqjt.highroad.adapter.HighRoadNearychangeApater;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMapService;
import com.dranoro.mavs.util.SimpleAsyncTask;
import com.jalranix.query.QueryRest;
import com.jalranix.util.Feature;

import java.util.ArrayList;
import java.util.List;

public class HighRoadNearyChangeFragment extends Fragment implements View.OnClickListener {
    private TextView mTextView;
    public List<MapPointInfo> mInfos;
    private ListView mListView;
    private final int REQUEST_SUECCED = 0x79;
    public boolean isRun = false;
    private HighRoadNearychangeApater mApater;

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("", "HighRoadNearyChangeFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.road_fragment, container, false);
        initView(view);
        // init must come before the task starts, because the result callback clears and refills
        // mInfos.
        init();

        if (HighSpeedMainActivity.mSelectPoint != null) {
            Point mPoint = HighSpeedMainActivity.mSelectPoint;
            (new GetTollAsyncTask(mPoint) {
                @Override
                protected void onTollInfoUpdate(List<MapPointInfo> result) {
                    // Refills the existing list in place instead of replacing it, so an adapter
                    // already built on mInfos sees the new rows after notifyDataSetChanged.
                    mInfos.clear();
                    mInfos.addAll(result);
                    if (mApater == null) {
                        mApater = new HighRoadNearychangeApater(getActivity(), mInfos);
                        mListView.setAdapter(mApater);
                    } else {
                        mApater.notifyDataSetChanged();
                    }
                }
            }).execute(getActivity(), null, new Object[0]);
        }

        return view;
    }

    private void init() {
        mInfos = new ArrayList<MapPointInfo>();
    }

    public void initView(View view) {
        mTextView = (TextView) view.findViewById(R.id.tv_title);
        mTextView.setText("收费站");
        mTextView.setVisibility(View.GONE);
        mListView = (ListView) view.findViewById(R.id.nearby_listview);
    }

    public void initListener() {

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View arg0) {

    }

    /**
     * Subclasses supply only onTollInfoUpdate; the query, the isRun flag and the empty-result
     * toast live here.
     */
    abstract class GetTollAsyncTask extends SimpleAsyncTask<Void, List<MapPointInfo>> {

        Point point;

        public GetTollAsyncTask(Point point) {
            // showProgressDialog is a flag inherited from SimpleAsyncTask, set here before the
            // task is executed.
            showProgressDialog = true;
            this.point = point;
        }

        @Override
        protected List<MapPointInfo> doTaskInBackground(Object... params) {
            // The cast requires MapFactory's service to be a SuperMapService; any other type
            // throws ClassCastException on the background thread.
            SuperMapService mapService = (SuperMapService) (MapFactory.getInstance()
                    .createMapService());
            QueryRest query = new QueryRest(mapService.queryUrl);
            // Queries the layer named in the third argument for features around point; 10000 is
            // passed through unchanged to GetFeature.
            List<Feature> features = query.GetFeature(point, "", "['chongqing:收费站']", 10000);
            return mapService.toMapPointInfoList(MapPointInfo.InfoType.Address, features);
        }

        @Override
        protected void onTaskPostExecute(List<MapPointInfo> result) {
            // isRun turns true whenever a result arrives, empty or not, and the toast runs before
            // the subclass callback.
            isRun = true;
            if (result == null || result.size() == 0) {
                Toast.makeText(getActivity(), "暂未获取到相关数据", Toast.LENGTH_SHORT).show();
            }
            onTollInfoUpdate(result);

        }

        protected abstract void onTollInfoUpdate(List<MapPointInfo> result);
    }

}
