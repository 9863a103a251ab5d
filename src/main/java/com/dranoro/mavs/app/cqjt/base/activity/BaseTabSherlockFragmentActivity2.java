/*
 * Puts the tabs at the bottom and swaps in CustomTabCreator, which builds each indicator as a
 * non-clickable grey-text Button inside a LinearLayout, with a background drawable and an optional
 * left icon, and paints the tab host with a colour resource.
 */
package com.dranoro.mavs.app.cqjt.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TabHost.TabSpec;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

public abstract class BaseTabSherlockFragmentActivity2 extends
		BaseTabSherlockFragmentActivity {

	public BaseTabSherlockFragmentActivity2() {
		super(TabLocation.Bottom);
	}

	@Override
	protected TabCreator createTabCreator(FragmentTabHost th, View v) {
		return new CustomTabCreator(this, th);
	}

	public static class CustomTabCreator implements TabCreator {
		/**
		 * Read in the constructor, so a subclass field initializer that changes it runs too late
		 * to affect the host background.
		 */
		protected int tabPanelBackgroundId = R.color.table_color_on;
		/**
		 * Read on every addTab, so a change takes effect for tabs added afterwards.
		 */
		protected int tabButtonBackgroundId = R.drawable.common_tab_indicator_1;

		Context ctx;
		FragmentTabHost th;

		public CustomTabCreator(Context ctx, FragmentTabHost th) {
			this.ctx = ctx;
			this.th = th;
			th.setBackgroundResource(tabPanelBackgroundId);
		}

		@Override
		public TabSpec addTab(String tag, int textId, Class<?> cls, Bundle args) {
			// An iconId of 0 means no icon, which createIndicator checks for.
			return addTab(tag, textId, 0, cls, args);
		}

		@Override
		public TabSpec addTab(String tag, int textId, int iconId,
				Class<?> cls, Bundle args) {
			TabSpec s = th.newTabSpec(tag).setIndicator(createIndicator(textId, iconId, tabButtonBackgroundId));
			th.addTab(s, cls, args);
			return s;
		}

		protected View createIndicator(int textId,int iconId,int bkgId) {
			Button v = new Button(ctx);
			v.setText(textId);
			v.setTextColor(Color.parseColor("#7a7a7a"));
			// Non-clickable, so touches are not consumed by the button and reach the tab widget
			// that switches tabs.
			v.setClickable(false);
			if (bkgId != 0) {
				v.setBackgroundResource(bkgId);
			}
			if (iconId != 0) {
				v.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
				// The smaller 15sp text applies only when an icon is shown.
				v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}
			
			// Only the top padding is replaced with 5dp; the other three sides keep the button's
			// existing padding.
			int pT = AndroidUtil.dpToPx(ctx, 5);
			int pB = v.getPaddingBottom();
			int pL = v.getPaddingLeft();
			int pR = v.getPaddingRight();
			v.setPadding(pL, pT, pR, pB);
			
			LinearLayout ly = new LinearLayout(ctx);
			// LinearLayout.LayoutParams matching the parent, so the button fills the wrapper
			// returned as the indicator.
			v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			v.setGravity(android.view.Gravity.CENTER);
			ly.addView(v);
			return ly;
		}
	}
}
