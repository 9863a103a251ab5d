package com.dranoro.mavs.app.cqjt.news;

import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News: three tabs of the server's news, and an article. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	@Before
	public void setUp() {
		HomeSupport.setUp();
	}

	@Test
	public void theTabsListTheirNewsAndAnItemOpensItsArticle() throws Exception {
		NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
		FragmentTabHost tabs = (FragmentTabHost) news.findViewById(android.R.id.tabhost);
		waitFor(() -> tabs.getTabWidget().getTabCount() == 3);
		tabs.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment outing = news.getSupportFragmentManager().findFragmentByTag("TYPE_2");
		ListView list = (ListView) outing.getView().findViewById(R.id.listView1);
		waitFor(() -> ((NewsListFragment) outing).newsList.size() == 1);
		News first = ((NewsListFragment) outing).newsList.get(0);
		assertEquals("301路调整首班时间", first.getTitle());

		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) news.findViewById(R.id.webView1);
		assertEquals(com.dranoro.mavs.app.cqjt.webservice.WebService2.getInstance().getNewsDetailUrl(first.getId()), shadowOf(web).getLastLoadedUrl());
	}
}
