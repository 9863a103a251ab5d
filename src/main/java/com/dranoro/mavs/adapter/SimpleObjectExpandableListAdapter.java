/*
 * Shows a list of group objects, each with its own list of child objects, in an
 * ExpandableListView, and leaves filling views and choosing ids to subclasses. Every count, item
 * and id lookup indexes grouplist and childlist by the same group position, so childlist must hold
 * one inner list per group, in the same order. getGroupView and getChildView inflate the
 * configured layout only when no recycled view is passed in. They then hand the view and its typed
 * item to the abstract mapping methods, which can fill it through the protected find-by-id
 * helpers.
 */
package com.dranoro.mavs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class SimpleObjectExpandableListAdapter<T, C> extends BaseExpandableListAdapter
{
	protected Context context;
	List<T> grouplist;
	int groupLayout;
	List<List<C>> childlist;
	int childLayout;

	/**
	 * Leaves every field unset, so the context, both lists and both layout ids must be assigned
	 * before use; updateList sets only the lists.
	 */
	public SimpleObjectExpandableListAdapter()
	{
	}

	/**
	 * Keeps the given lists by reference, so later changes to them show on the next count or view
	 * call; childData.get(i) must hold the children of groupData.get(i).
	 */
	public SimpleObjectExpandableListAdapter(Context context, List<T> groupData, int groupLayout,
			List<List<C>> childData, int childLayout)
	{
		this.context = context;
		this.grouplist = groupData;
		this.groupLayout = groupLayout;
		this.childlist = childData;
		this.childLayout = childLayout;
	}
	
	@Override
	public int getGroupCount()
	{
		return grouplist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		final List<C> list = childlist.get(groupPosition);
		return list.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return grouplist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		final List<C> list = childlist.get(groupPosition);
		return list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		final T item = grouplist.get(groupPosition);
		return getGroupItemId(item, groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		final List<C> list = childlist.get(groupPosition);
		final C childItem = list.get(childPosition);
		// Only the child position is passed on, not the group position, so an id built from
		// position alone would repeat in every group.
		return getChildItemId(childItem, childPosition);
	}

	@Override
	public boolean hasStableIds()
	{
		// Stable ids tell the list that an equal id means the same item across data changes, so
		// getGroupItemId and getChildItemId must return ids bound to the item itself.
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// 当需要重新创建view时执行，已经创建过的view可以复用，不需重复创建。
		if (convertView == null)
		{
			convertView = View.inflate(context, groupLayout, null);
		}

		// The unchecked cast holds because getGroup returns an element of grouplist, which is a
		// List<T>.
		mappingGroupData(convertView, (T)getGroup(groupPosition), groupPosition, isExpanded);
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{

		// 当需要重新创建view时执行，已经创建过的view可以复用，不需重复创建。
		if (convertView == null)
		{
			convertView = View.inflate(context, childLayout, null);
		}

		// The child mapper gets only the item: no positions and no isLastChild flag.
		mappingChildData(convertView, (C)getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	protected void setText(View parentView, int resTextViewId, String text)
	{
		// The id must name a TextView inside parentView, or the cast or the setText call throws;
		// each helper below has the same precondition for its view type.
		TextView t = (TextView) parentView.findViewById(resTextViewId);
		t.setText(text);
	}

	protected void setText(View parentView, int resTextViewId, int resStringId)
	{
		TextView t = (TextView) parentView.findViewById(resTextViewId);
		t.setText(resStringId);
	}

	protected void setImage(View parentView, int resImageViewId, int resImage)
	{
		ImageView iv = (ImageView) parentView.findViewById(resImageViewId);
		iv.setImageResource(resImage);
	}

	protected void setImage(View parentView, int resImageViewId, Bitmap bmp)
	{
		ImageView iv = (ImageView) parentView.findViewById(resImageViewId);
		iv.setImageBitmap(bmp);
	}

	protected void setImage(View parentView, int resImageViewId, Drawable drawable)
	{
		ImageView iv = (ImageView) parentView.findViewById(resImageViewId);
		iv.setImageDrawable(drawable);
	}
	
	protected void setOnClickListener(View parentView, int viewId, View.OnClickListener l)
	{
		View v = parentView.findViewById(viewId);
		v.setOnClickListener(l);
	}
	
	protected void setVisibility(View parentView, int resViewId, int visibility)
	{
		View v = parentView.findViewById(resViewId);
		v.setVisibility(visibility);
	}
	
	public void updateList(List<T> groupData, List<List<C>> childData)
	{
		this.grouplist = groupData;
		this.childlist = childData;
		// Makes the attached list re-read counts, ids and views from the new lists.
		notifyDataSetChanged();
	}

	public abstract void mappingGroupData(View groupView, T t, int groupPosition, boolean isExpanded);

	public abstract void mappingChildData(View childView, C c);

	public abstract long getGroupItemId(T t, int groupPosition);

	public abstract long getChildItemId(C c, int childPosition);
}
