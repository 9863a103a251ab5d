/*
 * Two setup hooks: one for views, one for their listeners.
 */
package com.dranoro.mavs.app.cqjt.base;

public interface TitleIBase {
	public abstract void initView();

	public abstract void initListener();

}
