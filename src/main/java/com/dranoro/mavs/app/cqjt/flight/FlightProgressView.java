/*
 * Draws one layer of a flight-progress arc: either the grey track with dots at both ends, or the
 * blue progress part with a plane icon at its tip. The draw type and progress are fixed by the
 * constructor, and init computes the geometry once from the display width. Both layers use the
 * same oval, so the two coincide when drawn at the same place.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.util.SystemUtil;

/**
 * 用来绘制航班进度和进度背景的View
 */
public class FlightProgressView extends View {
	public static final int DRAW_BG = 1;// 背景
	public static final int DRAW_PROGRESS = 2;// 前景 进度
	/**
	 * Either DRAW_BG or DRAW_PROGRESS; any other value makes onDraw draw nothing.
	 */
	private int mDrawTpye;
	/**
	 * Fraction of the arc that is covered. At 0 or below, only the start dot is drawn. At 0.5, the
	 * arc sweeps 90 degrees to its top. At 1 or more, the end dot is drawn instead of the plane.
	 */
	private float mProgress;

	private Point mStartPoint;
	private Point mMidPoint;
	private Point mEndPoint;
	private int mDisplayWidth;
	private int mCanvasWidth;

	public FlightProgressView(Context context, int draw_type) {
		super(context);
		mDrawTpye = draw_type;
		init();
	}

	public FlightProgressView(Context context, int draw_type, float progress) {
		super(context);
		mDrawTpye = draw_type;
		mProgress = progress;
		init();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (mDrawTpye) {
		case DRAW_BG:
			drawBg(canvas);
			break;
		case DRAW_PROGRESS:
			drawProgress(canvas);
			break;
		default:
			break;
		}
	}

	private void init() {
		mDisplayWidth = SystemUtil.getDisplayWidth(getContext());
		// Width available for drawing, which is the display width minus 20dp. The points are
		// placed relative to this, not to the view's measured width.
		mCanvasWidth = mDisplayWidth - SystemUtil.dipToPx(getContext(), 20);
		mStartPoint = new Point(SystemUtil.dipToPx(getContext(), 40),
				SystemUtil.dipToPx(getContext(), 50));
		// The oval built from these points spans start.x to end.x, so its centre x is canvasWidth
		// / 2. Its top at 15dp is therefore exactly this midpoint, the peak of the arc.
		mMidPoint = new Point(mCanvasWidth / 2, SystemUtil.dipToPx(
				getContext(), 15));
		mEndPoint = new Point(mCanvasWidth
				- SystemUtil.dipToPx(getContext(), 40), SystemUtil.dipToPx(
				getContext(), 50));

	}

	private void drawBg(Canvas canvas) {

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(SystemUtil.dipToPx(getContext(), 4));
		paint.setColor(getResources().getColor(R.color.lightGray));
		paint.setAntiAlias(true);

		// Setting the bottom at twice the end point's y makes the oval run from 15dp to 100dp;
		// only its upper half is drawn.
		RectF oval = new RectF(mStartPoint.x, mMidPoint.y, mEndPoint.x,
				mEndPoint.y * 2);
		// Android angles run clockwise from the positive x axis, so starting at 180 degrees and
		// sweeping 180 traces the upper half from left to right.
		canvas.drawArc(oval, 180, 180, false, paint);

		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(mStartPoint.x, mStartPoint.y, SystemUtil.dipToPx(
				getContext(), 8), paint);
		canvas.drawCircle(mEndPoint.x, mEndPoint.y, SystemUtil.dipToPx(
				getContext(), 8), paint);
	}

	private void drawProgress(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(SystemUtil.dipToPx(getContext(), 4));
		paint.setColor(getResources().getColor(R.color.skyBlue));
		paint.setAntiAlias(true);

		float lastX = mStartPoint.x;
		float lastY = mStartPoint.y;
		if (mProgress > 0) {
			Path arcPath = new Path();
			RectF oval = new RectF(mStartPoint.x, mMidPoint.y, mEndPoint.x,
					mEndPoint.y * 2);
			// Uses the same oval and start angle as the background, with the sweep scaled by
			// progress.
			arcPath.addArc(oval, 180, 180 * mProgress);
			canvas.drawPath(arcPath, paint);

			PathMeasure pathMeasure = new PathMeasure(arcPath, false);
			float aCoordinates[] = { 0f, 0f };
			// The point one pixel before the end of the arc is taken as the plane's position.
			pathMeasure.getPosTan(pathMeasure.getLength() - 1, aCoordinates,
					null);// 获取最后的位置xy坐标
			lastX = aCoordinates[0];
			lastY = aCoordinates[1];

		}

		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(mStartPoint.x, mStartPoint.y, SystemUtil.dipToPx(
				getContext(), 8), paint);

		if (mProgress >= 1) {
			canvas.drawCircle(mEndPoint.x, mEndPoint.y, SystemUtil.dipToPx(
					getContext(), 8), paint);
		} else if (mProgress > 0) {
			paint.reset();
			paint.setStyle(Paint.Style.FILL);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_plane_white);
			// Centres the bitmap on that point.
			canvas.drawBitmap(bitmap, lastX - bitmap.getWidth() / 2, lastY
					- bitmap.getHeight() / 2, paint);
		}

	}

}
