/*
 * Draws the play screen backdrop: onLoadResource loads a 720x1280 background and a 720x20 top
 * strip, and onAttach, which needs those regions loaded, adds them to the main scene.
 */
package com.jallalia.brickgame2016;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends ObjectPlayGame{
	
	ITextureRegion bgITR,bgTopITR;

	public Background(PlayGame playGame) {
		super(playGame);
	}

	@Override
	void onLoadResource() {
		bgITR = playGame.loadTextureRegion("Play/", "bg.png", 720, 1280, mListBitmapTextureAtlas);
		bgTopITR = playGame.loadTextureRegion("Play/", "bgTop.png", 720, 20, mListBitmapTextureAtlas);
	}

	@Override
	void onAttach() {
		Sprite mBg = new Sprite(0, 0, bgITR, mVertexBufferObjectManager);
		playGame.mainScene.attachChild(mBg);
		
		// A y of -20 puts the strip just above the background's top edge, and as a child it moves
		// with the background.
		Sprite mSpriteBgTop = new Sprite(0, -bgTopITR.getHeight(), bgTopITR, mVertexBufferObjectManager);
		mBg.attachChild(mSpriteBgTop);
	}
}
