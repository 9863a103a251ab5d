/*
 * Checks that each of the news screen's three tabs lists the stub's news of the matching type, and
 * that tapping a row loads that article's URL into the web view. firstTitle reads the first data
 * row by building its view from the adapter. It returns null until the list has data, so waitFor
 * can poll it while each tab loads.
 */
package com.dranoro.mavs.app.cqjt.news;

import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Data;

/** News: three tabs of the server's news, and an article. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	@Before
	public void setUp() {
		HomeSupport.setUp();
	}

	private static String firstTitle(NewsActivity news) {
		ListView list = (ListView) news.findViewById(R.id.listView1);
		// Null while the list, its adapter or any row after the headers is still missing.
		if (list == null || list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()) return null;
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.text1)).getText().toString();
	}

	@Test
	public void theTabsListTheirNewsAndAnItemOpensItsArticle() throws Exception {
		NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
		FragmentTabHost tabs = (FragmentTabHost) news.findViewById(android.R.id.tabhost);
		JSONObject item = null;
		// Tab index i is matched to newsType i + 1; for example, tab 1 must show first the first
		// stub item whose newsType is "2".
		for (int tab = 0; tab < 3; tab++) {
			tabs.setCurrentTab(tab);
			item = Data.where("news", "newsType", String.valueOf(tab + 1)).get(0);
			String title = item.getString("title");
			waitFor(() -> title.equals(firstTitle(news)));
		}

		// The last tab selected is still current, so item is the first newsType "3" record and its
		// row is the one clicked.
		ListView list = (ListView) news.findViewById(R.id.listView1);
		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		// Runs the work the click posted, which loads the article into the web view.
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) news.findViewById(R.id.webView1);
		// The expected URL comes from the same WebService2 method, so only the article id has to
		// match.
		assertEquals(WebService2.getInstance().getNewsDetailUrl(item.getLong("id")), shadowOf(web).getLastLoadedUrl());
	}
}
