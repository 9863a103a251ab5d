/*
 * Default TabCreator that uses the tab host's built-in indicators: a label from a string resource,
 * optionally with an icon drawable.
 */
package com.dranoro.mavs.app.cqjt.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabHost.TabSpec;

import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity.TabCreator;

class DefaultTabCreator implements TabCreator {
	Context ctx;
	FragmentTabHost th;
	public DefaultTabCreator(Context ctx,FragmentTabHost th) {
		this.ctx = ctx;
		this.th = th;
	}

	public TabSpec addTab(String tag,int textId,Class<?> cls,Bundle args){
		TabSpec s = th.newTabSpec(tag).setIndicator(ctx.getString(textId));
		th.addTab(s, cls, args);
		return s;
	}
	
	public TabSpec addTab(String tag, int textId,int iconId,Class<?> cls,Bundle args){
		// Unlike CustomTabCreator, iconId 0 is not treated as no icon; Resources.getDrawable
		// throws Resources.NotFoundException for an id it cannot resolve.
		TabSpec s = th.newTabSpec(tag).setIndicator(ctx.getString(textId),ctx.getResources().getDrawable(iconId));
		th.addTab(s, cls, args);
		return s;
	}
}
