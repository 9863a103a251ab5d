/*
 * Binds FlightTimeInfo items to flight_list_item_2 rows for a flip view and sends row clicks to an
 * ItemClickListener. Each row shows the flight from the direction given by its type. mappingData
 * fills one row and blanks it for a null item, the toDisplayText and hasValidValue helpers turn
 * missing values into "--", and TheClickListener carries each row's item to the listener.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aphidmobile.flip.FlipViewController;
import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

// 自定义适配器
class FlightInfoFlipViewAdapter extends SimpleObjectAdapter<FlightTimeInfo> {
	/**
	 * Shared by every adapter instance and created by the first constructor call; an empty or
	 * failed icon URL falls back to icon_down_airplane.
	 */
	static DisplayImageOptions displayImageOptions;
	FlipViewController flipView;
	ItemClickListener itemClickListener;
	boolean evenRow;

	public interface ItemClickListener {
		void onItemClick(View view, FlipViewController flipView, FlightTimeInfo info);
	}
	
	public FlightInfoFlipViewAdapter(Context context, List<FlightTimeInfo> data, FlipViewController flipView, ItemClickListener itemClickListener, int position) {
		super(context, data, R.layout.flight_list_item_2);
		this.flipView = flipView;
		this.itemClickListener = itemClickListener;
		// Parity is fixed per adapter from the position passed in, so every row this adapter maps
		// gets the same background: even positions use hb_bai and odd positions use hb_ling.
		evenRow = position % 2 == 0;

		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_down_airplane).showImageOnFail(R.drawable.icon_down_airplane).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
	}

	@Override
	public void mappingData(View v, FlightTimeInfo item, int position, ViewGroup parent, Object preparedObject) {
		int bgId;

		if (evenRow) {
			bgId = R.drawable.hb_bai;
		} else {
			bgId = R.drawable.hb_ling;
		}

		v.findViewById(R.id.layout_flight_item).setBackgroundResource(bgId);

		// A null item keeps the row background but hides every field and clears the click
		// listener, so an empty slot shows no data and ignores clicks.
		int visibility = item == null ? View.INVISIBLE : View.VISIBLE;

		setVisibility(v, R.id.txt_flight_num, visibility);
		setVisibility(v, R.id.txt_flight_location, visibility);
		setVisibility(v, R.id.txt_flight_scheduled_time, visibility);
		setVisibility(v, R.id.txt_flight_exact_time, visibility);
		setVisibility(v, R.id.txt_flight_status, visibility);
		setVisibility(v, R.id.image_flight_icon, visibility);

		if (item == null) {
			((LinearLayout) v.findViewById(R.id.layout_flight_item)).setOnClickListener(null);
			return;
		}
		
		String location;
		String scheduledTime;
		String exactTime;

		// For an arrival the row shows where the flight comes from, with arrival times; for any
		// other type, including null, it shows the destination with departure times.
		if ("arrive".equals(item.getType())) {
			location = item.getDeparturePlace();
			scheduledTime = toDisplayText(item.getScheduledArrivedTime());
			exactTime = toDisplayText(item.getActualArrivedTime());
		} else {
			location = item.getArrivedPlace();
			scheduledTime = toDisplayText( item.getScheduledDepartureTime());
			exactTime = toDisplayText(item.getActualDepartureTime());
		}

		String fNo=item.getFlightNumber();

		if(DevelopeConfig.isDevelopMode){              //调试模式时显示元素的编号，用于跟踪
			fNo=item.DEBUG_COUNT+"\n"+fNo;
		}
		
		setText(v, R.id.txt_flight_num, fNo);
		setText(v, R.id.txt_flight_location, location);
		setText(v, R.id.txt_flight_scheduled_time, scheduledTime);
		setText(v, R.id.txt_flight_exact_time, exactTime);
		setText(v, R.id.txt_flight_status, toDisplayText(item.getStates()));
		// The default icon is set before any remote load, so a reused view does not keep the
		// previous flight's icon when this item has no valid URL.
		setImage(v, R.id.image_flight_icon, R.drawable.icon_down_airplane);
		
		if(this.hasValidValue(item.getIconUrl())){
			ImageView image_flight_icon = (ImageView) v.findViewById(R.id.image_flight_icon);
			ImageLoader.getInstance().displayImage(item.getIconUrl(), image_flight_icon, displayImageOptions);
		}

		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_flight_item);
		layout.setOnClickListener(new TheClickListener(item, flipView, itemClickListener));
	}

	/**
	 * Formats a time as hours and minutes, then applies the same "--" rule used for strings.
	 */
	private String toDisplayText(Date time) {
		return toDisplayText(DateUtil.toTimeHourMinuteString(time));
	}
	private String toDisplayText(String value) {
		if (!hasValidValue(value)) {
			return "--";
		} else {
			return value;
		}
	}
	
	/**
	 * A value counts as missing when it is empty or is the literal text "null".
	 */
	private boolean hasValidValue(String value){
		return  ! (Global.isEmpty(value) || value.equals("null"));
	}
	
	/**
	 * Static, so it holds no adapter reference; it captures the item and the flip view at bind
	 * time, and a null listener makes clicks do nothing.
	 */
	static class TheClickListener implements View.OnClickListener {
		FlightTimeInfo info;
		FlipViewController flipView;
		ItemClickListener listener;
		public TheClickListener(FlightTimeInfo info, FlipViewController flipView, ItemClickListener listener) {
			this.info = info;
			this.flipView = flipView;
			this.listener = listener;
		}

		@Override
		public void onClick(View view) {
			if (listener != null) {
				listener.onItemClick(view, flipView, info);
			}
		}

	}
}
