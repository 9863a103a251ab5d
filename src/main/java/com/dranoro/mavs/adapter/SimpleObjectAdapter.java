/*
 * A generic base adapter that holds a list of items and inflates one item layout, leaving
 * subclasses to fill each row in mappingData. getView first calls the optional prepareMappingData
 * hook. It reuses the recycled view only when that view carries the same layout id under a private
 * tag key, then passes the view, item and prepared object to mappingData. The optional
 * getItemId(T) supplies stable ids, and the update methods change the backing list in place before
 * notifying observers. Protected helpers find a child by id and set its text, image, background,
 * click listener or visibility.
 */
package com.dranoro.mavs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleObjectAdapter<T> extends BaseAdapter {
    
    protected Context context;
    protected List<T> list;
    
    protected int resourceItemLayout;
    
    /**
     * Key under which each row view records the layout it was inflated from, so views from another
     * layout are not reused.
     */
    private final int VIEW_TAG_KEY_LAYOUT_ID = R.id.simple_object_adapter_view_tag_key_layout_id;
    
    /**
     * The list is kept by reference, so updateList and clearList also change the caller's list.
     */
    public SimpleObjectAdapter(Context context, List<T> data, int resourceItemLayout) {
        this.context = context;
        list = data;
        this.resourceItemLayout = resourceItemLayout;
    }
    
    public SimpleObjectAdapter(Context context, int resourceItemLayout) {
        this(context, new ArrayList<T>(), resourceItemLayout);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        T item = list.get(position);
        Long id = getItemId(item);
        // When a subclass returns no id from getItemId(T), the row position is used instead.
        return (id == null) ? position : id;
    }
    
    public Long getItemId(T item) {
        return null;
    }
    
    /**
     * Runs before any inflation, so v may be null or a recycled view from another layout. Its
     * result is passed unchanged to mappingData.
     */
    protected Object prepareMappingData(View v, T item, int position, ViewGroup parent) {
        return null;
    }
    
    public abstract void mappingData(View v, T item, int position, ViewGroup parent, Object preparedObject);

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        T item = (T)getItem(position);
        Object preparedObject = prepareMappingData(v, item, position, parent);
        int layoutId = resourceItemLayout;
        
        // A recycled view is used only if its tag equals this layout id. A null view or one with
        // another or missing tag is inflated anew.
        if (v == null || !Integer.valueOf(layoutId).equals(v.getTag(VIEW_TAG_KEY_LAYOUT_ID))) {
            v = View.inflate(context, layoutId, null);
        }
        // The tag is set on every bind so freshly inflated views become reusable.
        v.setTag(VIEW_TAG_KEY_LAYOUT_ID, layoutId);
        
        mappingData(v, item, position, parent, preparedObject);
        return v;
    }
    
    public List<T> getList() {
        return list;
    }
    
    public T getListItem(int position) {
        return (T)getItem(position);
    }
    
    public void updateList(List<T> data) {
        // When data is the adapter's own list, clearing first would empty it before addAll copied
        // from it. In that case it is only re-notified.
        if (data != list) {
            list.clear();
            list.addAll(data);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Use after changing getList() directly, so the view redraws.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    public void clearList() {
    	list.clear();
    	notifyDataSetChanged();
    }
    
    protected String getString(int resId) {
        return context.getString(resId);
    }
    
    protected void setText(View v, int resTextViewId, String text) {
        TextView t = (TextView)v.findViewById(resTextViewId);
        t.setText(text);
    }
    
    protected void setText(View v, int resTextViewId, int resStringId) {
        TextView t = (TextView)v.findViewById(resTextViewId);
        t.setText(resStringId);
    }
    
    protected void setImage(View v, int resImageViewId, int resImage) {
        ImageView iv = (ImageView)v.findViewById(resImageViewId);
        iv.setImageResource(resImage);
    }
    
    protected void setImage(View v, int resImageViewId, Bitmap bmp) {
        ImageView iv = (ImageView)v.findViewById(resImageViewId);
        iv.setImageBitmap(bmp);
    }
    
    protected void setImage(View v, int resImageViewId, Drawable drawable) {
        ImageView iv = (ImageView)v.findViewById(resImageViewId);
        iv.setImageDrawable(drawable);
    }
    
    protected void setViewBackground(View v, int resImageViewId, int resImageId) {
        View view = v.findViewById(resImageViewId);
        view.setBackgroundResource(resImageId);
    }
    
    protected void setOnClickListener(View v, int viewId, View.OnClickListener l) {
        View view = v.findViewById(viewId);
        view.setOnClickListener(l);
    }
    
    protected void setVisibility(View v, int resViewId, int visibility) {
        v.findViewById(resViewId).setVisibility(visibility);
    }
    
    protected void setViewVisible(View v, int resViewId, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        v.findViewById(resViewId).setVisibility(visibility);
    }
}
