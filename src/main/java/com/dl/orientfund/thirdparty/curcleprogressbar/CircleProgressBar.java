/*
 * Draws a ring-shaped progress indicator: a full gray circle outline, with a colored arc over it
 * that starts at the top and sweeps progress/maxProgress of 360 degrees. The arc's horizontal
 * bounds depend on screenWidth, which stays 0 until setScreenWidth is called, so callers should
 * set it before the view is drawn. The progress setters store the value and ask for a redraw,
 * which runs onDraw again.
 */
package com.dl.orientfund.thirdparty.curcleprogressbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dl.orientfund.R;
import com.dl.orientfund.utils.CommonUtils;

public class CircleProgressBar extends View {
	private int maxProgress = 100;
	private int progress = 30;
	private int progressStrokeWidth = 16;
	private int offSet = 20;
	private int screenWidth;

	/**
	 * 指示 progress进度 progress弧形的 left,top,right,bottom的值
	 */
	RectF arcBounds = new RectF();

	Paint paint = new Paint();
	private Context context;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Replaces the default of 20 with the value CommonUtils.px2dip returns for 20.
		offSet = CommonUtils.px2dip(context, 20.0F);
	}
	
	public void setScreenWidth(Activity activity){
		screenWidth=CommonUtils.getSreenWidth(activity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (width != height) {
			// Uses the smaller side for both, so the ring is drawn as a circle even in a
			// non-square view.
			width = height = Math.min(width, height);
		}

		// 指示 progress的 paint
		paint.setAntiAlias(true); // 消除锯齿
		paint.setColor(context.getResources().getColor(R.color.color_small_gray1));
		canvas.drawColor(Color.TRANSPARENT);
		paint.setStrokeWidth(progressStrokeWidth); // 线宽
		paint.setStyle(Paint.Style.STROKE);

		// 指示 progress进度 progress弧形的 left,top,right,bottom的值
		arcBounds.left = screenWidth/2-(offSet+width)/2;
		arcBounds.top = offSet;
		arcBounds.right = width/2+screenWidth/2-offSet-10;
		arcBounds.bottom = height-offSet;

		// 画一个360度只有边框的圆
		canvas.drawArc(arcBounds, -90, 360, false, paint);
		// 画以progress所表示进度的圆
		paint.setColor(context.getResources().getColor(R.color.red_yellow2));
		// The sweep is progress/maxProgress of a full turn, clockwise from 12 o'clock; e.g. 30/100
		// gives 108 degrees. maxProgress must be nonzero to get a finite sweep.
		canvas.drawArc(arcBounds, -90, 360 * ((float) progress / maxProgress), false,
				paint);

	}

	public int getMaxProgress() {
		return maxProgress;

	}

	/**
	 * Does not redraw, so the new maximum shows on the next draw.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;

	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();

	}

	/**
	 * For callers off the UI thread; postInvalidate queues the redraw that invalidate needs the UI
	 * thread for.
	 */
	public void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		postInvalidate();
	}

}
