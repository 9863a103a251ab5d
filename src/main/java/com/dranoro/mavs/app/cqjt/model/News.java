/*
 * Holds one NEWS row in memory. NewsDao builds it through the eight-argument constructor when
 * reading, and reads it back through the getters when binding a statement.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._News;

/**
 * News item (row of NEWS).
 */
public class News extends _News {

	private Long id;
	private String title;
	private String content;
	private String newsType;
	private String pictureUrl;
	private String videoUrl;
	private String source;
	private java.util.Date updateTime;

	/**
	 * This constructor leaves every field null, including id; NewsDao then binds nothing for the
	 * id, so SQLite assigns one on insert.
	 */
	public News() {
	}

	/**
	 * The argument order is the NEWS column order that NewsDao.readEntity passes positionally, so
	 * swapping two String parameters here would silently swap their values on load.
	 */
	public News(Long id, String title, String content, String newsType, String pictureUrl, String videoUrl, String source, java.util.Date updateTime) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.newsType = newsType;
		this.pictureUrl = pictureUrl;
		this.videoUrl = videoUrl;
		this.source = source;
		this.updateTime = updateTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public java.util.Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(java.util.Date updateTime) {
		this.updateTime = updateTime;
	}
}
