/*
 * Flashes the board cells that a shape covers. onAttach lays a 20x14 grid of transparent white 48
 * px sprites over mRectangleMatrixItem in one SpriteGroup, and showRectangleBrickEffects briefly
 * lights the cells under a 4x4 shape. onLoadResource must run first, since the grid is built on
 * the last loaded buildable atlas.
 */
package com.jallalia.brickgame2016;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;

public class EffectsAlphaBrick extends ObjectPlayGame{
 TiledTextureRegion brickWhiteITR; 
 SpriteGroup mSpriteGroupRectangleBrickEffects;
 AnimatedSprite [][] rectangleBrickEffects = new AnimatedSprite[Config.TOTAL_ROW][Config.TOTAL_COL]; 

	public EffectsAlphaBrick(PlayGame playGame) {
		super(playGame);
	}

	@Override
	void onLoadResource() {
		brickWhiteITR = playGame.loadTiledTextureRegion("Brick/", "brickWhite.png", 5,5, 1, 1, mListBuildableBitmapTextureAtlas);
	}

	@Override
	void onAttach() {
		iniRectangleBrickEffects(playGame.playScene.mRectangleMatrixItem);
	}
	void iniRectangleBrickEffects(Rectangle mRectangleMatrixItem){
		// A capacity of 280 covers every cell. The atlas taken is the last in the list, the one
		// holding brickWhite.png.
		mSpriteGroupRectangleBrickEffects = new SpriteGroup(mListBuildableBitmapTextureAtlas.get(mListBuildableBitmapTextureAtlas.size()-1), Config.TOTAL_COL*Config.TOTAL_ROW, mVertexBufferObjectManager);
		mSpriteGroupRectangleBrickEffects.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA );
		mRectangleMatrixItem.attachChild(mSpriteGroupRectangleBrickEffects);
		for(int i=0 ; i<Config.TOTAL_ROW ; i++){
			for(int j=0 ; j<Config.TOTAL_COL ; j++){ 
				// Cell (row i, col j) sits at (j*48, i*48), so row 2, col 3 lands at (144, 96).
				// The 5x5 texture is stretched to 48x48.
				float pX = j*Config.WH_BRICK;
				float pY = i*Config.WH_BRICK;
				rectangleBrickEffects[i][j] = new AnimatedSprite(pX, pY, Config.WH_BRICK, Config.WH_BRICK, brickWhiteITR, mVertexBufferObjectManager);
				rectangleBrickEffects[i][j].setColor(Color.WHITE);
				rectangleBrickEffects[i][j].setAlpha(0);
				mSpriteGroupRectangleBrickEffects.attachChild(rectangleBrickEffects[i][j]);
			}
		}
		
	}
	/**
	 * Offsets each filled shape cell by the shape's board row and column and fades that overlay
	 * from 0.5 to 0 over 0.3 s. Filled cells must land inside the 20x14 grid or the array index
	 * throws, and a null entry in the Integer matrix throws on unboxing.
	 */
	void showRectangleBrickEffects(Integer[][] matrix, int rowRectangleBrickCurrent, int colRectangleBrickCurrent){
		// the brick shape is a 4x4 matrix
		for(int i=0 ; i<4 ; i++){
			for(int j=0 ; j<4 ; j++){
				if(matrix[i][j]==1){
					int rowNext = i+rowRectangleBrickCurrent;
					int colNext = j+colRectangleBrickCurrent;
					AlphaModifier alphaModifier = new AlphaModifier(0.3f, 0.5f, 0);
					rectangleBrickEffects[rowNext][colNext].registerEntityModifier(alphaModifier);
				}
			}
		}
		
	}
	
	
	
}
