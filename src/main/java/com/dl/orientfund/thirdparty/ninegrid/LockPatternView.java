/*
 * Custom view that turns touch gestures into an ordered list of grid cells and draws them.
 * onTouchEvent finds cells through hitCell and notifies the listener at start, for each added
 * cell, on release and on cancel; onDraw paints from the same list, the live touch point and the
 * display mode. Listeners always receive a copy of the list. Cell geometry is computed from the
 * view's current size on every call, so it follows any resize.
 */
package com.dl.orientfund.thirdparty.ninegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3×3 grid of dots; the finger draws a pattern by passing through them.
 */
public class LockPatternView extends View {

	/**
	 * One dot of the grid; index = row * 3 + column, 0 to 8.
	 */
	public static class PatternCell {
		/**
		 * Nine shared instances built once, so pattern.contains can compare cells by identity; the
		 * private constructor allows no others.
		 */
		private static final PatternCell[] cells = new PatternCell[9];
		static {
			for (int i = 0; i < 9; i++) {
				// For example, i = 5 gives row 1, column 2.
				cells[i] = new PatternCell(i / 3, i % 3);
			}
		}

		private final int row;
		private final int column;

		private PatternCell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getIndex() {
			return row * 3 + column;
		}
	}

	public interface PatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<PatternCell> pattern);

		void onPatternDetected(List<PatternCell> pattern);
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	/**
	 * Cells in the order they were touched, without duplicates, because hitCell rejects cells
	 * already in the list.
	 */
	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	/**
	 * True from the first hit cell until release or cancel; onDraw uses it to draw the line to the
	 * finger.
	 */
	private boolean inProgress = false;
	/**
	 * The last touch point, where the line from the last cell ends.
	 */
	private float touchX, touchY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		pattern.clear();
		inProgress = false;
		// Also resets the color, so a Wrong display is cleared together with the pattern.
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	private float cellWidth() {
		return getWidth() / 3f;
	}

	private float cellHeight() {
		return getHeight() / 3f;
	}

	private float centerX(int column) {
		return (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return (row + 0.5f) * cellHeight();
	}

	private float radius() {
		// A quarter of the smaller cell side; for example, a 300×300 view has 100-pixel cells and
		// a radius of 25.
		return Math.min(cellWidth(), cellHeight()) / 4f;
	}

	/** The dot whose circle contains (x, y), if it is not in the pattern yet. */
	private PatternCell hitCell(float x, float y) {
		// Truncation maps a coordinate to its cell, so x = 250 in a 300-wide view is column 2.
		// Values between -1 and 0 also truncate to 0, which the circle test below then rules out.
		int column = (int) (x / cellWidth());
		int row = (int) (y / cellHeight());
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return null;
		}
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		// A hit counts within 1.5 radii of the center, for example 37.5 pixels for a radius of 25,
		// so the target is larger than the drawn circle.
		float r = radius() * 1.5f;
		PatternCell cell = PatternCell.cells[row * 3 + column];
		// A cell already in the pattern is ignored, so each cell appears at most once.
		if (dx * dx + dy * dy > r * r || pattern.contains(cell)) {
			return null;
		}
		return cell;
	}

	private void addCell(PatternCell cell) {
		pattern.add(cell);
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view consumes nothing and leaves the pattern unchanged.
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every new press starts a fresh pattern, even while the previous one is still shown.
			pattern.clear();
			displayMode = DisplayMode.Correct;
			PatternCell first = hitCell(touchX, touchY);
			if (first != null) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				addCell(first);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			PatternCell cell = hitCell(touchX, touchY);
			if (cell != null) {
				// When a press missed every dot, the pattern starts as soon as the finger reaches
				// one.
				if (!inProgress) {
					inProgress = true;
					if (listener != null) {
						listener.onPatternStart();
					}
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release with no hit cell reports nothing.
			if (inProgress) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (inProgress) {
				// Cancel drops the partial pattern and reports onPatternCleared instead of a
				// detection.
				pattern.clear();
				inProgress = false;
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			break;
		}
		invalidate();
		// Always consumes the gesture, since returning false on DOWN would stop the MOVE and UP
		// events from arriving.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Wrong draws in red; Correct and Animate share the same blue.
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x33, 0x99, 0xff);
		float r = radius();
		// The line width is a quarter of the radius.
		paint.setStrokeWidth(r / 4);
		paint.setColor(color);
		// Segments join consecutive cells in the order they were added.
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell a = pattern.get(i - 1);
			PatternCell b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
		}
		// Only during a drag: this line runs from the last cell to the finger.
		if (inProgress && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
		}
		// Every dot gets an outline; a selected dot also gets a filled center one third of the
		// radius.
		for (PatternCell cell : PatternCell.cells) {
			boolean selected = pattern.contains(cell);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(selected ? color : Color.LTGRAY);
			canvas.drawCircle(centerX(cell.column), centerY(cell.row), r, paint);
			if (selected) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(cell.column), centerY(cell.row), r / 3, paint);
			}
		}
		// Leaves FILL set; the loop sets STROKE itself before each outline, so the next draw is
		// not affected.
		paint.setStyle(Paint.Style.FILL);
	}
}
