/*
 * Draws a 3x3 grid of rings and turns a finger drag into an ordered list of PatternCell points.
 * onTouchEvent passes every touch sample, including batched history, to handleMove. handleMove
 * hit-tests with hitCell and adds each cell not yet visited through addCell, which keeps pattern
 * and drawn in step. The listener hears onPatternStart at the first hit, onPatternCellAdded for
 * every cell, onPatternDetected on release, and onPatternCleared on cancel or on a new press off
 * the grid. Cell sizes come from onSizeChanged, so hit testing and drawing rely on a layout pass
 * having run first.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码输入：3x3 点阵，手指依次划过的点连成图案，松开后交给 ListContract。
 * DisplayMode.Wrong 把当前图案画成红色，直到下一次按下或 clearPattern。
 */
public class LockPatternView extends View {
	private static final int COLOR_RING = 0xFFBBBBBB;
	private static final int COLOR_CORRECT = 0xFF1C5999;
	private static final int COLOR_WRONG = 0xFFE53935;

	private ListContract listener;
	// 已划过的点，按划过的顺序
	private ArrayList pattern = new ArrayList(9);
	/**
	 * Mirrors pattern by grid position; addCell, resetPattern and onRestoreInstanceState always
	 * change both together.
	 */
	private boolean[][] drawn = new boolean[3][3];
	private boolean inputEnabled = true;
	/**
	 * True from the first cell hit until the finger lifts or the gesture is cancelled; it decides
	 * whether release reports a pattern and whether the trailing line is drawn.
	 */
	private boolean inProgress = false;
	private DisplayMode displayMode = DisplayMode.Correct;
	// 手指当前位置，画最后一点到手指的线
	private float touchX;
	private float touchY;
	/**
	 * One third of the width inside the padding, set in onSizeChanged; it stays 0 until the first
	 * layout.
	 */
	private float cellWidth;
	private float cellHeight;
	private Paint ringPaint;
	private Paint dotPaint;
	private Paint linePaint;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(COLOR_RING);
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setStyle(Paint.Style.FILL);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(ListContract listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		resetPattern();
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/**
	 * 每个点记为一位数字 row*3+column，例如 "0124"。空串或 null 得到空列表。
	 */
	public static List stringToPattern(String string) {
		ArrayList result = new ArrayList();
		if (string == null) {
			return result;
		}
		for (int i = 0; i < string.length(); i++) {
			// Expects only the digits 0 to 8. For example "048" gives (0,0), (1,1), (2,2), because
			// n/3 is the row and n%3 is the column.
			int n = string.charAt(i) - '0';
			result.add(PatternCell.of(n / 3, n % 3));
		}
		return result;
	}

	public static String patternToString(List cells) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cells.size(); i++) {
			PatternCell cell = (PatternCell) cells.get(i);
			// The reverse of stringToPattern: row 2, column 1 becomes digit 7, so a pattern
			// survives a round trip through the string.
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	private void resetPattern() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				drawn[i][j] = false;
			}
		}
		// Resetting the mode here is why a Wrong display ends at the next press or at
		// clearPattern.
		displayMode = DisplayMode.Correct;
	}

	private void addCell(PatternCell cell) {
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		// Also fires for middle cells that are added implicitly, so the listener sees one call per
		// cell that is lit.
		if (listener != null) {
			listener.onPatternCellAdded();
		}
	}

	// 落在某点的圆内才算命中
	private PatternCell hitCell(float x, float y) {
		// The int cast truncates toward zero. With padding 10 and cell width 100, x = 5 gives
		// (5-10)/100 = -0.05, which becomes column 0, so the explicit padding checks below are
		// needed.
		int column = (int) ((x - getPaddingLeft()) / cellWidth);
		int row = (int) ((y - getPaddingTop()) / cellHeight);
		if (x < getPaddingLeft() || y < getPaddingTop() || row > 2 || column > 2) {
			return null;
		}
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		float radius = radius();
		// A hit must land inside the ring. With cell width 100 and padding 10, column 0 is centred
		// at 60 with radius 30, so x = 95 (35 away) misses.
		if (dx * dx + dy * dy > radius * radius) {
			return null;
		}
		return PatternCell.of(row, column);
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth * column + cellWidth / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight * row + cellHeight / 2;
	}

	private float radius() {
		return Math.min(cellWidth, cellHeight) * 0.3f;
	}

	private void handleMove(float x, float y) {
		PatternCell cell = hitCell(x, y);
		// Cells already drawn are ignored, so each point is used at most once and a pattern holds
		// at most nine cells.
		if (cell == null || drawn[cell.getRow()][cell.getColumn()]) {
			return;
		}
		if (!inProgress) {
			inProgress = true;
			if (listener != null) {
				listener.onPatternStart();
			}
		}
		// 直线跳过中间的点时，中间的点也算划过
		if (pattern.size() > 0) {
			PatternCell last = (PatternCell) pattern.get(pattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			// A move of two rows and/or two columns skips exactly one point: (0,0) to (2,2) adds
			// (1,1), and (0,0) to (0,2) adds (0,1). (0,0) to (2,1) adds nothing because the column
			// difference is odd. In Java -2 % 2 is 0 and -2 / 2 is -1, so moves in the opposite
			// direction work too.
			if (dRow % 2 == 0 && dColumn % 2 == 0) {
				int midRow = last.getRow() + dRow / 2;
				int midColumn = last.getColumn() + dColumn / 2;
				if (!drawn[midRow][midColumn]) {
					addCell(PatternCell.of(midRow, midColumn));
				}
			}
		}
		addCell(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Read before resetPattern empties the list; it records whether a press off the grid
			// wipes a visible pattern.
			boolean hadPattern = pattern.size() > 0;
			resetPattern();
			// Clearing inProgress lets the first hit in handleMove fire onPatternStart; a press on
			// a cell reports a start rather than a clear.
			inProgress = false;
			handleMove(x, y);
			if (!inProgress && hadPattern && listener != null) {
				listener.onPatternCleared();
			}
			touchX = x;
			touchY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Historical samples are batched between events, and replaying them lets a fast swipe
			// still light cells passed between two frames.
			for (int i = 0; i < event.getHistorySize(); i++) {
				handleMove(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			handleMove(x, y);
			touchX = x;
			touchY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (inProgress) {
				inProgress = false;
				invalidate();
				if (listener != null) {
					// A copy is passed so that a later reset of pattern does not change the list
					// the listener keeps.
					listener.onPatternDetected(new ArrayList(pattern));
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (inProgress) {
				inProgress = false;
				// A cancelled gesture throws the partial pattern away instead of reporting it.
				resetPattern();
				invalidate();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// 尽量画成正方形
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = width;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = height;
		} else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = Math.min(width, height);
		} else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			width = Math.min(width, height);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Padding is taken out before dividing by three, so the grid fills only the content area.
		cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
		cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = radius();
		int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		linePaint.setColor(color);
		// setColor replaces the whole ARGB value, including an opaque alpha, so the alpha must be
		// set after it to make the lines translucent.
		linePaint.setAlpha(160);
		linePaint.setStrokeWidth(radius / 3);
		dotPaint.setColor(color);
		ringPaint.setStrokeWidth(radius / 8);

		// 连线
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell a = (PatternCell) pattern.get(i - 1);
			PatternCell b = (PatternCell) pattern.get(i);
			canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
					centerX(b.getColumn()), centerY(b.getRow()), linePaint);
		}
		// While the finger is down, a line runs from the last cell to the current touch point.
		if (inProgress && pattern.size() > 0) {
			PatternCell last = (PatternCell) pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
		}

		// 点
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float cx = centerX(column);
				float cy = centerY(row);
				canvas.drawCircle(cx, cy, radius, ringPaint);
				if (drawn[row][column]) {
					canvas.drawCircle(cx, cy, radius / 2, dotPaint);
				}
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The pattern is saved as its digit string, and the display mode as its ordinal, so the
		// order of the DisplayMode constants must stay the same for restore to work.
		return new SavedState(super.onSaveInstanceState(), patternToString(pattern),
				displayMode.ordinal(), inputEnabled);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Clearing first keeps restored cells from merging with cells already present;
		// resetPattern sets the display mode to Correct, and the saved mode then overwrites it.
		resetPattern();
		List cells = stringToPattern(saved.pattern);
		for (int i = 0; i < cells.size(); i++) {
			PatternCell cell = (PatternCell) cells.get(i);
			drawn[cell.getRow()][cell.getColumn()] = true;
			pattern.add(cell);
		}
		displayMode = DisplayMode.values()[saved.displayMode];
		inputEnabled = saved.inputEnabled;
	}

	/**
	 * 图案、显示模式和是否可输入，随界面状态保存。
	 */
	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator2();

		final String pattern;
		final int displayMode;
		final boolean inputEnabled;

		SavedState(Parcelable superState, String pattern, int displayMode, boolean inputEnabled) {
			super(superState);
			this.pattern = pattern;
			this.displayMode = displayMode;
			this.inputEnabled = inputEnabled;
		}

		// SavedStateCreator2 从 Parcel 恢复时调用；byte 参数不用
		SavedState(Parcel in, byte unused) {
			// Fields are read in the same order that writeToParcel writes them: pattern, mode,
			// then the input flag as 1 or 0.
			super(in);
			pattern = in.readString();
			displayMode = in.readInt();
			inputEnabled = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(pattern);
			out.writeInt(displayMode);
			out.writeInt(inputEnabled ? 1 : 0);
		}
	}
}
