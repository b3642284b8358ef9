// Stand-in for AndEngine's TextureRegion: an image in an atlas, as big as the image; no texture
// coordinates are kept, as nothing is drawn.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected final float mTextureWidth, mTextureHeight;

	public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight) {
		mTexture = pTexture;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
	}

	@Override
	public float getWidth() {
		return mTextureWidth;
	}

	@Override
	public float getHeight() {
		return mTextureHeight;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(mTexture, 0, 0, mTextureWidth, mTextureHeight);
	}
}
