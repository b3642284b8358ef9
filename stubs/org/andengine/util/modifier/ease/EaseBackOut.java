// Stand-in for AndEngine's EaseBackOut: the back-out curve, overshooting the end a little and settling.
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float t = pSecondsElapsed / pDuration - 1;
		return t * t * ((EaseBackIn.OVERSHOOT + 1) * t + EaseBackIn.OVERSHOOT) + 1;
	}
}
