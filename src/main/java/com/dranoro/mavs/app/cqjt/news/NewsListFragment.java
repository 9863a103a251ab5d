/*
 * Lists one category's news in a pull-to-refresh list and opens an article on tap. The category
 * comes from the arguments set by the tabbed activity. Loading runs in UpdateNewsListAsyncTask,
 * which hands its result back to onNewsListUpdate. The adapter shares the newsList instance, so
 * each update replaces that list's contents in place and then notifies the adapter.
 */
package com.dranoro.mavs.app.cqjt.news;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.basemodel._News.NewsType;
import com.dranoro.mavs.app.cqjt.model.News;
import com.dranoro.mavs.view.PullToRefreshListView;

import eu.erikw.PullToRefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseSherlockFragment implements OnRefreshListener{
	
	public static boolean DEBUG = false;
	
	List<News> newsList = new ArrayList<News>();
	
	public NewsListFragment() {
		config.titleTextId = R.string.MMNews;
		config.contentViewId = R.layout.news_list;
		config.BTN_HOME = true;
		config.BTN_BACK = false;
		config.autoBindListener=true;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ListAdapter adapter = new NewsListAdapter(getActivity(), newsList);
		PullToRefreshListView listView = getListView();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);

		// The fetch runs only while the list is empty, so a rebuilt view on the same fragment
		// reuses the list it already fetched.
		if (newsList.size() == 0) {
			updateNewsList();
		}

	}
	
	protected NewsType getNewsType() {
		Bundle args = getArguments();
		String key = NewsType.class.getSimpleName();
		// valueOf throws when the value is null or is not a NewsType name.
		String value = args.getString(key);
		Log.e(TAG, "[getNewsType] type:" + value);
		NewsType t = NewsType.valueOf(value);
		return t;
	}
	
	protected void updateNewsList() {
		new UpdateNewsListAsyncTask().execute(getActivity(), this, getNewsType());
	}
	
	protected void onNewsListUpdate(List<News> list) {
		newsList.clear();
		newsList.addAll(list);
		
		PullToRefreshListView listView = getListView();
		// The view may be gone when the task finishes; the data stays in newsList for the next
		// onViewCreated.
		if( listView != null )	{
			NewsListAdapter adapter = getAdapter(listView);
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
		
	}

	@OnItemClick(R.id.listView1)
	public void onListViewItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		NewsListAdapter adapter = getAdapter(parent);
		News n = adapter.getListItem(position);
		
		Bundle args = new Bundle();
		args.putLong(NewsDetailFragment.PARAMS.NEWS_ID.toString(), n.getId());
		
		switchToFragment(NewsDetailFragment.class, args);
		
	}

	@Override
	public void onRefresh() {
		updateNewsList();
	}
	
	private NewsListAdapter getAdapter(AdapterView<?> view) {
		// The pull-to-refresh list wraps the adapter, so the NewsListAdapter is reached through
		// getWrappedAdapter.
		return (NewsListAdapter)((PullToRefreshListView)view).getWrappedAdapter();
	}
	
	private PullToRefreshListView getListView() {
		return (PullToRefreshListView)findViewById(R.id.listView1);
	}
	
	
}
