/*
 * Lays out flight records as a fixed number of rows, each holding a FlipViewController that pages
 * through that row's share of the records. updateList splits the records column-wise into itemSize
 * per-row lists, then gives the base adapter itemSize placeholder nulls so it shows exactly that
 * many rows. mappingData looks up each row's list by position and gives it its own
 * FlightInfoFlipViewAdapter. flipViewMap remembers the bound controllers, so doFlip can move them
 * all to the shared pageIndex, which cycles through pageSize pages. setItemSize must be called
 * before updateList.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aphidmobile.flip.FlipViewController;
import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FlightInfoListViewAdapter extends SimpleObjectAdapter<FlightTimeInfo> {

	/**
	 * The page every row is sent to on the next doFlip; updateList resets it to 0.
	 */
	int pageIndex = 0;
	int pageSize = 0;
	/**
	 * -1 means unset. With itemHeight unset, the controller's minimum height is left alone; with
	 * itemSize at -1, toPagelizedList returns null.
	 */
	int itemHeight = -1;
	int itemSize = -1;
	final FlightInfoFlipViewAdapter.ItemClickListener listener;

	List<List<FlightTimeInfo>> pagelizedList;
	List<FlightTimeInfo> totalList=new ArrayList<FlightTimeInfo>();

	public int getItemHeight() {
		return itemHeight;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public int getItemSize() {
		return itemSize;
	}

	public void setItemSize(int itemSize) {
		this.itemSize = itemSize;
	}

	/**
	 * Returns a copy, so callers cannot change the adapter's records through it.
	 */
	public List<FlightTimeInfo> getOriginalList() {
		return new ArrayList<FlightTimeInfo>(totalList);
	}

	public int getOriginalListSize() {
		return totalList.size();
	}

	public FlightInfoListViewAdapter(Context context,
			FlightInfoFlipViewAdapter.ItemClickListener listener) {
		super(context, R.layout.flight_list_flip_item);
		this.listener = listener;
	}

	@Override
	public void updateList(List<FlightTimeInfo> totalList) {
		// Refreshes the controllers bound to the previous data before the map clear below forgets
		// them.
		stopFlip();
		this.totalList.clear();
		this.totalList.addAll(totalList);;

		int itemsSize = this.totalList.size();
		// pageSize is the ceiling of items over rows: 7 items in 3 rows gives 2 + 1 = 3 pages. An
		// itemSize of 0 throws ArithmeticException here.
		pageSize = itemsSize / itemSize;// NOTES:Integer division
		pageSize += itemsSize % itemSize == 0 ? 0 : 1;
		pageIndex = 0;


		pagelizedList = toPagelizedList(this.totalList, itemSize, pageSize);
		flipViewMap.clear();
		
		
		debugPage();
		List<FlightTimeInfo> dList = createDummyList(itemSize);
		// The base adapter sees only itemSize nulls; the real data reaches each row through
		// pagelizedList in mappingData.
		super.updateList(dList);
	}

	@Override
	public void mappingData(View v, FlightTimeInfo item, int pos,
			ViewGroup viewGroup, Object preparedObject) {

		// pos is the row index, which matches the index of that row's list in pagelizedList.
		List<FlightTimeInfo> list = pagelizedList.get(pos);

		FlipViewController flipView = (FlipViewController) v
				.findViewById(R.id.flipView1);
		if (itemHeight != -1) {
			flipView.setMinimumHeight(itemHeight);
		}

		FlightInfoFlipViewAdapter flipAdapter = new FlightInfoFlipViewAdapter(
				context, list, flipView, listener, pos);
		flipView.setAdapter(flipAdapter);

		// Keyed by controller, so a reused view overwrites its old entry instead of adding a
		// second one.
		flipViewMap.put(flipView, pos);
	}

	private void debugPage() {
		Debug.d("Page Size :  " + pageSize + "    pageIndex : " + pageIndex);
	}

	Map<FlipViewController, Integer> flipViewMap = new HashMap<FlipViewController, Integer>();

	public void stopFlip() {
		// The keys are copied to an array first, so the loop walks a snapshot of the key set.
		Set<FlipViewController> viewSet = flipViewMap.keySet();
		FlipViewController[] viewList = viewSet
				.toArray(new FlipViewController[] {});

		for (FlipViewController v : viewList) {
			v.refreshAllPages();
			v.invalidate();
		}

	}

	public void doFlip() {

		Set<FlipViewController> viewSet = flipViewMap.keySet();
		FlipViewController[] viewList = viewSet
				.toArray(new FlipViewController[] {});

		// Flips every row to the current index and only then advances it, so the first call after
		// updateList shows page 0. The index wraps back to 0 after pageSize - 1.
		for (FlipViewController v : viewList) {
			doFlip(v, pageIndex);
		}

		pageIndex++;
		if (pageIndex >= pageSize) {
			pageIndex = 0;
		}

		debugPage();
	}

	protected void doFlip(FlipViewController flipView, int pageIndex) {
		try {
			// Only rows with more than one page are flipped. Any exception is printed and
			// swallowed, so the caller's loop goes on to the remaining rows.
			if (flipView.getAdapter().getCount() > 1) {
				flipView.setSelection(pageIndex);
				flipView.autoFlip();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static List<FlightTimeInfo> createDummyList(int itemSize) {
		List<FlightTimeInfo> list = new ArrayList<FlightTimeInfo>();
		for (int i = 0; i < itemSize; i++) {
			list.add(null);
		}
		return list;
	}

	/**
	 * Deals records round-robin: row r gets items r, r+itemSize, r+2*itemSize and so on, padded
	 * with null up to pageSize entries. With 5 items, 3 rows and 2 pages, the rows are [0,3],
	 * [1,4] and [2,null]. Each row then gets its first entry appended, giving [0,3,0], [1,4,1] and
	 * [2,null,2]. With no pages, each row is just [null].
	 */
	private static List<List<FlightTimeInfo>> toPagelizedList(
			List<FlightTimeInfo> list, int itemSize, int pageSize) {

		if(itemSize==-1){
			return null;
		}
		
		

		final int listSize = list.size();

		List<List<FlightTimeInfo>> pageList = new ArrayList<List<FlightTimeInfo>>();

		for (int i = 0; i < itemSize; i++) {
			pageList.add(new ArrayList<FlightTimeInfo>());
		}

		for (int i = 0; i < pageSize * itemSize; i++) {
			List<FlightTimeInfo> tempList = pageList.get(i % itemSize);

			FlightTimeInfo temp = null;
			if(i<listSize){
				temp = list.get(i);
			}
			tempList.add(temp);
		}

		boolean noPage = pageSize <= 0;
		if (!noPage) {
			for (List<FlightTimeInfo> tempList : pageList) {
				tempList.add(tempList.get(0));
			}
		} else {
			for (List<FlightTimeInfo> tempList : pageList) {
				tempList.add(null);
			}

		}

		return pageList;
	}

}
