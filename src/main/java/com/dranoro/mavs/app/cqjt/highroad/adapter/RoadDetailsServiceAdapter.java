/*
 * Shows up to ten service-area MapPointInfo points in rows from R.layout.road_service_item. Each
 * row is titled with a 1-based number and the "服务区名称" attribute and followed by the available
 * facilities. getCount caps the row count, so getView and getItem are asked only for the first ten
 * positions. Row views are reused through a ViewHolder in the view tag, and setBufferValue with
 * isEmpty builds the facility text.
 */
package com.dranoro.mavs.app.cqjt.highroad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;
import java.util.Map;

public class RoadDetailsServiceAdapter extends BaseAdapter{

	private Context mContext;
	private List<MapPointInfo> mInfos;
	private LayoutInflater mInflater;
	
	public RoadDetailsServiceAdapter(Context mContext,List<MapPointInfo> mInfos){
		this.mContext = mContext;
		this.mInfos = mInfos;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		
		int count = (mInfos!=null)?mInfos.size():0;     //数据实际的长度
		// For example, 25 points give 10 rows and 3 points give 3.
		return (count>10)?10:count;        //取实际数量和10之间的小值
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (mInfos.get(position)!=null) {
			
			ViewHolder holder = null;
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.road_service_item,null);
				holder.title = (TextView)convertView.findViewById(R.id.neary_title);
				holder.tip = (TextView)convertView.findViewById(R.id.neary_tip);
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The title and facility text are filled only when the name attribute is present.
			// Position 0 with name "X" shows "1.X".
			if (mInfos.get(position).getAttribute("服务区名称")!=null) {
				holder.title.setText((position+1)+"."+mInfos.get(position).getAttribute("服务区名称"));
				
				// Facilities appear in the order of these calls, joined by "、". If none is set,
				// the tip becomes an empty string.
				StringBuffer txt = new StringBuffer();
				setBufferValue(mInfos.get(position).getAttribute("餐厅"), txt);
				setBufferValue(mInfos.get(position).getAttribute("超市"), txt);
				setBufferValue(mInfos.get(position).getAttribute("加油"), txt);
				setBufferValue(mInfos.get(position).getAttribute("汽修"), txt);
				setBufferValue(mInfos.get(position).getAttribute("加水"), txt);
				setBufferValue(mInfos.get(position).getAttribute("住宿"), txt);
				setBufferValue(mInfos.get(position).getAttribute("洗车"), txt);
				
				holder.tip.setText(""+txt.toString());
			}
		}
		return convertView;
	}
	/**
	 * Adds a value's text, prefixed with "、" once the buffer holds non-blank text, and skips null,
	 * blank or empty-collection values.
	 */
	public void setBufferValue( Object val,StringBuffer buffer ){
		if( !isEmpty(val) ){
			if( !isEmpty(buffer.toString()) ){
				buffer.append("、"+val.toString());
			}else{
				buffer.append(val.toString());
			}
		}
	}
	class ViewHolder{
		TextView title;
		TextView tip;
	}
	
	/**
	 * Null, a trim-empty String and an empty List or Map count as empty; every other object, such
	 * as a number, does not.
	 */
	public boolean isEmpty(Object o) {
	    if (o == null) return true;
	    if (o instanceof String) {
	        if (String.valueOf(o).trim().length() == 0) {
	            return true;
	        }
	    } else if (o instanceof List) {
	        if (((List) o).isEmpty()) {
	            return true;
	        }
	    } else if (o instanceof Map) {
	        if (((Map) o).isEmpty()) {
	            return true;
	        }
	    } else {
	        return false;
	    }
	    return false;
	}

}
