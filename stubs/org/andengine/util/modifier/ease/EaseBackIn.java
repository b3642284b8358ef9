// Stand-in for AndEngine's EaseBackIn: the back-in curve, pulling back a little before moving on.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	static final float OVERSHOOT = 1.70158f;
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float t = pSecondsElapsed / pDuration;
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}
}
