/*
 * Shows Feature records in rows from R.layout.nearby_item, reading the "subject", "content" and
 * "created_time" entries of each feature's attribute map into three text views. Row views are
 * reused through a ViewHolder kept in the view tag. Data comes only through the second
 * constructor; with the first, the list stays null and getCount reports zero.
 */
package com.dranoro.mavs.app.cqjt.highroad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.jalranix.util.Feature;

import java.util.List;

public class HighRoadNearyApater extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	
	private Context mContext = null;
	private List<Feature> mInfos;
	
	public HighRoadNearyApater(Context mContext){
		inflater = LayoutInflater.from(mContext); 
		this.mContext = mContext;
	}
	
	public HighRoadNearyApater(Context mContext,List<Feature> data){
		inflater = LayoutInflater.from(mContext); 
		this.mContext = mContext;
		mInfos = data;
	}
	
	public int getCount() {
		
		return mInfos!=null?mInfos.size():0;
	}

	public Object getItem(int position) {
		
		return mInfos.get(position);
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mViewHolder = null;
		if (convertView==null) {
			
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.nearby_item, null);
			
			mViewHolder.neary_title = (TextView)convertView.findViewById(R.id.neary_title);
			mViewHolder.neary_tip = (TextView)convertView.findViewById(R.id.neary_tip);
			mViewHolder.neary_time = (TextView)convertView.findViewById(R.id.neary_time);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertView.getTag();
		}
		// The size check guards against a position beyond the current list, and null entries are
		// skipped.
		if(position < mInfos.size() && mInfos.get(position) != null){
				
				String subjectStr=mInfos.get(position).getAttributes().get("subject").toString();
				
				// The title is cut before the first "(" only when that bracket is not the first
				// character. "Ring Road(East)" becomes "Ring Road", while "(East)" stays whole
				// because indexOf returns 0.
				if (subjectStr.indexOf("(")>0) {
					mViewHolder.neary_title.setText(""+subjectStr.substring(0,subjectStr.indexOf("(")));
				}else{
					mViewHolder.neary_title.setText(""+subjectStr);
				}
				
				mViewHolder.neary_tip.setText(""+mInfos.get(position).getAttributes().get("content"));
				mViewHolder.neary_time.setText(""+mInfos.get(position).getAttributes().get("created_time"));
		}
		
		
		
		return convertView;
	}
	
	
	class ViewHolder{
		TextView neary_title;
		TextView neary_tip;
		TextView neary_time;
	}
   
}
