/*
 * ViewSwitcher that creates its two child views through a BaseAdapter and fills the hidden one for
 * a chosen position before switching to it.
 */
package com.dranoro.mavs.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ViewSwitcher;

/**
 * ViewSwitcher whose views come from a BaseAdapter.
 */
public class ViewSwitcherEx extends ViewSwitcher implements
		ViewSwitcher.ViewFactory
{

	public ViewSwitcherEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ViewSwitcherEx(Context context)
	{
		super(context);
	}
	
	BaseAdapter adapter;
	
	/**
	 * Adapter changes only trigger a redraw; the shown views are not rebound until show is called.
	 */
	DataSetObserver dataSetObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			super.onChanged();
			postInvalidate();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
			postInvalidate();
		}
		
	};

	public BaseAdapter getAdapter()
	{
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter)
	{
		if (this.adapter != null){
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null){
			this.adapter.registerDataSetObserver(dataSetObserver);
		}
		// Old children are removed so setFactory can build fresh views through makeView, which
		// means the adapter must be non-null here.
		this.removeAllViews();
		this.setFactory(this);
	}

	public View makeView()
	{
		// Every view is created from position 0 with no parent, so the adapter needs at least one
		// item when setAdapter runs.
		return adapter.getView(0, null, null);
	}

	public void show(int position)
	{
		View v = getNextView();
		// The view getView returns is ignored, so the adapter must fill the passed convertView in
		// place for the new position to appear.
		adapter.getView(position, v, (ViewGroup) v.getParent());
		showNext();
	}

}
