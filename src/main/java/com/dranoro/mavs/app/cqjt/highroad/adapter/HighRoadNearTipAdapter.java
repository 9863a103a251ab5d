/*
 * Binds a list of InteractInfo records to rows inflated from R.layout.neary_tip_item, each showing
 * an optional picture plus content, publisher and publish date. getView inflates a row once,
 * caches its four child views in a ViewHolder stored as the view's tag, and reads them back from
 * the tag on later recycled calls instead of searching the layout again. isEmptys decides whether
 * the picture is shown, and ImageLoader loads a non-empty picture into the row's ImageView.
 */
package com.dranoro.mavs.app.cqjt.highroad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class HighRoadNearTipAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Context mContext = null;
	private List<InteractInfo> mList;
	
	public HighRoadNearTipAdapter(Context mContext, List<InteractInfo> mList) {
		this.mContext = mContext;
		this.mList = mList;
		this.inflater = LayoutInflater.from(mContext); 
	}
    
	@Override
	public int getCount() {
		
		// A null list is reported as zero rows, so the list view asks for no positions from
		// getView or getItem.
		return mList!=null?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
		if (convertView==null) {
			
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.neary_tip_item, null);
			
			mHolder.near_byimg = (ImageView)convertView.findViewById(R.id.nearbyimg);
			mHolder.near_bycontent = (TextView)convertView.findViewById(R.id.nearbycontent);
			mHolder.near_byfeel = (TextView)convertView.findViewById(R.id.nearbyfeel);
			mHolder.near_bydate = (TextView)convertView.findViewById(R.id.nearbydate);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		if (mList.get(position)!=null) {
			
			// A null or whitespace-only picture hides the image with GONE so it takes no space.
			// Any other value sets it VISIBLE again, which matters because a recycled row may have
			// been hidden for an earlier item.
			if (!isEmptys(mList.get(position).picture)) {
				
				mHolder.near_byimg.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mList.get(position).picture, mHolder.near_byimg);
			}else{
				mHolder.near_byimg.setVisibility(View.GONE);
			}
			
			// Concatenating with an empty string turns a null field into the text "null" instead
			// of throwing.
			mHolder.near_bycontent.setText(""+mList.get(position).content);
			mHolder.near_byfeel.setText(""+mList.get(position).publisher);
			mHolder.near_bydate.setText(""+mList.get(position).publishDate);
		}
		return convertView;
	}

	
	class ViewHolder{
		ImageView near_byimg;
		TextView near_bycontent;
		TextView near_byfeel;
		TextView near_bydate;
	}
	
	
	/**
	 * 判断对象是否为空
	 */
	@SuppressWarnings("rawtypes")
	public boolean isEmptys(Object o) {
	    // Returns true for null, for a String that is empty after trim, and for an empty List or
	    // Map. Every other object yields false, including a string such as " a " or any number.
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
