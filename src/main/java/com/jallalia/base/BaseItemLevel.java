/*
 * Builds one level-select tile: an unlocked level, lock value 1, shows a star sprite for its score
 * and its level number, and a starless unlocked level also pulses. Pressing plays a click sound,
 * and a click starts the puzzle mode at this tile's level through MenuGame. Locked tiles get no
 * children and no pulse.
 */
package com.jallalia.base;

import android.util.Log;

import com.jallalia.brickgame2016.Config;
import com.jallalia.brickgame2016.MenuGame;
import com.jallalia.database.DataItemLevel;
import com.jallalia.myinterface.IButtonSprite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseItemLevel extends BaseSprite {

	DataItemLevel mDataItemLevel;
	/**
	 * Indexed directly by the level's star count, so it needs one entry for each star value stored
	 * in DataItemLevel.
	 */
	ITextureRegion[] mStarTTR;
	VertexBufferObjectManager pVertexBufferObjectManager;
	/**
	 * Tiled digit strip; tile index n is taken as digit n.
	 */
	TiledTextureRegion number;
	boolean isClick = false;
	MenuGame menuGame;

	public BaseItemLevel(MenuGame menuGame, float pX, float pY, ITextureRegion pTextureRegion, ITextureRegion[] mStarTTR,
			TiledTextureRegion number, DataItemLevel mDataItemLevel, VertexBufferObjectManager pVertexBufferObjectManager,
			boolean isScale) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, isScale);
		this.mStarTTR = mStarTTR;
		this.number = number;
		// Java runs field initialisers right after the super call, so mIButtonSprite is already
		// built when it is passed here.
		setmIButtonSprite(mIButtonSprite);
		this.mDataItemLevel = mDataItemLevel;
		this.pVertexBufferObjectManager = pVertexBufferObjectManager;
		this.menuGame = menuGame;
		isClick = false;
		if (mDataItemLevel.getLock() == 1) {
			addComponent();
			if (mDataItemLevel.getStar() == 0) {
				animationCurrentLevelPLay();
			}
		}
	}

	public void addComponent() {
		// The star sprite sits at the tile's origin, sized by its own texture.
		Sprite mStar = new Sprite(0, 0, mStarTTR[mDataItemLevel.getStar()], pVertexBufferObjectManager);
		attachChild(mStar);

		float pX = 0;
		float pY = 5;
		int level = mDataItemLevel.getLevel();
		// Two-digit levels use one digit tile per digit; for level 23, tile 2 goes left of centre
		// and tile 3 starts at the tile's horizontal centre.
		if (level > 9) {
			int number1 = level / 10;
			int number2 = level % 10;
			// Starts the tens digit two thirds of a digit width left of centre, so the pair sits
			// roughly centred.
			pX = getWidth() / 2 - number.getWidth() / 3 * 2;
			AnimatedSprite mAnimatedSprite = new AnimatedSprite(pX, pY, number, pVertexBufferObjectManager);
			mAnimatedSprite.setCurrentTileIndex(number1);
			attachChild(mAnimatedSprite);

			pX = getWidth() / 2;
			AnimatedSprite mAnimatedSprite2 = new AnimatedSprite(pX, pY, number, pVertexBufferObjectManager);
			mAnimatedSprite2.setCurrentTileIndex(number2);
			attachChild(mAnimatedSprite2);

		} else {
			// A single digit is centred exactly, half its width left of the middle.
			pX = getWidth() / 2 - number.getWidth() / 2;
			AnimatedSprite mAnimatedSprite = new AnimatedSprite(pX, pY, number, pVertexBufferObjectManager);
			mAnimatedSprite.setCurrentTileIndex(level);
			attachChild(mAnimatedSprite);
		}

		Log.e("", "mDataItemLevel.getStar() = " + mDataItemLevel.getStar());

	}

	/**
	 * Repeats forever: shrink to 0.8 over 0.5s, grow back to 1 over 0.5s, marking the level to
	 * play next.
	 */
	public void animationCurrentLevelPLay() {
		ScaleModifier mScaleModifier1 = new ScaleModifier(0.5f, 1, 0.8f);
		ScaleModifier mScaleModifier2 = new ScaleModifier(0.5f, 0.8f, 1);
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mScaleModifier1, mScaleModifier2);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier);
		registerEntityModifier(mLoopEntityModifier);
	}

	IButtonSprite mIButtonSprite = new IButtonSprite() {

		@Override
		public Sprite onUp(Sprite mSprite) {
			return null;
		}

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
			menuGame.getmManagerSound().playSound(menuGame.getmManagerSound().clickbutton);
			return null;
		}

		@Override
		public Sprite onClick(Sprite mSprite) {
			int level = mDataItemLevel.getLevel();
			// The false flag and Config.PUZZLE are handed to MenuGame unchanged; isClick records
			// that this tile started a game.
			menuGame.nextPlayGame(Config.PUZZLE, level, false);
			isClick = true;

			return mSprite;
		}
	};
}
