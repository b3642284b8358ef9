// Stand-in for AndEngine's Font: load() opens the font file from the assets (a missing one fails with
// its path); text is measured with an android.graphics.Paint of the font's size. No glyphs are drawn.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Paint;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final AssetManager mAssetManager;
	private final String mAssetPath;
	private final float mSize;
	private final Paint mPaint = new Paint();

	public Font(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize,
			boolean pAntiAlias, int pColor) {
		mAssetManager = pAssetManager;
		mAssetPath = pAssetPath;
		mSize = pSize;
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setTextSize(pSize);
	}

	public void load() {
		try {
			mAssetManager.open(mAssetPath).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading font asset: " + mAssetPath, e);
		}
	}

	public float getLineHeight() {
		return mSize;
	}

	public synchronized float measureText(CharSequence pText) {
		return mPaint.measureText(pText, 0, pText.length());
	}
}
