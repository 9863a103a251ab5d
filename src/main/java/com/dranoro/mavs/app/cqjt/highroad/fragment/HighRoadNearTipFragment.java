/*
 * Lists the interaction records already held by the TTSHelper singleton. When the view is created,
 * the fragment inflates the shared road_fragment layout and hides its title. It then takes
 * TTSHelper's allInteractInfos list, sorts each entry into one of two local lists by infoType, and
 * binds the whole list to a HighRoadNearTipAdapter. isRun turns true once that binding is done,
 * and a toast appears when there is nothing to show.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.TTSHelper;
import com.dranoro.mavs.app.cqjt.highroad.adapter.HighRoadNearTipAdapter;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HighRoadNearTipFragment extends Fragment implements AdapterView.OnItemClickListener {
    private HighRoadNearTipAdapter mAdapter;
    private TextView mTextView;
    public List<InteractInfo> mList;
    private ListView mListView;
    private final int REQUEST_SUECCED = 0x79;
    public boolean isRun = false;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.road_fragment, container, false);
        initView(view);
        // This is the same list object TTSHelper holds, not a copy, so the adapter below shows
        // exactly what TTSHelper has in it.
        mList= TTSHelper.getInstance(getActivity()).allInteractInfos;
        List<InteractInfo> vip =new ArrayList<InteractInfo>();
        List<InteractInfo> roads =new ArrayList<InteractInfo>();
        for(int i=0;i<mList.size();i++){
            // isEmpty is tested first, so a null or blank infoType goes to vip without reaching
            // Integer.valueOf. Any other text must parse as an integer or valueOf throws
            // NumberFormatException. Only text that parses to 1, such as "1" or "01", goes to
            // roads.
            if(isEmpty(mList.get(i).infoType)||Integer.valueOf(mList.get(i).infoType)!=1){
                vip.add( mList.get(i));
            }else{
                roads.add(mList.get(i));
            }
        }


        mAdapter = new HighRoadNearTipAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        // Set after the adapter is bound, so an empty list still gets an adapter and isRun before
        // the toast shows.
        isRun = true;
        if (mList.size() == 0) {
            Toast.makeText(getActivity(), "暂未获取到相关数据", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("", "HighRoadNearTipFragment");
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

    /**
     * Null, a String that is blank after trim, or an empty List or Map count as empty; any other
     * object counts as filled, e.g. "  " gives true while an Integer 0 gives false.
     */
    public boolean isEmpty(Object o) {
        boolean flag = true;
        if (o == null)
            return true;
        if (o instanceof String) {
            if (String.valueOf(o).trim().length() != 0)
                flag = false;
        } else if (o instanceof List) {
            if (!(((List) o)).isEmpty())
                flag = false;
        } else if (o instanceof Map) {
            if (!(((Map) o)).isEmpty())
                flag = false;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Must run before onCreateView binds the adapter, because that step uses mListView; the title
     * gets text but is hidden.
     */
    public void initView(View view) {
        mTextView = (TextView) view.findViewById(R.id.tv_title);
        mTextView.setText("路人发布");
        mTextView.setVisibility(View.GONE);
        mListView = (ListView) view.findViewById(R.id.nearby_listview);
    }

    public void initListener() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
