/*
 * Shows news as a tabbed screen with three tabs, one per news category, and each tab hosts a
 * NewsListFragment. A tab's tag is its category's enum name. Its argument bundle carries that same
 * name under the key NewsType's simple class name, which the fragment reads back to decide which
 * list to load.
 */
package com.dranoro.mavs.app.cqjt.news;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;
import com.dranoro.mavs.app.cqjt.basemodel._News.NewsType;

public class NewsActivity extends BaseTabSherlockFragmentActivity2 {
	
	public NewsActivity() {
		config.titleTextId = R.string.MMNews;
		config.BTN_BACK = false;
	}
  
	@Override
	protected void initTabContent(Bundle savedInstanceState, FragmentTabHost frameLayout, View contentView) {
		addTab(NewsType.TYPE_1, R.string.NewsTraffic, R.drawable.icon_news_traffic_up, NewsListFragment.class);
		addTab(NewsType.TYPE_2, R.string.NewsOutgoing, R.drawable.icon_news_play_up, NewsListFragment.class);
		addTab(NewsType.TYPE_3, R.string.NewsTravel, R.drawable.icon_news_travel_up, NewsListFragment.class);
	}
	
	private void addTab(NewsType type, int textId, int iconId, Class<?> fragment) {
		super.addTab(type.name(), textId, iconId, fragment, createBundle(type));
	}
	
	private Bundle createBundle(NewsType type) {
		// This key must match the one NewsListFragment.getNewsType reads, or valueOf there gets
		// null.
		String key = NewsType.class.getSimpleName();
		String value = type.name();
		Bundle b = new Bundle();
		b.putString(key, value);
		return b;
	}

}
