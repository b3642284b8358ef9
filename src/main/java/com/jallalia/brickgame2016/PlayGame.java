/*
 * Game activity that reads the mode, level and continue flag from the intent into static PlayScene
 * fields, fixes a 720x1280 portrait screen and starts looping music. showStart shows the loading
 * screen, loads and attaches PlayScene in a background task, hides the loading screen, and on
 * close sets isShowStar and shows the banner. The back button only toggles the pause dialog once
 * the game has started and no finish dialog is showing. captureScreen saves a screenshot of the
 * full screen to external storage and reports the result through optional callbacks.
 */
package com.jallalia.brickgame2016;

import android.os.Bundle;
import android.util.Log;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.jallalia.myinterface.ILoading;
import com.jallalia.sound.ManagerSound;

import dg.admob.AdmobAds;

import java.io.File;
import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.MyLog;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.util.FileUtils;

public class PlayGame extends BaseGame {
	LoadingScene mLoading;
	public PlayScene playScene;
	public ManagerSound mManagerSound;
	ScreenCapture mScreenCapture;
	public boolean isBack = true;
	/**
	 * isStartGame, isShowStar and the state of the pause and finish dialogs decide whether
	 * onBackPressed acts at all.
	 */
	public boolean isGameOver = false, isPause = false, isStartGame = false;
	public boolean isShowStar = false;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		MyLog.setMyLog(false);
		super.onCreate(pSavedInstanceState);
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// These PlayScene fields are static, so when the intent has no extras they keep the
			// values of the previous round.
			PlayScene.TYPE_GAME = mBundle.getInt("typegame");
			PlayScene.LEVEL = mBundle.getInt("level");
			PlayScene.IS_CONTINUE_GAME = mBundle.getBoolean("continueGame");
			MyLog.e("", "PlayScene.TYPE_GAME = " + PlayScene.TYPE_GAME);
			MyLog.e("", "PlayScene.LEVEL = " + PlayScene.LEVEL);
			MyLog.e("", "PlayScene.IS_CONTINUE_GAME = " + PlayScene.IS_CONTINUE_GAME);
		}

		isBack = true;
		isStartGame = false;
		isPause = false;
		isGameOver = false;
	}
	
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		AdmobAds.addAdView_For_LayoutView(this, layoutAdomb, Config.keyAdmob);
		setVisiableBannerAdmob(false);
		AdmobAds.iniInterstitialAd(this, Config.keyAdmobFull);
	}

	@Override
	public void iniConfigScreen() {
		super.iniConfigScreen();
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
		ConfigScreen.SCREENWIDTH = 720;
		ConfigScreen.SCREENHEIGHT = 1280;
		ConfigScreen.mRatioResolutionPolicy = null;
	}

	@Override
	protected void onCreateResources() {

	}

	@Override
	protected Scene onCreateScene() {
		super.onCreateScene();
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		mainScene.setOnAreaTouchTraversalFrontToBack();

		mLoading = new LoadingScene(this);
		// playScene must exist before showStart, whose background task loads and attaches it.
		playScene = new PlayScene(this);

		mManagerSound = new ManagerSound();
		mManagerSound.load(mEngine, this);
		mManagerSound.tetris_music.setLooping(true);
		mManagerSound.playMusic(mManagerSound.tetris_music);

		mScreenCapture = new ScreenCapture();
		showStart();
		return mainScene;
	}

	public void showStart() {

		IDoBackGround mIDoBackGround = new IDoBackGround() {
			@Override
			public void onDoBackGround(boolean isCancelled) {
				// Resources are loaded before attach, which depends on them.
				playScene.loadResource();
				playScene.attach();
			}

			@Override
			public void onComplelted() {
				mLoading.hideLoading(true);
			}
		};

		/* showLoading */
		ILoading mILoading_StartScene = new ILoading() {
			@Override
			public void showLoadingCompleted() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UtilLib.doBackGround(mIDoBackGround);
					}
				});
			}

			@Override
			public void closeLoadingCompleted() {
				// Set only after the loading screen has closed; onBackPressed ignores back until
				// then.
				isShowStar = true;
				setVisiableBannerAdmob(true);
			}
		};
		mLoading.setmILoading(mILoading_StartScene);
		mLoading.showLoading(true, false);
	}

	/**
	 * Attaches the capture entity to the scene, makes sure the storage folder and target file
	 * exist, then captures the real screen size into that file. Both callbacks run the matching
	 * optional IClose and detach the entity, so the next call can attach it again. An IOException
	 * from createNewFile is only printed and the capture is still tried.
	 */
	public void captureScreen(String name, final IClose success, final IClose fail) {
		mainScene.attachChild(mScreenCapture);
		// An empty name gives the app's external storage base folder, which is created when
		// missing.
		String path = FileUtils.getAbsolutePathOnExternalStorage(PlayGame.this, "");
		File fp = new File(path);
		if (!fp.isDirectory()) {
			fp.mkdirs();
		}

		String file = FileUtils.getAbsolutePathOnExternalStorage(PlayGame.this, name);
		Log.e("capture", "capture save file path = " + file);
		File f = new File(file);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// Uses the real device pixel size, not the 720x1280 logical size.
		mScreenCapture.capture(0, 0,
				ConfigScreen.SCREENWIDTH_REAL,
				ConfigScreen.SCREENHEIGHT_REAL, file, new ScreenCapture.IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(String pFilePath) {
						if (success != null) {
							success.onClose();
						}
						mScreenCapture.detachSelf();
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath, Exception pException) {
						if (fail != null) {
							fail.onClose();
						}
						mScreenCapture.detachSelf();
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mManagerSound != null) {
			mManagerSound.stopMusic(mManagerSound.tetris_music);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mManagerSound != null) {
			mManagerSound.tetris_music.setLooping(true);
			mManagerSound.playMusic(mManagerSound.tetris_music);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never closes this activity, since super is not called; it only opens or closes the
		// pause dialog once the game has started, loading has closed, all three dialogs exist and
		// both finish dialogs are hidden.
		if (playScene != null && playScene.mDialogPause != null && isStartGame && isShowStar && playScene.mDialogFinishClassicAndTime != null
				&& playScene.mDialogFinishPuzzle != null
				&& playScene.mDialogFinishPuzzle.isHide()
				&& playScene.mDialogFinishClassicAndTime.isHide()) {
			if (playScene.mDialogPause.isHide()) {
				playScene.mDialogPause.show();
			} else {
				playScene.mDialogPause.hide();
			}
		}
	}
}
