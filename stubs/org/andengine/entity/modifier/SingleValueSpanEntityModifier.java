// Stand-in for AndEngine's SingleValueSpanEntityModifier: takes one value from a start to an end
// over its duration, linearly or along an ease function.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends EntityModifier {
	private final float mFromValue, mToValue;
	private final IEaseFunction mEaseFunction;

	protected SingleValueSpanEntityModifier(float pDuration, float pFromValue, float pToValue, IEaseFunction pEaseFunction) {
		super(pDuration);
		mFromValue = pFromValue;
		mToValue = pToValue;
		mEaseFunction = pEaseFunction;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pSecondsElapsed) {
		float percentage = mDuration <= 0 ? 1
				: mEaseFunction == null ? pSecondsElapsed / mDuration : mEaseFunction.getPercentage(pSecondsElapsed, mDuration);
		onSetValue(pItem, percentage, mFromValue + (mToValue - mFromValue) * percentage);
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentage, float pValue);
}
