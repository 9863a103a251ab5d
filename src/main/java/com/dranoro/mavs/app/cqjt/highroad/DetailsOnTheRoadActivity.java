/*
 * Shows the details of a highway route that another screen has already computed, using static
 * fields of HighSpeedMainActivity (infoList, SUM_KM, SUM_MONTY, shangdao, xiadao) as its only
 * input. onCreate walks the route points once to build an arrow-joined route string and to collect
 * the service-area points. It walks them a second time to gather every "content" attribute into
 * one road-condition text. Service areas go into a ListView whose height is then fixed to the sum
 * of its rows. Those static fields must be filled before this activity starts, because the first
 * loop reads infoList without a null check.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.highroad.adapter.RoadDetailsServiceAdapter;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RoadSchematicInfoNode;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RoadSchematicInfoNode_SubClasses;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailsOnTheRoadActivity extends BaseActivity {
    private TextView mileageTxt;
    private TextView costTxt;
    private TextView tv_sd;
    private TextView tv_xd;
    private TextView tv_road_info;
    private TextView tv_service_not;
    private TextView tv_road_route_list;
    private ListView serviceListView;
    /**
     * Route points whose 服务区名称 attribute is not blank. The list is created in init, filled in
     * onCreate and handed to RoadDetailsServiceAdapter.
     */
    private List<MapPointInfo> serviceList;
    private RoadDetailsServiceAdapter mAdapter;
    private ListView roadInfoListView;
    /**
     * Holds the same list reference as HighSpeedMainActivity.infoList, so changes made through
     * either name are seen by both.
     */
    private List<MapPointInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.high_road_roadstatedetails);
        // initView must run first so the TextViews exist before setText. init must run before the
        // first loop, because serviceList is null until then.
        initView();
        init();

        mList = HighSpeedMainActivity.infoList;
       
        mileageTxt.setText("里程:"+HighSpeedMainActivity.SUM_KM+"km");
        costTxt.setText("费用:"+ HighSpeedMainActivity.SUM_MONTY +"元");

        StringBuffer buffer = new StringBuffer();
        int i = 0;
        // A single pass does two jobs: it wraps each point as a schematic node to append its name
        // to the route string, and it keeps the point if it has a service-area name.
        for (i = 0;i< mList.size();i++){
            RoadSchematicInfoNode_SubClasses.RoadSchematicNodeMapPoint info = null;
            info = new RoadSchematicInfoNode_SubClasses.RoadSchematicNodeMapPoint(mList.get(i));
            mappingViewDataForSchematicImpl(info,buffer);
            if(!isEmpty(mList.get(i).getAttribute("服务区名称"))){
                serviceList.add(mList.get(i));
            }
        }
        tv_road_route_list.setText(""+buffer.toString());
        tv_sd.setText("上道口:"+HighSpeedMainActivity.shangdao.trim());
        tv_xd.setText("下道口:"+HighSpeedMainActivity.xiadao.trim());

        mAdapter = new RoadDetailsServiceAdapter(this, serviceList);
        serviceListView.setAdapter(mAdapter);

        StringBuffer content = new StringBuffer();

        // This pass null-checks infoList and each attribute map, then appends every value whose
        // key contains "content", each followed by a blank line. The order within one point
        // follows the map's key iteration order.
        for (i = 0; HighSpeedMainActivity.infoList!=null&&i < HighSpeedMainActivity.infoList.size(); i++) {
            if(HighSpeedMainActivity.infoList.get(i).getAttributes()!=null){
                Map<String, Object> map = HighSpeedMainActivity.infoList.get(i).getAttributes();
                Iterator<String> key = map.keySet().iterator();
                while (key.hasNext()) {
                    String mKey = key.next();
                    if(mKey.contains("content")){
                        content.append(map.get(mKey).toString()+"\r\n\r\n");}
                }

            }

        }
        // The "no service area" notice is shown only when the first loop kept no points.
        if(serviceList.size()==0){
            tv_service_not.setVisibility(View.VISIBLE);
        }else{
            tv_service_not.setVisibility(View.GONE);
        }

        // isEmpty trims the text, so text made only of whitespace also falls back to the 暂无路况信息
        // placeholder.
        if(!isEmpty(content.toString())){
            tv_road_info.setText("" + content.toString());
        }else{
            tv_road_info.setText("暂无路况信息"+"\r\n\r\n");
        }
      // Runs after setAdapter, because the height is computed from the adapter's rows.
      setListViewHeightBasedOnChildren(serviceListView);
    }
    private void init() {
        serviceList = new ArrayList<MapPointInfo>();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.details_on_the_road));
        tv_road_route_list=(TextView)findViewById(R.id.tv_road_route_list);
        serviceListView = (ListView) findViewById(R.id.lv_service_info);
        mileageTxt=(TextView)findViewById(R.id.mileageTxt);
        costTxt=(TextView)findViewById(R.id.costTxt);
        tv_sd=(TextView)findViewById(R.id.tv_sd);
        tv_xd=(TextView)findViewById(R.id.tv_xd);
        tv_service_not=(TextView)findViewById(R.id.tv_service_not);
        tv_road_info=(TextView)findViewById(R.id.tv_road_info);
    }
    
    /**
     * Of the node, only its name affects the result: it is passed to setBufferValue. The local
     * enum values and the getType call do not change buf.
     */
    private void mappingViewDataForSchematicImpl(RoadSchematicInfoNode info,StringBuffer buf) {
        RouteHelper.RoadInfoPoint roadInfoPoint = RouteHelper.RoadInfoPoint.None;
        RouteHelper.TrafficControlType trafficControlType = RouteHelper.TrafficControlType.None;
        RouteHelper.TrafficEventDirection trafficEventDirection = RouteHelper.TrafficEventDirection.Unknow;

        RoadSchematicInfoNode n = (RoadSchematicInfoNode) info;
        n.getType();

        setBufferValue(n.getName(),buf);
    }

    /**
     * Skips blank names and names containing 立交 or 互通, and puts an arrow before every name except
     * the first. For example, the names "A", "B立交" and "C" give "A→C".
     */
    public  void setBufferValue(Object value,StringBuffer buffer) {
        if (isEmpty(value))
            return;
        if (value.toString().contains("立交") || value.toString().contains("互通"))
            return;

        if (!isEmpty(buffer.toString())) {
            buffer.append("→" + value.toString());
        } else {
            buffer.append(value.toString());
        }

    }   
    /**
     * Returns true for null, for a String that is blank after trim, and for an empty List or Map.
     * Any other object counts as non-empty, for example an Integer 0.
     */
    public  boolean isEmpty(Object o){
        boolean flag = false;
        if(null==o){
            flag = true;
        }else if (o instanceof String) {
            if(String.valueOf(o).trim().length()==0){
                flag=true;
            }
        }else if (o instanceof List) {
            List list = (List) o;
            flag=list.isEmpty();
        }else if (o instanceof Map) {
            Map map = (Map) o;
            flag=map.isEmpty();
        }
        return flag;
    }
    /**
     * Measures each row unconstrained and sums the heights, then adds one divider height between
     * each pair of rows. For example, three rows of 50px with 2px dividers give 150 + 2×2 = 154px.
     */
    public  void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (null != listAdapter) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }
}
