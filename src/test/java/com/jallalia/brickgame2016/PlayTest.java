package com.jallalia.brickgame2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.jallalia.dialog.DialogFinishClassicAndTime;
import com.jallalia.dialog.DialogPause;

import java.io.File;

import mylibsutil.util.UtilFormat;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.FileUtils;
import org.junit.Test;

/** Classic and time games, pause, game over and screen capture, from PlayGame's start. */
public class PlayTest extends GameTest {
	static final float[] HARD = { 49, 61, 72, 82 };

	/** Makes shape k the next brick, drawn in the preview as the game draws it. */
	static void next(PlayScene s, int k) {
		while (s.mRectangleBrickNext.getChildCount() > 0) {
			s.mRectangleBrickNext.getChildByIndex(0).detachSelf();
		}
		s.indexDefineShapeBrickForNext = k;
		s.addItemForRectangleBrickNext(s.mRectangleBrickNext, DefineShapeBrick.getDefineShapeBrick(k).get(0));
	}

	static void brick(PlayScene s, int row, int col) {
		s.createItemWithMap(col * 48, row * 48, row, col, 6);
	}

	/** One gesture on the board: down, a move to each offset (sideways or down), up. No tap is a move. */
	static void drag(PlayGame g, boolean sideways, float... offsets) {
		float x = 360, y = 400;
		touch(g, MotionEvent.ACTION_DOWN, x, y);
		for (float d : offsets) {
			x = sideways ? 360 + d : 360;
			y = sideways ? 400 : 400 + d;
			touch(g, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(g, MotionEvent.ACTION_UP, x, y);
	}

	/** The cells of a brick (row,col in its box) or, for the board, of every settled brick. */
	static String cells(IEntity brick) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < brick.getChildCount(); i++) {
			IEntity c = brick.getChildByIndex(i);
			b.append(' ').append((int) c.getY() / 48).append(',').append((int) c.getX() / 48);
		}
		return b.toString().trim();
	}

	static String board(PlayScene s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 14; j++) {
				if (s.matrixItem[i][j] != null) {
					b.append(' ').append(i).append(',').append(j);
				}
			}
		}
		return b.toString().trim();
	}

	/** Taps a dialog's button, which has to be on screen. */
	static void press(PlayGame g, Object dialog, String name) {
		RectangularShape b = field(dialog, name);
		float[] p = b.convertLocalToSceneCoordinates(b.getWidth() / 2, b.getHeight() / 2);
		assertTrue(name, p[0] > 0 && p[0] < 720 && p[1] > 0 && p[1] < 1280);
		tap(g, b);
	}

	static String text(Object owner, String name) {
		return ((Text) field(owner, name)).getText().toString();
	}

	static void started(PlayGame g, Class<?> activity) {
		Intent intent = shadowOf(g).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		assertTrue(g.isFinishing());
	}

	@Test
	public void classicGameFallsMovesClearsAndEnds() {
		final PlayGame g = startPlay(Config.CLASSIC, 1, false);
		final PlayScene s = g.playScene;
		// the loading screen has closed on the board, the score, the level and the next brick
		assertEquals(-640, g.mLoading.mRectangleTop.getY(), 0);
		assertSame(g.mainScene, s.mRectangleControl.getParent());
		assertEquals("0", s.txtScore.getText().toString());
		assertEquals("1", s.txtLevel.getText().toString());
		assertNull(s.bg_time);
		assertTrue(s.mRectangleBrickNext.getChildCount() >= 3);
		// play: 3, 2, 1, then the T from the preview comes in at the top and falls a row a second
		next(s, 2);
		Rectangle e = s.mRectangleEffect;
		tap(g, (RectangularShape) e.getChildByIndex(e.getChildCount() - 1));
		AnimatedSprite count = (AnimatedSprite) e.getChildByIndex(e.getChildCount() - 1);
		assertEquals(0, count.getCurrentTileIndex());
		run(1);
		assertEquals(1, count.getCurrentTileIndex());
		run(1);
		assertEquals(2, count.getCurrentTileIndex());
		assertEquals(0, s.mRectangleBrickCurrent.getChildCount());
		until("the start", 2, () -> g.isStartGame);
		assertEquals("0,1 1,0 1,1 1,2", cells(s.mRectangleBrickCurrent));
		final int r0 = s.rowRectangleBrickCurrent;
		until("a step", 1.1, () -> s.rowRectangleBrickCurrent > r0);
		int row = s.rowRectangleBrickCurrent;
		run(0.9);
		assertEquals(row, s.rowRectangleBrickCurrent);
		run(0.2);
		assertEquals(++row, s.rowRectangleBrickCurrent);
		assertEquals(row * 48, s.mRectangleBrickCurrent.getY(), 0);
		// a tap turns it; a sideways drag moves a column per 48 px, then per 20 px; a drag down moves it down
		drag(g, true);
		assertEquals("0,0 1,0 1,1 2,0", cells(s.mRectangleBrickCurrent));
		drag(g, true, 49, 70, 80);
		assertEquals(7, s.colRectangleBrickCurrent);
		assertEquals(7 * 48, s.mRectangleBrickCurrent.getX(), 0);
		drag(g, false, 49);
		assertEquals(row + 1, s.rowRectangleBrickCurrent);
		// a long fast drag drops it hard; it settles on the floor and the O from the preview comes in
		next(s, 1);
		drag(g, false, HARD);
		until("the T to settle", 1, () -> s.matrixItem[19][7] != null);
		assertEquals("17,7 18,7 18,8 19,7", board(s));
		assertEquals("0,0 0,1 1,0 1,1", cells(s.mRectangleBrickCurrent));
		assertEquals(0, s.rowRectangleBrickCurrent);
		assertEquals(5, s.colRectangleBrickCurrent);
		// the O fills rows 18 and 19: both clear (2 x 50 x 1 + 100) and the T's top drops two rows
		for (int c = 0; c < 14; c++) {
			for (int r = 18; r < 20; r++) {
				if (c != 5 && c != 6 && s.matrixItem[r][c] == null) {
					brick(s, r, c);
				}
			}
		}
		next(s, 1);
		drag(g, false, HARD);
		until("the next brick", 2, () -> s.score > 0 && s.mRectangleBrickCurrent.getChildCount() == 4);
		assertEquals(200, s.score);
		assertEquals("200", s.txtScore.getText().toString());
		assertEquals("19,7", board(s));
		// the O settles at the top, the next O has no room: game over, with level and score
		brick(s, 2, 5);
		next(s, 1);
		until("game over", 1.5, () -> g.isGameOver);
		run(0.6);
		DialogFinishClassicAndTime d = s.mDialogFinishClassicAndTime;
		assertFalse(d.isHide());
		assertEquals("1", text(d, "txtLevel"));
		assertEquals("200", text(d, "txtScore"));
		press(g, d, "btn_menu");
		started(g, MenuGame.class);
	}

	@Test
	public void timeGameRaisesRowsOnTheClock() {
		final PlayGame g = startPlay(Config.TIME, 1, false);
		final PlayScene s = g.playScene;
		assertNull(s.bg_level);
		assertSame(g.mainScene, s.bg_time.getParent());
		assertEquals("00:00", s.txtTime.getText().toString());
		next(s, 1);
		startGame(g);
		run(3.1);
		assertEquals("00:03", s.txtTime.getText().toString());
		// a row is due 10 s in, and rises under the O when it settles
		until("a row due", 8, () -> s.isAutoAddRowBrick);
		assertEquals(10, s.time);
		assertEquals("", board(s));
		final int[] t = new int[1];
		until("the row", 15, () -> {
			t[0] = s.isAutoAddRowBrick ? s.time : t[0];
			return !s.isAutoAddRowBrick;
		});
		assertEquals("17,5 17,6 18,5 18,6", board(s).replaceAll(" 19,\\d+", ""));
		int bricks = board(s).split(" 19,").length - 1;
		assertTrue(bricks >= 1 && bricks <= 13);
		// then every 60 s (counted from the last second the row was still due)
		until("the next row due", 61, () -> s.isAutoAddRowBrick);
		assertEquals(t[0] + 60, s.time);
		// the top filled: the next brick has no room, and the finish dialog shows the time
		until("the brick below the top", 5, () -> s.rowRectangleBrickCurrent >= 2);
		for (int r = 0; r < 2; r++) {
			for (int c = 5; c < 9; c++) {
				if (s.matrixItem[r][c] == null) {
					brick(s, r, c);
				}
			}
		}
		until("game over", 25, () -> g.isGameOver);
		run(0.6);
		assertFalse(s.mDialogFinishClassicAndTime.isHide());
		assertEquals(UtilFormat.getTime(s.time), text(s.mDialogFinishClassicAndTime, "txtLevel"));
		assertEquals("" + s.score, text(s.mDialogFinishClassicAndTime, "txtScore"));
	}

	@Test
	public void pauseStopsTheBrickAndTheClock() {
		final PlayGame g = startPlay(Config.TIME, 1, false);
		final PlayScene s = g.playScene;
		DialogPause d = s.mDialogPause;
		next(s, 0);
		startGame(g);
		run(2.5);
		// the pause button, top left
		touch(g, MotionEvent.ACTION_DOWN, 100, 30);
		touch(g, MotionEvent.ACTION_UP, 100, 30);
		run(0.9);
		assertFalse(d.isHide());
		int t = s.time, row = s.rowRectangleBrickCurrent;
		run(3);
		assertEquals(t, s.time);
		assertEquals(row, s.rowRectangleBrickCurrent);
		// Resume goes on where the game stood: the first row is still due 10 s in
		press(g, d, "btn_resume");
		run(0.5);
		assertTrue(d.isHide());
		until("a row due", 9, () -> s.isAutoAddRowBrick);
		assertEquals(10, s.time);
		assertTrue(s.rowRectangleBrickCurrent > row + 5);
		// the back key opens and closes it
		g.onBackPressed();
		run(0.6);
		assertFalse(d.isHide());
		t = s.time;
		row = s.rowRectangleBrickCurrent;
		run(2);
		assertEquals(t, s.time);
		assertEquals(row, s.rowRectangleBrickCurrent);
		g.onBackPressed();
		run(1.7);
		assertTrue(d.isHide());
		assertTrue(s.time > t && s.rowRectangleBrickCurrent > row);
		// More Games opens the developer's store listing, New Game the same mode afresh, Menu the menu
		g.onBackPressed();
		run(0.6);
		press(g, d, "btn_moregame");
		Intent store = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:" + Config.DEVERLOPER, store.getDataString());
		assertFalse(g.isFinishing());
		press(g, d, "btn_newgame");
		Intent intent = shadowOf(g).peekNextStartedActivity();
		assertEquals(Config.TIME, intent.getIntExtra("typegame", -1));
		assertEquals(1, intent.getIntExtra("level", -1));
		assertFalse(intent.getBooleanExtra("continueGame", true));
		started(g, PlayGame.class);
		press(g, d, "btn_menu");
		started(g, MenuGame.class);
	}

	@Test
	public void captureScreenWritesTheFileOrFails() {
		PlayGame g = startPlay(Config.CLASSIC, 1, false);
		final int[] calls = new int[2];
		g.captureScreen("shot.png", () -> calls[0]++, () -> calls[1]++);
		run(0.1);
		assertEquals(1, calls[0]);
		assertTrue(new File(FileUtils.getAbsolutePathOnExternalStorage(g, "shot.png")).length() > 0);
		assertTrue(new File(FileUtils.getAbsolutePathOnExternalStorage(g, "dir.png")).mkdirs());
		g.captureScreen("dir.png", () -> calls[0]++, () -> calls[1]++);
		run(0.1);
		assertEquals(1, calls[0]);
		assertEquals(1, calls[1]);
	}

	@Test
	public void movesTurnsAndSpawnsNeedFreeCellsOnTheBoard() {
		PlayScene s = startPlay(Config.CLASSIC, 1, false).playScene;
		// at spawn only the next shape's own cells count: a T needs (1,7), an I lying in row 0 does not
		brick(s, 1, 7);
		next(s, 2);
		assertTrue(s.moveItemFromRectangleBrickNextToRectangleBrick(s.mRectangleBrickNext, s.mRectangleBrickCurrent));
		assertEquals(0, s.mRectangleBrickCurrent.getChildCount());
		next(s, 0);
		assertFalse(s.moveItemFromRectangleBrickNextToRectangleBrick(s.mRectangleBrickNext, s.mRectangleBrickCurrent));
		assertEquals("0,0 0,1 0,2 0,3", cells(s.mRectangleBrickCurrent));
		// sideways: bricks and walls
		assertTrue(s.isMoveX(0, 1));
		brick(s, 0, 9);
		assertFalse(s.isMoveX(0, 1));
		assertTrue(s.isMoveX(-1, 0));
		brick(s, 0, 4);
		assertFalse(s.isMoveX(-1, 0));
		s.rowRectangleBrickCurrent = 5;
		s.colRectangleBrickCurrent = 0;
		assertFalse(s.isMoveX(-1, 0));
		assertTrue(s.isMoveX(0, 1));
		s.colRectangleBrickCurrent = 10;
		assertFalse(s.isMoveX(0, 1));
		assertTrue(s.isMoveX(-1, 0));
		// down: bricks and the floor
		assertTrue(s.isMoveNext());
		brick(s, 6, 13);
		assertFalse(s.isMoveNext());
		s.rowRectangleBrickCurrent = 19;
		s.colRectangleBrickCurrent = 0;
		assertFalse(s.isMoveNext());
		// turns: refused by the floor, a brick and the wall, done in the open
		s.rowRectangleBrickCurrent = 17;
		s.colRectangleBrickCurrent = 3;
		s.rotateRectangleBrick(s.mRectangleBrickCurrent);
		s.rowRectangleBrickCurrent = 8;
		brick(s, 11, 3);
		s.rotateRectangleBrick(s.mRectangleBrickCurrent);
		assertEquals("0,0 0,1 0,2 0,3", cells(s.mRectangleBrickCurrent));
		s.colRectangleBrickCurrent = 2;
		s.rotateRectangleBrick(s.mRectangleBrickCurrent);
		assertEquals("0,0 1,0 2,0 3,0", cells(s.mRectangleBrickCurrent));
		s.colRectangleBrickCurrent = 13;
		s.rotateRectangleBrick(s.mRectangleBrickCurrent);
		assertEquals(1, s.indexListDefineBrick);
		s.colRectangleBrickCurrent = 10;
		s.rotateRectangleBrick(s.mRectangleBrickCurrent);
		assertEquals(0, s.indexListDefineBrick);
	}

	@Test
	public void clearedRowsDropAndScoreByRowsComboAndBonus() {
		PlayScene s = startPlay(Config.CLASSIC, 1, false).playScene;
		for (int c = 0; c < 14; c++) {
			brick(s, 15, c);
			brick(s, 17, c);
			brick(s, 19, c);
		}
		brick(s, 14, 0);
		brick(s, 16, 4);
		brick(s, 18, 3);
		// three rows, a first clear: 3 x 50 x 1 + 200; each row left drops by the cleared rows below it
		s.deleteListRow(() -> {});
		assertEquals(350, s.score);
		assertEquals("17,0 18,4 19,3", board(s));
		// one row, the second clear in a row: 1 x 50 x 2 and no bonus; the combo label shows 2
		for (int c = 0; c < 14; c++) {
			if (c != 3) {
				brick(s, 19, c);
			}
		}
		s.deleteListRow(() -> {});
		assertEquals(450, s.score);
		assertEquals("18,0 19,4", board(s));
		assertSame(s.mRectangleEffect, s.mEffects.txtCombo.getParent());
		assertEquals(1, ((AnimatedSprite) s.mEffects.txtCombo.getChildByIndex(0)).getCurrentTileIndex());
		// a lock that clears nothing ends the combo
		s.deleteListRow(() -> {});
		run(0.1);
		assertNull(s.mEffects.txtCombo.getParent());
		for (int c = 0; c < 14; c++) {
			if (c != 4) {
				brick(s, 19, c);
			}
		}
		s.deleteListRow(() -> {});
		assertEquals(500, s.score);
		assertEquals("500", s.txtScore.getText().toString());
	}

	@Test
	public void levelAndFallSpeedRiseWithTheScore() {
		PlayGame g = startPlay(Config.CLASSIC, 1, false);
		final PlayScene s = g.playScene;
		next(s, 0);
		startGame(g);
		int[] scores = { 1000, 1001, 2000, 2001, 5000, 5001, 9000, 9001, 15000, 15001, 20000, 20001, 30000, 30001, 500 };
		int[] levels = { 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8 };
		float[] steps = { 1, .9f, .9f, .8f, .8f, .7f, .7f, .6f, .6f, .5f, .5f, .4f, .4f, .2f, .2f };
		for (int i = 0; i < scores.length; i++) {
			s.updateLevelTypeClassic(scores[i]);
			assertEquals("" + scores[i], levels[i], PlayScene.LEVEL);
			assertEquals("" + levels[i], s.txtLevel.getText().toString());
			assertEquals(steps[i], s.timeDelayTimerHandler, 0);
		}
		// at the top tier the brick falls five rows a second
		final int r0 = s.rowRectangleBrickCurrent;
		until("a step", 0.3, () -> s.rowRectangleBrickCurrent > r0);
		int row = s.rowRectangleBrickCurrent;
		run(2);
		assertEquals(row + 10, s.rowRectangleBrickCurrent, 1);
	}

	@Test
	public void risingRowHasAGapAndABrick() {
		PlayScene s = startPlay(Config.TIME, 1, false).playScene;
		for (int n = 0; n < 20000; n++) {
			s.autoAddRow();
			int filled = 0;
			for (int c = 0; c < 14; c++) {
				AnimatedSprite b = s.matrixItem[19][c];
				if (b != null) {
					filled++;
					assertEquals(6, b.getCurrentTileIndex());
					b.detachSelf();
					s.matrixItem[19][c] = null;
				}
			}
			assertTrue(filled >= 1 && filled <= 13);
		}
	}
}
