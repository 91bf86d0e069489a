/*
 * Self-drawn toggle that handles its own clicks: a click flips the state, redraws, then passes the
 * new state to the listener, while setSwitchState only redraws. onDraw paints a rounded track
 * colored by state and a white knob at its left or right end.
 */
package com.dl.orientfund.thirdparty.switchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it and tells the listener; setSwitchState changes it silently.
 */
public class mySwitchButton extends View implements View.OnClickListener {
	private boolean switchState = false;
	private SwitchChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public mySwitchButton(Context context) {
		super(context);
		// The view is its own click listener; calling setOnClickListener elsewhere replaces it and
		// stops the toggling.
		setOnClickListener(this);
	}

	public mySwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void SetOnChangedListener(SwitchChangeListener listener) {
		this.listener = listener;
	}

	public void setSwitchState(boolean switchState) {
		this.switchState = switchState;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		setSwitchState(!switchState);
		if (listener != null) {
			// The state is already flipped, so the listener receives the new value.
			listener.OnChanged(switchState);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// Half the height makes the track's ends semicircles and places the knob. For example, a
		// 100×40 view puts the knob center at x 20 or 80 with radius 18.
		float r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(switchState ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xcc, 0xcc, 0xcc));
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(switchState ? w - r : r, r, r - 2, paint);
	}
}
