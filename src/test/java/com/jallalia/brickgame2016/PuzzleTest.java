/*
 * Tests the puzzle mode through the real menu and play activities, driven by GameTest's helpers
 * (startMenu, startPlay, tap, run, until, field) and Robolectric shadows. Each test seeds the
 * levels table first, because the menu and the dialog read lock and star values from it. Then it
 * plays or forces a game and checks the started intents, the dialog's widgets and the table again.
 * The database is the only state carried from a game back to the menu, and level() re-reads it
 * after each step.
 */
package com.jallalia.brickgame2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jallalia.base.BaseItemLevel;
import com.jallalia.database.DataItemLevel;
import com.jallalia.database.Database;
import com.jallalia.dialog.DialogFinishPuzzle;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mylibsutil.util.UtilFormat;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The puzzle mode: choosing a level, winning and losing it, the map's brick count and the unlocking. */
public class PuzzleTest extends GameTest {

	/** Stores a level's lock and stars in the levels table. */
	static void setLevel(int level, int lock, int star) {
		// A new connection is opened and closed on each call, so each seeded row is written before
		// any activity reads the table.
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.openDatabase();
		DataItemLevel item = new DataItemLevel();
		item.setId(level);
		item.setLevel(level);
		item.setLock(lock);
		item.setStar(star);
		db.updateItemLevel(item);
		db.closeDatabase();
	}

	/**
	 * Opens its own connection for each lookup, so assertLevel reads the table twice.
	 */
	static DataItemLevel level(int level) {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.openDatabase();
		DataItemLevel item = db.getDataItemLevelByLevel(level);
		db.closeDatabase();
		return item;
	}

	static void assertLevel(int level, int lock, int star) {
		assertEquals("lock of level " + level, lock, level(level).getLock());
		assertEquals("stars of level " + level, star, level(level).getStar());
	}

	/** The activity hands over to a new puzzle game at the level, and closes. */
	static void assertStartsLevel(Activity from, int level) {
		// Robolectric removes the intent from the queue as it returns it, so a second call gives
		// the next start or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(PlayGame.class.getName(), intent.getComponent().getClassName());
		// The defaults of -1 and true make a missing extra fail the checks, not pass them.
		assertEquals(Config.PUZZLE, intent.getIntExtra("typegame", -1));
		assertEquals(level, intent.getIntExtra("level", -1));
		assertFalse(intent.getBooleanExtra("continueGame", true));
		assertTrue(from.isFinishing());
	}

	@Test
	public void theLevelPanelShowsTheLevelsAndAnOpenOneStartsItsGame() {
		// levels 1 to 11 won with 1 to 3 stars, level 12 open, the others locked
		for (int level = 1; level <= 12; level++) {
			// Stars are level % 3 + 1, so level 1 gets 2, level 2 gets 3 and level 3 gets 1; level
			// 12 is open with 0 stars.
			setLevel(level, 1, level == 12 ? 0 : level % 3 + 1);
		}
		MenuGame menu = startMenu();
		StartScene s = menu.mStartScene;
		tap(menu, s.btnPlay_SP);
		// These waits let each scene transition finish before the next tap or check.
		run(1.5);
		tap(menu, s.btnPuzzle_SP);
		run(1.6);
		assertEquals(Config.PUZZLELEVEL_SCENE, menu.CURENT_SCENE);
		// the smallest scale of each tile over a second: only the open level with no stars pulses
		float[] least = new float[24];
		Arrays.fill(least, 1);
		// 70 ticks of 0.016 s cover about 1.1 s, enough for a full pulse to drop the scale below
		// 0.9.
		for (int frame = 0; frame < 70; frame++) {
			run(0.016);
			for (int i = 0; i < 24; i++) {
				least[i] = Math.min(least[i], s.mListItemLevel[i / 4][i % 4].getScaleX());
			}
		}
		for (int i = 0; i < 24; i++) {
			BaseItemLevel tile = s.mListItemLevel[i / 4][i % 4];
			int level = i + 1;
			boolean open = level <= 12;
			assertSame(open ? s.item : s.item_lock, tile.getTextureRegion());
			assertEquals(open, menu.mainScene.getTouchAreas().contains(tile));
			assertEquals("pulse of level " + level, level == 12, least[i] < 0.9f);
			if (!open) {
				assertEquals(0, tile.getChildCount());
				continue;
			}
			// Child 0 is the star sprite, and its texture index follows the same star formula used
			// for seeding.
			assertSame(s.star[level == 12 ? 0 : level % 3 + 1], ((Sprite) tile.getChildByIndex(0)).getTextureRegion());
			String number = "";
			// The other children are digit sprites; their frame indices are joined into a string,
			// so level 12 gives "1" then "2".
			for (int child = 1; child < tile.getChildCount(); child++) {
				number += ((AnimatedSprite) tile.getChildByIndex(child)).getCurrentTileIndex();
			}
			assertEquals("" + level, number);
		}
		// a locked level takes no touch; an open one starts its game
		tap(menu, s.mListItemLevel[3][0]);
		run(0.5);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
		tap(menu, s.mListItemLevel[2][3]);
		assertStartsLevel(menu, 12);
	}

	/** Makes the game's next brick the given shape (first rotation), as its preview would. */
	static void nextShape(PlayScene p, int shape) {
		// The old preview cells are detached first; otherwise they would stay beside the new
		// shape.
		while (p.mRectangleBrickNext.getChildCount() > 0) {
			p.mRectangleBrickNext.getChildByIndex(0).detachSelf();
		}
		p.indexDefineShapeBrickForNext = shape;
		p.addItemForRectangleBrickNext(p.mRectangleBrickNext, DefineShapeBrick.getDefineShapeBrick(shape).get(0));
	}

	static DialogFinishPuzzle shownDialog(final PlayGame game) {
		// The extra 2.5 s lets the dialog's entrance finish, so assertStars can expect exact
		// scales of 1 or 0.
		until("the finish dialog", 20, () -> !game.playScene.mDialogFinishPuzzle.isHide());
		run(2.5);
		return game.playScene.mDialogFinishPuzzle;
	}

	/** The dialog's stars: the earned ones grown to full size, the others not shown. */
	static void assertStars(DialogFinishPuzzle dialog, int stars) {
		AnimatedSprite[] star = field(dialog, "aniStar");
		for (int i = 0; i < 3; i++) {
			assertEquals(i < stars ? 1 : 0, star[i].getScaleX(), 0);
		}
	}

	static float buttonY(DialogFinishPuzzle dialog, String button) {
		return GameTest.<RectangularShape>field(dialog, button).getY();
	}

	@Test
	public void clearingTheLastMapBrickWinsTheLevelAndOpensTheNext() {
		final PlayGame game = startPlay(2, 1, false);
		final PlayScene p = game.playScene;
		// Level 1's map has 4 brick cells.
		assertEquals(4, p.mManagerMap.TOTALBRICK_INMAP);
		// the map's bottom row holds bricks in columns 10 to 13: fill it but for room for a flat bar
		for (int col : new int[] { 0, 1, 2, 3, 4, 9 }) {
			p.createItemWithMap(col * 48, 19 * 48, 19, col, 0);
		}
		// This brick sits above the row being cleared, yet it must be gone once the level is won.
		p.createItemWithMap(0, 18 * 48, 18, 0, 0);
		IEntity survivor = p.matrixItem[18][0];
		nextShape(p, 0);
		startGame(game);
		until("the row to clear", 20, () -> p.mManagerMap.TOTALBRICK_INMAP == 0);
		// Lets the clearing settle before the clock is read, so the later check shows the clock
		// stopped at the win.
		run(0.35);
		int time = p.time;
		assertTrue(time > 0);
		DialogFinishPuzzle dialog = shownDialog(game);
		assertEquals("the clock stopped", time, p.time);
		// A time that earns 3 stars is written to level 1, and level 2 opens with 0 stars.
		int stars = p.getStarByTime(1, time);
		assertEquals(3, stars);
		assertLevel(1, 1, stars);
		assertLevel(2, 1, 0);
		assertNull("the last brick burst", survivor.getParent());
		assertStars(dialog, stars);
		assertEquals(UtilFormat.getTime(time), GameTest.<Text>field(dialog, "txtTime").getText().toString());
		assertEquals("50", GameTest.<Text>field(dialog, "txtScore").getText().toString());
		// A shown button is placed at y 520 and a hidden one at -10000, so the position tells
		// which buttons the dialog offers.
		assertEquals(520, buttonY(dialog, "btnNext"), 0);
		assertTrue(GameTest.<Sprite>field(dialog, "txt_cleared").isVisible());
		tap(game, field(dialog, "btnNext"));
		assertStartsLevel(game, 2);

		StartScene s = startMenu().mStartScene;
		assertSame(s.star[stars], ((Sprite) s.mListItemLevel[0][0].getChildByIndex(0)).getTextureRegion());
		assertSame(s.item, s.mListItemLevel[0][1].getTextureRegion());
		assertSame(s.item_lock, s.mListItemLevel[0][2].getTextureRegion());
	}

	@Test
	public void aNewBrickWithNoRoomLosesTheLevel() {
		final PlayGame game = startPlay(2, 1, false);
		final PlayScene p = game.playScene;
		startGame(game);
		// Waiting until the falling brick is below row 3 keeps it clear of the top-row cells
		// filled next, where the following brick spawns.
		until("the brick to fall", 5, () -> p.rowRectangleBrickCurrent > 3);
		// the cells where the next brick appears
		for (int col = 5; col <= 8; col++) {
			p.createItemWithMap(col * 48, 0, 0, col, 0);
		}
		DialogFinishPuzzle dialog = shownDialog(game);
		assertTrue(game.isGameOver);
		assertTrue(GameTest.<Sprite>field(dialog, "txt_TitleLose").isVisible());
		assertFalse(GameTest.<Sprite>field(dialog, "txt_cleared").isVisible());
		assertEquals(520, buttonY(dialog, "btnTry"), 0);
		assertEquals(-10000, buttonY(dialog, "btnNext"), 0);
		assertLevel(1, 1, 0);
		// A loss leaves level 2 locked and level 1 without stars, and Try restarts level 1.
		assertLevel(2, 0, 0);
		tap(game, field(dialog, "btnTry"));
		assertStartsLevel(game, 1);
	}

	@Test
	public void theMapCountsTheBrickCellsOfEachLevelFile() throws Exception {
		PlayGame game = startPlay(2, 1, false);
		int last = 0;
		for (int level = 1; level <= 24; level++) {
			String path = "Level/level_" + level + ".tmx";
			String tmx;
			// The \A delimiter makes the whole file a single token.
			try (InputStream in = game.getAssets().open(path); Scanner scanner = new Scanner(in)) {
				tmx = scanner.useDelimiter("\\A").next();
			}
			// the global ids of the tiles with properties
			Matcher first = Pattern.compile("firstgid=\"(\\d+)\"").matcher(tmx);
			first.find();
			Set<Integer> bricks = new HashSet<>();
			Matcher tile = Pattern.compile("<tile id=\"(\\d+)\">\\s*<properties>").matcher(tmx);
			while (tile.find()) {
				bricks.add(Integer.parseInt(first.group(1)) + Integer.parseInt(tile.group(1)));
			}
			// The CSV layer must hold 20 rows of 14 cells, which is 280.
			String[] cells = tmx.replaceAll("(?s).*<data encoding=\"csv\">(.*)</data>.*", "$1").trim().split("\\s*,\\s*");
			assertEquals(280, cells.length);
			int count = 0;
			for (int row = 0; row < 20; row++) {
				int inRow = 0;
				for (int col = 0; col < 14; col++) {
					inRow += bricks.contains(Integer.parseInt(cells[row * 14 + col])) ? 1 : 0;
				}
				// No level may start with a full row.
				assertTrue("a full row in " + path, inRow < 14);
				count += inRow;
			}
			// Each file is loaded into a fresh ManagerMap, apart from the running game's own map.
			ManagerMap map = new ManagerMap(game, game.playScene);
			map.loadMap(path);
			assertEquals(path, count, map.TOTALBRICK_INMAP);
			// Brick counts must rise strictly from each level to the next.
			assertTrue("more bricks in " + path, count > last);
			last = count;
		}
	}

	/** Clears every row of the board's map at once, as a lock that completes them would. */
	static DialogFinishPuzzle win(PlayGame game, int time) {
		PlayScene p = game.playScene;
		// The time is set before clearing because the stars are derived from it.
		p.time = time;
		for (int row = 0; row < 20; row++) {
			boolean map = false;
			for (int col = 0; col < 14; col++) {
				// A row counts as part of the map if any cell in it is occupied; only those rows
				// are filled to completion.
				map |= p.matrixItem[row][col] != null;
			}
			for (int col = 0; map && col < 14; col++) {
				if (p.matrixItem[row][col] == null) {
					p.createItemWithMap(col * 48, row * 48, row, col, 0);
				}
			}
		}
		// The callback is what play would do after the clear, so failing there shows that a win
		// stops play.
		p.deleteListRow(() -> fail("play went on after the win"));
		return shownDialog(game);
	}

	@Test
	public void aWinKeepsBetterStarsAndOpenLevelsAndTheLastLevelOffersMenu() {
		// A time of 1000 earns only 1 star, but level 5 keeps its 3 stars and level 6 keeps its 2
		// stars instead of being reset.
		setLevel(5, 1, 3);
		setLevel(6, 1, 2);
		DialogFinishPuzzle dialog = win(startPlay(2, 5, false), 1000);
		assertStars(dialog, 1);
		assertLevel(5, 1, 3);
		assertLevel(6, 1, 2);
		assertEquals(520, buttonY(dialog, "btnNext"), 0);

		PlayGame last = startPlay(2, 24, false);
		// A time of 0 earns 3 stars; after the last level the dialog shows Menu instead of Next.
		dialog = win(last, 0);
		assertLevel(24, 1, 3);
		assertEquals(520, buttonY(dialog, "btnMenu"), 0);
		assertEquals(-10000, buttonY(dialog, "btnNext"), 0);
		tap(last, field(dialog, "btnMenu"));
		Intent intent = shadowOf(last).getNextStartedActivity();
		assertEquals(MenuGame.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.getBooleanExtra("showAds", true));
		assertTrue(last.isFinishing());
	}
}
