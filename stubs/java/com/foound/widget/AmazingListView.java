// Stand-in for AmazingListView (com.foound.widget, not served on Maven Central): a ListView that keeps the header of the first visible row's section pinned at its top, pushed up by the next one.
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AmazingListView extends ListView {
	private View headerView;
	private boolean headerViewVisible;
	private AmazingAdapter adapter;

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (view != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any adapter that is not an AmazingAdapter is accepted here and the list then shows no
		// pinned header, unlike AmazingListView, which throws IllegalArgumentException for such an
		// adapter.
		this.adapter = adapter instanceof AmazingAdapter ? (AmazingAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
		}
	}

	private void configureHeaderView() {
		int position = getFirstVisiblePosition() - getHeaderViewsCount();
		View first = getChildAt(0);
		int state = adapter == null || first == null || position >= adapter.getCount() ? 0 : adapter.getPinnedHeaderState(position);
		headerViewVisible = state != 0;
		if (!headerViewVisible) {
			return;
		}
		int height = headerView.getMeasuredHeight();
		int y = 0;
		int alpha = 255;
		// The last row of a section: the next section's header pushes the pinned one up.
		if (state == 2 && first.getBottom() < height) {
			y = first.getBottom() - height;
			alpha = 255 * (height + y) / height;
		}
		adapter.configurePinnedHeader(headerView, position, alpha);
		if (headerView.getTop() != y) {
			headerView.layout(0, y, headerView.getMeasuredWidth(), height + y);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView != null) {
			configureHeaderView();
			if (headerViewVisible) {
				drawChild(canvas, headerView, getDrawingTime());
			}
		}
	}
}
