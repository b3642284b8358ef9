/*
 * Menu activity that fixes a 720x1280 portrait screen, builds the main scene, starts looping music
 * and prepares the high score font and scene. Screens are changed through LoadingScene callbacks:
 * showLoading leads to showLoadingCompleted, which starts background work; its onComplelted hides
 * the loading screen; closeLoadingCompleted then runs the follow-up action. CURENT_SCENE records
 * the visible screen and drives onBackPressed. nextPlayGame hands the chosen mode, level and
 * continue flag to PlayGame as intent extras and closes this activity.
 */
package com.jallalia.brickgame2016;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.jallalia.dialog.DialogContinueNew;
import com.jallalia.dialog.DialogMoreAppViewPage;
import com.jallalia.myinterface.ILoading;
import com.jallalia.sound.ManagerSound;

import dg.admob.AdmobAds;

import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.MyLog;
import mylibsutil.util.UtilLib;

import org.andengine.engine.Engine;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MenuGame extends BaseGame {
	public StartScene mStartScene;

	DialogMoreAppViewPage dialogMoreAppViewPage;
	/**
	 * Holds one of the Config scene constants; onBackPressed branches on it and showStart sets it
	 * to MENU_SCENE.
	 */
	public int CURENT_SCENE;
	public boolean isBack = true;
	public ManagerSound mManagerSound;
	LoadingScene mLoading;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ITextureRegion bg;
	HighScoreScene mHighScoreScene;
	Font mFontHighScore;
	public DialogContinueNew mDialogContinueNew;
	int FONT_SIZE = 30;
	/**
	 * Stays true when no extras arrive; when extras exist without the "showAds" key,
	 * Bundle.getBoolean returns false.
	 */
	boolean showAds = true;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		isBack = true;
		MyLog.setMyLog(false);
		
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			showAds = mBundle.getBoolean("showAds");
			MyLog.e("", "showAds = " + String.valueOf(showAds));
		}
		
		dialogMoreAppViewPage = new DialogMoreAppViewPage(MenuGame.this);
	}
	
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		// The banner is attached hidden and the interstitial is set up here, so showStart can
		// later check mInterstitialAd.isLoaded.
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
		
		Log.e("", "iniConfigScreen");
	}

	@Override
	protected Scene onCreateScene() {
		super.onCreateScene();
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		mainScene.setOnAreaTouchTraversalFrontToBack();

		// The atlas list and mLoading must exist before showStart, whose background work loads
		// into the list and whose callbacks use mLoading.
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mLoading = new LoadingScene(this);
		/* StartScene */		
		showStart();
		/* Sound */
		mManagerSound = new ManagerSound();
		mManagerSound.load(mEngine, this);
		mManagerSound.tetris_music.setLooping(true);
		mManagerSound.playMusic(mManagerSound.tetris_music);

		/* HighScoreScene */
		FontFactory.setAssetBasePath("Font/");
		ITexture droidFontTexture = new BitmapTextureAtlas(getTextureManager(),
				512, 512, TextureOptions.BILINEAR);
		mFontHighScore = FontFactory.createFromAsset(getFontManager(),
				droidFontTexture, getAssets(), "caption.ttf",
				FONT_SIZE, true, -1);
		mFontHighScore.load();
		mHighScoreScene = new HighScoreScene(this);

		return mainScene;
	}
	
	public Engine getEngie(){
		return mEngine;
	}

	public void showStart() {
		CURENT_SCENE = Config.MENU_SCENE;

		/* showLoading */
		ILoading mILoading_StartScene = new ILoading() {
			@Override
			public void showLoadingCompleted() {
				IDoBackGround mIDoBackGround = new IDoBackGround() {
					@Override
					public void onComplelted() {
						/* handler hide loading */
						if(!AdmobAds.mInterstitialAd.isLoaded() && UtilLib.haveNetworkConnection(MenuGame.this) && showAds){
							UtilLib.handlerDelay(new IHandler() {
								@Override
								public void doWork() {
									mLoading.hideLoading(true);
								}
							}, 3000);
						}else{
							mLoading.hideLoading(true);
						}
					}

					@Override
					public void onDoBackGround(boolean isCancelled) {
						// Runs as the background step: loads the 720x1280 menu background,
						// replaces StartScene with a new one and runs its load and completion
						// steps directly, then creates the continue/new dialog.
						bg = loadTextureRegion("Menu/", "bg.png", 720, 1280,
								mListBitmapTextureAtlas);
						Sprite bg_SP = new Sprite(0, 0, bg,
								mVertexBufferObjectManager);
						mainScene.setBackground(new SpriteBackground(bg_SP));

						mStartScene = null;
						mStartScene = new StartScene(MenuGame.this);
						mStartScene.onDoBackGround(isCancelled);
						mStartScene.onComplelted();

						mDialogContinueNew = new DialogContinueNew(MenuGame.this);
					}
				};
				/* do back ground */
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UtilLib.doBackGround(mIDoBackGround);
					}
				});
			}

			@Override
			public void closeLoadingCompleted() {
				// Runs after the loading screen has closed: shows the interstitial only when ads
				// are on, then hides and shows the banner again.
				if(showAds){
					AdmobAds.showInterstitialAd();
				}
				setVisiableBannerAdmob(false);
				setVisiableBannerAdmob(true);				
			}
		};
		mLoading.setmILoading(mILoading_StartScene);
		mLoading.showLoading(true, true);
	}

	public void showHighScore() {
		ILoading mILoading_HighScoreScene = new ILoading() {
			@Override
			public void showLoadingCompleted() {
				IDoBackGround mIDoBackGround = new IDoBackGround() {
					@Override
					public void onComplelted() {
						/* handler hide loading */
						mLoading.hideLoading(true);
					}

					@Override
					public void onDoBackGround(boolean isCancelled) {
						// isLoadResource guards the loading, so high score resources are built
						// only on the first visit; later visits just hide the loading screen.
						if (!mHighScoreScene.isLoadResource) {
							mHighScoreScene.onDoBackGround(isCancelled);
							mHighScoreScene.onComplelted();
						}
					}
				};
				/* do back ground */
				UtilLib.doBackGround(mIDoBackGround);

			}

			@Override
			public void closeLoadingCompleted() {
				// The high score animation starts only after the loading screen has closed.
				mHighScoreScene.animation_ShowHighScore();
			}

		};
		mLoading.setmILoading(mILoading_HighScoreScene);
		mLoading.showLoading(false, true);
	}

	public void showMore() {
		UtilLib.nextMyListAppOnGooglePlay(this, Config.DEVERLOPER);
	}

	public void showRate() {
		UtilLib.handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				UtilLib.showDetailApp(MenuGame.this, getPackageName());
			}
		});

	}

	/**
	 * The extra keys match those PlayGame.onCreate reads; finish removes the menu, so back from
	 * the game does not return to it.
	 */
	public void nextPlayGame(int typegame, int level, boolean continueGame) {
		Intent mIntent = new Intent(MenuGame.this, PlayGame.class);
		mIntent.putExtra("typegame", typegame);
		mIntent.putExtra("level", level);
		mIntent.putExtra("continueGame", continueGame);
		startActivity(mIntent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back on the menu opens the more-apps dialog; game mode and rank go back to the main
		// menu, puzzle level goes back to game mode, and any other value does nothing.
		if (CURENT_SCENE == Config.MENU_SCENE) {
			dialogMoreAppViewPage.show();
		} else if (CURENT_SCENE == Config.GAMEMODE_SCENE) {
			mStartScene.animation_HideGameMode(mStartScene.mICloseShowMain);
		} else if (CURENT_SCENE == Config.PUZZLELEVEL_SCENE) {
			mStartScene.animation_HidePuzzleLevel(mStartScene.mICloseShowGameMode);
		} else if (CURENT_SCENE == Config.RANK_SCENE) {
			mHighScoreScene.animation_HideHighScore(mHighScoreScene.mICloseShowMain);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// mManagerSound is only set in onCreateScene, so it can still be null when the lifecycle
		// calls this first.
		if (mManagerSound != null) {
			mManagerSound.stopMusic(mManagerSound.tetris_music);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mManagerSound != null) {
			// Looping is set again before each restart so the resumed music keeps repeating.
			mManagerSound.tetris_music.setLooping(true);
			mManagerSound.playMusic(mManagerSound.tetris_music);
		}
	}

	public StartScene getmStartScene() {
		return mStartScene;
	}

	public void setmStartScene(StartScene mStartScene) {
		this.mStartScene = mStartScene;
	}

	public ManagerSound getmManagerSound() {
		return mManagerSound;
	}

	public void setmManagerSound(ManagerSound mManagerSound) {
		this.mManagerSound = mManagerSound;
	}

	public Font getmFontHighScore() {
		return mFontHighScore;
	}

	public void setmFontHighScore(Font mFontHighScore) {
		this.mFontHighScore = mFontHighScore;
	}
}
