/*
 * Runs the opening of a round: onAttach shows a centred play button, and pressing it starts a
 * 3-2-1 countdown. When the countdown ends, the next shape moves into play, the falling loop
 * starts and a start text fades out. Only after that fade is playGame.isStartGame set, the clock
 * started for non-classic modes and every texture this object loaded released, so these steps must
 * keep this order.
 */
package com.jallalia.brickgame2016;

import com.jallalia.base.BaseSprite;
import com.jallalia.myinterface.IButtonSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class EffectsStartPlayGame extends ObjectPlayGame {
	
	ITextureRegion playgameITR,startITR;
	TiledTextureRegion count_downITR;
	
	PlayScene playScene;
	public EffectsStartPlayGame(PlayGame playGame) {
		super(playGame);
		playScene=playGame.playScene;
	}

	@Override
	void onLoadResource() {
		playgameITR=playGame.loadTextureRegion("Play/", "playgame.png",170, 170, mListBitmapTextureAtlas);
		startITR=playGame.loadTextureRegion("Play/", "start.png", 400,102, mListBitmapTextureAtlas);
		count_downITR=playGame.loadTiledTextureRegion("Play/", "count_down.png", 460,207, 3, 1, mListBuildableBitmapTextureAtlas);
	}

	@Override
	void onAttach() {
		addButtonPlay();
	}
	
	void addButtonPlay(){
		float pX=playScene.mRectangleEffect.getWidth()/2-playgameITR.getWidth()/2;
		float pY=playScene.mRectangleEffect.getHeight()/2-playgameITR.getHeight()/2;
		final BaseSprite mBtnPlay=new BaseSprite(pX, pY, playgameITR, mVertexBufferObjectManager,true) ;
		mBtnPlay.setmIButtonSprite(new IButtonSprite() {
			@Override
			public Sprite onMoveOut(Sprite mSprite) {
				return null;
			}
			@Override
			public Sprite onMove(Sprite mSprite) {
				return null;
			}
			@Override
			public Sprite onDown(Sprite mSprite) {
				playGame.mManagerSound.playSound(playGame.mManagerSound.clickbutton);
				playGame.mainScene.unregisterTouchArea(mBtnPlay);
				playGame.removeEntity(mBtnPlay);
				countDown321();
				return null;
			}
			@Override
			public Sprite onUp(Sprite mSprite) {
				return null;
			}
			@Override
			public Sprite onClick(Sprite mSprite) {
				return null;
			}
		} );
		playScene.mRectangleEffect.attachChild(mBtnPlay);
		playGame.mainScene.registerTouchArea(mBtnPlay);
	}
	
	/**
	 * Shows frame 0 of the 3-frame countdown and advances it on a repeating 1 s timer: tick 1
	 * shows frame 1, tick 2 frame 2, and tick 3 ends the countdown, so play begins 3 s after the
	 * press.
	 */
	void countDown321(){
		playGame.mManagerSound.playMusic(playGame.mManagerSound.startgame);
		float pX = playScene.mRectangleEffect.getWidth()/2-count_downITR.getWidth()/2;
		float pY = playScene.mRectangleEffect.getHeight()/2-count_downITR.getHeight()/2;
		final AnimatedSprite animatedSprite = new AnimatedSprite(pX, pY, count_downITR, mVertexBufferObjectManager);
		animatedSprite.setCurrentTileIndex(0);
		playScene.mRectangleEffect.attachChild(animatedSprite);
		TimerHandler timerHandler =new TimerHandler(1, true,new ITimerCallback() {
			int dem=0;
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				dem++;
				if(dem>=3){
					// Moves the waiting shape from the preview slot into the current slot before
					// the fall loop starts, so the loop has a shape to drop.
					playScene.moveItemFromRectangleBrickNextToRectangleBrick(playScene.mRectangleBrickNext,playScene.mRectangleBrickCurrent);
					playScene.loopMoveDownRectangleBrickCurrent();
					// Stops further ticks. Otherwise the count stays at 3 or more and this branch
					// would rerun every second.
					playGame.mainScene.unregisterUpdateHandler(pTimerHandler);
						
					playGame.removeEntity(animatedSprite);
					showTxtLetGo();
				}else
					animatedSprite.setCurrentTileIndex(dem);
			}
		});
		playGame.mainScene.registerUpdateHandler(timerHandler);
	}
	void showTxtLetGo(){
		float pX = playScene.mRectangleEffect.getWidth()/2-startITR.getWidth()/2;
		float pY = playScene.mRectangleEffect.getHeight()/2-startITR.getHeight()/2;
		final Sprite mLetgo = new Sprite(pX, pY, startITR, mVertexBufferObjectManager);
		playScene.mRectangleEffect.attachChild(mLetgo);
		// Fades the start text over 1 s, and the game is flagged as started only when the fade is
		// done.
		AlphaModifier alphaModifier= new AlphaModifier(1f, 1f, 0f){
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.isStartGame=true;
				// Classic mode has no clock, so only the other modes start counting here.
				if(PlayScene.TYPE_GAME!=Config.CLASSIC)
					playScene.startCountTime();
				playGame.removeEntity(mLetgo);
				unLoadResource();
			}
		};
		mLetgo.registerEntityModifier(alphaModifier);
	}
	/**
	 * Unloads every atlas in both lists and sets the lists to null, so this object cannot load or
	 * unload again. It runs once the button, countdown and start text are all detached.
	 */
	void unLoadResource(){
		for (int i = 0; i < mListBitmapTextureAtlas.size(); i++) {
			BitmapTextureAtlas mBitmapTextureAtlas = mListBitmapTextureAtlas.get(i);
			mBitmapTextureAtlas.unload();
		}
		mListBitmapTextureAtlas.clear();
		mListBitmapTextureAtlas=null;
		for (int i = 0; i < mListBuildableBitmapTextureAtlas.size(); i++) {
			BuildableBitmapTextureAtlas mBuildableBitmapTextureAtlas = mListBuildableBitmapTextureAtlas.get(i);
			mBuildableBitmapTextureAtlas.unload();
		}
		mListBuildableBitmapTextureAtlas.clear();
		mListBuildableBitmapTextureAtlas=null;
	}
	
}
