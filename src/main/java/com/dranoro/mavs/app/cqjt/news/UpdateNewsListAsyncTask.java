/*
 * Fetches one category's news list in the background and delivers it to the host fragment's
 * onNewsListUpdate on completion.
 */
package com.dranoro.mavs.app.cqjt.news;

import com.dranoro.mavs.app.cqjt.basemodel._News.NewsType;
import com.dranoro.mavs.app.cqjt.model.News;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class UpdateNewsListAsyncTask extends
		SimpleAsyncTask<NewsListFragment, List<News>> {

	@Override
	protected List<News> doTaskInBackground(Object... params) {
		// The category must arrive first among the params this method receives.
		NewsType type = (NewsType)params[0];
		List<News> list = null;
		list = WebService2.getInstance().getNewsList(type);
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<News> result) {
		getHost().onNewsListUpdate(result);
	}

}
