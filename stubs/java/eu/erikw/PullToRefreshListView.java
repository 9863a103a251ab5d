// Stand-in for Erik Wallentinsen's PullToRefresh-ListView (eu.erikw, not served on Maven Central): a ListView whose header row, pulled down from the top and released past its height, starts a refresh.
package eu.erikw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {
	private static final String PULL_LABEL = "Pull to refresh";
	private static final String RELEASE_LABEL = "Release to refresh";
	private static final String REFRESHING_LABEL = "Loading...";

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Only a text label; the library's header also has an arrow and a spinner.
	 */
	private TextView header;
	private int headerHeight;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	/** Where the current gesture reached the top of the list; -1 while it has not. */
	private float pullStartY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(getContext());
		header.setGravity(Gravity.CENTER);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		setHeader(0, PULL_LABEL);
	}

	/** The adapter given to setAdapter, without the header row. */
	public ListAdapter getWrappedAdapter() {
		ListAdapter adapter = getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Positions given to the listener leave out the header row, so they index the wrapped adapter. */
	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	/**
	 * The height changes at once, without the library's bounce-back animation.
	 */
	private void setHeader(int height, String label) {
		header.setText(label);
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= getPaddingTop()) {
				if (pullStartY < 0) {
					pullStartY = ev.getY();
				}
				int pulled = Math.max(0, (int) ((ev.getY() - pullStartY) / 2));
				setHeader(pulled, pulled >= headerHeight ? RELEASE_LABEL : PULL_LABEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullStartY = -1;
			if (!refreshing && header.getLayoutParams().height >= headerHeight && onRefreshListener != null) {
				refreshing = true;
				setHeader(headerHeight, REFRESHING_LABEL);
				onRefreshListener.onRefresh();
			} else if (!refreshing) {
				setHeader(0, PULL_LABEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
