// Stand-in for Chris Banes' Android-PullToRefresh PullToRefreshBase (com.handmark.pulltorefresh.library, served only as apklib sources): a header above a refreshable view; pulling the view down from its top and releasing past the header height starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final String PULL_LABEL = "Pull to refresh…";
	private static final String RELEASE_LABEL = "Release to refresh…";
	private static final String REFRESHING_LABEL = "Loading…";
	private static final String INDICATOR = "↓";

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private final int headerHeight;
	private final int indicatorHeight;
	private final int touchSlop;
	private OnRefreshListener<T> onRefreshListener;
	private CharSequence lastUpdatedLabel;
	private boolean showIndicator = true;
	private boolean refreshing, dragging;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	/**
	 * The layout's pull-to-refresh attributes (mode, indicator and the like) are not read from
	 * attrs in this stub, unlike the library, which reads them; only a downward pull from the top
	 * is handled here.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		headerHeight = (int) (60 * density);
		indicatorHeight = (int) (16 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		reset();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its very top, so a downward drag pulls the header. */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	/**
	 * In this stub the header drops back to its resting height at once, unlike the library, which
	 * scrolls it back smoothly.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		reset();
	}

	/** Shows a small arrow strip above the view while it is not pulled. */
	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
		if (!refreshing && !dragging) {
			reset();
		}
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				lastUpdatedLabel = label;
			}
		};
	}

	private void reset() {
		setHeader(showIndicator ? indicatorHeight : 0, INDICATOR);
	}

	private void setHeader(int height, CharSequence label) {
		if (label != INDICATOR && lastUpdatedLabel != null) {
			label = label + "\n" + lastUpdatedLabel;
		}
		header.setText(label);
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && ev.getY() - downY > touchSlop && isReadyForPullStart()) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		int pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			setHeader(pulled, pulled >= headerHeight ? RELEASE_LABEL : PULL_LABEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (pulled >= headerHeight && onRefreshListener != null) {
				refreshing = true;
				setHeader(headerHeight, REFRESHING_LABEL);
				onRefreshListener.onRefresh(this);
			} else {
				reset();
			}
			break;
		}
		return true;
	}
}
