/*
 * Binds one flight record into a row view for a flip column, and builds the listener that reports
 * taps on that row. The background alternates by the row position passed at construction, so every
 * item of one adapter shares a background. mappingData hides the fields and drops the click
 * handler for a null item, which leaves padding slots in a page blank. Otherwise it chooses
 * arrival or departure fields by type and fills in the text and the icon.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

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

class FlightInfoFlipViewAdapter2 extends SimpleObjectAdapter<FlightTimeInfo> {

	/**
	 * Shared by all instances and built by the first constructor that finds it null. It falls back
	 * to the airplane drawable when the URL is empty or the load fails, and it caches images in
	 * memory and on disc.
	 */
	static DisplayImageOptions displayImageOptions;
	ViewSwitcher flipView;
	ItemClickListener itemClickListener;
	boolean evenRow;
	public FlightInfoFlipViewAdapter2(Context context, List<FlightTimeInfo> list, ViewSwitcher flipView, ItemClickListener itemClickListener, int pos) {
		super(context, list, R.layout.flight_list_item_2);
		this.flipView=flipView;
		this.itemClickListener = itemClickListener;
		// Parity of the row index in the outer list: row 0 gets hb_bai, row 1 gets hb_ling, and
		// row 2 gets hb_bai again.
		evenRow=pos%2==0;
		
		if(displayImageOptions == null){
			displayImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_down_airplane)
			.showImageOnFail(R.drawable.icon_down_airplane)
			.cacheInMemory(true).cacheOnDisc(true)

			.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
	}

	@Override
	public void mappingData(View v, final FlightTimeInfo item, int pos,
			ViewGroup footer, Object preparedObject) {
		int bgId=evenRow?R.drawable.hb_bai:R.drawable.hb_ling;
		
		// The passed view is either the item layout itself or a parent that contains it.
		View itemView = v.getId() == R.id.layout_flight_item ? v
				: v.findViewById(R.id.layout_flight_item);
		itemView.setBackgroundResource(bgId);
		

		// INVISIBLE rather than GONE keeps the space of the hidden fields, so a blank slot still
		// takes up its layout room.
		int visibility=item==null?View.INVISIBLE:View.VISIBLE;
		
		setVisibility(v, R.id.txt_flight_num, visibility);
		setVisibility(v, R.id.txt_flight_location, visibility);
		setVisibility(v, R.id.txt_flight_scheduled_time, visibility);
		setVisibility(v, R.id.txt_flight_exact_time, visibility);
		setVisibility(v, R.id.txt_flight_status, visibility);
		setVisibility(v, R.id.image_flight_icon, visibility);
		
		
		if(item==null){
			LinearLayout layout = (LinearLayout) v
					.findViewById(R.id.layout_flight_item);
			// If this view was bound before, clearing the listener stops a blank slot from still
			// reporting the previous flight.
			layout.setOnClickListener(null);
			return;
		}
		String dTime=null;String aTime=null;
		String place=null;
		// For an arriving flight, the place shown is where it came from and the times are arrival
		// times. Any other type, including null, shows the destination and departure times.
		if ("arrive".equals(item.getType())) {
			place = item.getDeparturePlace();
			dTime=toDisplayText(item.getScheduledArrivedTime());
			aTime=toDisplayText(item.getActualArrivedTime());
		} else {
			place = item.getArrivedPlace();
			dTime=toDisplayText(item.getScheduledDepartureTime());
			aTime=toDisplayText(item.getActualDepartureTime());
		}
		
		String fNo = item.getFlightNumber();
		// In develop mode, the item's debug counter is put on its own line above the flight
		// number.
		if(DevelopeConfig.isDevelopMode){
			fNo = item.DEBUG_COUNT + "\n" + fNo;
		}
		setText(v, R.id.txt_flight_num, fNo);
		setText(v, R.id.txt_flight_location, place);
		setText(v, R.id.txt_flight_scheduled_time,dTime );
		setText(v, R.id.txt_flight_exact_time, aTime);
		setText(v, R.id.txt_flight_status, toDisplayText(item.getStates()));

		// The placeholder is set first, so a view that was bound before does not keep an old icon
		// when there is no usable URL. The loader then replaces it asynchronously.
		setImage(v, R.id.image_flight_icon, R.drawable.icon_down_airplane);
		if(hasValidValue(item.getIconUrl())){
			ImageView image_flight_icon = (ImageView) v.findViewById(R.id.image_flight_icon);
			ImageLoader.getInstance().displayImage(item.getIconUrl(),
					image_flight_icon, displayImageOptions);
		}
		


		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.layout_flight_item);
		layout.setOnClickListener(new TheClickListener(item, flipView, itemClickListener));

	}

	/**
	 * Formats the time through DateUtil and then applies the same "--" fallback used for strings.
	 */
	private String toDisplayText(Date time){
		return toDisplayText(DateUtil.toTimeHourMinuteString(time));
	}
	private String toDisplayText(String value){
		return !hasValidValue(value) ? "--" : value;
	}
	/**
	 * A value counts as valid when it is not empty per Global.isEmpty and is not the literal text
	 * "null".
	 */
	private boolean hasValidValue(String value){
		return !Global.isEmpty(value) && !value.equals("null");
	}
	
	public static interface ItemClickListener {
		void onItemClick(View view, ViewSwitcher flipView,
				FlightTimeInfo item);
	}

	/**
	 * Captures the item and switcher at bind time, so each bind installs a fresh listener. A null
	 * listener makes clicks do nothing.
	 */
	static class TheClickListener implements View.OnClickListener {

		FlightTimeInfo info;
		ViewSwitcher flipView;
		ItemClickListener listener;

		public TheClickListener(FlightTimeInfo info, ViewSwitcher flipView,
				ItemClickListener listener) {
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
