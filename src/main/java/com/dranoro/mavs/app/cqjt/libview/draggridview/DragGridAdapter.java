/*
 * Backs a grid of menu items with a list shared with the caller, tracking two positions, the
 * selected item and the dragged item, each -1 when none. A drag runs startDrag, then moveItem for
 * every step, then finishDrag, and each call redraws the grid. getView draws each item as centred
 * text with its picture above it, marks the selected one, and leaves the dragged cell's space
 * empty.
 */
package com.dranoro.mavs.app.cqjt.libview.draggridview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.model.MenuItem;

import java.util.List;

/**
 * The function grid of the home screen: each item its picture over its name. An item being
 * dragged is hidden; moving it renumbers the display order.
 */
public class DragGridAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * The caller's list itself: moveItem reorders it and rewrites its displayIndex values.
	 */
	private List<MenuItem> menuItems;
	private int selected = -1;
	private int dragged = -1;

	public DragGridAdapter(Context context, List<MenuItem> menuItems, Activity activity) {
		this.activity = activity;
		this.menuItems = menuItems;
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	public void startDrag(int position) {
		dragged = position;
		notifyDataSetChanged();
	}

	/**
	 * For example, moving from 1 to 3 in [A,B,C,D] removes B to leave [A,C,D], then inserts it at
	 * 3 to give [A,C,D,B]. Both positions must be valid.
	 */
	public void moveItem(int from, int to) {
		MenuItem item = menuItems.remove(from);
		menuItems.add(to, item);
		// Every item's displayIndex is renumbered from 0, so the indices always match the new list
		// order.
		for (int i = 0; i < menuItems.size(); i++) {
			menuItems.get(i).displayIndex = i;
		}
		// The selection follows the moved item.
		if (selected == from) {
			selected = to;
		}
		// The dragged mark follows the item, so the moved cell stays hidden until finishDrag.
		dragged = to;
		notifyDataSetChanged();
	}

	public void finishDrag() {
		dragged = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id changes when it moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; anything else makes a new one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		MenuItem item = menuItems.get(position);
		view.setGravity(Gravity.CENTER);
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.getImageResourceId(), 0, 0);
		view.setText(item.getMenuContent());
		view.setSelected(position == selected);
		// INVISIBLE keeps the cell's space, so the grid does not close up around the dragged item.
		view.setVisibility(position == dragged ? View.INVISIBLE : View.VISIBLE);
		return view;
	}
}
