/*
 * Shows a demo flight board. It loads today's flight records for state 1 from test data and binds
 * them to a list through an adapter that styles each row. A swipe listener moves a five-page
 * indicator. Left and right swipes move the indicator one page within its range, and only when the
 * page changes do they invalidate the adapter so every visible row is rebuilt. An upward swipe
 * rebuilds the rows without moving the page. Each rebuilt row posts a delayed flip of its
 * ViewFlipper, staggered by position, so the rows animate one after another.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.test.TestDBData;
import com.dranoro.mavs.app.cqjt.model.FlightInfo;
import com.dranoro.mavs.app.cqjt.widgets.PageIndicatorView;
import com.dranoro.mavs.gesture.OnSwipeTouchListener;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class _TestFlightActivity extends BaseSherlockActivity {
	
	
	/**
	 * Fills the inherited config with an empty title and the flight_test layout; because this
	 * happens in the constructor, the values are set before onCreate is ever called.
	 */
	public _TestFlightActivity() {
		config.titleTextId = R.string.empty;
		config.contentViewId = R.layout.flight_test;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContentView looks views up under android.R.id.content, so it has to run after
		// super.onCreate.
		initContentView();
	};

	private PageIndicatorView pi;
	protected void initContentView() {
		ViewGroup view;
		view = (ViewGroup) findViewById(android.R.id.content);
		// With 5 pages, the valid indicator pages are 0 to 4, which are the bounds that
		// updatePageIndicatorView enforces.
		int pageSize = 5;
		pi = (PageIndicatorView) view.findViewById(R.id.page_indicator);
		pi.setPageSize(pageSize);
		initListView(view, pi);
	}

	protected void initListView(View view, PageIndicatorView pi) {
		ListView lv = (ListView) view.findViewById(R.id.listView1);
		Date date_time = new Date();
		// State 1 selects which test records are loaded and makes the adapter show each flight's
		// start location; state 2 would show the destination instead.
		int flightState = 1;
		List<FlightInfo> list = TestDBData.getInstance().getFlightInfoList(date_time,
				flightState);
		ListAdapter adapter = new FlightInfoListViewAdapter(this, list,
				R.layout.ui_flight_list_item_2, flightState);
		lv.setAdapter(adapter);
		// The listener needs both the list and the indicator so that one swipe can move the page
		// and then refresh the rows.
		lv.setOnTouchListener(new TestOnSwipeTouchListener(this, lv, pi));
	}

	static class FlightInfoListViewAdapter extends SimpleObjectAdapter<FlightInfo> {
		int flightState = 0;
		/**
		 * Seeded from the clock, so the arrival text placeholder shown for each row changes from
		 * run to run and on every rebind.
		 */
		Random random = new Random(System.currentTimeMillis());

		public FlightInfoListViewAdapter(Context context, List<FlightInfo> data, int resource,
				int flightState) {
			super(context, data, resource);
			this.flightState = flightState;
		}

		@Override
		public void mappingData(View v, FlightInfo item, int position, ViewGroup parent,
				Object preparedObject) {
			// Alternates the row backgrounds: even positions get item_1 and odd positions get
			// item_2.
			int bg_item = position % 2 == 0 ? R.drawable.bg_flight_list_item_1
					: R.drawable.bg_flight_list_item_2;
			v.setBackgroundResource(bg_item);
			// Setting a background drawable can replace the view's padding, so the left and right
			// padding are forced back to 0 while the current top and bottom padding are kept.
			v.setPadding(0, v.getPaddingTop(), 0, v.getPaddingBottom());
			String fNo = item.getFlightNo();
			// Only the part before the first semicolon is shown; for example "AB1;CD2" is
			// displayed as "AB1".
			if (fNo.contains(";")) {
				String[] szArr = fNo.split(";");
				fNo = szArr[0];
			}
			setText(v, R.id.text1, fNo);
			setText(v, R.id.text2, getLocation(item));
			setText(v, R.id.text3, "10:00 ");
			setText(v, R.id.text4, random.nextBoolean() ? "--:-- " : "10:20");
			setText(v, R.id.text5, item.getTimeStateText());
			setStateTextColor(v, item);
			setAnimation(parent, v, item, position);
		}

		/**
		 * Returns the start for state 1, the destination for state 2, and an empty string for any
		 * other state.
		 */
		protected String getLocation(FlightInfo item) {
			String szTemp = "";
			if (flightState == 1) {
				szTemp = item.getStart();
			} else if (flightState == 2) {
				szTemp = item.getDestination();
			}
			return szTemp;
		}

		protected void setAnimation(ViewGroup parent, final View v, FlightInfo item, int position) {
			Runnable r;
			r = new Runnable() {
				@Override
				public void run() {
					ViewFlipper flipper = (ViewFlipper) v.findViewById(R.id.flipper);
					flipper.showNext();
				}
			};
			// Staggers the flips by 60 ms per row: position 0 flips after 60 ms and position 4
			// after 300 ms. Every bind posts a new runnable, so each rebind triggers another flip.
			parent.postDelayed(r, (position + 1) * 60);

		}

		protected void setStateTextColor(View v, FlightInfo item) {
			String state = item.getTimeStateText();
			TextView tv = (TextView) v.findViewById(R.id.text5);
			// Resets the color to opaque white first, because rows are reused and would otherwise
			// keep the color from an earlier item; states matching none of the branches stay
			// white.
			tv.setTextColor(-1);
			if ("延误".equals(state) || "取消".equals(state)) {
				tv.setTextColor(0xFFFF3030);
			} else if ("登机".equals(state)) {
				tv.setTextColor(0xFF70FF70);
			} else if ("登机结束".equals(state)) {
				tv.setTextColor(0xFFFFFF30);
			}

		}
	}

	public class TestOnSwipeTouchListener extends OnSwipeTouchListener {

		ListView lv;
		PageIndicatorView pi;

		public TestOnSwipeTouchListener(Context ctx, ListView lv, PageIndicatorView pi) {
			super(ctx);
			this.lv = lv;
			this.pi = pi;
		}

		/**
		 * A right swipe steps back one page and a left swipe steps forward; the rows are refreshed
		 * only if the page actually moved.
		 */
		public void onSwipeRight() {
			if (updatePageIndicatorView(false)) {
				flipUI();
			}
		}

		public void onSwipeLeft() {
			if (updatePageIndicatorView(true)) {
				flipUI();
			}
		}

		public void onSwipeTop() {
			flipUI();
		}

		public void onSwipeBottom() {

		}

		/**
		 * Returns true only when the page changed. With size 5: page 4 and flag true returns false
		 * with nothing changed, while page 2 and flag false sets page 1 and returns true.
		 */
		protected boolean updatePageIndicatorView(boolean flag) {
			boolean changed = false;
			int size = pi.getPageSize();
			int page = pi.getCurrentPage();
			if (flag) {
				if (page == size - 1) {
					return changed;
				}
				page++;
			} else {
				if (page == 0) {
					return changed;
				}
				page--;
			}
			// These clamps only take effect if the current page was already outside 0 to size-1
			// before the step.
			if (page >= size) {
				page = size - 1;
			}

			if (page < 0) {
				page = 0;
			}
			pi.setCurrentPage(page);
			changed = true;
			return changed;
		}

		protected void flipUI() {
			BaseAdapter adapter = (BaseAdapter) lv.getAdapter();
			// Invalidating makes the list rebind its rows through mappingData, which redraws the
			// text and posts the staggered flips again.
			adapter.notifyDataSetInvalidated();
		}

	}

	int backgroundResId = R.drawable.bg_high_way_all;

}
