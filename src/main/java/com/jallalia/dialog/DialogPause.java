/*
 * Draws the in-game pause dialog from AndEngine sprites inside the rectangle handed to BaseDialog
 * and wires its four buttons to game actions. The constructor loads the texture regions before
 * attaching, because attach reads their sizes to centre and stack the sprites. show and hide wrap
 * the base dialog's transitions with callbacks that stop or restart the falling brick and flip
 * playGame.isPause. onClick matches each button sprite by identity to menu, more games, new game
 * or resume.
 */
package com.jallalia.dialog;

import base.libs.myinterface.IClose;

import com.jallalia.base.BaseSprite;
import com.jallalia.brickgame2016.Config;
import com.jallalia.brickgame2016.PlayGame;
import com.jallalia.brickgame2016.PlayScene;
import com.jallalia.myinterface.IButtonSprite;

import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DialogPause extends BaseDialog implements IButtonSprite {
	float DISTANCE = 20;

	BaseSprite btn_moregame;
	BaseSprite btn_newgame;
	BaseSprite btn_menu ;
	BaseSprite btn_resume;

	ITextureRegion bg_dialogITR;
	ITextureRegion btn_menuITR;
	ITextureRegion btn_newgameITR;
	ITextureRegion btn_rateITR;
	ITextureRegion btn_resumeITR;
	ITextureRegion txt_pauseITR;

	TiledTextureRegion numberTTR;

	public DialogPause(PlayGame playGame, Rectangle mRectangleParent) {
		super(playGame, mRectangleParent);
		loadResource();
		attach();
	}

	/**
	 * Each region is read from the Dialog/ asset folder at the given pixel size and added to
	 * mListBitmapTextureAtlas.
	 */
	public void loadResource() {
		bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png", 550, 679, mListBitmapTextureAtlas);
		btn_menuITR = playGame.loadTextureRegion("Dialog/", "btn_menu.png", 352, 106, mListBitmapTextureAtlas);
		btn_newgameITR = playGame.loadTextureRegion("Dialog/", "btn_newgame.png", 352, 106, mListBitmapTextureAtlas);
		btn_rateITR = playGame.loadTextureRegion("Dialog/", "btn_rate.png", 352, 106, mListBitmapTextureAtlas);
		btn_resumeITR = playGame.loadTextureRegion("Dialog/", "btn_resume.png", 352, 106, mListBitmapTextureAtlas);

		txt_pauseITR = playGame.loadTextureRegion("Dialog/", "txt_pause.png", 155, 47, mListBitmapTextureAtlas);
	}

	void attach() {
		// Background centred in the main rectangle
		float pX = (mRectangleMain.getWidth() / 2 - bg_dialogITR.getWidth() / 2);
		float pY = (mRectangleMain.getHeight() / 2 - bg_dialogITR.getHeight() / 2);
		Sprite mBgDialog = new Sprite(pX, pY, bg_dialogITR, mVertexBufferObjectManager);
		mRectangleMain.attachChild(mBgDialog);
		
		// Child positions are relative to mBgDialog, so the title sits horizontally centred, 20 px
		// below the background's top edge.
		pX = mBgDialog.getWidth() / 2 -txt_pauseITR.getWidth()/2;
		pY = 20;
		Sprite txt_pause = new Sprite(pX, pY, txt_pauseITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_pause);

		pX = mBgDialog.getWidth() / 2 - btn_resumeITR.getWidth() / 2;
		// Buttons stack below resume with DISTANCE between them: at 106 px each they start at 150,
		// 276, 402 and 528, ending at 634, inside the 679 px background.
		pY = 150;
		btn_resume = new BaseSprite(pX, pY, btn_resumeITR, mVertexBufferObjectManager, true);
		btn_resume.setmIButtonSprite(this);
		// Registering with mainScene is what lets each button receive touches, and
		// setmIButtonSprite routes them to this dialog's callbacks.
		mainScene.registerTouchArea(btn_resume);
		mBgDialog.attachChild(btn_resume);

		pY = btn_resume.getHeight() + btn_resume.getY() + DISTANCE;
		btn_newgame = new BaseSprite(pX, pY, btn_newgameITR, mVertexBufferObjectManager, true);
		btn_newgame.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_newgame);
		mBgDialog.attachChild(btn_newgame);

		pY = btn_newgame.getHeight() + btn_newgame.getY() + DISTANCE;
		// The more-games button is drawn with the rate image.
		btn_moregame = new BaseSprite(pX, pY, btn_rateITR, mVertexBufferObjectManager, true);
		btn_moregame.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_moregame);
		mBgDialog.attachChild(btn_moregame);

		pY = btn_moregame.getHeight() + btn_moregame.getY() + DISTANCE;
		btn_menu = new BaseSprite(pX, pY, btn_menuITR, mVertexBufferObjectManager, true);
		btn_menu.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_menu);
		mBgDialog.attachChild(btn_menu);
	}

	
	public void show() {
		// This callback goes to showBaseDialog as its first argument; it halts the brick's
		// move-down loop and marks the game paused.
		IClose showStart = new IClose() {
			
			@Override
			public void onClose() {
				playGame.playScene.stopLoopMoveDown();
				playGame.isPause =true;
			}
		};
		showBaseDialog(showStart, null);
	}
	
	public void hide() {
		hideBaseDialog(null, new IClose() {
			
			@Override
			public void onClose() {
				// Resumes the falling brick. The timer restarts only when TYPE_GAME is not Config.CLASSIC.
				playGame.playScene.loopMoveDownRectangleBrickCurrent();
				playGame.isPause = false;
				if (PlayScene.TYPE_GAME != Config.CLASSIC) {
					playGame.playScene.startCountTime();
				}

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
		// The click sound plays before any button action.
		playGame.mManagerSound.playSound(playGame.mManagerSound.clickbutton);
		if (mSprite == btn_menu) {
			playGame.playScene.backMenuGame();
		} else if (mSprite == btn_moregame) {
			UtilLib.nextMyListAppOnGooglePlay(playGame,Config.DEVERLOPER);
		} else if (mSprite == btn_newgame) {
			playGame.playScene.newGame();
		} else if (mSprite == btn_resume) {
			// Resume goes through hide, so its close callback restarts the brick loop and clears
			// the pause flag.
			hide();
		}
		return null;
	}



	@Override
	public Sprite onMoveOut(Sprite mSprite) {
return null;
	}

}
