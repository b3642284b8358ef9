/*
 * Builds and runs the end-of-game dialog for classic and time modes, loading its textures, then
 * laying out a centred background with a title, a level-or-time box, a score box and a menu
 * button. Callers fill the two boxes through updateTxtLevel and updateTxtScore, which re-centre
 * the text after each change. show opens the dialog only while neither finish dialog is visible;
 * its callbacks stop the game music, play the fail tune, halt the falling loop, pause the game and
 * show an interstitial ad. Clicks reach onClick through the IButtonSprite hook.
 */
package com.jallalia.dialog;

import base.libs.myinterface.IClose;

import com.jallalia.base.BaseSprite;
import com.jallalia.brickgame2016.Config;
import com.jallalia.brickgame2016.PlayGame;
import com.jallalia.brickgame2016.PlayScene;
import com.jallalia.myinterface.IButtonSprite;

import dg.admob.AdmobAds;

import mylibsutil.util.UtilFormat;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * End-of-game dialog for classic and time modes. It shows the level, or the elapsed time when
 * PlayScene.TYPE_GAME is Config.TIME, plus the score and a single menu button.
 */
public class DialogFinishClassicAndTime extends BaseDialog implements IButtonSprite {
	/**
	 * txt_levelITR may be replaced by txt_timeITR in attach, so after construction it holds
	 * whichever label the dialog shows.
	 */
	ITextureRegion bg_dialogITR, btn_menuITR, txt_levelITR, txt_finishITR, txt_scoreITR, btn_newgameITR, txt_timeITR;

	BaseSprite btn_menu;
	Sprite txt_levelBG, txt_scoreBgG;
	Text txtLevel, txtScore;

	/**
	 * Top margin, in background coordinates, for the title sprite.
	 */
	float DISTANCE = 20;

	public DialogFinishClassicAndTime(PlayGame playGame, Rectangle mRectangleParent) {
		super(playGame, mRectangleParent);
		loadResource();
		attach();
	}

	public void loadResource() {
		bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png", 550, 679, mListBitmapTextureAtlas);
		btn_menuITR = playGame.loadTextureRegion("Dialog/", "btn_menu.png", 352, 106, mListBitmapTextureAtlas);
		txt_levelITR = playGame.loadTextureRegion("Dialog/", "txt_level.png", 194, 75, mListBitmapTextureAtlas);
		txt_finishITR = playGame.loadTextureRegion("Dialog/", "txt_finish.png", 157, 47, mListBitmapTextureAtlas);
		txt_scoreITR = playGame.loadTextureRegion("Dialog/", "txt_score.png", 199, 73, mListBitmapTextureAtlas);
		btn_newgameITR = playGame.loadTextureRegion("Dialog/", "btn_newgame.png", 352, 106, mListBitmapTextureAtlas);
		txt_timeITR = playGame.loadTextureRegion("Dialog/", "txt_time.png", 150, 76, mListBitmapTextureAtlas);
	}

	void attach() {
		// text color
		float R = 0.9647059f;
		float G = 1.0f;
		float B = 0.0f;

		// attact bgdialog
		float pX = mRectangleMain.getWidth() / 2 - bg_dialogITR.getWidth() / 2;
		float pY = mRectangleMain.getHeight() / 2 - bg_dialogITR.getHeight() / 2;
		Sprite mBgDialog = new Sprite(pX, pY, bg_dialogITR, mVertexBufferObjectManager);
		mRectangleMain.attachChild(mBgDialog);

		// attact txt_finish
		pX = mBgDialog.getWidth() / 2 - txt_finishITR.getWidth() / 2;
		pY = DISTANCE;
		Sprite txt_finish = new Sprite(pX, pY, txt_finishITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_finish);

		pX = 50;
		pY = 200;

		// time mode shows the time label instead of the level label
		if (PlayScene.TYPE_GAME == Config.TIME) {
			// The label is chosen once, at construction, while updateTxtLevel checks the mode
			// again on every call.
			txt_levelITR = txt_timeITR;
		}
		txt_levelBG = new Sprite(pX, pY, txt_levelITR, mVertexBufferObjectManager);

		mBgDialog.attachChild(txt_levelBG);

		// attach text level
		pX = 0;
		pY = 0;
		// The Text is created with room for at most 10 characters, so any level, time string or
		// score shown here must fit in 10.
		txtLevel = new Text(pX, pY, playGame.playScene.mManagerFonts.getmFontDialog(), "1", 10, mVertexBufferObjectManager);
		txtLevel.setColor(R, G, B);
		txt_levelBG.attachChild(txtLevel);
		// Must run after attachChild and after the text is set, because centring uses the text's
		// current width.
		setPositionTXTCenter(txt_levelBG, txtLevel);

		pX = 280;
		pY = 200;

		// attach score background
		txt_scoreBgG = new Sprite(pX, pY, txt_scoreITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_scoreBgG);

		// attach text score
		pX = 0;
		pY = 0;
		txtScore = new Text(pX, pY, playGame.playScene.mManagerFonts.getmFontDialog(), "1", 10, mVertexBufferObjectManager);
		txtScore.setColor(R, G, B);
		txt_scoreBgG.attachChild(txtScore);
		setPositionTXTCenter(txt_scoreBgG, txtScore);

		// attach button menu
		pX = mBgDialog.getWidth() / 2 - btn_menuITR.getWidth() / 2;
		// The menu button is the only control, centred horizontally near the bottom of the
		// 679-high background.
		pY = 500;
		btn_menu = new BaseSprite(pX, pY, btn_menuITR, mVertexBufferObjectManager, true);
		btn_menu.setmIButtonSprite(this);
		// Registering the touch area lets BaseSprite receive touches, and setmIButtonSprite routes
		// them to this class's onClick.
		mainScene.registerTouchArea(btn_menu);
		mBgDialog.attachChild(btn_menu);
	}

	void setPositionTXTCenter(Sprite mSprite, Text mText) {
		// Centres the text horizontally and places it 60 below the box's bottom edge, in the box's
		// own coordinates; a 194x75 box with 40-wide text gives (77, 135).
		float pY = mSprite.getHeight() + 60;
		float pX = mSprite.getWidth() / 2 - mText.getWidth() / 2;
		mText.setPosition(pX, pY);
	}

	public void updateTxtScore(int score) {
		// Re-centre after every text change, since the new string has a different width.
		txtScore.setText("" + score);
		setPositionTXTCenter(txt_scoreBgG, txtScore);
	}

	public void updateTxtLevel(int level) {
		if (PlayScene.TYPE_GAME == Config.TIME) {
			// In time mode the int is a time value formatted by UtilFormat.getTime rather than a
			// level number.
			txtLevel.setText(UtilFormat.getTime(level));
		} else {
			txtLevel.setText("" + level);
		}
		setPositionTXTCenter(txt_levelBG, txtLevel);
	}

	public void show() {
		// Opens only when both finish dialogs are hidden, so one finish dialog never opens on top
		// of the other.
		if (playGame.playScene.mDialogFinishPuzzle.isHide() && playGame.playScene.mDialogFinishClassicAndTime.isHide())
			showBaseDialog(new IClose() {
				@Override
				public void onClose() {
					// The first callback swaps the game music for the fail tune, stops the
					// move-down loop and pauses play.
					playGame.mManagerSound.stopMusic(playGame.mManagerSound.tetris_music);
					playGame.mManagerSound.playMusic(playGame.mManagerSound.fail);
					playGame.playScene.stopLoopMoveDown();
					playGame.isPause = true;
				}
			}, new IClose() {
				@Override
				public void onClose() {
					AdmobAds.showInterstitialAd();
				}
			});
	}

	public void hide() {
		// Closes with no callbacks, so no sound or pause state changes here.
		hideBaseDialog(null, null);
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
		// The click sound plays for any sprite reported here; only the menu button leads anywhere.
		playGame.mManagerSound.playSound(playGame.mManagerSound.clickbutton);
		if (mSprite == btn_menu ) {
			playGame.playScene.backMenuGame();
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

}
