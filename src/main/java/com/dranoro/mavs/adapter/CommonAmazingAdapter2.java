/*
 * Merges three lists, history first, then focus, then general, into one sectioned list where the
 * first two groups get fixed labels and general items are labelled by subclasses.
 */
package com.dranoro.mavs.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAmazingAdapter2<T> extends CommonAmazingAdapter<T> {
	int  historyCount,focusCount;

	public interface ListDataProvider<T> {
		/** 历史选择*/
		List<T> getHistoryList();
		List<T> getFocusList();
		/**一般列表*/
		List<T> getGeneralList();
	}
	
	public CommonAmazingAdapter2(Context context,int resourceItemLayout) {
		super(context, resourceItemLayout);
	}
	
	public CommonAmazingAdapter2(Context context,List<T> list,int resourceItemLayout) {
		super(context, list, resourceItemLayout);
	}

	public void updateList(List<T> historyList,List<T> focusList,List<T> GeneralList){
		// The counts must be set before updateList(list), because building sections calls
		// getSectionText, which compares positions against them.
		historyCount=historyList.size();
		focusCount=focusList.size();
		List<T> list=new ArrayList<T>();
		list.addAll(historyList);
		list.addAll(focusList);
		list.addAll(GeneralList);
		updateList(list);
	}
	
	public void updateList(ListDataProvider<T> listDataProvider){
		updateList(listDataProvider.getHistoryList(),
				listDataProvider.getFocusList(),
				listDataProvider.getGeneralList());
	}
	
	@Override
	public String getSectionText(int position, T t) {
		String text;
		if(position<historyCount){
			text="历史选择";
		}else if(position<(historyCount+focusCount)){
			text="热门城市";
		}else{
			// Rebases to the general list: with 2 history and 3 focus items, merged position 5
			// becomes general index 0.
			position-=(historyCount+focusCount);
			text=getGeneralItemSectionText(position, t);
		}
		return text;  
	}
	
	public abstract String getGeneralItemSectionText(int position, T t);
	
}
