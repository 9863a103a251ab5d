/*
 * Lists service-area MapPointInfo points in rows from R.layout.nearby_service_item, with the
 * "服务区名称" attribute as the title and, on the second line, whichever facility attributes are
 * present. getView reuses row views through a ViewHolder in the view tag, then calls
 * setBufferValue once per facility key in a fixed order. Each call appends to one StringBuffer and
 * asks isEmpty whether a separator is needed. The single-argument constructor leaves the list
 * null, so getCount reports zero.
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

public class HighRoadNearySeriverApater extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Context mContext = null;
	private List<MapPointInfo> mInfos;
	
	public HighRoadNearySeriverApater(Context mContext) {
		
		inflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
	}
	
	public HighRoadNearySeriverApater(Context mContext,List<MapPointInfo> mInfos){
		this.mContext = mContext;
		this.mInfos = mInfos;
		this.inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mInfos!=null?mInfos.size():0;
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
		
		if (mInfos.get(position)!= null) {
			
			ViewHolder mViewHolder = null;
			if (convertView==null) {
				
				mViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.nearby_service_item, null);
				
				mViewHolder.neary_title = (TextView)convertView.findViewById(R.id.neary_title);
				mViewHolder.neary_tip = (TextView)convertView.findViewById(R.id.neary_tip);
				mViewHolder.neary_time = (TextView)convertView.findViewById(R.id.neary_time);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder)convertView.getTag();
			}
			if (mInfos.get(position).getAttribute("服务区名称")!= null) {
				
				mViewHolder.neary_title.setText(""+mInfos.get(position).getAttribute("服务区名称"));
			}
			
			// The order of these calls fixes the order of facilities in the text. For example,
			// "餐厅"="A", a missing "超市" and "加油"="B" yield "A、B".
			StringBuffer txt = new StringBuffer();
			setBufferValue(mInfos.get(position).getAttribute("餐厅"), txt);
			setBufferValue(mInfos.get(position).getAttribute("超市"), txt);
			setBufferValue(mInfos.get(position).getAttribute("加油"), txt);
			setBufferValue(mInfos.get(position).getAttribute("汽修"), txt);
			setBufferValue(mInfos.get(position).getAttribute("加水"), txt);
			setBufferValue(mInfos.get(position).getAttribute("住宿"), txt);
			setBufferValue(mInfos.get(position).getAttribute("洗车"), txt);
			mViewHolder.neary_tip.setText(""+txt.toString());
		}
		
		return convertView;
	}
	
	/**
	 * Appends val's text, preceded by "、" unless the buffer is still blank, so a separator only
	 * sits between two values. Null values, blank strings and empty lists or maps are dropped.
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
		TextView neary_title;
		TextView neary_tip;
		TextView neary_time;
	}
	
	/**
	 * True for null, for a string that is blank after trim, and for an empty List or Map. Any
	 * other object counts as non-empty.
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
