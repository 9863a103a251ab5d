/*
 * Supplies a paged drag-and-drop grid with module buttons, three per row, taken from the visible
 * module list read once at construction. The constructor sizes the row count so that list fits on
 * one page, and page counts and per-page item counts are derived from that page size. Drag actions
 * are turned from a page and slot into a list index and handed to the module manager. Whenever a
 * page-count query returns a new value the page indicator's size is updated, and page-change
 * callbacks move its current page.
 */
package com.dranoro.mavs.app.cqjt;

import android.content.Context;
import android.view.View;

import ca.laplanete.mobile.pageddragdropgrid.OnPageChangedListener;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGridAdapter;

import com.dranoro.mavs.app.cqjt.base.module.AppModuleButton;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfo;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfoManager;
import com.dranoro.mavs.app.cqjt.widgets.PageIndicatorView;

import java.util.List;

class MenuPagedDragDropGridAdapter implements PagedDragDropGridAdapter,
		OnPageChangedListener {

	/**
	 * Static, so every instance shares it and the latest constructor's value applies to all
	 * adapters.
	 */
	private static int ROW_COUNT;
	private static final int COLUMN_COUNT = 3;

	private Context context;
	private PageIndicatorView pi;

	private List<ModuleInfo> list;
	private int lastPageCount = 0;

	public MenuPagedDragDropGridAdapter(Context context, PageIndicatorView pi) {
		this.context = context;
		this.pi = pi;

		list = ModuleInfoManager.getInstance(context).getVisibleModuleInfoList();

		int itemCount = list.size();
		// Rows are the ceiling of items over three, with at least one: 7 items gives 2 rows plus 1
		// for the remainder, so 3 rows and a page of 9, while 0 items gives 1 row.
		boolean b = (itemCount % COLUMN_COUNT) != 0;
		ROW_COUNT = itemCount / COLUMN_COUNT;
		if (b || ROW_COUNT == 0) {
			ROW_COUNT++;
		}
	}

	protected void swapModuleInfoSecquence(int idx1, int idx2) {
		ModuleInfoManager.getInstance(context).swapVisibleModuleInfoSecquence(
				idx1, idx2);
	}

	protected void moveToAnotherModuleInfoList(ModuleInfo mi) {
		ModuleInfoManager mim = ModuleInfoManager.getInstance(context);
		mim.moveToAnotherModuleInfoList(mi);
	}

	private int getPageLimit() {
		return ROW_COUNT * COLUMN_COUNT;
	}

	private int getPageCount() {
		int itemCount = list.size();
		int pageLimit = getPageLimit();

		// Ceiling division of items by page size; an empty list still reports one page. ROW_COUNT
		// is at least one, so the page size is never zero.
		int pageCount = (itemCount / pageLimit)
				+ ((itemCount % pageLimit == 0) ? 0 : 1);
		if (pageCount == 0) {
			pageCount = 1;
		}

		// Querying the page count carries this side effect, so the indicator learns of a change
		// whenever the grid asks for the count.
		if (lastPageCount != pageCount) {
			onPageCountChanged(lastPageCount, pageCount);
			lastPageCount = pageCount;
		}

		return pageCount;
	}

	private void onPageCountChanged(final int lastPageCount,
			final int newPageCount) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				pi.setPageSize(newPageCount);
			}
		};
		// Posting defers setPageSize to the indicator's message queue instead of running it during
		// the current call.
		pi.post(r);
	}

	@Override
	public void onPageChanged(PagedDragDropGrid sender, int newPageNumber) {
		pi.setCurrentPage(newPageNumber);
	}

	@Override
	public int columnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public int rowCount() {
		return ROW_COUNT;
	}

	@Override
	public int pageCount() {
		int pageCount = getPageCount();
		return pageCount;
	}

	@Override
	public int itemCountInPage(int page) {
		int pageLimit = getPageLimit();
		boolean bLastPage = getPageCount() == (page + 1);

		if (bLastPage) {
			int itemCount = list.size();
			// The last page holds the remainder, but a remainder of zero means a full page when
			// items exist: 9 items with a page of 9 gives 9, while an empty list gives 0.
			int n1 = itemCount % pageLimit;
			n1 = (n1 == 0 && itemCount >= pageLimit) ? pageLimit : n1;
			return n1;
		} else {
			return pageLimit;
		}
	}

	@Override
	public View view(int page, int index) {
		// Slots map to list positions page by page: page 1, slot 2 with a page of 9 is position
		// 11.
		int real_index = index + getPageLimit() * page;
		ModuleInfo m = list.get(real_index);

		AppModuleButton button = new AppModuleButton(context, m);
		return button;
	}

	@Override
	public void swapItems(int pageIndex, int oldIndex, int newIndex) {
		int baseIndex = pageIndex * getPageLimit();
		int idx1 = baseIndex + oldIndex;
		int idx2 = baseIndex + newIndex;
		swapModuleInfoSecquence(idx1, idx2);
	}

	@Override
	public void deleteItem(int pageIndex, int itemIndex) {
		int baseIndex = pageIndex * getPageLimit();
		int index = baseIndex + itemIndex;
		// The module is taken from the list held since construction, using the same page-and-slot
		// mapping as view.
		ModuleInfo mi = list.get(index);
		moveToAnotherModuleInfoList(mi);
	}

	@Override
	public void moveItemToPreviousPage(int pageIndex, int itemIndex) {
	}

	@Override
	public void moveItemToNextPage(int pageIndex, int itemIndex) {
	}

	@Override
	public int deleteDropZoneLocation() {
		return 0;
	}

	@Override
	public boolean showRemoveDropZone() {
		return true;
	}

	@Override
	public void printLayout() {
	}

}
