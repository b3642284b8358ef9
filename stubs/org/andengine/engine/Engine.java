// Stand-in for AndEngine's Engine. No GL thread: while started it ticks on the main looper every
// 16 ms, each tick with the uptime that really passed (so Robolectric's clock drives it), running
// what runOnUpdateThread queued, then updating the camera's HUD and the scene. Touches from the
// render view are scaled from the view's size to the camera's and go to the HUD, then the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private static final long TICK_MILLIS = 16;

	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastTick) / 1000f;
			mLastTick = now;
			onUpdate(seconds);
			if (mRunning) {
				mHandler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** One tick: the queued update-thread runnables, then the HUD and the scene. */
	public void onUpdate(float pSecondsElapsed) {
		Runnable runnable;
		while ((runnable = mUpdateThreadRunnables.poll()) != null) {
			runnable.run();
		}
		HUD hud = mCamera.getHUD();
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
		Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		float scaleX = pView.getWidth() > 0 ? mCamera.getWidth() / pView.getWidth() : 1;
		float scaleY = pView.getHeight() > 0 ? mCamera.getHeight() / pView.getHeight() : 1;
		TouchEvent touchEvent = TouchEvent.obtain(mCamera.getXMin() + pMotionEvent.getX() * scaleX,
				mCamera.getYMin() + pMotionEvent.getY() * scaleY, pMotionEvent.getActionMasked());
		HUD hud = mCamera.getHUD();
		Scene scene = mScene;
		if ((hud == null || !hud.onSceneTouchEvent(touchEvent)) && scene != null) {
			scene.onSceneTouchEvent(touchEvent);
		}
		return true;
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public Camera getCamera() {
		return mCamera;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}
}
