/*
 * Builds one row per station of the line shown by ShortBusLineActivity, reading the stations from
 * the activity's mCurrentStations list. The first and last rows get a start or end badge, chosen
 * by comparing the station name with the start and end TextViews. Arrival status comes from the
 * activity's getDistanceByStationName. A busy colour and icon are added only when
 * BusInfoFragment2.show_busy_info is set.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.BusyType;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.view.LinearGradientView;

/**
 * 查看指定线路时，显示从起始到结束站
 * 
 */
class BusLineArrayAdapter extends BaseAdapter {

	private Context context;
	/** 当前起始站 */
	private android.widget.TextView mStart;
	/** 当前终点 */
	private android.widget.TextView mEnd;
	ShortBusLineActivity act;

	/**
	 * The start and end TextViews are held so that each getView can read their current text when
	 * choosing a badge.
	 */
	BusLineArrayAdapter(ShortBusLineActivity activity, android.widget.TextView start,
			android.widget.TextView end) {
		this.act = activity;
		this.context = activity;
		this.mStart = start;
		this.mEnd = end;
	}

	@Override
	public int getCount() {

		return act.mCurrentStations.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is not reused.
		View itemView = inflater.inflate(R.layout.bus_line_list_item, null);
		
		LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.list_row);
		TextView btnBusArrival = (TextView) itemView.findViewById(R.id.btn_bus_arrival);
		LinearLayout btnBusArrivallayout = (LinearLayout) itemView.findViewById(R.id.btn_bus_arrival_layout);
		ImageView imgBusMove = (ImageView) itemView.findViewById(R.id.img_bus_move);
		TextView txtStationName = (TextView) itemView.findViewById(R.id.txt_station_name);
		TextView tv_image = (TextView) itemView.findViewById(R.id.tv_image);
		
		// Rows read stations straight from the activity, so getCount and getView follow changes to
		// mCurrentStations.
		BusStation station = act.mCurrentStations.get(position);

		// If the first station matches the start text, it gets the start badge; otherwise the list
		// runs the other way and it gets the end badge. The last row is handled the same way in
		// reverse. With a single station, only the first-row branch runs.
		if (position == 0) {
			tv_image.setVisibility(TextView.VISIBLE);
			if (mStart != null
					&& mStart.getText().toString().equals(station.getName().toString())) {
				tv_image.setText("起");
				tv_image.setBackgroundResource(R.drawable.ico_start);
			} else {
				tv_image.setText("终");
				tv_image.setBackgroundResource(R.drawable.ico_end);
			}
		} else if (act.mCurrentStations.size() - 1 == position) {
			tv_image.setVisibility(TextView.VISIBLE);
			if (mEnd != null
					&& mEnd.getText().toString().equals(station.getName().toString())) {
				tv_image.setText("终");
				tv_image.setBackgroundResource(R.drawable.ico_end);
			} else {
				tv_image.setText("起");
				tv_image.setBackgroundResource(R.drawable.ico_start);
			}
		} else {
			tv_image.setVisibility(TextView.GONE);
		}
		
		// A null result hides the arrival box. The two status strings pick the red or yellow
		// style, and any other value must parse as a number.
		String strD2ns = act.getDistanceByStationName(station.getName().toString());
		if (strD2ns != null) {
			if (strD2ns.equals("正在进站")) {
				btnBusArrivallayout.setBackgroundResource(R.drawable.bus_detail_red);
				btnBusArrival.setText(R.string.BSBusStatus1);
			} else if (strD2ns.equals("即将到站")) {
				btnBusArrivallayout.setBackgroundResource(R.drawable.bus_detail_yellow);
				btnBusArrival.setText(R.string.BSBusStatus2);
			} else {
				// The value is divided by 1000 and shown with one decimal, so "1500" displays as
				// "1.5" between the two status texts.
				float dist = Float.valueOf(strD2ns) / 1000;
				String strDist = context.getString(R.string.BSBusStatus3_1)
						+ String.format("%.1f", dist) + "\n"
						+ context.getString(R.string.BSBusStatus3_2);
				btnBusArrival.setText(strDist);

				btnBusArrivallayout.setBackgroundResource(R.drawable.bus_detail_green);
			}
			btnBusArrivallayout.setVisibility(LinearLayout.VISIBLE);
		} else {
			btnBusArrivallayout.setVisibility(LinearLayout.INVISIBLE);
		}

		txtStationName.setText(station.getName());
		
		// add busy flag
		{
			// The busy level is the station id modulo 3; id 7 gives 1. It only affects the row
			// when show_busy_info is set.
			int busy = (int) (station.getId() % 3);
			BusyType type = BusyType.BUSY_TYPE_NONE;
			if (BusInfoFragment2.show_busy_info)
				type = BusyType.getBusyType(busy);
			boolean hasBusyState = type != BusyType.BUSY_TYPE_NONE;
			AndroidUtil.setViewVisible(itemView, R.id.status_color_view, hasBusyState);
			AndroidUtil.setViewVisible(itemView, R.id.status_icon, hasBusyState);
			
			if (hasBusyState) {
				AndroidUtil.setViewImage(itemView, R.id.status_icon, type.getStatusIconId());
				LinearGradientView statusColorView = (LinearGradientView) itemView.findViewById(R.id.status_color_view);

				statusColorView.setGradientColors(type.getGradientColors());
			}
		}
		return itemView;
	}
}
