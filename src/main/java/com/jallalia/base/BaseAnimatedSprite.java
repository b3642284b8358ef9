/*
 * Turns an animated sprite into a touchable button that reports down, up, move, move-out and click
 * events to an optional IButtonAnimatedSprite listener. Touches are ignored unless Config.isTouch
 * is set and the sprite is visible. The isUp and isDown flags together decide whether a release
 * counts as a click. When isScale is true, presses briefly grow the sprite to 1.2 and releases
 * shrink it back, and the click callback is deferred through chained entity modifiers until those
 * animations finish.
 */
package com.jallalia.base;

import base.libs.myinterface.IClose;

import com.jallalia.brickgame2016.Config;
import com.jallalia.myinterface.IButtonAnimatedSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseAnimatedSprite extends AnimatedSprite {
	/**
	 * Optional receiver of touch callbacks; every call site checks it for null, so leaving it
	 * unset just makes the sprite inert.
	 */
	IButtonAnimatedSprite mIButtonAnimatedSprite;
	/**
	 * Cleared when the finger leaves the sprite, so a later release does not click and a second
	 * move-out does not shrink again.
	 */
	boolean isUp = true;
	/**
	 * Set on press and cleared on release or move-out; a click needs both flags true at release.
	 */
	boolean isDown = false;
	boolean isScale;
	/**
	 * When false, dragging outside the bounds still reports onMove instead of cancelling the
	 * press.
	 */
	boolean isMoveOut = true;

	public BaseAnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public BaseAnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, boolean isScale) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.isScale = isScale;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returning false when touch is disabled or the sprite is hidden lets the scene pass the
		// event to other touch areas.
		if (Config.isTouch&&isVisible()) {
			if (pSceneTouchEvent.isActionDown()) {
				if (isScale) {
					animation(1f, 1.2f, null);
				}
				isUp = true;
				isDown = true;
				if (mIButtonAnimatedSprite != null)
					mIButtonAnimatedSprite.onDown(this);
			} else if (pSceneTouchEvent.isActionUp()) {
				// Only a release that follows a press without leaving the sprite schedules a
				// click.
				if (isUp && isDown) {
					// Click sequence with scaling: wait 0.05s, shrink from 1.2 to 1.0 over 0.05s,
					// wait 0.1s more, then click, about 0.2s after release.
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
												if (mIButtonAnimatedSprite != null) {
													// A sprite that is fading or partly transparent,
													// with alpha other than exactly 1, gets the shrink
													// animation but no click.
													if (getAlpha() == 1) {
														mIButtonAnimatedSprite.onClick(BaseAnimatedSprite.this);
													}
												}
											}
										};
										registerEntityModifier(mDelayModifier);
									}
								});
							} else if (mIButtonAnimatedSprite != null) {
								mIButtonAnimatedSprite.onClick(BaseAnimatedSprite.this);
							}
						}
					};
					registerEntityModifier(mDelayModifier);
				}
				// onUp fires on every release, whether or not a click was scheduled.
				if (mIButtonAnimatedSprite != null)
					mIButtonAnimatedSprite.onUp(this);
				isDown = false;
			} else if (pSceneTouchEvent.isActionMove()) {
				// A one-pixel margin inside each edge already counts as outside; for a 100-wide
				// sprite, local x below 1 or above 99 triggers move-out.
				if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1 || pTouchAreaLocalY < 1
						|| pTouchAreaLocalY > getHeight() - 1) {
					if (isMoveOut) {
						if (mIButtonAnimatedSprite != null)
							mIButtonAnimatedSprite.onMoveOut(this);
						if (isUp) {
							if (isScale) {
								animation(1.2f, 1, null);
							}
						}
						isUp = false;
						isDown = false;
						// Returning false after a move-out reports the event as unhandled.
						return false;
					}
				}
				if (mIButtonAnimatedSprite != null)
					mIButtonAnimatedSprite.onMove(this);
			} else if (pSceneTouchEvent.isActionOutside()) {
			}
			return true;
		}
		return false;
	}

	public IButtonAnimatedSprite getmIButtonAnimatedSprite() {
		return mIButtonAnimatedSprite;
	}

	public void setmIButtonAnimatedSprite(IButtonAnimatedSprite mIButtonAnimatedSprite) {
		this.mIButtonAnimatedSprite = mIButtonAnimatedSprite;
	}

	/**
	 * Scales the sprite from start to end over 0.05s and runs mIClose, if given, once the modifier
	 * finishes.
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

	/**
	 * Plays the press-and-release animation and fires onClick without touch input, ignoring
	 * isScale and the alpha check; the 0.1s delay runs alongside the 0.05s grow.
	 */
	public void autoClick() {
		animation(1f, 1.2f, null);
		DelayModifier mDelayModifier = new DelayModifier(0.1f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				animation(1.2f, 1.0f, new IClose() {

					@Override
					public void onClose() {

						if (mIButtonAnimatedSprite != null) {
							mIButtonAnimatedSprite.onClick(BaseAnimatedSprite.this);
						}
					}
				});
			}
		};
		registerEntityModifier(mDelayModifier);
	}

	public boolean isMoveOut() {
		return isMoveOut;
	}

	public void setMoveOut(boolean isMoveOut) {
		this.isMoveOut = isMoveOut;
	}

}
