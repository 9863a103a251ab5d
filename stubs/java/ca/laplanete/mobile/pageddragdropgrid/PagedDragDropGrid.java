// Stand-in for PagedDragDropGrid (ca.laplanete.mobile.pageddragdropgrid, not served on Maven Central): the adapter's views in pages of columnCount x rowCount cells, scrolled sideways and settling on whole pages.
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class PagedDragDropGrid extends HorizontalScrollView {
	private final Grid grid;
	private PagedDragDropGridAdapter adapter;
	private int pageWidth;

	public PagedDragDropGrid(Context context) {
		this(context, null);
	}

	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		grid = new Grid(context);
		addView(grid, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		grid.removeAllViews();
		grid.cells.clear();
		for (int page = 0; page < adapter.pageCount(); page++) {
			for (int i = 0; i < adapter.itemCountInPage(page); i++) {
				grid.cells.add(new int[] { page, i });
				grid.addView(adapter.view(page, i));
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		pageWidth = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Touch here only scrolls and snaps to the nearest page, and nothing can be dragged, unlike
	 * the library, where items are dragged to swap, change page or be deleted through the adapter.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			int page = Math.round(getScrollX() / (float) getWidth());
			smoothScrollTo(page * getWidth(), 0);
		}
		return handled;
	}

	/** Lays the items out page by page, each page as wide as the scroll view. */
	private class Grid extends ViewGroup {
		/** Page and index in page of each child. */
		final List<int[]> cells = new ArrayList<int[]>();

		Grid(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int pages = adapter == null ? 0 : adapter.pageCount();
			if (pages > 0) {
				int cellW = pageWidth / Math.max(1, adapter.columnCount());
				int cellH = height / Math.max(1, adapter.rowCount());
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
				}
			}
			setMeasuredDimension(pageWidth * pages, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int columns = Math.max(1, adapter == null ? 1 : adapter.columnCount());
			for (int i = 0; i < getChildCount(); i++) {
				int[] cell = cells.get(i);
				View child = getChildAt(i);
				int x = cell[0] * pageWidth + (cell[1] % columns) * child.getMeasuredWidth();
				int y = (cell[1] / columns) * child.getMeasuredHeight();
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			}
		}
	}
}
