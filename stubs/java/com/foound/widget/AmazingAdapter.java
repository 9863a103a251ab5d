// Stand-in for AmazingListView's AmazingAdapter (com.foound.widget, not served on Maven Central): a sectioned list adapter; each row shows its section header when it starts a section, and it fills the pinned header of AmazingListView.
package com.foound.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

	/** Called for more rows once paging is switched on; nothing in this app switches it on. */
	protected abstract void onNextPageRequested(int page);

	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/** alpha is 255, or less while the next section's header pushes this one up. */
	public abstract void configurePinnedHeader(View header, int position, int alpha);

	/**
	 * State of the pinned header while position is the first row shown: 0 no header, 1 the header
	 * of its section, 2 the same but pushed up, since position is the last row of its section.
	 */
	public int getPinnedHeaderState(int position) {
		if (position < 0 || getCount() == 0) {
			return 0;
		}
		int next = getPositionForSection(getSectionForPosition(position) + 1);
		return next != -1 && position == next - 1 ? 2 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View res = getAmazingView(position, convertView, parent);
		bindSectionHeader(res, position, getPositionForSection(getSectionForPosition(position)) == position);
		return res;
	}
}
