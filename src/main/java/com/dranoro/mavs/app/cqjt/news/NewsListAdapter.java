/*
 * Binds each News to a list row. The title, the content and the formatted update time fill three
 * text views. The icon shows a stock gallery image, which is replaced by the item's picture when
 * it has one.
 */
package com.dranoro.mavs.app.cqjt.news;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.News;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.util.ImageLoaderUtil;
import com.dranoro.mavs.debug.Debug;

import java.util.List;

class NewsListAdapter extends SimpleObjectAdapter<News>{

	public NewsListAdapter(Context context, List<News> data) {
		super(context, data, R.layout.news_list_item);
	}

	@Override
	public void mappingData(View v, News item, int position,
			ViewGroup parent, Object preparedObject) {
		setText(v, R.id.text1, item.getTitle());
		setText(v, R.id.text2, item.getContent());
		setText(v, R.id.text3, DateUtil.toDateString(item.getUpdateTime()));
		
		// The placeholder is set first so that a reused row does not keep the previous item's
		// picture when this item has none.
		setImage(v, R.id.icon1, android.R.drawable.ic_menu_gallery);
		
		// Logs only while the list fragment's static DEBUG flag is on.
		if( NewsListFragment.DEBUG ) {
			Debug.d("--- " + item.getTitle());
			String url1 = item.getPictureUrl();
			String url2 = item.getVideoUrl();
			
			Debug.d("[" + item.getId() + "] Picture  : " + url1);
			Debug.d("[" + item.getId() + "] VideoURL : " + url2);
			
			Debug.d("---");
			
		}
		

		
		String imgUrl = item.getPictureUrl();
		if( imgUrl != null ) {
			// The server prefix is stripped and then added back, so a full url and a bare file
			// name both become prefix plus name: "<prefix>a.jpg" and "a.jpg" each give
			// "<prefix>a.jpg".
			String path = AppConfig.serverUrl("http://203.0.113.10/image/");
			imgUrl = imgUrl.replace(path, "");
			ImageLoaderUtil.displayImage(path+imgUrl, v, R.id.icon1);
		}
		
		
	}

}
