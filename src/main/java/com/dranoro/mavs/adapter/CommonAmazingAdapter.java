/*
 * Base for sectioned lists with pinned headers: it keeps its own copy of the items, derives
 * section tables from them, and leaves the row layout and per-row binding to subclasses.
 * updateList copies the items, rebuilds the tables by calling getSectionText(int, T) for each item
 * in order, and then notifies the list. Index lookups, header binding and the pinned header all
 * read those tables.
 */
package com.dranoro.mavs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foound.widget.AmazingAdapter;
import com.dranoro.mavs.app.cqjt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class CommonAmazingAdapter<T> extends AmazingAdapter{
	protected int resourceHeaderLayout = R.layout.common_list_section_item1;
	protected int resourceItemLayout;
	protected List<T> list = new ArrayList<T>();
	/**
	 * Labels in order of first appearance, the position where each first appears, and each item's
	 * section index; all three are replaced together on each update.
	 */
	protected Object[] sectionArr = new Object [0];
	protected Integer[] sectionPositionArr = new Integer[0];
	protected int[] itemSectionIndexArr = new int[0];
	protected Context context;
	
	public CommonAmazingAdapter(Context context,List<T> list,int resourceItemLayout){
		this.context = context;
		this.resourceItemLayout=resourceItemLayout;
		updateList(list);
	}
	
	public CommonAmazingAdapter(Context context,int resourceItemLayout){
		this(context, null,resourceItemLayout);
	}

	public void updateList(List<T> list){
		// A null list is ignored and the previous items and tables stay; the two-argument
		// constructor relies on this to start empty.
		if(list!=null){
			this.list.clear();
			this.list.addAll(list);
			updateSections(list);
			notifyDataSetChanged();
		}
	}
	
	private void updateSections(List<T> list){  
        // The TreeSet only tests whether a label was seen before; section order comes from
        // sectionList.
        Set<String> sectionSet = new TreeSet<String>();  
        String sz;
        int i=0,sectionIndex;
        T item;
        int len=list.size();
        itemSectionIndexArr=new int[len];
        List<Object> sectionList=new ArrayList<Object>();
        List<Integer> sectionPositionList=new ArrayList<Integer>();
        for(;i<len;i++){  
            item=list.get(i);
            sz=getSectionText(i,item);
            if(!sectionSet.contains(sz)){
            	sectionList.add(sz);
            	sectionPositionList.add(i);
            	sectionSet.add(sz);
            }  
            // Each item takes the index of the newest section so far: labels A, A, B give sections
            // [A, B], start positions [0, 2] and item indexes [0, 0, 1].
            sectionIndex=sectionSet.size()-1;  
            itemSectionIndexArr[i]=sectionIndex;  
        }  
        sectionArr=sectionList.toArray();
        sectionPositionArr=sectionPositionList.toArray(new Integer[0]);
    }
	
	public View getHeaderView(ViewGroup parent){
		return LayoutInflater.from(context).inflate(resourceHeaderLayout, parent,false );
	}
	
	protected void setViewText(View convertView,int resourceId, String text) {
		if(text == null){
			text = "";
		}
		TextView v = (TextView) convertView.findViewById(resourceId);
		v.setText(text);
	}
    
    /**
     * Reads the label from the stored tables, unlike the abstract overload that computes it from
     * an item.
     */
    private String getSectionText(int position){  
        return String.valueOf(sectionArr[getSectionForPosition(position)]);  
    }
    
    public int getCount(){
    	return list.size();
    }

    public Object getItem(int position){
    	return list.get(position);
    }
    
    public long getItemId(int position){
    	return position;
    }
    
    public abstract String getSectionText(int index,T t);
    public abstract void mappingItemData(View convertView,T t,int position,ViewGroup parent);
    
    public Object[] getSections(){  
        return sectionArr;  
    }
    
    public int getSectionForPosition(int position){  
        return itemSectionIndexArr[position];  
    }
    
    public int getPositionForSection(int section) {  
        // Section numbers outside the table return -1 instead of throwing.
        if(section<0||section>=sectionPositionArr.length){  
            return -1;  
        }  
        return sectionPositionArr[section].intValue();
    }

	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; recycled rows go straight to mappingItemData, which must
		// reset every field it uses.
		if(convertView==null){
			convertView = View.inflate(context, resourceItemLayout, null);
		}
		T t=(T)getItem(position);
		mappingItemData(convertView,t,position,parent);
		return convertView;
	}

	@Override
	protected void onNextPageRequested(int page) {
		//Do nothing
	}

	@Override
	protected void bindSectionHeader(View header, int position,boolean displaySectionHeader) {
		TextView tv=((TextView) header.findViewById(R.id.header));
	    // Header layouts without this id are left untouched.
	    if(tv!=null){
	    	if (displaySectionHeader) {
	        	tv.setVisibility(View.VISIBLE);
	        	tv.setText(getSectionText(position));
	        }else {
	        	tv.setVisibility(View.GONE);
	        }  
	    }
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		TextView tv=(TextView) header;
		tv.setText(getSectionText(position));
        // Shifting alpha into the top byte forms an ARGB color: alpha 255 gives opaque gray
        // 0xFF999999 behind opaque white text, and lower values make both more transparent.
        tv.setBackgroundColor(alpha<<24 | 0x999999);
        tv.setTextColor(alpha<<24 | 0xffffff);
	}
}
