/*
 * Backs a list of meetings. setInfo hands the adapter a list of HuiYiInfo entries. getView binds
 * each entry's type, subject, personnel and start time into a recycled row. A per-row click
 * listener on the details view opens OnLineServiceMeetingDetailsActivity with that entry as the
 * "hyinfo" extra. The rows and the listeners share the stored list and the context captured at
 * construction.
 */
package com.dranoro.mavs.app.cqjt.service96096.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.service96096.entity.HuiYiInfo;
import com.dranoro.mavs.app.cqjt.service96096.online.OnLineServiceMeetingDetailsActivity;

import java.util.List;

public class OnLineServiceMyMeetingAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Held by reference from setInfo and null until then, which getCount reports as zero rows.
	 */
	private List<HuiYiInfo> ls;
	private Context mContext = null;

	public OnLineServiceMyMeetingAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Replaces the backing list by reference, so later changes to the caller's list show up on the
	 * next bind; no change notification is sent from here.
	 */
	public void setInfo(List<HuiYiInfo> ls) {
		this.ls = ls;
	}

	@Override
	public int getCount() {
		return ls == null ? 0 : ls.size();
	}

	@Override
	public Object getItem(int position) {
		// The position must lie within the list given to setInfo.
		return ls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position rather than the entry
		// when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are inflated and looked up only for a new row; recycled rows reuse the
		// holder stored in the tag, so findViewById runs once per row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.service96096_mymeeting_item, null);
			viewHolder.top_ = (TextView) convertView.findViewById(R.id.top_);
			viewHolder.meeting_type = (TextView) convertView
					.findViewById(R.id.meeting_type);
			viewHolder.meeting_title = (TextView) convertView
					.findViewById(R.id.meeting_title);
			viewHolder.meeting_time = (TextView) convertView
					.findViewById(R.id.meeting_time);
			viewHolder.personnel = (TextView) convertView
					.findViewById(R.id.personnel);
			viewHolder.look_details = (TextView) convertView
					.findViewById(R.id.look_details);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches are needed because rows are recycled: a view that showed the header at
		// position 0 would otherwise keep it visible at another position.
		if (position == 0) {
			viewHolder.top_.setVisibility(View.VISIBLE);
		} else {
			viewHolder.top_.setVisibility(View.GONE);
		}

		viewHolder.meeting_type.setText(ls.get(position).getHy_type());
		viewHolder.meeting_title.setText(ls.get(position).getHy_zhuti());
		viewHolder.personnel.setText(ls.get(position).getHy_personnel());
		viewHolder.meeting_time.setText(ls.get(position).getHy_starttime());

		// A new listener is attached on every bind and replaces the old one, so a recycled row
		// opens the entry it currently shows, not the one it was created for.
		viewHolder.look_details.setOnClickListener(new Listener(position));

		return convertView;
	}

	/**
	 * Captures a row position and, on click, reads the entry at that position from the adapter's
	 * list.
	 */
	class Listener implements View.OnClickListener {// 创建监听类

		private int position;

		/**
		 * @return the position
		 */
		public int getPosition() {
			return position;
		}

		/**
		 * @param position
		 *            the position to set
		 */
		public void setPosition(int position) {
			this.position = position;
		}

		public Listener(int position) {// 构造函数
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The lookup happens at click time, so if setInfo replaced the list after binding, the
			// position refers to the new list.
			HuiYiInfo huiyi = ls.get(position);
			intent.putExtra("hyinfo", huiyi);
			intent.setClass(mContext, OnLineServiceMeetingDetailsActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Caches a row's child views in the row's tag.
	 */
	class ViewHolder {
		TextView top_, meeting_type, meeting_title, meeting_time, personnel,
				look_details;
	}
}
