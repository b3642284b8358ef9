package com.jallalia.dialog;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.jallalia.brickgame2016.PlayGame;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Base of the in-game dialogs. mRectangleMain, a transparent full-screen holder under the parent
 * (PlayScene's dim rectangle), is parked one screen above the view while hidden, so no touch reaches
 * the buttons the dialogs keep registered on the main scene. Showing dims the parent and slides the
 * holder in; hiding does the reverse.
 */
public class BaseDialog {
	static final float DURATION = 0.5f;
	static final float ALPHA_DIM = 0.7f;

	PlayGame playGame;
	Scene mainScene;
	Rectangle mRectangleParent;
	Rectangle mRectangleMain;
	VertexBufferObjectManager mVertexBufferObjectManager;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
	boolean isHide = true;

	public BaseDialog(PlayGame playGame, Rectangle mRectangleParent) {
		this.playGame = playGame;
		this.mainScene = playGame.mainScene;
		this.mVertexBufferObjectManager = playGame.getVertexBufferObjectManager();
		this.mRectangleParent = mRectangleParent;
		mRectangleMain = new Rectangle(0, -ConfigScreen.SCREENHEIGHT, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mVertexBufferObjectManager);
		mRectangleMain.setColor(Color.TRANSPARENT);
		mRectangleParent.attachChild(mRectangleMain);
	}

	/**
	 * Marks the dialog shown, calls onStart, then dims the parent and slides the dialog in; onShown
	 * follows when it is in place.
	 */
	public void showBaseDialog(IClose onStart, final IClose onShown) {
		isHide = false;
		if (onStart != null) {
			onStart.onClose();
		}
		mRectangleParent.registerEntityModifier(new AlphaModifier(DURATION, mRectangleParent.getAlpha(), ALPHA_DIM));
		mRectangleMain.registerEntityModifier(new MoveYModifier(DURATION, mRectangleMain.getY(), 0, EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (onShown != null) {
					onShown.onClose();
				}
			}
		});
	}

	/**
	 * Calls onStart, then clears the dim and slides the dialog back off screen; once it is parked
	 * the dialog counts as hidden and onHidden follows.
	 */
	public void hideBaseDialog(IClose onStart, final IClose onHidden) {
		if (onStart != null) {
			onStart.onClose();
		}
		mRectangleParent.registerEntityModifier(new AlphaModifier(DURATION, mRectangleParent.getAlpha(), 0));
		mRectangleMain.registerEntityModifier(new MoveYModifier(DURATION, mRectangleMain.getY(), -ConfigScreen.SCREENHEIGHT,
				EaseBackIn.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isHide = true;
				if (onHidden != null) {
					onHidden.onClose();
				}
			}
		});
	}

	public boolean isHide() {
		return isHide;
	}
}
