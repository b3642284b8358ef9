package com.jallalia.brickgame2016;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import base.libs.andengine.BaseGame;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the game's activities on Robolectric as Android would, drives the engine's clock, and
 * touches the game through its render view as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	/** Advances the main looper (and so the engine) by the given seconds, in frames. */
	static void run(double seconds) {
		for (int ms = 0; ms < seconds * 1000; ms += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Runs frames until the condition holds, giving background jobs real time to finish. */
	static void until(String what, double maxSeconds, BooleanSupplier condition) {
		for (int ms = 0; ms < maxSeconds * 1000; ms += 16) {
			if (condition.getAsBoolean()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		if (!condition.getAsBoolean()) {
			fail("timed out waiting for " + what);
		}
	}

	static MenuGame startMenu() {
		final MenuGame menu = Robolectric.buildActivity(MenuGame.class).setup().get();
		until("the main menu", 60, () -> menu.mStartScene != null && menu.mLoading.mRectangleTop.getY() == -640
				&& menu.mStartScene.mRectangle_Main.getX() == 0 && menu.mDialogContinueNew != null);
		return menu;
	}

	static PlayGame startPlay(int type, int level, boolean continueGame) {
		Intent intent = new Intent().putExtra("typegame", type).putExtra("level", level).putExtra("continueGame",
				continueGame);
		return startPlay(intent);
	}

	static PlayGame startPlay(Intent intent) {
		final PlayGame game = Robolectric.buildActivity(PlayGame.class, intent).setup().get();
		until("the board", 60, () -> game.isShowStar);
		return game;
	}

	/** Presses the play button and waits out the 3-2-1 count until the first brick falls. */
	static void startGame(final PlayGame game) {
		IEntity effects = game.playScene.mRectangleEffect;
		tap(game, (RectangularShape) effects.getChildByIndex(effects.getChildCount() - 1));
		until("the start of the game", 10, () -> game.isStartGame);
	}

	/** Touches the game's screen at a point of the 720 x 1280 design, through the render view. */
	static void touch(BaseGame game, int action, float x, float y) {
		View view = game.getRenderSurfaceView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 720f,
				y * view.getHeight() / 1280f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A short tap on the middle of a shape, then frames until its click has been delivered. */
	static void tap(BaseGame game, RectangularShape shape) {
		float[] p = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		touch(game, MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(game, MotionEvent.ACTION_UP, p[0], p[1]);
		run(0.4);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
