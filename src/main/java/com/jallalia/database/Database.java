/*
 * Wraps the game's SQLite file for the menu and play screens. openDatabase must run before any
 * query or insert, because every method uses the handle it stores, and closeDatabase closes the
 * helper and that handle. This class only inserts high-score rows and never trims them, so the
 * ten-row limit comes from the read query, and checkIsInsert ranks a score against that read.
 * Level rows are seeded once on creation and afterwards only rewritten by id.
 */
package com.jallalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jallalia.brickgame2016.Config;

import java.util.ArrayList;

/**
 * The game's SQLite data: the high-score table and the 24 puzzle levels.
 */
public class Database extends SQLiteOpenHelper {
	/** Rows the high-score panel holds. */
	public static final int MAX_HIGH_SCORE = 10;
	/**
	 * Set by openDatabase and null until then, so it must be called before any other method here.
	 */
	private SQLiteDatabase db;

	public Database(Context context) {
		super(context, "brickgame.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE highscore (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER)");
		db.execSQL("CREATE TABLE itemlevel (id INTEGER PRIMARY KEY, level INTEGER, lock INTEGER, star INTEGER)");
		// Seeds one row per level, with the id equal to the level, only level 1 unlocked and no
		// stars. With 24 levels that makes 24 rows.
		for (int level = 1; level <= Config.TOTAL_LEVEL; level++) {
			ContentValues values = new ContentValues();
			values.put("id", level);
			values.put("level", level);
			values.put("lock", level == 1 ? 1 : 0);
			values.put("star", 0);
			db.insert("itemlevel", null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDatabase() {
		db = getWritableDatabase();
	}

	public void closeDatabase() {
		close();
	}

	/** The best scores first, equal scores in the order they were stored; at most ten. */
	public ArrayList<Score> getListHighScore() {
		ArrayList<Score> list = new ArrayList<Score>();
		// The limit is passed as the string "10". Ordering by id ASC breaks ties by insertion
		// order because AUTOINCREMENT ids grow.
		Cursor c = db.query("highscore", new String[] { "name", "score" }, null, null, null, null, "score DESC, id ASC",
				"" + MAX_HIGH_SCORE);
		while (c.moveToNext())
			list.add(new Score(c.getString(0), c.getInt(1)));
		c.close();
		return list;
	}

	/** The place (from 0) the score would take in the high-score list, or -1 if it does not make it. */
	public int checkIsInsert(Score score) {
		ArrayList<Score> list = getListHighScore();
		for (int i = 0; i < list.size(); i++) {
			// Strictly greater, so a score equal to a listed one ranks after it. Against a full
			// list ending at 100, 101 gets 9 but 100 falls through.
			if (score.getScore() > list.get(i).getScore())
				return i;
		}
		// Past every listed score, it takes the next free place if fewer than ten rows exist (0 on
		// an empty table), otherwise -1.
		return list.size() < MAX_HIGH_SCORE ? list.size() : -1;
	}

	public void insertScore(Score score) {
		ContentValues values = new ContentValues();
		values.put("name", score.getName());
		values.put("score", score.getScore());
		db.insert("highscore", null, values);
	}

	/** The puzzle levels in level order. */
	public ArrayList<DataItemLevel> getListItemLevel() {
		return queryLevels(null, null);
	}

	/** The level, or null when there is none. */
	public DataItemLevel getDataItemLevelByLevel(int level) {
		ArrayList<DataItemLevel> list = queryLevels("level = ?", new String[] { "" + level });
		return list.isEmpty() ? null : list.get(0);
	}

	public void updateItemLevel(DataItemLevel item) {
		ContentValues values = new ContentValues();
		values.put("level", item.getLevel());
		values.put("lock", item.getLock());
		values.put("star", item.getStar());
		db.update("itemlevel", values, "id = ?", new String[] { "" + item.getId() });
	}

	private ArrayList<DataItemLevel> queryLevels(String selection, String[] args) {
		ArrayList<DataItemLevel> list = new ArrayList<DataItemLevel>();
		Cursor c = db.query("itemlevel", new String[] { "id", "level", "lock", "star" }, selection, args, null, null, "level");
		while (c.moveToNext()) {
			DataItemLevel item = new DataItemLevel();
			item.setId(c.getInt(0));
			item.setLevel(c.getInt(1));
			item.setLock(c.getInt(2));
			item.setStar(c.getInt(3));
			list.add(item);
		}
		c.close();
		return list;
	}
}
