// Stand-in for AndEngine's TiledTextureRegion: an image of columns x rows equal tiles; its width and
// height are those of one tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight,
			int pTileColumns, int pTileRows) {
		super(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return mTextureWidth / mTileColumns;
	}

	@Override
	public float getHeight() {
		return mTextureHeight / mTileRows;
	}

	@Override
	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(mTexture, 0, 0, mTextureWidth, mTextureHeight, mTileColumns, mTileRows);
	}
}
