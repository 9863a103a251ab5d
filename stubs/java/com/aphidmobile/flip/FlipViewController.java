// Stand-in for aphid's FlipView FlipViewController (com.aphidmobile.flip, not served on Maven Central): an adapter view that shows one page at a time and flips to the next with a rotation; a swipe flips too unless setFlipByTouchEnabled(false).
package com.aphidmobile.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

public class FlipViewController extends AdapterView<Adapter> {
	private static final String TAG = "FlipViewController";
	private static final int VERTICAL = 0;

	private final int flipOrientation;
	private final int touchSlop;
	private Adapter adapter;
	/**
	 * Only the shown page is held, as the single child; aphid's controller draws the page fold
	 * with OpenGL instead of rotating a plain view.
	 */
	private View page;
	private int position;
	private boolean flipByTouchEnabled = true;
	private float downX, downY;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshAllPages();
		}

		@Override
		public void onInvalidated() {
			refreshAllPages();
		}
	};

	public FlipViewController(Context context) {
		this(context, VERTICAL);
	}

	public FlipViewController(Context context, int flipOrientation) {
		super(context);
		this.flipOrientation = flipOrientation;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public FlipViewController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlipViewController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.flipOrientation = VERTICAL;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setFlipByTouchEnabled(boolean flipByTouchEnabled) {
		this.flipByTouchEnabled = flipByTouchEnabled;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		position = 0;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		refreshAllPages();
	}

	@Override
	public View getSelectedView() {
		return page;
	}

	@Override
	public int getSelectedItemPosition() {
		return position;
	}

	/** Shows the page at once, without a flip. */
	@Override
	public void setSelection(int position) {
		this.position = position;
		refreshAllPages();
	}

	/** Flips to the next page; on the last page nothing happens. */
	public void autoFlip() {
		flipTo(position + 1);
	}

	/** Builds the shown page again from the adapter. */
	public void refreshAllPages() {
		int count = adapter == null ? 0 : adapter.getCount();
		position = Math.max(0, Math.min(position, count - 1));
		showPage(null);
		if (FlipRenderer.DEBUG) {
			Log.d(TAG, "refresh, page " + position + " of " + count);
		}
	}

	private void flipTo(int newPosition) {
		if (adapter == null || newPosition < 0 || newPosition >= adapter.getCount() || newPosition == position) {
			return;
		}
		int direction = newPosition > position ? 1 : -1;
		position = newPosition;
		// The old page goes to the adapter as convertView, and the new one turns in from edge-on
		// over 300 ms, where aphid animates a fold between the two page images.
		showPage(page);
		if (flipOrientation == VERTICAL) {
			page.setRotationX(-90 * direction);
			page.animate().rotationX(0).setDuration(300);
		} else {
			page.setRotationY(90 * direction);
			page.animate().rotationY(0).setDuration(300);
		}
		if (FlipRenderer.DEBUG) {
			Log.d(TAG, "flip to page " + position);
		}
	}

	private void showPage(View convertView) {
		View v = adapter == null || adapter.getCount() == 0 ? null : adapter.getView(position, convertView, this);
		if (v != page) {
			removeAllViewsInLayout();
			page = v;
			if (v != null) {
				addViewInLayout(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0, h = 0;
		if (page != null) {
			measureChild(page, widthMeasureSpec, heightMeasureSpec);
			w = page.getMeasuredWidth();
			h = page.getMeasuredHeight();
		}
		setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (page != null) {
			page.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			page.layout(0, 0, right - left, bottom - top);
		}
	}

	private float swipe(MotionEvent ev) {
		return flipOrientation == VERTICAL ? downY - ev.getY() : downX - ev.getX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!flipByTouchEnabled) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(swipe(ev)) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!flipByTouchEnabled) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(swipe(ev)) > touchSlop) {
			// A swipe up (or left) shows the next page, down (or right) the previous one.
			flipTo(swipe(ev) > 0 ? position + 1 : position - 1);
		}
		return true;
	}
}
