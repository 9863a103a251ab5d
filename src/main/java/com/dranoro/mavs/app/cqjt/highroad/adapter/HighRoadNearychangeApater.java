/*
 * Lists toll-station MapPointInfo points in rows from R.layout.nearby_change_item, pairing a
 * 1-based sequence number with the "收费站名称" attribute. Row views are recycled through a ViewHolder
 * kept in the view tag. With the single-argument constructor the list stays null and getCount
 * reports zero.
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

public class HighRoadNearychangeApater extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Context mContext = null;
	private List<MapPointInfo> mInfos;
	
	public HighRoadNearychangeApater(Context mContext) {
		
		inflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
	}
	
	public HighRoadNearychangeApater(Context mContext,List<MapPointInfo> mInfos){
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
				convertView = inflater.inflate(R.layout.nearby_change_item, null);
				mViewHolder.neary_title = (TextView)convertView.findViewById(R.id.neary_title);
				mViewHolder.tv_change_num = (TextView)convertView.findViewById(R.id.tv_change_num);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder)convertView.getTag();
			}
			// The number and the name are written together, and only when the name attribute is
			// non-null. Position 0 shows "1" and position 4 shows "5".
			if (mInfos.get(position).getAttribute("收费站名称")!= null) {
				
				mViewHolder.tv_change_num.setText(""+(position+1));
				mViewHolder.neary_title.setText(""+mInfos.get(position).getAttribute("收费站名称"));
			}
		}
		
		return convertView;
	}
	
	/**
	 * Appends the value's text to buffer, with a leading "、" when the buffer already holds
	 * non-blank text. Values that isEmpty judges empty add nothing.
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
		TextView neary_time;
		TextView tv_change_num;
	}
	
	/**
	 * Null, a trim-empty String, an empty List and an empty Map count as empty; every other object
	 * does not.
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
