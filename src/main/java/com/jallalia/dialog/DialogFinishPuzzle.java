/*
 * Builds and runs the puzzle-mode result dialog: a centred background holding win and lose titles,
 * three star slots, time and score boxes, and three buttons. attach lays everything out once, with
 * both titles hidden and every button parked far off-screen. show stores the result, fills the
 * time and score text and opens the dialog; its first callback picks the title, music and the one
 * button to bring into view, then pauses the game, and its second runs the star animation with a
 * sound and ad per callback. onClick maps the three buttons to next puzzle, new game or menu.
 */
package com.jallalia.dialog;

import base.libs.myinterface.IClose;

import com.jallalia.base.BaseSprite;
import com.jallalia.brickgame2016.Config;
import com.jallalia.brickgame2016.PlayGame;
import com.jallalia.myinterface.IButtonSprite;

import dg.admob.AdmobAds;

import mylibsutil.util.UtilFormat;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DialogFinishPuzzle extends BaseDialog implements IButtonSprite {
	ITextureRegion bg_dialogITR, btnTryagainITR, txt_TitleLoseITR;
	ITextureRegion btnNextITR, txt_TitleWinITR;
	ITextureRegion btnMenuITR, txt_scoreITR, txt_timeITR;
	Sprite mBgDialog;

	BaseSprite btnNext, btnMenu, btnTry;
	Sprite txt_TitleLose, txt_cleared;
	Text txtScore, txtTime;

	/**
	 * Values from the last show call; the callbacks in show read the parameters of the same names,
	 * not these fields.
	 */
	int star = 0, score = 0, time = 0, level = 0;
	/**
	 * Y in background coordinates where show places the single button it reveals.
	 */
	float pYButton = 0;

	/**
	 * aniStar holds the earned stars that animationStar scales up; aniStarTMP holds the faded
	 * slots drawn behind them at the same positions.
	 */
	AnimatedSprite[] aniStar = new AnimatedSprite[3];
	AnimatedSprite[] aniStarTMP = new AnimatedSprite[3];

	TiledTextureRegion star_clearTTR;

	float DISTANCE = 20;

	public DialogFinishPuzzle(PlayGame playGame, Rectangle mRectangleParent) {
		super(playGame, mRectangleParent);
		loadResource();
		attach();
	}

	public void loadResource() {
		bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png", 550, 679, mListBitmapTextureAtlas);
		btnTryagainITR = playGame.loadTextureRegion("Dialog/", "btnTryAgain.png", 352, 106, mListBitmapTextureAtlas);
		txt_TitleLoseITR = playGame.loadTextureRegion("Dialog/", "txt_lose.png", 123, 47, mListBitmapTextureAtlas);
		btnNextITR = playGame.loadTextureRegion("Dialog/", "btnNext.png", 352, 106, mListBitmapTextureAtlas);
		txt_TitleWinITR = playGame.loadTextureRegion("Dialog/", "txt_cleared.png", 212, 47, mListBitmapTextureAtlas);
		btnMenuITR = playGame.loadTextureRegion("Dialog/", "btn_menu.png", 352, 106, mListBitmapTextureAtlas);
		txt_scoreITR = playGame.loadTextureRegion("Dialog/", "txt_score.png", 199, 73, mListBitmapTextureAtlas);
		txt_timeITR = playGame.loadTextureRegion("Dialog/", "txt_time.png", 150, 76, mListBitmapTextureAtlas);
		// Two columns by one row, so each star frame is 118x113: frame 0 is the earned star and
		// frame 1 the slot.
		star_clearTTR = playGame.loadTiledTextureRegion("Dialog/", "star_clear.png", 236, 113, 2, 1, mListBuildableBitmapTextureAtlas);
	}

	void attach() {
		// text color
		float R = 0.9647059f;
		float G = 1.0f;
		float B = 0.0f;

		// attact bgdialog
		float pX = mRectangleMain.getWidth() / 2 - bg_dialogITR.getWidth() / 2;
		float pY = mRectangleMain.getHeight() / 2 - bg_dialogITR.getHeight() / 2;

		mBgDialog = new Sprite(pX, pY, bg_dialogITR, mVertexBufferObjectManager);
		mRectangleMain.attachChild(mBgDialog);

		// attact txt_TitleWin
		pX = mBgDialog.getWidth() / 2 - txt_TitleWinITR.getWidth() / 2;
		pY = 20;

		txt_cleared = new Sprite(pX, pY, txt_TitleWinITR, mVertexBufferObjectManager);
		txt_cleared.setVisible(false);
		mBgDialog.attachChild(txt_cleared);

		// attact txt_TitleLose
		pX = mBgDialog.getWidth() / 2 - txt_TitleLoseITR.getWidth() / 2;
		pY = 20;

		txt_TitleLose = new Sprite(pX, pY, txt_TitleLoseITR, mVertexBufferObjectManager);
		txt_TitleLose.setVisible(false);
		mBgDialog.attachChild(txt_TitleLose);

		pX = 60;
		// With 118-wide frames the three stars sit at x = 60, 213 and 366, since each step adds
		// 118 + 35.
		for (int i = 0; i < 3; i++) {

			// middle star sits higher
			if (i == 1) {
				pY = 150;
			} else {
				pY = 180;
			}
			// faded placeholder star
			aniStarTMP[i] = new AnimatedSprite(pX, pY, star_clearTTR, mVertexBufferObjectManager);
			aniStarTMP[i].setCurrentTileIndex(1);
			aniStarTMP[i].setAlpha(0.2f);
			mBgDialog.attachChild(aniStarTMP[i]);

			// earned star, scaled up by the animation
			aniStar[i] = new AnimatedSprite(pX, pY, star_clearTTR, mVertexBufferObjectManager);
			aniStar[i].setCurrentTileIndex(0);
			aniStar[i].setScale(0.0f);
			mBgDialog.attachChild(aniStar[i]);

			pX += aniStar[i].getWidth() + 35;
		}

		pX = 60;
		// Placed below the outer stars: 180 + 113 + 20 = 313.
		pY = aniStar[0].getY() + aniStar[0].getHeight() + 20;
		Sprite txtTimeBG = new Sprite(pX, pY, txt_timeITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txtTimeBG);

		// attach text time
		txtTime = new Text(txtTimeBG.getWidth() + 80, pY, playGame.playScene.mManagerFonts.getmFontDialog(),
				"" + UtilFormat.getTime(time), 10, mVertexBufferObjectManager);
		txtTime.setColor(R, G, B);
		// Centres the text vertically in the 76-high box.
		pY = txtTimeBG.getHeight() / 2 - txtTime.getHeight() / 2;
		txtTime.setY(pY);
		txtTimeBG.attachChild(txtTime);

		pX = 60;
		// Stacks the score box 20 below the time box: 313 + 76 + 20 = 409.
		pY = txtTimeBG.getY() + txtTimeBG.getHeight() + 20;
		Sprite txtScoreBG = new Sprite(pX, pY, txt_scoreITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txtScoreBG);

		// attach text score
		txtScore = new Text(txtScoreBG.getWidth() + 30, pY, playGame.playScene.mManagerFonts.getmFontDialog(), "" + score, 10,
				mVertexBufferObjectManager);
		txtScore.setColor(R, G, B);
		pY = txtScoreBG.getHeight() / 2 - txtScore.getHeight() / 2;
		txtScore.setY(pY);
		txtScoreBG.attachChild(txtScore);

		// attach button next game
		pX = mBgDialog.getWidth() / 2 - btnNextITR.getWidth() / 2;
		pYButton = 520;
		// The next, menu and try-again buttons share one x and are each parked at y = -10000, out
		// of view, until show moves one of them to pYButton.
		btnNext = new BaseSprite(pX, pY, btnNextITR, mVertexBufferObjectManager, true);
		btnNext.setmIButtonSprite(this);
		btnNext.setY(-10000);
		mainScene.registerTouchArea(btnNext);
		mBgDialog.attachChild(btnNext);

		// attach button menu
		btnMenu = new BaseSprite(pX, pY, btnMenuITR, mVertexBufferObjectManager, true);
		btnMenu.setmIButtonSprite(this);
		btnMenu.setY(-10000);
		mainScene.registerTouchArea(btnMenu);
		mBgDialog.attachChild(btnMenu);

		// attach button try again
		btnTry = new BaseSprite(pX, pY, btnTryagainITR, mVertexBufferObjectManager, true);
		btnTry.setmIButtonSprite(this);
		btnTry.setY(-10000);
		mainScene.registerTouchArea(btnTry);
		mBgDialog.attachChild(btnTry);
	}

	public void show(int star, int score, int time, int level) {
		this.star = star;
		this.score = score;
		this.time = time;
		this.level = level;

		// Text is set before the dialog opens; each Text holds at most 10 characters.
		txtScore.setText("" + score);
		txtTime.setText("" + UtilFormat.getTime(time));

		showBaseDialog(new IClose() {
			@Override
			public void onClose() {
				// A star count of zero is treated as a loss, anything else as a win.
				if (star != 0) {
					playGame.mManagerSound.playMusic(playGame.mManagerSound.win);
					txt_cleared.setVisible(true);
					txt_TitleLose.setVisible(false);
				} else {
					txt_cleared.setVisible(false);
					txt_TitleLose.setVisible(true);
					playGame.mManagerSound.playMusic(playGame.mManagerSound.fail);
				}

				// level 24 won: only the menu button is offered
				if (level == Config.TOTAL_LEVEL && star != 0) {
					btnMenu.setY(pYButton);
				} else if (star != 0) {
					btnNext.setY(pYButton);
				} else {
					btnTry.setY(pYButton);
				}

				// Halts the falling loop and pauses the game while the dialog is up.
				playGame.playScene.stopLoopMoveDown();
				playGame.isPause = true;
			}
		}, new IClose() {
			@Override
			public void onClose() {
				// Animates the earned stars inside the background using the star count; the inner
				// callback plays a star sound and shows an interstitial ad each time it runs.
				playGame.playScene.mEffects.animationStar(mBgDialog, star, aniStar, new IClose() {
					int indexSoundStar = 0;

					@Override
					public void onClose() {
						// Increments before playing, so with three star sounds the order is 1, 2,
						// 0, 1, and so on.
						indexSoundStar++;
						if (indexSoundStar > playGame.mManagerSound.star.length - 1)
							indexSoundStar = 0;
						playGame.mManagerSound.playSound(playGame.mManagerSound.star[indexSoundStar]);
						AdmobAds.showInterstitialAd();
					}
				});
			}
		});
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		// Every click plays the click sound, then routes by button: next loads the next puzzle,
		// try again starts a new game and menu returns to the menu.
		playGame.mManagerSound.playSound(playGame.mManagerSound.clickbutton);
		if (mSprite == btnNext) {
			playGame.playScene.nextGamePuzzle();
		} else if (mSprite == btnTry) {
			playGame.playScene.newGame();
		} else if (mSprite == btnMenu) {
			playGame.playScene.backMenuGame();
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

}
