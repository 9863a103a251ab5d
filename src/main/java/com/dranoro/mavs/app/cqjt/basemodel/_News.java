/*
 * Maps a news JSON object onto this entity, which must be a News, and keys it on the server by its
 * id alone.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.News;
import com.dranoro.mavs.app.cqjt.model.NewsDao;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import org.json.JSONObject;

public class _News extends BaseEntity {

	public static enum NewsType {
		TYPE_1, TYPE_2, TYPE_3;
	}

	@Override
	public PropertyValue[] getServerPrimaryKey() {
		News data = (News) this;
		PropertyValue[] propValueList = { new PropertyValue(
				NewsDao.Properties.Id, data.getId()) };
		return propValueList;
	}

	@Override
	public void mappingFrom(JSONObject dataSource) throws Exception {
		News data = (News) this;

		// optLong gives 0 when "id" is absent, and that 0 then becomes the server key.
		data.setId(dataSource.optLong("id"));
		data.setTitle(dataSource.optString("title")); // 新闻标题
		data.setContent(dataSource.optString("content")); // 新闻内容
		data.setNewsType(dataSource.optString("newsType")); // 新闻类型
		data.setPictureUrl(dataSource.optString("picture")); // 图片地址
		data.setVideoUrl(dataSource.optString("video")); // 视频地址
		data.setSource(dataSource.optString("source")); // 新闻来源
        // The time comes from DateUtil.parseDate, not the inherited parseDate, reading the key
        // "lurushijian".
        data.setUpdateTime(DateUtil.parseDate(dataSource.optString("lurushijian"))); // 录入时间
	}

}
