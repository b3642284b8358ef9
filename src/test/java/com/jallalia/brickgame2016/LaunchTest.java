/*
 * Launches MenuGame as Android would and waits for its main menu. It then checks that seven
 * buttons each lie wholly inside the 720 x 1280 design and are registered as touch areas, that the
 * main panel has twelve children, that the menu scene is current, and that the music plays and
 * loops.
 */
package com.jallalia.brickgame2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;

/** The start: the launcher MenuGame, as Android runs it, up to its main menu. */
public class LaunchTest extends GameTest {

	@Test
	public void launchShowsTheMainMenuWithLoopingMusic() {
		final MenuGame menu = startMenu();
		StartScene start = menu.mStartScene;
		RectangularShape[] buttons = { start.btnPlay_SP, start.btnHighScore_SP, start.btnMoreGame_SP, start.btn_sound,
				start.btn_music, start.btnMore_SP, start.btnRate_SP };
		for (RectangularShape button : buttons) {
			float[] p = button.convertLocalToSceneCoordinates(0, 0);
			// Here p is the button's local origin in scene coordinates, so adding width and height
			// gives its far corner, and both corners must fall inside the design.
			assertTrue(p[0] >= 0 && p[0] + button.getWidth() <= 720 && p[1] >= 0 && p[1] + button.getHeight() <= 1280);
			assertTrue(menu.mainScene.getTouchAreas().contains(button));
		}
		// the title, the three buttons, sound, music, More, Rate and the four app icons
		assertEquals(12, start.mRectangle_Main.getChildCount());
		assertEquals(Config.MENU_SCENE, menu.CURENT_SCENE);
		until("the music", 2, () -> menu.mManagerSound.tetris_music.isPlaying());
		assertTrue(menu.mManagerSound.tetris_music.isLooping());
		// Tile 0 reads as on, and the icon count subtracts the eight non-icon children, so twelve
		// children give four icons.
		System.out.println("MenuGame shows its main menu: Play, High Score, More Game, sound "
				+ (start.btn_sound.getCurrentTileIndex() == 0 ? "on" : "off") + ", music "
				+ (start.btn_music.getCurrentTileIndex() == 0 ? "on" : "off") + ", More, Rate and "
				+ (start.mRectangle_Main.getChildCount() - 8) + " app icons; the music loops.");
	}
}
