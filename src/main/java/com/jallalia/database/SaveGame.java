package com.jallalia.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallalia.brickgame2016.Config;
import com.jallalia.brickgame2016.PlayScene;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * One saved game per game type (0 classic, 1 time), kept in SharedPreferences under "save" + type
 * as "level,score,time" followed by the 20×14 board's tile indexes row by row, -1 for empty.
 */
public class SaveGame {
	private final SharedPreferences mPref;

	public SaveGame(Context context) {
		mPref = context.getSharedPreferences("savegame", Context.MODE_PRIVATE);
	}

	public void saveData(int type, PlayScene playScene) {
		StringBuilder data = new StringBuilder();
		data.append(PlayScene.LEVEL).append(',').append(playScene.score).append(',').append(playScene.time);
		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			for (int j = 0; j < Config.TOTAL_COL; j++) {
				AnimatedSprite item = playScene.matrixItem[i][j];
				data.append(',').append(item == null ? -1 : item.getCurrentTileIndex());
			}
		}
		mPref.edit().putString("save" + type, data.toString()).commit();
	}

	/** The saved game of this type, or null when there is none. */
	public DataSaveGame loadData(int type) {
		String data = mPref.getString("save" + type, null);
		if (data == null)
			return null;
		String[] values = data.split(",");
		int[][] matrix = new int[Config.TOTAL_ROW][Config.TOTAL_COL];
		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			for (int j = 0; j < Config.TOTAL_COL; j++)
				matrix[i][j] = Integer.parseInt(values[3 + i * Config.TOTAL_COL + j]);
		}
		return new DataSaveGame(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]), matrix);
	}

	public void resetData(int type) {
		mPref.edit().remove("save" + type).commit();
	}
}
