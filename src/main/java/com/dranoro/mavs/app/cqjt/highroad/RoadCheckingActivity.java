/*
 * Highway traffic screen. It loads road news for Chongqing, Sichuan and Hubei in one background
 * task, merges them, and shows them in a pull-to-refresh list with a pinned header. Control runs
 * from init to updateRoadNews, then to GetHighwayTrafficInfoListTask, then to onRoadNewsUpdate,
 * which refills the shared trafficInfoList and pushes it to the adapter. The search box filters
 * that cached list through doFilter. Tapping a row opens the urban detail screen when the item has
 * coordinates, or the normal detail screen otherwise.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.highroad.adapter.RoadCheckingAdater;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.traffic.TrafficNormalDetailInfoActivity;
import com.dranoro.mavs.app.cqjt.traffic.TrafficUrbanDetailInfoActivity;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;
import com.dranoro.mavs.view.PullToRefreshAmazingListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 高速路况
 *
 */
public class RoadCheckingActivity extends BaseActivity implements View.OnClickListener {
	
	RoadCheckingAdater adapter;

    HighwayTrafficInfoListAdapter	adapterTrafficInfo;

    /**
     * Null until the first updateRoadNews call. After that, the same list instance is refilled in
     * place by onRoadNewsUpdate and read by doFilter.
     */
    List<TrafficInfo> trafficInfoList;

    ListView checking_listview;

    /**
     * Passed as the limit of each of the three per-province requests, not of the merged list.
     */
    private final int TRAFFIC_INFO_LIMIT = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.road_checking);
		initView();
		initListener();
		init();
	}
	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.checking_text9));
		setTitleRightBackground(R.drawable.set_top_btn_home_pressed);
		setTitleBarBackground(R.color.white);
		
		checking_listview=(ListView)findViewById(R.id.list_highway_info);

	}
	private void init(){
        // A pull gesture calls updateRoadNews(true); once the list exists, that refetches without
        // a progress dialog.
        PullToRefreshAmazingListView.OnRefreshListener _onRefreshListener = new PullToRefreshAmazingListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateRoadNews(true);
            }
        };
        adapterTrafficInfo = new HighwayTrafficInfoListAdapter(RoadCheckingActivity.this);

        PullToRefreshAmazingListView listView = (PullToRefreshAmazingListView) findViewById(R.id.list_highway_info);
        // The adapter supplies the pinned section header view for this list.
        listView.setPinnedHeaderView(adapterTrafficInfo.getHeaderView(listView));
        listView.setFastScrollEnabled(true);
        listView.setOnRefreshListener(_onRefreshListener);
        listView.setAdapter(adapterTrafficInfo);


        // First load: trafficInfoList is still null here, so this starts the task with a progress
        // dialog and creates the list before the text watcher below can call doFilter.
        updateRoadNews(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrafficInfo trafficInfo = (TrafficInfo) parent.getAdapter().getItem(position);
                // Items whose latitude and longitude are both real numbers go to the urban detail
                // screen; all others go to the normal one.
                if (hasLocation(trafficInfo)) {
                    Intent intent = new Intent();
                    intent.setClass(RoadCheckingActivity.this, TrafficUrbanDetailInfoActivity.class);

                    // The urban screen gets the item under the full class name of TrafficInfo,
                    // while the normal screen below gets it under the literal key "TrafficInfo";
                    // each key has to match what its screen reads.
                    intent.putExtra(TrafficInfo.class.getName(), (Parcelable) trafficInfo);
                    switchToActivity(intent);

                }else {
                    Intent intent = new Intent();
                    intent.putExtra("TrafficInfo", (Parcelable) trafficInfo);
                    switchToActivity(TrafficNormalDetailInfoActivity.class, intent);
                }
            }
        });

        EditText textSearch = (EditText) findViewById(R.id.txt_search);
        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the filter on the whole cached list, so deleting characters
                // widens the result again.
                doFilter(s.toString());
            }
        });


	}
	
	@Override
	public void initListener() {
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_left_button:
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(this);
			break;
		default:
			break;
		}
	}




    /**
     * Background load for the host activity. It runs the three province requests one after another
     * and returns them concatenated in the order Chongqing, Sichuan, Hubei.
     */
    class GetHighwayTrafficInfoListTask extends SimpleAsyncTask<RoadCheckingActivity, List<TrafficInfo>> {

        public GetHighwayTrafficInfoListTask(boolean showProgress) {
            this.showProgressDialog = showProgress;
        }

        /**
         * Stamps each returned item with the province it was requested for, so later code can tell
         * which province a merged entry came from.
         */
        private List<TrafficInfo> getRoadNewsList(TrafficInfo.Province pronvince, String publishTime, int limit) {
            List<TrafficInfo> list = WebService2.getInstance().getRoadNews(publishTime, "6", limit, pronvince.getCode(), null);
            for (TrafficInfo info : list) {

                Log.e(TAG,"经纬度"+info.latitude+" "+info.longitude);
                info.province = pronvince;
            }
            return list;
        }

        @Override
        protected List<TrafficInfo> doTaskInBackground(Object... params) {
            // updateRoadNews always passes an empty publish time and TRAFFIC_INFO_LIMIT (50), so
            // params[1] unboxes to 50.
            String time = (String) params[0];
            int limit = (Integer) params[1];

            List<TrafficInfo> trafficInfos = new ArrayList<TrafficInfo>();
            trafficInfos.addAll(
                    getRoadNewsList(TrafficInfo.Province.Chongqing, time, limit)
            );
            trafficInfos.addAll(
                    getRoadNewsList(TrafficInfo.Province.Sichuan, time, limit)
            );
            trafficInfos.addAll(
                    getRoadNewsList(TrafficInfo.Province.Hubei, time, limit)
            );
            return trafficInfos;
        }

        @Override
        protected void onTaskPostExecute(List<TrafficInfo> result) {
            ((RoadCheckingActivity) getHost()).onRoadNewsUpdate(result);
        }
    }
    /**
     * Three cases: if there is no list yet, it creates the list and fetches with a dialog. If the
     * list exists and the flag is true, it fetches again without a dialog. If the flag is false,
     * it re-shows the cached list without any network call.
     */
    protected void updateRoadNews(boolean useProgressDialog){
        if(trafficInfoList == null) {
            trafficInfoList = new ArrayList<TrafficInfo>();
            new GetHighwayTrafficInfoListTask(true).execute(
                    this,
                    this,
                    new Object[] {"",TRAFFIC_INFO_LIMIT});
        }
        else {
            if (useProgressDialog) {
                new GetHighwayTrafficInfoListTask(false).execute(
                        this,
                        this,
                        new Object[] {"",TRAFFIC_INFO_LIMIT});
            }else {
                adapterTrafficInfo.updateList(trafficInfoList);
            }
        }
    }

    protected void doFilter(String filter){
        // A blank or whitespace-only query such as "  " restores the full cached list.
        if(filter.trim().length() == 0){
            adapterTrafficInfo.updateList(trafficInfoList);
        }else{
            // The adapter's static filter builds a new sublist, so trafficInfoList itself is never
            // narrowed.
            List<TrafficInfo> filterList = HighwayTrafficInfoListAdapter.doFilter(filter,trafficInfoList);
            adapterTrafficInfo.updateList(filterList);
        }
    }

    /**
     * The parameter shadows the field. Clearing before addAll replaces the old entries instead of
     * appending, and keeps the field's list instance, which doFilter and the adapter share.
     */
    protected void onRoadNewsUpdate(List<TrafficInfo> trafficInfoList){
        this.trafficInfoList.clear();
        this.trafficInfoList.addAll(trafficInfoList);
        adapterTrafficInfo.updateList(this.trafficInfoList);
        setTrafficInfoListRefreshComplete();
    }

    /**
     * Stops the pull-to-refresh indicator after each load, including the first one that had no
     * pull.
     */
    private void setTrafficInfoListRefreshComplete(){
        PullToRefreshAmazingListView listView = (PullToRefreshAmazingListView) findViewById(R.id.list_highway_info);
        if (listView != null)
            listView.onRefreshComplete();
    }





    /**
     * NaN marks a missing coordinate. For example, latitude 29.5 with longitude NaN gives false,
     * while 0.0 counts as a valid value.
     */
    public boolean hasLocation(TrafficInfo i){
        Log.i(TAG,"latitude:"+i.latitude+" longitude:"+i.longitude+" ");
        return !Double.isNaN(i.latitude) && !Double.isNaN(i.longitude);
    }
    

}
