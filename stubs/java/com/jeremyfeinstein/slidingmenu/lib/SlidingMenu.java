// Stand-in for Jeremy Feinstein's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, not served on Maven Central): a left menu behind the content, opened by dragging the content aside or by toggle.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_WINDOW = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int LEFT = 0;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final List<View> ignoredViews = new ArrayList<View>();
	private final int touchSlop;
	private final int margin;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private float fadeDegree;
	/** How far the content is moved right; 0 shows the content, menuWidth() the whole menu. */
	private float offset;
	private boolean menuShowing;
	private float downX, downY, startOffset;
	private boolean canDrag, dragging;
	private ValueAnimator animator;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		applyOffset(0);
	}

	/** The menu is always on the left. */
	public void setMode(int mode) {
	}

	/** TOUCHMODE_FULLSCREEN: a drag anywhere on the content opens the menu; TOUCHMODE_MARGIN: only from the left edge. */
	public void setTouchModeAbove(int i) {
		touchModeAbove = i;
	}

	/** The part of the content that stays visible when the menu is open. */
	public void setBehindOffsetRes(int resID) {
		behindOffset = getResources().getDimensionPixelSize(resID);
		requestLayout();
	}

	/** How much the menu is dimmed while it is closed; it brightens as it opens. */
	public void setFadeDegree(float f) {
		fadeDegree = f;
		applyOffset(offset);
	}

	/** Moves the activity's whole window content into this view, with the menu behind it. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored in this stub: the decor view's first child, and so the whole
		// window, always moves, where SlidingMenu takes only the content view's child for
		// SLIDING_CONTENT.
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		if (background != 0) {
			decorChild.setBackgroundResource(background);
		}
		decor.removeView(decorChild);
		decor.addView(this);
		above.removeAllViews();
		above.addView(decorChild);
	}

	public void setMenu(int res) {
		behind.removeAllViews();
		behind.addView(LayoutInflater.from(getContext()).inflate(res, behind, false));
	}

	/** Touches that start on this view do not slide the menu. */
	public void addIgnoredView(View v) {
		ignoredViews.add(v);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle(boolean animate) {
		slideTo(!menuShowing, animate);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(boolean open, boolean animate) {
		menuShowing = open;
		if (animator != null) {
			animator.cancel();
		}
		float target = open ? menuWidth() : 0;
		if (!animate) {
			applyOffset(target);
			return;
		}
		animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void applyOffset(float x) {
		offset = x;
		above.setTranslationX(x);
		int w = menuWidth();
		// Here fading lowers the menu's own alpha, so what lies under it shows through;
		// SlidingMenu instead draws a black overlay over the menu.
		behind.setAlpha(1 - fadeDegree * (w == 0 ? 1 : 1 - x / w));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		behind.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyOffset(menuShowing ? menuWidth() : 0);
	}

	private boolean inIgnoredView(MotionEvent ev) {
		Rect r = new Rect();
		for (View v : ignoredViews) {
			if (v.isShown() && v.getGlobalVisibleRect(r) && r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startOffset = offset;
			dragging = false;
			if (menuShowing) {
				// A touch on the visible strip of content closes or drags the menu.
				canDrag = downX >= offset;
				return canDrag;
			}
			canDrag = (touchModeAbove == TOUCHMODE_FULLSCREEN || downX <= margin) && !inIgnoredView(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (canDrag && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canDrag) {
			return false;
		}
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				applyOffset(Math.max(0, Math.min(menuWidth(), startOffset + dx)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A drag settles on the nearer side; a tap on the content closes the open menu.
			slideTo(dragging && offset > menuWidth() / 2f, true);
			dragging = false;
			break;
		}
		return true;
	}
}
