// Stand-in for AndEngine's JumpModifier: moves an entity from one point to another over its
// duration, rising by the jump height (upwards, as y grows down) along a parabola on the way.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class JumpModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY, mJumpHeight;

	public JumpModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, float pJumpHeight) {
		super(pDuration);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
		mJumpHeight = pJumpHeight;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pSecondsElapsed) {
		float p = mDuration <= 0 ? 1 : pSecondsElapsed / mDuration;
		pItem.setPosition(mFromX + (mToX - mFromX) * p, mFromY + (mToY - mFromY) * p - 4 * mJumpHeight * p * (1 - p));
	}
}
