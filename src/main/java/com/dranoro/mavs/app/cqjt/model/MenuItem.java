/*
 * A menu entry that the afinal library maps to the SQLite table MenuItem. It holds an image
 * resource id, display and menu order indexes, text and a URL.
 */
package com.dranoro.mavs.app.cqjt.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "MenuItem")
public class MenuItem {
 
	/**
	 * The id column is the table key. The fields are public and also have getters and setters, so
	 * either route changes the same value.
	 */
	@Id(column = "id")
	public long id;
	public int imageResourceId;
	public int displayIndex;
	public int menuIndex;
	public String menuContent;
	public String url;
	public long getId() {
		return id;
	}
	public int getImageResourceId() {
		return imageResourceId;
	}
	public int getDisplayIndex() {
		return displayIndex;
	}
	public String getMenuContent() {
		return menuContent;
	}
	public int getMenuIndex() {
		return menuIndex;
	}
	public String getUrl() {
		return url;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}
	public void setDisplayIndex(int displayIndex) {
		this.displayIndex = displayIndex;
	}
	public void setMenuContent(String menuContent) {
		this.menuContent = menuContent;
	}
	public void setMenuIndex(int menuIndex) {
		this.menuIndex = menuIndex;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
