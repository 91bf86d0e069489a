/*
 * Draws a thin white ring with a blue arc that starts at the top and sweeps progress/maxProgress
 * of a turn, then writes the progress with a percent sign centered inside. Each onDraw sets the
 * paint's color, width and style again before stroking, because the text step leaves the paint in
 * fill mode.
 */
package com.dl.orientfund.thirdparty.curcleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Circleprogress extends View {
	private int maxProgress = 100;
	private int progress = 30;
	private int progressStrokeWidth = 4;
	
	/**
	 * 指示 progress进度 progress弧形的 left,top,right,bottom的值
	 */
	RectF arcBounds = new RectF(); 	
	Paint paint = new Paint();

	public Circleprogress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
  
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();		
		if (width != height) {
			width = height = Math.min(width, height);
		}

		// 指示 progress的 paint  
		paint.setAntiAlias(true); // 消除锯齿  
		paint.setColor(Color.WHITE);
		canvas.drawColor(Color.TRANSPARENT);
		paint.setStrokeWidth(progressStrokeWidth); // 线宽
		paint.setStyle(Paint.Style.STROKE);	
		
		// 指示 progress进度 progress弧形的 left,top,right,bottom的值 
		arcBounds.left = progressStrokeWidth / 2;		
		arcBounds.top = progressStrokeWidth / 2;
		arcBounds.right = width - progressStrokeWidth / 2;
		arcBounds.bottom = height - progressStrokeWidth / 2;

		// 画一个360度只有边框的圆
		canvas.drawArc(arcBounds, -90, 360, false, paint);
		// 画以progress所表示进度的圆
		paint.setColor(Color.rgb(87, 135, 182));
		canvas.drawArc(arcBounds, -90, 360 * ((float) progress / maxProgress),
				false, paint);
		// 在中心绘制进度百分比文字
		paint.setStrokeWidth(1); 
		// The label is the raw progress value followed by %, not divided by maxProgress.
		String string = progress + "%";
		// The text size is a quarter of the side; for a 200-pixel square, textSize is 50 and the
		// baseline sits at 100+25=125, so the text lands roughly in the vertical middle.
		int textSize = height / 4;
		paint.setTextSize(textSize);
		int textWidth = (int) paint.measureText(string, 0, string.length());
		paint.setStyle(Paint.Style.FILL);
		// Subtracting half the measured text width centers the label horizontally.
		canvas.drawText(string, (width / 2 - textWidth / 2), (height / 2 + textSize / 2), paint);
		
	}
	
	public int getMaxProgress() {
		return maxProgress;

	}

	/**
	 * Stored without a redraw; takes effect on the next onDraw.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;

	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();

	}
	
	/**
	 * For calls from a non-UI thread; postInvalidate queues the redraw on the UI thread.
	 */
	public void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		postInvalidate();
	}


}
