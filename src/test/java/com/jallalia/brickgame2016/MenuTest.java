/*
 * Drives MenuGame by tapping its scene shapes and calling onBackPressed, and follows each action
 * with run or until so slides and clicks finish before any assertion. Panel checks read the
 * current scene constant and the slide offsets: an open panel sits at y 0, a closed one at y 1280,
 * and the main panel stands at x 720 while covered. Store links are read one at a time from the
 * activity's queue of started intents, each a VIEW intent with a market URI.
 */
package com.jallalia.brickgame2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.jallalia.dialog.DialogMoreAppViewPage;
import com.jallalia.sound.ManagerSound;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The menu's jobs from MenuGame's start: settings, panels and the back key, the exit dialog, the store links. */
public class MenuTest extends GameTest {

	/**
	 * The prefix of one app's store page, to which its package name is appended.
	 */
	static final String STORE = "market://details?id=";

	@Test
	public void soundAndMusicButtonsToggleTheirSettingAndOutlastARestart() {
		MenuGame menu = startMenu();
		final ManagerSound sound = menu.mManagerSound;
		until("the music", 5, () -> sound.tetris_music.isPlaying());
		assertSettings(menu, true);
		tap(menu, menu.mStartScene.btn_sound);
		tap(menu, menu.mStartScene.btn_music);
		assertSettings(menu, false);
		until("the music to stop", 5, () -> !sound.tetris_music.isPlaying());

		// A second startMenu builds a new activity, so finding both settings off here shows they
		// outlast the first activity.
		final MenuGame again = startMenu();
		// Half a second of frames gives the music time to start if it were going to, so the
		// assertFalse below means something.
		run(0.5);
		assertSettings(again, false);
		assertFalse(again.mManagerSound.tetris_music.isPlaying());
		tap(again, again.mStartScene.btn_sound);
		tap(again, again.mStartScene.btn_music);
		assertSettings(again, true);
		until("the music to start", 5, () -> again.mManagerSound.tetris_music.isPlaying());
	}

	/** Both settings and their buttons' tiles: 0 for on, 1 for off. */
	static void assertSettings(MenuGame menu, boolean on) {
		assertEquals(on, menu.mManagerSound.getSound());
		assertEquals(on, menu.mManagerSound.getMusic());
		assertEquals(on ? 0 : 1, menu.mStartScene.btn_sound.getCurrentTileIndex());
		assertEquals(on ? 0 : 1, menu.mStartScene.btn_music.getCurrentTileIndex());
	}

	@Test
	public void panelsSlideInAndOutWithTheirButtonsAndTheBackKey() {
		MenuGame menu = startMenu();
		StartScene s = menu.mStartScene;
		// Play, then Back; Play, then the back key
		for (boolean key : new boolean[] { false, true }) {
			tap(menu, s.btnPlay_SP);
			run(1.5);
			assertPanel(menu, Config.GAMEMODE_SCENE, s.mRectangle_GameMode);
			// While game mode is open, the main panel has slid to x 720, wholly past the right
			// edge of the design.
			assertEquals(720, s.mRectangle_Main.getX(), 0);
			back(menu, key, s.btnBack_GameMode_SP);
			assertPanel(menu, Config.MENU_SCENE, null);
			assertEquals(1280, s.mRectangle_GameMode.getY(), 0);
		}
		// Puzzle, then Back; Puzzle, then the back key
		tap(menu, s.btnPlay_SP);
		run(1.5);
		// Puzzle is reached only from the game-mode panel, so Play is tapped once before the loop,
		// and each return lands back on game mode.
		for (boolean key : new boolean[] { false, true }) {
			tap(menu, s.btnPuzzle_SP);
			run(1.6);
			assertPanel(menu, Config.PUZZLELEVEL_SCENE, s.mRectangle_PuzzleLevel);
			assertEquals(1280, s.mRectangle_GameMode.getY(), 0);
			back(menu, key, s.btnBack_PuzzleLevel);
			assertPanel(menu, Config.GAMEMODE_SCENE, s.mRectangle_GameMode);
			assertEquals(1280, s.mRectangle_PuzzleLevel.getY(), 0);
		}
		// The back key from game mode brings back the main panel at x 0.
		menu.onBackPressed();
		run(1.5);
		assertPanel(menu, Config.MENU_SCENE, null);
		// High Score, then Menu; High Score, then the back key
		for (boolean key : new boolean[] { false, true }) {
			tap(menu, s.btnHighScore_SP);
			final HighScoreScene high = menu.mHighScoreScene;
			// The high-score scene is read only after the tap, so the condition checks that
			// mRectangle_Main is not null before reading its y.
			until("the high-score panel", 30, () -> high.mRectangle_Main != null && high.mRectangle_Main.getY() == 0);
			assertEquals(Config.RANK_SCENE, menu.CURENT_SCENE);
			assertEquals(720, s.mRectangle_Main.getX(), 0);
			back(menu, key, high.btnMenu_SP);
			assertPanel(menu, Config.MENU_SCENE, null);
			assertEquals(1280, high.mRectangle_Main.getY(), 0);
		}
	}

	/** The panel's Back (or Menu) button, or the back key, then the two slides. */
	static void back(MenuGame menu, boolean key, RectangularShape button) {
		if (key) {
			menu.onBackPressed();
		} else {
			tap(menu, button);
		}
		run(1.5);
	}

	static void assertPanel(MenuGame menu, int scene, RectangularShape panel) {
		assertEquals(scene, menu.CURENT_SCENE);
		// A null panel means the main menu is expected, which shows as the main panel back at x 0.
		if (panel == null) {
			assertEquals(0, menu.mStartScene.mRectangle_Main.getX(), 0);
		} else {
			assertEquals(0, panel.getY(), 0);
		}
	}

	@Test
	public void backKeyOnTheMainPanelOpensTheExitDialog() {
		MenuGame menu = startMenu();
		menu.onBackPressed();
		run(0.5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogMoreAppViewPage);
		assertTrue(dialog.isShowing());
		// five pages, turning every 3 s (staying one more turn at either end)
		final ViewPager pager = (ViewPager) dialog.findViewById(R.id.view_pager);
		assertEquals(5, pager.getAdapter().getCount());
		final int first = pager.getCurrentItem();
		// The 6.5 s limit leaves room for a page that stays an extra turn at an end, and the 2.9 s
		// wait after a turn checks that the next turn does not come early.
		until("the page to turn", 6.5, () -> pager.getCurrentItem() != first);
		int page = pager.getCurrentItem();
		run(2.9);
		assertEquals(page, pager.getCurrentItem());
		// a page opens its app's store page (page p lies at p page widths)
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// Only the child whose left edge matches the current page is clicked, so the opened
			// URI must be that page's entry in PAGES.
			if (child.getLeft() == page * pager.getWidth()) {
				child.performClick();
			}
		}
		assertEquals(STORE + PAGES[page], nextUri(menu));
		press(dialog.findViewById(R.id.btn_rate));
		assertEquals(STORE + "com.jallalia.brickgame2016", nextUri(menu));
		// No dismisses the dialog without finishing the menu; a second back press shows it again,
		// and Yes finishes the menu.
		press(dialog.findViewById(R.id.btn_no));
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(dialog.isShowing());
		press(dialog.findViewById(R.id.btn_yes));
		assertTrue(menu.isFinishing());
		assertFalse(dialog.isShowing());
		// the pages stop turning once the menu finishes
		page = pager.getCurrentItem();
		// 6.5 s spans more than two 3 s turns, so an unchanged page shows the turning has stopped.
		run(6.5);
		assertEquals(page, pager.getCurrentItem());
	}

	/**
	 * Package names in the dialog's page order, so PAGES[page] completes the expected store URI.
	 */
	static final String[] PAGES = { "com.jallalia.candy.blockpuzzle.puzzle1010", "com.candy.star.mainia",
			"com.jallalia.jewel.pop.puzzle.jewel2016", "com.jallalia.goldminer2016", "com.jallalia.eggshoot2016" };

	/** A finger down and up on the middle of a view of the dialog. */
	static void press(View view) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// The event goes straight to the Android view in its own pixel coordinates, with no
			// 720 x 1280 scaling as in touch.
			MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		run(0.1);
	}

	static String nextUri(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call checks exactly one
		// launch, and the test's final null check finds any extra launch.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void moreRateAndAppIconsOpenTheirStorePages() {
		MenuGame menu = startMenu();
		StartScene s = menu.mStartScene;
		tap(menu, s.btnMore_SP);
		assertEquals("market://search?q=pub:" + Config.DEVERLOPER, nextUri(menu));
		tap(menu, s.btnMoreGame_SP);
		assertEquals("market://search?q=pub:" + Config.DEVERLOPER, nextUri(menu));
		tap(menu, s.btnRate_SP);
		assertEquals(STORE + "com.jallalia.brickgame2016", nextUri(menu));
		// The icons, in child order, map to pages 4, 3, 1 and 2, which differs from the dialog's
		// page order.
		String[] apps = { PAGES[4], PAGES[3], PAGES[1], PAGES[2] };
		for (int i = 0; i < apps.length; i++) {
			// the four icons follow the eight other children of the main panel
			tap(menu, (RectangularShape) s.mRectangle_Main.getChildByIndex(8 + i));
			assertEquals(STORE + apps[i], nextUri(menu));
		}
		// A null here shows the taps launched nothing beyond the seven intents already checked.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
	}
}
