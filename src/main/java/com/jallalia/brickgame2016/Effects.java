/*
 * Plays visual feedback over mRectangleEffect: pop-up praise words, a blinking combo counter and
 * star-burst particles. onLoadResource loads the textures, and onAttach must follow to build a
 * pool of 150 star sprites batched in one SpriteGroup. addStar reuses that pool round-robin
 * through indexStar, and animationStar reveals the result stars on a timer, firing bursts through
 * addStar before it calls back. Words and the combo label are created per call and removed through
 * playGame.removeEntity.
 */
package com.jallalia.brickgame2016;

import base.libs.myinterface.IClose;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Effects extends ObjectPlayGame {
	TiledTextureRegion numberTTR;
	ITextureRegion txtExcellentITR,txtGoodITR,txtPerfectITR,txtComboITR;
	final int TOTAL_STAR_TTR = 5;
	TiledTextureRegion mStarITTR;
	SpriteGroup groupStar;
	Rectangle mRectangleEffect;
	Sprite txtCombo;
	int TOTAL_STAR = 150;
	ArrayList<AnimatedSprite> mListStar = new ArrayList<AnimatedSprite>();
	int indexStar = 0;
	PlayGame playGame;
	Scene mainScene;
	public Effects(PlayGame playGame,PlayScene mPlayScene) {
		super(playGame);
		this.playGame=playGame;
		mainScene = playGame.mainScene;
		this.mRectangleEffect = mPlayScene.mRectangleEffect;
		mVertexBufferObjectManager=playGame.getVertexBufferObjectManager();
		// Starts with empty atlas lists, so the index used in iniListStar counts only atlases
		// loaded by this object.
		mListBitmapTextureAtlas = new ArrayList<>();
		mListBuildableBitmapTextureAtlas = new ArrayList<>();
	}

	@Override
	void onLoadResource() {
		txtGoodITR=playGame.loadTextureRegion("Effects/", "txtGood.png", 561, 297, mListBitmapTextureAtlas);
		txtPerfectITR=playGame.loadTextureRegion("Effects/", "txtPerfect.png", 682, 235, mListBitmapTextureAtlas);
		txtExcellentITR=playGame.loadTextureRegion("Effects/", "txtExcellent.png", 603, 218, mListBitmapTextureAtlas);
		txtComboITR=playGame.loadTextureRegion("Effects/", "txtCombo.png", 262, 74, mListBitmapTextureAtlas);
		// Keep txtNumber.png loaded before star.png: iniListStar builds its SpriteGroup on the
		// second buildable atlas, which must hold the star sheet.
		numberTTR=playGame.loadTiledTextureRegion("Effects/", "txtNumber.png", 477,74, 9, 1, mListBuildableBitmapTextureAtlas);
		mStarITTR=playGame.loadTiledTextureRegion("Effects/", "star.png", 200,40, 5, 1, mListBuildableBitmapTextureAtlas);
	}

	@Override
	void onAttach() {
		iniListStar();
	}

	public void addTextEcellent(){
		// Centres the word in mRectangleEffect and starts it invisible at scale 0 so
		// animationShowText can grow it in.
		float pX=mRectangleEffect.getWidth()/2-txtExcellentITR.getWidth()/2;
		float pY=mRectangleEffect.getHeight()/2-txtExcellentITR.getHeight()/2;
		Sprite mSprite=new Sprite(pX,pY, txtExcellentITR, mVertexBufferObjectManager );
		mSprite.setScale(0);
		mSprite.setAlpha(0);
		mRectangleEffect.attachChild(mSprite);
		
		animationShowText(pX,pY,mSprite);
		
	}
	public void addTextGood(){
		float pX=mRectangleEffect.getWidth()/2-txtGoodITR.getWidth()/2;
		float pY=mRectangleEffect.getHeight()/2-txtGoodITR.getHeight()/2;
		Sprite mSprite=new Sprite(pX,pY, txtGoodITR, mVertexBufferObjectManager );
		mSprite.setScale(0);
		mSprite.setAlpha(0);
		mRectangleEffect.attachChild(mSprite);
		
		animationShowText(pX,pY,mSprite);
		
	}
	public void addTextPerfect(){
		float pX=mRectangleEffect.getWidth()/2-txtPerfectITR.getWidth()/2;
		float pY=mRectangleEffect.getHeight()/2-txtPerfectITR.getHeight()/2;
		final Sprite mSprite=new Sprite(pX,pY, txtPerfectITR, mVertexBufferObjectManager );
		mSprite.setScale(0);
		mSprite.setAlpha(0);
		mRectangleEffect.attachChild(mSprite);
		animationShowText(pX,pY,mSprite);
		
	}
	
	/**
	 * Two phases run in sequence: 0.3 s fading in while scaling 0 to 1, then 1.2 s fading out,
	 * rising 250 px and growing to 1.4, so the word is gone 1.5 s after the call.
	 */
	public void animationShowText(float pX,float pY,final Sprite mSprite){
		AlphaModifier mAlphaModifierShow=new AlphaModifier(0.3f, 0, 1);
		ScaleModifier mScaleModifierShow=new ScaleModifier(0.3f, 0, 1);
		ParallelEntityModifier mParallelEntityModifierShow=new ParallelEntityModifier(mAlphaModifierShow, mScaleModifierShow);
		
		// Removal hangs on the rise, which ends together with the fade because both last 1.2 s.
		MoveYModifier moveYModifierHide=new MoveYModifier(1.2f, pY, pY-250){
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.removeEntity(mSprite);
			};
		};
		AlphaModifier mAlphaModifierHide=new AlphaModifier(1.2f, 1, 0);
		ScaleModifier mScaleModifierHide=new ScaleModifier(1.2f, 1, 1.4f);
		ParallelEntityModifier mParallelEntityModifierHide=new ParallelEntityModifier(mAlphaModifierHide, moveYModifierHide,mScaleModifierHide);
		
		SequenceEntityModifier mSequenceEntityModifier=new SequenceEntityModifier(mParallelEntityModifierShow, mParallelEntityModifierHide);
		mSprite.registerEntityModifier(mSequenceEntityModifier);
		
	}
	/**
	 * Replaces any previous label with one 80 px from the right edge at y 200, plus a digit from
	 * the 9-frame number sheet: combo 1 shows frame 0 and combo 9 shows frame 8, so the value must
	 * lie in 1..9.
	 */
	public void addTextCombo(final int combo){
		removeCombo();
		float pX=mRectangleEffect.getWidth()-txtComboITR.getWidth()-80;
		float pY=200;
		txtCombo = new Sprite(pX, pY, txtComboITR, mVertexBufferObjectManager);
		mRectangleEffect.attachChild(txtCombo);
		
		// The digit overlaps the label's right edge by 10 px and is centred on it vertically.
		pX=txtCombo.getWidth()-10;
		pY=txtCombo.getHeight()/2-numberTTR.getHeight()/2;
		AnimatedSprite mAnimatedSprite=new AnimatedSprite(pX, pY, numberTTR, mVertexBufferObjectManager);
		mAnimatedSprite.setCurrentTileIndex(combo-1);
		txtCombo.attachChild(mAnimatedSprite);
		
		AlphaModifier mAlphaModifier1=new AlphaModifier(0.5f, 1, 0);
		AlphaModifier mAlphaModifier2=new AlphaModifier(0.5f, 0,1);
		SequenceEntityModifier sequenceEntityModifier =new SequenceEntityModifier(mAlphaModifier2,mAlphaModifier1);
		LoopEntityModifier mLoopEntityModifier =new LoopEntityModifier(sequenceEntityModifier);
		
		// The only child is the digit sprite, so the cast holds. It gets its own loop matching the
		// label's 0.5 s fade in and 0.5 s fade out.
		for (int i = 0; i <txtCombo.getChildCount(); i++) {
			AnimatedSprite mAnimatedSpriteCh=(AnimatedSprite) txtCombo.getChildByIndex(i);
			mAnimatedSpriteCh.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new AlphaModifier(0.5f, 0, 1), new AlphaModifier(0.5f, 1, 0))));
		}
		txtCombo.registerEntityModifier(mLoopEntityModifier);
	}
	
	public void removeCombo(){
		if (null!=txtCombo) {
			playGame.removeEntity(txtCombo);
		}
	}
	
	/**
	 * Moves the shared star batch under mRectangleParent, then reveals stars on a repeating 0.5 s
	 * timer: tick n pops aniStar[n-1] from scale 0 and fires three addStar bursts at it. The timer
	 * stops on its third tick whatever star is, so at most three icons appear, and startShowAStar
	 * runs 1 s later. Example: star = 2 shows icons at 0.5 s and 1.0 s, stops at 1.5 s and calls
	 * back at 2.5 s. star = 0 calls back at once.
	 */
	public void animationStar(RectangularShape mRectangleParent,final int star,final AnimatedSprite[] aniStar,final IClose startShowAStar){
		groupStar.detachSelf();
		mRectangleParent.attachChild(groupStar);
		if (0==star) {
			startShowAStar.onClose();
		}else {
			final TimerHandler timerHandler=new TimerHandler(0.5f, true,new ITimerCallback() {
				int dem=0;
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (dem<star) {
						ScaleModifier scaleModifier=new ScaleModifier(0.2f, 0, 1);
						aniStar[dem].registerEntityModifier(scaleModifier);
						// Three bursts of 15 make 45 particles per icon, 135 for three icons,
						// which fits within the 150-sprite pool.
						for (int i = 0; i < 3; i++) {
							addStar(aniStar[dem].getX(),aniStar[dem].getY(),new IClose() {
								@Override
								public void onClose() {
								}
							});
						}
					}
					dem++;
					if(dem>2){
						DelayModifier delayModifier=new DelayModifier(1) {
							@Override
							protected void onModifierFinished(IEntity pItem) {
								super.onModifierFinished(pItem);
								startShowAStar.onClose();
							}
						};
						mainScene.registerEntityModifier(delayModifier);
						mainScene.unregisterUpdateHandler(pTimerHandler);
					}
				};
			});
			mainScene.registerUpdateHandler(timerHandler);
		}
	}
	
	/**
	 * Each pooled sprite starts parked at (-1000, -1000), away from the visible area, and uses the
	 * star atlas so the SpriteGroup draws all of them in one batch.
	 */
	public void iniListStar(){
		groupStar =new SpriteGroup(mListBuildableBitmapTextureAtlas.get(1), TOTAL_STAR, mVertexBufferObjectManager);
		groupStar.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA );
		mRectangleEffect.attachChild(groupStar);
		
		for (int i = 0; i < TOTAL_STAR; i++) {
			AnimatedSprite mAnimatedSprite=new AnimatedSprite(-1000,-1000, mStarITTR, mVertexBufferObjectManager);
			mAnimatedSprite.setCurrentTileIndex(0);
			mListStar.add(mAnimatedSprite);
			groupStar.attachChild(mAnimatedSprite);
		}
	}
	/**
	 * Launches 15 particles from the given point. Each takes the next pooled sprite, a random
	 * frame out of 5, a random landing offset of up to 350 px per axis and a jump height of 50 to
	 * 300, while shrinking and fading over the same duration. mIClose, if not null, runs once per
	 * particle, 15 times per call.
	 */
	public void addStar(float pFromX,float pFromY,final IClose mIClose){
		for (int i = 0; i < 15; i++) {
			// 500..1000 divided by 900 gives roughly 0.56 to 1.11 s.
			float pDuration=UtilLib.getRandomIndex(500, 1000)/900f;
			float pToX=UtilLib.getRandomIndex(-350, 350);
			float pToY=UtilLib.getRandomIndex(-350, 350);
			int pJumpHeight=UtilLib.getRandomIndex(50, 300);
			// Round-robin wrap: after 150 particles the oldest sprites are taken again.
			if(indexStar>=mListStar.size())
				indexStar=0;
			final AnimatedSprite mSprite=mListStar.get(indexStar);
			indexStar++;
			
			int randomIndex = UtilLib.getRandomIndex(0, TOTAL_STAR_TTR-1);
			mSprite.setCurrentTileIndex(randomIndex);
			
			JumpModifier mJumpModifier=new JumpModifier(pDuration, pFromX, pFromX+pToX, pFromY, pFromY+pToY, pJumpHeight){
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// Parks the sprite off screen and restores alpha and scale, so its next launch
					// starts fully visible at size 1.
					mSprite.setPosition(-1000, -1000);
					mSprite.setAlpha(1);
					mSprite.setScale(1);
					if (null!=mIClose) {
						mIClose.onClose();
					}
				}
			};
			ScaleModifier mScaleModifier=new ScaleModifier(pDuration, 1, 0);
			AlphaModifier mAlphaModifier=new AlphaModifier(pDuration, 1, 0);
			ParallelEntityModifier mParallelEntityModifier=new ParallelEntityModifier(mJumpModifier, mScaleModifier,mAlphaModifier);
			mSprite.registerEntityModifier(mParallelEntityModifier);
			
		}
	}
}
