/*
 * Uses the same row-and-page layout as the FlipViewController variant, but each row is a
 * ViewSwitcherEx fed by a FlightInfoFlipViewAdapter2. Bound switchers are kept in a SparseArray
 * keyed by row position. doFlip advances the shared page index first, then posts one FlipAction
 * per row with growing delays, so the rows change one after another instead of together.
 * updateList resets the switchers, rebuilds the per-row page lists and gives the base adapter
 * itemSize placeholder nulls; setItemSize must be called before it.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.debug.Debug;
import com.dranoro.mavs.view.ViewSwitcherEx;

import java.util.ArrayList;
import java.util.List;

class FlightInfoListViewAdapter2 extends SimpleObjectAdapter<FlightTimeInfo> {

	FlightInfoFlipViewAdapter2 flipAdapter;
	int pageIndex = 0;
	int pageSize = 0;
	int itemHeight = -1;
	int itemSize = -1;
	final FlightInfoFlipViewAdapter2.ItemClickListener listener;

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

	public List<FlightTimeInfo> getOriginalList() {
		return new ArrayList<FlightTimeInfo>(totalList);
	}

	public int getOriginalListSize() {
		return totalList.size();
	}

	public FlightInfoListViewAdapter2(Context context,
			FlightInfoFlipViewAdapter2.ItemClickListener listener) {
		super(context, R.layout.flight_list_flip_item_2);
		this.listener = listener;
	}

	@Override
	public void updateList(List<FlightTimeInfo> totalList) {
		stopFlip();
		this.totalList.clear();
		this.totalList.addAll(totalList);;

		int itemsSize = this.totalList.size();
		// Ceiling of items over rows: 10 items in 4 rows gives 2 + 1 = 3 pages. An itemSize of 0
		// throws ArithmeticException.
		pageSize = itemsSize / itemSize;// NOTES:Integer division
		pageSize += itemsSize % itemSize == 0 ? 0 : 1;
		pageIndex = 0;


		pagelizedList = toPagelizedList(this.totalList, itemSize, pageSize);
		// Cleared after the reset above, so switchers bound for the old data no longer receive
		// flips.
		flipViewArray.clear();
		
		
		debugPage();
		List<FlightTimeInfo> dList = createDummyList(itemSize);
		super.updateList(dList);
	}

	@Override
	public void mappingData(View v, FlightTimeInfo item, int pos,
			ViewGroup viewGroup, Object preparedObject) {

		List<FlightTimeInfo> list = pagelizedList.get(pos);

		ViewSwitcherEx flipView = (ViewSwitcherEx) v
				.findViewById(R.id.flipView1);
		// Here the height is forced through the layout params rather than set as a minimum.
		if (itemHeight != -1) {
			ViewGroup.LayoutParams lp=flipView.getLayoutParams();
			lp.height=itemHeight;
			flipView.setLayoutParams(lp);
		}

		FlightInfoFlipViewAdapter2 flipAdapter = new FlightInfoFlipViewAdapter2(context, list, flipView, listener, pos);
		flipView.setAdapter(flipAdapter);

		// Keyed by row position, so rebinding a row replaces its switcher.
		flipViewArray.put(pos, flipView);
	}

	private void debugPage() {
		Debug.d("Page Size :  " + pageSize + "    pageIndex : " + pageIndex);
	}

	SparseArray<ViewSwitcher> flipViewArray = new SparseArray<ViewSwitcher>();			
	

	public void stopFlip() {	
		int  size = flipViewArray.size();
		for (int i = 0; i < size; i++) {
			// get(i) looks up by key, so this walks rows 0 to size-1 as stored by mappingData.
			ViewSwitcher v=flipViewArray.get(i);
			v.reset();
		}
	}
	
	/**
	 * Holds the switcher and page index fixed at post time, so a later doFlip that changes
	 * pageIndex does not alter flips already queued.
	 */
	static class FlipAction implements Runnable {

		ViewSwitcher vs;
		int pageIndex;		
		public FlipAction(ViewSwitcher vs, int pageIndex) {
			this.vs=vs;
			this.pageIndex=pageIndex;
		}
		@Override
		public void run() {
			doFlip(vs,pageIndex);
		}
		
	};

	public void doFlip() {
		
		// Advanced before use: the first call after updateList shows page 1, and with 3 pages the
		// sequence is 1, 2, 0, 1.
		pageIndex++;
		if (pageIndex >= pageSize) {
			pageIndex = 0;
		}

		// stagger each row's flip by 80 ms
		int delay=0;
		int  size = flipViewArray.size();
		for (int i = 0; i < size; i++) {
			ViewSwitcher v=flipViewArray.get(i);
			// With 4 rows, the flips run after 0, 80, 160 and 240 ms.
			FlipAction act= new FlipAction(v,pageIndex);
			v.postDelayed(act, delay);
			delay += 80;
		}

		debugPage();
	}

	/**
	 * Static so that FlipAction can call it. Rows with one page or fewer are left alone, and any
	 * exception is printed and swallowed.
	 */
	protected static void doFlip(ViewSwitcher flipView, int pageIndex) {
		try {
			if (((ViewSwitcherEx)flipView).getAdapter().getCount() > 1) {
				((ViewSwitcherEx)flipView).show(pageIndex);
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
	 * Row r collects items r, r+itemSize, r+2*itemSize and so on, null-padded to pageSize entries,
	 * then its first entry again. For example, 4 items in 3 rows over 2 pages give [0,3,0],
	 * [1,null,1] and [2,null,2]. With no pages, each row is [null]; an itemSize of -1 returns
	 * null.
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
