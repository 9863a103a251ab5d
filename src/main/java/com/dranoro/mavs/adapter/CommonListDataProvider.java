/*
 * Keeps three source lists and a filtered copy of each, handing the filtered copies to
 * CommonAmazingAdapter2 through the ListDataProvider getters. setList and the list constructor
 * copy the sources, then reset makes the filtered lists match them. filter refills the filtered
 * lists with the items a subclass's matchKeyword accepts, keeping source order.
 */
package com.dranoro.mavs.adapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonListDataProvider<T> implements CommonAmazingAdapter2.ListDataProvider<T>
{
	List<T> historyList = new ArrayList<T>();
	List<T> focusList = new ArrayList<T>();
	List<T> generalList = new ArrayList<T>();
	List<T> filterHistoryList = new ArrayList<T>();
	List<T> filterfocusList = new ArrayList<T>();
	List<T> filterGeneralList = new ArrayList<T>();

	/**
	 * All six lists stay empty until setList is called.
	 */
	public CommonListDataProvider() {

	}

	public CommonListDataProvider(List<T> historyList, List<T> focusList,
			List<T> GeneralList) {
		this.historyList.addAll(historyList);
		this.focusList.addAll(focusList);
		this.generalList.addAll(GeneralList);
		reset();
	}

	public void setList(List<T> historyList, List<T> focusList,
			List<T> GeneralList) {
		this.historyList.clear();
		this.focusList.clear();
		this.generalList.clear();
		this.historyList.addAll(historyList);
		this.focusList.addAll(focusList);
		this.generalList.addAll(GeneralList);
		reset();
	}
	
	public void reset(){
		this.filterHistoryList.clear();
		this.filterfocusList.clear();
		this.filterGeneralList.clear();
		this.filterHistoryList.addAll(this.historyList);
		this.filterfocusList.addAll(this.focusList);
		this.filterGeneralList.addAll(this.generalList);
	}
	
	public void filter(String keyword){
		this.filterHistoryList.clear();
		this.filterfocusList.clear();
		this.filterGeneralList.clear();
		filter(this.historyList,this.filterHistoryList,keyword);
		filter(this.focusList,this.filterfocusList,keyword);
		filter(this.generalList,this.filterGeneralList,keyword);
	}
	
	protected void filter(List<T> srcList,List<T> destList,String keyword){
		for(T t : srcList){
			if(matchKeyword(t, keyword)){
				destList.add(t);
			}
		}
	}
	
	protected abstract boolean matchKeyword(T t,String keyword);

	@Override
	public List<T> getFocusList() {
		// The same list objects are returned each time and refilled in place by reset and filter;
		// since the adapter copies them, it must be updated again after each filter.
		return filterfocusList;
	}

	@Override
	public List<T> getHistoryList() {
		return filterHistoryList;
	}

	@Override
	public List<T> getGeneralList() {
		return filterGeneralList;
	}
}
