// Stand-in for AndEngine's Color. Nothing is drawn, so of red, green, blue and alpha (0 to 1)
// only alpha, which entities read, is kept.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color YELLOW = new Color(1, 1, 0);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	private final float mAlpha;

	public Color(float pRed, float pGreen, float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getAlpha() {
		return mAlpha;
	}
}
