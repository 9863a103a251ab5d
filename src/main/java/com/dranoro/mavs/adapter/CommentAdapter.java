/*
 * Binds a list of Comment objects to list rows showing a masked commenter label, the creation
 * time, optional text and an optional grid of attachments. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, then sets every field on each call so a recycled row never
 * keeps its earlier item's values. The static isEmpty helper decides which parts stay hidden.
 */
package com.dranoro.mavs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.service96096.online.MyGridView;
import com.dranoro.mavs.pojo.Comment;

import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter {
	Context mContext;
	List<Comment> mList;
	LayoutInflater mInflater;

	public CommentAdapter(Context context, List<Comment> list){
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
		ViewHolder holder=null;
		// Only a fresh row is inflated and has its child views looked up; recycled rows get their
		// holder back from the tag set below.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.comment_item, null );
			holder.tv_comment_road_content = (TextView)convertView.findViewById(R.id.tv_comment_road_content);
			holder.tv_comment_passerby_id = (TextView)convertView.findViewById(R.id.tv_comment_passerby_id);
			holder.tv_comment_passerby_time_i = (TextView)convertView.findViewById(R.id.tv_comment_passerby_time_i);
			holder.gv_comment_attachment = (MyGridView)convertView.findViewById(R.id.gv_comment_attachment);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(!isEmpty(mList.get(position).phone)){
			// Keeps the last four characters, and Math.max keeps the start at zero for short
			// strings: "12345678" gives "5678", "12" gives "12".
			String id = mList.get(position).phone.substring(Math.max(0, mList.get(position).phone.length()-4), mList.get(position).phone.length());
			// One fixed phone value shows four asterisks instead of digits; a null or blank phone
			// falls to the fixed suffix below.
			if(mList.get(position).phone.equals("13599999999")){
				holder.tv_comment_passerby_id.setText("路人****");
			}else{
				holder.tv_comment_passerby_id.setText("路人"+id);
			}
			
		}else{
			holder.tv_comment_passerby_id.setText("路人9999");
		}
		// String concatenation turns a null createTime into the text "null".
		holder.tv_comment_passerby_time_i.setText(""+mList.get(position).createTime);	
		// A blank value or the literal text "null" hides the line; clearing the text as well stops
		// a recycled row showing old content.
		if(isEmpty(mList.get(position).content)||mList.get(position).content.equals("null")){
			holder.tv_comment_road_content.setVisibility(View.GONE);
			holder.tv_comment_road_content.setText("");
		}else {
			holder.tv_comment_road_content.setVisibility(View.VISIBLE);
			holder.tv_comment_road_content.setText(""+mList.get(position).content);	
		}
		
		// A new grid adapter is built on each bind because a recycled grid may still hold the
		// previous item's attachments.
		if (mList.get(position).getAtts().size()!=0){
			holder.gv_comment_attachment.setVisibility(View.VISIBLE);
			MyGridViewAdapter adapter = new MyGridViewAdapter(mList.get(position).getAtts(), mContext);
			holder.gv_comment_attachment.setAdapter(adapter);
		}else {
			holder.gv_comment_attachment.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder{
		TextView tv_comment_road_content;
		TextView tv_comment_passerby_id;
		TextView tv_comment_passerby_time_i;
		MyGridView gv_comment_attachment;
	}
	
	/**
	 * 判断Object对象是否为空
	 * 
	 * @param s
	 * 
	 * @return boolean 是否为空 true 为空 false 不为空
	 */
	 public static  boolean isEmpty(Object s) {
		// Null counts as empty, strings when only whitespace remains, lists and maps when they
		// hold no entries; any other non-null type gives false.
		boolean result = false;
		if (s != null) {
			if (s instanceof String) {
				if (String.valueOf(s).trim().length() == 0) {
					result = true;
				}
			} else if (s instanceof List) {
				result = (((List<?>) s).isEmpty());
			} else if (s instanceof Map) {
				result = ((Map<?, ?>) s).isEmpty();
			} 
		} else {
			result = true;
		}
		return result;
	}
}
