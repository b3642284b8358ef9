package com.jallalia.database;

/**
 * One puzzle level: lock 1 is open and 0 locked, star runs 0 to 3. The id equals the level.
 */
public class DataItemLevel {
	private int id, level, lock, star;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}
}
