/*
 * Drives the real menu and play activities against the app's own SQLite file and
 * SharedPreferences, then checks what they stored or showed. Helpers here seed the high-score
 * table and read the High Score panel back as strings, so assertions compare whole lists. Saves
 * are written straight through SaveGame to set up the continue dialog and are checked through
 * loadData.
 */
package com.jallalia.brickgame2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jallalia.base.BaseLineHighScore;
import com.jallalia.database.DataItemLevel;
import com.jallalia.database.DataSaveGame;
import com.jallalia.database.Database;
import com.jallalia.database.SaveGame;
import com.jallalia.database.Score;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The high-score list, the saved games and the levels table, through the menu and the game. */
public class DataTest extends GameTest {

	/**
	 * Opened on the test application; each caller closes it when done.
	 */
	static Database database() {
		Database database = new Database(RuntimeEnvironment.getApplication());
		database.openDatabase();
		return database;
	}

	static void storeScores(int... scores) {
		Database database = database();
		for (int score : scores) {
			// Each name is "P" plus the score, so a stored 900 reads back as "P900 900".
			database.insertScore(new Score("P" + score, score));
		}
		database.closeDatabase();
	}

	/** Opens the High Score panel and reads its rows as "rank name score". */
	static ArrayList<String> highScoreRows(final MenuGame menu) {
		tap(menu, menu.mStartScene.btnHighScore_SP);
		// Waits for the panel's resources and for its holder to slide to y 0, so the rows exist
		// before they are read.
		until("the high-score panel", 10, () -> menu.mHighScoreScene.isLoadResource
				&& menu.mHighScoreScene.mRectangle_Main.getY() == 0);
		IEntity panel = menu.mHighScoreScene.mRectangle_Main.getChildByIndex(0);
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < panel.getChildCount(); i++) {
			// Only BaseLineHighScore children are rows; other children of the panel are skipped,
			// and each row's texts are read through field by name.
			if (panel.getChildByIndex(i) instanceof BaseLineHighScore) {
				BaseLineHighScore row = (BaseLineHighScore) panel.getChildByIndex(i);
				rows.add(GameTest.<Text>field(row, "txtNumber").getText() + " " + GameTest.<Text>field(row, "txtName").getText()
						+ " " + GameTest.<Text>field(row, "txtScore").getText());
			}
		}
		return rows;
	}

	@Test
	public void highScorePanelListsTheStoredScoresBestFirst() {
		// Stored out of order as 300, 900, 500; the panel's ranking comes from the
		// score-descending query.
		storeScores(300, 900, 500);
		assertEquals("[1 P900 900, 2 P500 500, 3 P300 300]", highScoreRows(startMenu()).toString());
	}

	/** Blocks the spawn area so the next brick has no room. */
	static void blockTheBoard(PlayGame game) {
		// Fills rows 1 to 19 and columns 1 to 13 with tile 6, leaving row 0 and column 0 empty; x
		// and y are the column and row times 48.
		for (int row = 1; row < 20; row++) {
			for (int col = 1; col < 14; col++) {
				game.playScene.createItemWithMap(col * 48, row * 48, row, col, 6);
			}
		}
	}

	@Test
	public void aScoreThatMakesTheListIsSavedWithThePlayersName() {
		storeScores(100);
		final PlayGame game = startPlay(Config.CLASSIC, 1, false);
		// A classic save made before the game ends, so its deletion can be checked below.
		new SaveGame(game).saveData(Config.CLASSIC, game.playScene);
		blockTheBoard(game);
		// 700 beats the only stored 100, so checkIsInsert gives place 0 and the name dialog
		// appears once the blocked spawn ends the game.
		game.playScene.score = 700;
		startGame(game);
		until("the score dialog", 10, () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_name)).setText("Ann");
		dialog.findViewById(R.id.btn_save).performClick();
		run(0.1);
		assertFalse(dialog.isShowing());
		// a game that ends deletes its mode's save
		assertNull(new SaveGame(game).loadData(Config.CLASSIC));
		assertEquals("[1 Ann 700, 2 P100 100]", highScoreRows(startMenu()).toString());
	}

	@Test
	public void aScoreThatDoesNotMakeTheListAsksNothing() {
		// Ten scores fill the list down to 50. A new 50 is greater than none of them and the list
		// is full, so checkIsInsert gives -1.
		storeScores(900, 800, 700, 600, 500, 400, 300, 200, 100, 50);
		final PlayGame game = startPlay(Config.TIME, 1, false);
		blockTheBoard(game);
		game.playScene.score = 50;
		startGame(game);
		until("game over", 10, () -> game.isGameOver);
		run(1);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pauseSavesTheGameAndContinueRestoresIt() {
		PlayGame game = startPlay(Config.TIME, 1, false);
		startGame(game);
		game.playScene.createItemWithMap(0, 19 * 48, 19, 0, 3);
		game.playScene.createItemWithMap(48, 18 * 48, 18, 1, 4);
		game.playScene.score = 1200;
		game.playScene.time = 75;
		// A tap at 100, 30; the assertions below show it opened the pause dialog and saved the
		// time game.
		touch(game, MotionEvent.ACTION_DOWN, 100, 30);
		touch(game, MotionEvent.ACTION_UP, 100, 30);
		run(1);
		assertFalse(game.playScene.mDialogPause.isHide());
		DataSaveGame save = new SaveGame(game).loadData(Config.TIME);
		// The save holds the score set above, so pausing wrote the live game rather than its start
		// state.
		assertEquals(1200, save.getScore());

		final MenuGame menu = startMenu();
		tap(menu, menu.mStartScene.btnPlay_SP);
		until("the game-mode panel", 5, () -> menu.mStartScene.mRectangle_GameMode.getY() == 0);
		tap(menu, menu.mStartScene.btnTime_SP);
		// The saved time game makes the mode button ask Continue or New Game instead of starting
		// at once.
		until("the continue dialog", 5, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0.1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("continueGame", false));
		assertEquals(Config.TIME, intent.getIntExtra("typegame", -1));

		final PlayGame restored = startPlay(intent);
		assertEquals(1200, restored.playScene.score);
		assertEquals(2, PlayScene.LEVEL);
		assertEquals(75, restored.playScene.time);
		// 75 seconds read as mm:ss: 75 / 60 = 1 and 75 % 60 = 15.
		assertEquals("01:15", restored.playScene.txtTime.getText());
		assertEquals(3, restored.playScene.matrixItem[19][0].getCurrentTileIndex());
		assertEquals(4, restored.playScene.matrixItem[18][1].getCurrentTileIndex());
		// The tile in column 1 comes back at x 48, one cell from the left edge.
		assertEquals(48f, restored.playScene.matrixItem[18][1].getX(), 0);
		startGame(restored);
		until("the first brick to fall", 3, () -> restored.playScene.rowRectangleBrickCurrent == 1);
	}

	@Test
	public void continueDialogNewGameStartsAfreshAndCloseStartsNothing() {
		final MenuGame menu = startMenu();
		// with no save the mode starts at once
		tap(menu, menu.mStartScene.btnPlay_SP);
		until("the game-mode panel", 5, () -> menu.mStartScene.mRectangle_GameMode.getY() == 0);
		tap(menu, menu.mStartScene.btnClassic_SP);
		// getBooleanExtra defaults to true here, so false proves the intent carries the extra set
		// to false.
		assertFalse(shadowOf(menu).getNextStartedActivity().getBooleanExtra("continueGame", true));

		PlayGame game = startPlay(Config.CLASSIC, 1, false);
		new SaveGame(game).saveData(Config.CLASSIC, game.playScene);
		tap(menu, menu.mStartScene.btnClassic_SP);
		until("the continue dialog", 5, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		run(0.1);
		assertNull(shadowOf(menu).getNextStartedActivity());
		tap(menu, menu.mStartScene.btnClassic_SP);
		// The latest dialog stays the old one until the new one is made, so the wait compares
		// against it.
		until("the continue dialog again", 5, () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(0.1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertFalse(intent.getBooleanExtra("continueGame", true));
		assertEquals(Config.CLASSIC, intent.getIntExtra("typegame", -1));
	}

	@Test
	public void startSceneContinueGameNewGameDeletesTheSaveFirst() {
		final MenuGame menu = startMenu();
		PlayGame game = startPlay(Config.CLASSIC, 1, false);
		new SaveGame(game).saveData(Config.CLASSIC, game.playScene);
		final boolean[] picked = new boolean[2];
		// Calls continueGame directly; the flags record which callback ran.
		menu.mStartScene.continueGame(Config.CLASSIC, () -> picked[0] = true, () -> picked[1] = true);
		until("the AlertDialog", 2, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0.1);
		// Only the second callback ran after the positive button, and the classic save is gone.
		assertTrue(picked[1] && !picked[0]);
		assertNull(new SaveGame(menu).loadData(Config.CLASSIC));
	}

	@Test
	public void highScoreListKeepsTheTenBestAndChecksItsEdge() {
		// Twelve scores; the ten best are 1000 down to 100, so 50 and 10 drop out of the read.
		storeScores(50, 1000, 900, 800, 700, 600, 500, 400, 300, 200, 100, 10);
		Database database = database();
		ArrayList<Score> list = database.getListHighScore();
		assertEquals(10, list.size());
		assertEquals(1000, list.get(0).getScore());
		assertEquals(100, list.get(9).getScore());
		// Against that full list, 100 ties the last and gets -1, 101 takes place 9 and 1001 place
		// 0.
		assertEquals(-1, database.checkIsInsert(new Score("", 100)));
		assertEquals(9, database.checkIsInsert(new Score("", 101)));
		assertEquals(0, database.checkIsInsert(new Score("", 1001)));
		database.closeDatabase();
	}

	@Test
	public void aSaveRoundTripsAndResets() {
		PlayGame game = startPlay(Config.CLASSIC, 1, false);
		game.playScene.createItemWithMap(13 * 48, 19 * 48, 19, 13, 5);
		game.playScene.score = 40;
		SaveGame saveGame = new SaveGame(game);
		// Each type has its own key, so a classic save leaves the time slot empty before and
		// after.
		assertNull(saveGame.loadData(Config.TIME));
		saveGame.saveData(Config.CLASSIC, game.playScene);
		DataSaveGame save = saveGame.loadData(Config.CLASSIC);
		assertEquals(PlayScene.LEVEL, save.getLevel());
		assertEquals(40, save.getScore());
		assertEquals(5, save.getMatrixItem()[19][13]);
		// A cell with no tile is stored as -1.
		assertEquals(-1, save.getMatrixItem()[19][12]);
		assertNull(saveGame.loadData(Config.TIME));
		saveGame.resetData(Config.CLASSIC);
		assertNull(saveGame.loadData(Config.CLASSIC));
	}

	@Test
	public void levelsAreSeededAndUpdatedById() {
		Database database = database();
		ArrayList<DataItemLevel> levels = database.getListItemLevel();
		assertEquals(24, levels.size());
		assertEquals(1, levels.get(0).getLock());
		assertEquals(0, levels.get(1).getLock());
		assertEquals(24, levels.get(23).getLevel());
		assertNull(database.getDataItemLevelByLevel(25));
		DataItemLevel level = new DataItemLevel();
		level.setId(7);
		level.setLevel(7);
		level.setLock(1);
		level.setStar(2);
		// Updates by id 7; level 8's row is checked to show that no other row changed.
		database.updateItemLevel(level);
		assertEquals(2, database.getDataItemLevelByLevel(7).getStar());
		assertEquals(0, database.getDataItemLevelByLevel(8).getLock());
		database.closeDatabase();
		assertNotNull(levels);
	}
}
