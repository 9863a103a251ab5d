/*
 * Renders one light-rail route as a vertical list of stations. Each row gets route-colored line
 * segments above and below the station dot, a status icon, and an optional transfer caption. The
 * route name given at construction picks the line image and is filtered out of the transfer list.
 * The nearest stations are pushed in separately through updateClosestStationList, which redraws
 * the list so each row can show or hide its nearest-station marker.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.LightrailHelper;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;

import java.util.ArrayList;
import java.util.List;

class StationListAdapter extends SimpleObjectAdapter<LightrailStation> {

    /**
     * Holds a copy of the nearest stations. It is refilled in place and never reassigned, so rows
     * always read the latest set.
     */
    List<LightrailStation> closestStationList =new ArrayList<LightrailStation>();

    String routeName;

    public StationListAdapter(Context context,String routeName) {
        super(context, R.layout.lightrail_station_list_item);
        this.routeName=routeName;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to that list do
     * not reach the rows until this is called again.
     */
    public void updateClosestStationList(List<LightrailStation> closestStationList){
        this.closestStationList.clear();
        this.closestStationList.addAll(closestStationList);
        notifyDataSetChanged();
    }

    /**
     * Rows can be recycled, so every view touched here is set on every pass. The transfer caption
     * is hidden first and shown again only for transfer stations.
     */
    @Override
    public void mappingData(View v, LightrailStation item, int position,
                            ViewGroup parent,Object preparedObject) {

        //--------
        setVisibility(v, R.id.txt_transfer, View.GONE);

        //站名字
        setText(v, R.id.txt_station_name, item.getName());

        //--------竖线
        if(position==0 //线的起点
        ){
            // The first row has nothing above it, so only the downward segment shows. With a
            // single row, position 0 wins and the upward segment stays hidden.
            setVisibility(v, R.id.image_line_up, View.INVISIBLE);
            setVisibility(v, R.id.image_line_down, View.VISIBLE);
        }else if(position==getCount()-1 //线的尽头
            ){
            // The last row hides the downward segment.
            setVisibility(v, R.id.image_line_up, View.VISIBLE);
            setVisibility(v, R.id.image_line_down, View.INVISIBLE);
        }else{
            setVisibility(v, R.id.image_line_up, View.VISIBLE);
            setVisibility(v, R.id.image_line_down, View.VISIBLE);
        }

        int colorLineImgId = LightrailHelper.getInstance(context).getLineImageId(routeName);
        setImage(v, R.id.image_line_up, colorLineImgId);
        setImage(v, R.id.image_line_down, colorLineImgId);

        //-------换乘
        boolean isTrans=item.getRide().equals("Y");
        // The route's own number is passed as the filter so the current line is not listed as a
        // transfer. If nothing remains, the caption is empty but still made visible.
        if(isTrans){
            String filter_route=LightrailHelper.getInstance(context).getRouteNo(routeName);
            ArrayList<String> route_list=LightrailHelper.getInstance(context).getRideRouteName(item.getRoute_array(),filter_route);
            String transferText="";
            if(route_list.size()>0){
                transferText=context.getString(R.string.LightrailTransfer) + " " + Global.implode(",", route_list);
            }
            setText(v,R.id.txt_transfer,transferText);
            setVisibility(v, R.id.txt_transfer, View.VISIBLE);
        }

        //---站点
        int resId=R.drawable.orbital_change_point_black; //不营运
        // Closed stations (is_opened 0) keep the black dot even when they are transfer stations.
        // Open ones get the transfer icon or the plain dot.
        if(item.getIs_opened()!=0){
            if(isTrans){ //换乘
                resId=R.drawable.orbital_change_ico_change;
            }else{//Pass
                resId=R.drawable.orbital_change_point;
            }
        }
        setImage(v,R.id.image_point,resId);

        //显示最近的站
        setClosestIcon(v, item.getName());

    }

    //图标标识最近的站
    private void setClosestIcon(View v,String name){
        setVisibility(v,R.id.image1, isClosestStation(name)? View.VISIBLE:View.GONE);
    }

    /**
     * Returns true when any nearest station's name contains stationName as a substring. A row
     * whose name is part of a longer nearest-station name therefore also gets the marker. An empty
     * list gives false.
     */
    public boolean isClosestStation(String stationName) {
        for (LightrailStation lightrailStation : closestStationList) {

            if(lightrailStation.getName().contains(stationName))
                return true;
        }
        return false;
    }
}
