/*
 * Lets a user long-press a grid item and drag a floating snapshot of it to reorder the items. A
 * long press copies the item's drawing into a bitmap. It shows that bitmap in a separate
 * WindowManager window centered on the last touch-down point and tells the adapter the drag began.
 * Each later move shifts the window and, when the finger reaches another item, asks the adapter to
 * move the dragged item there. Up or cancel ends the drag and removes the window. The adapter must
 * be a DragGridAdapter, and ACTION_DOWN must pass through onTouchEvent before the long press
 * fires.
 */
package com.dranoro.mavs.app.cqjt.libview.draggridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGridView extends GridView {
	/**
	 * Tag 1 means this image is currently added to the window manager; tag 0 means it is not.
	 */
	private ImageView dragImageView;
	private WindowManager.LayoutParams dragLayoutParams;
	private WindowManager windowManager;

	private boolean isDragging = false;
	private int downRawX;
	private int downRawY;
	/**
	 * Grid position where the dragged item now sits; -1 until the first long press.
	 */
	private int dragPosition = -1;

	// 长按事件监听
	private AdapterView.OnItemLongClickListener longClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			dragPosition = position;
			// Dropping the old cache makes getDrawingCache redraw the item as it looks at this
			// moment.
			view.destroyDrawingCache();
			view.setDrawingCacheEnabled(true);
			Bitmap dragBitmap = Bitmap.createBitmap(view.getDrawingCache());
			/**
			 * 设置可拖动镜像dragImageView参数
			 */
			dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			// The window is 1.2 times the item and centered on the press: a 100x80 item pressed at
			// raw (500, 400) gives 120x96 at x 440, y 352.
			dragLayoutParams.width = (int) (dragBitmap.getWidth() * 1.2f);
			dragLayoutParams.height = (int) (dragBitmap.getHeight() * 1.2f);
			dragLayoutParams.x = downRawX - dragLayoutParams.width / 2;
			dragLayoutParams.y = downRawY - dragLayoutParams.height / 2;
			// NOT_TOUCHABLE lets touches fall through to the grid so it keeps getting the move
			// events; LAYOUT_IN_SCREEN makes x and y screen coordinates, matching the raw touch
			// points.
			dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			dragLayoutParams.format = PixelFormat.TRANSLUCENT;
			dragLayoutParams.windowAnimations = 0;

			/**
			 * 将dragImageView加入到windowManager中，这样可以移动图片
			 */
			if ((Integer) dragImageView.getTag() == 1) {
				windowManager.removeView(dragImageView);
				dragImageView.setTag(0);
			}
			dragImageView.setImageBitmap(dragBitmap);
			windowManager.addView(dragImageView, dragLayoutParams);
			dragImageView.setTag(1);
			isDragging = true;
			((DragGridAdapter) getAdapter()).startDrag(position);

			return true;
		}

	};

	public DragGridView(Context context) {
		super(context);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		setOnItemLongClickListener(longClickListener);
		dragImageView = new ImageView(getContext());
		dragImageView.setTag(0);
		dragLayoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 拖动GridView时dragImageView也移动
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The raw down point is stored for the long-press listener, which has no event to read
			// it from.
			downRawX = (int) ev.getRawX();
			downRawY = (int) ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && isDragging) {
			// 拖动GridView时dragImageView也移动
			Log.i("DragGridView", ev.getRawX() +" "+ev.getRawY());
			dragLayoutParams.x = (int) (ev.getRawX() - dragImageView.getWidth() / 2);
			dragLayoutParams.y = (int) (ev.getRawY() - dragImageView.getHeight() / 2);
			windowManager.updateViewLayout(dragImageView, dragLayoutParams);
			// pointToPosition takes view-local coordinates and returns -1 over a gap. Because
			// dragPosition follows the item, each crossing moves it from its current slot.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != -1 && position != dragPosition) {
				((DragGridAdapter) getAdapter()).moveItem(dragPosition, position);
				dragPosition = position;
			}

		} else if ((ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) && isDragging) {
			// 手指抬起后通知适配器结束拖动，移除dragImageView，并释放isDragging
			((DragGridAdapter) getAdapter()).finishDrag();
			// The tag check keeps removeView from running when the image was never added.
			if ((Integer) dragImageView.getTag() == 1) {
				windowManager.removeView(dragImageView);
				dragImageView.setTag(0);
			}

			isDragging = false;
		}

		// Every event still reaches GridView, whose own handling scrolls the grid and detects the
		// long press.
		return super.onTouchEvent(ev);

	}

}
