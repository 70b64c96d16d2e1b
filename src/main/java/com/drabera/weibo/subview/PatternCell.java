/*
 * Holds one grid point's row and column, with exactly nine instances built in the static block.
 * Because of always returns the shared instance, cells compare by identity. Arguments outside 0 to
 * 2 make of throw ArrayIndexOutOfBoundsException.
 */
package com.drabera.weibo.subview;

/**
 * One point of the 3x3 gesture grid. There is one shared instance per point, so drawn patterns
 * compare with List.equals.
 */
public final class PatternCell {
	private static final PatternCell[][] cells = new PatternCell[3][3];

	static {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				cells[i][j] = new PatternCell(i, j);
			}
		}
	}

	private final int row;
	private final int column;

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	// row、column 取 0 到 2
	static PatternCell of(int row, int column) {
		return cells[row][column];
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
