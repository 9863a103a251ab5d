/*
 * Row of small square dots marking pages, with the current page's dot fully opaque and the rest at
 * 0.3 alpha. setPageSize rebuilds all dots, then clamps and reapplies the current page.
 * setCurrentPage only changes alpha on the existing children, so it relies on pageSize matching
 * the child count.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.SDKUtil;

public class PageIndicatorView extends LinearLayout {
	int pageSize;
	int currentPage;
	float alpha = 0.3f;
	int color = 0xFF666666;

	public PageIndicatorView(Context context) {
		super(context);
		init(context, null);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);

		setGravity(Gravity.CENTER);
		int px = AndroidUtil.dpToPx(context, 1);
		setPadding(px, px, px, px);

		initForEditModeLook();
	}

	protected void initForEditModeLook() {
		// In the layout editor six dots are shown, so the preview has something to display.
		if (isInEditMode()) {
			setPageSize(6);
		}

	}

	protected void updatePageSize() {
		removeAllViews();

		Context ctx = getContext();

		int px = AndroidUtil.dpToPx(ctx, 1);
		// Each dot is 5 dp square with 5 dp of margin on either side, so neighbouring dots are 15
		// dp apart centre to centre.
		int w = 5 * px;
		int h = 5 * px;
		int margin = 5 * px;

		for (int i = 0; i < pageSize; ++i) {
			View v = new View(ctx);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
			lp.setMargins(margin, 0, margin, 0);
			v.setLayoutParams(lp);
			v.setBackgroundColor(color);
			SDKUtil.setAlpha(v, alpha);
			addView(v);
		}

		int p = this.getCurrentPage();
		// Shrinking from 6 pages to 3 with page 4 current moves the current page to 2; with
		// pageSize 0 the result is -1 and no dot is highlighted.
		if (p >= pageSize)
			p = pageSize - 1;
		setCurrentPage(p);
	}

	protected void updateCurrentPage() {
		for (int i = 0; i < pageSize; ++i) {
			View v = getChildAt(i);
			if (i == currentPage) {
				SDKUtil.setAlpha(v, 1f);
			} else {
				SDKUtil.setAlpha(v, alpha);
			}
		}

	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Properties
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		updatePageSize();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		updateCurrentPage();
	}

}
