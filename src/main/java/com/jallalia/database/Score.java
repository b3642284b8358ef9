package com.jallalia.database;

/**
 * One row of the high-score table.
 */
public class Score {
	private final String name;
	private final int score;

	public Score(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
}
