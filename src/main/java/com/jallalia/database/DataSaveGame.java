package com.jallalia.database;

/**
 * A saved classic or time game: level, score, elapsed time and the board, [20][14] tile indexes
 * with -1 for an empty cell.
 */
public class DataSaveGame {
	private final int level, score, time;
	private final int[][] matrixItem;

	public DataSaveGame(int level, int score, int time, int[][] matrixItem) {
		this.level = level;
		this.score = score;
		this.time = time;
		this.matrixItem = matrixItem;
	}

	public int getLevel() {
		return level;
	}

	public int getScore() {
		return score;
	}

	public int getTime() {
		return time;
	}

	public int[][] getMatrixItem() {
		return matrixItem;
	}
}
