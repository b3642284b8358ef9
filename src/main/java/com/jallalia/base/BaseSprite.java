package com.jallalia.base;

import base.libs.myinterface.IClose;

import com.jallalia.brickgame2016.Config;
import com.jallalia.myinterface.IButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The Sprite twin of BaseAnimatedSprite: a button that reports down, up, move, move-out and click
 * to an optional IButtonSprite, by the same rules. Touches are ignored unless Config.isTouch is set
 * and the sprite is visible.
 */
public class BaseSprite extends Sprite {
	IButtonSprite mIButtonSprite;
	boolean isUp = true;
	boolean isDown = false;
	boolean isScale;

	public BaseSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public BaseSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, boolean isScale) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.isScale = isScale;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (Config.isTouch && isVisible()) {
			if (pSceneTouchEvent.isActionDown()) {
				if (isScale) {
					animation(1f, 1.2f, null);
				}
				isUp = true;
				isDown = true;
				if (mIButtonSprite != null)
					mIButtonSprite.onDown(this);
			} else if (pSceneTouchEvent.isActionUp()) {
				// As in BaseAnimatedSprite: a click needs a down not cancelled by moving out, and
				// comes 0.05s after release (a scaling button then shrinks back over 0.05s and waits
				// 0.1s more, clicking only while fully opaque).
				if (isUp && isDown) {
					DelayModifier mDelayModifier = new DelayModifier(0.05f) {

						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							if (isScale) {
								animation(1.2f, 1.0f, new IClose() {

									@Override
									public void onClose() {
										DelayModifier mDelayModifier = new DelayModifier(0.1f) {

											@Override
											protected void onModifierFinished(IEntity pItem) {
												super.onModifierFinished(pItem);
												if (mIButtonSprite != null && getAlpha() == 1) {
													mIButtonSprite.onClick(BaseSprite.this);
												}
											}
										};
										registerEntityModifier(mDelayModifier);
									}
								});
							} else if (mIButtonSprite != null) {
								mIButtonSprite.onClick(BaseSprite.this);
							}
						}
					};
					registerEntityModifier(mDelayModifier);
				}
				if (mIButtonSprite != null)
					mIButtonSprite.onUp(this);
				isDown = false;
			} else if (pSceneTouchEvent.isActionMove()) {
				// A 1-unit band inside each edge counts as outside. Leaving reports move-out, cancels
				// the click and returns false so other touch areas may take the move.
				if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1 || pTouchAreaLocalY < 1
						|| pTouchAreaLocalY > getHeight() - 1) {
					if (mIButtonSprite != null)
						mIButtonSprite.onMoveOut(this);
					if (isUp && isScale) {
						animation(1.2f, 1, null);
					}
					isUp = false;
					isDown = false;
					return false;
				}
				if (mIButtonSprite != null)
					mIButtonSprite.onMove(this);
			}
			return true;
		}
		return false;
	}

	public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
		this.mIButtonSprite = mIButtonSprite;
	}

	/**
	 * Scales from start to end over 0.05s, then calls mIClose if one is given.
	 */
	public void animation(float start, float end, final IClose mIClose) {
		ScaleModifier mScaleModifier = new ScaleModifier(0.05f, start, end) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			}
		};
		registerEntityModifier(mScaleModifier);
	}
}
