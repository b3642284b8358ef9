// Stand-in for AndEngine's TMXTile: one cell of a layer with its global tile id (0 when empty), its
// column and row, and its position in pixels.
package org.andengine.extension.tmx;

public class TMXTile {
	private final int mGlobalTileID, mTileColumn, mTileRow, mTileWidth, mTileHeight;

	public TMXTile(int pGlobalTileID, int pTileColumn, int pTileRow, int pTileWidth, int pTileHeight) {
		mGlobalTileID = pGlobalTileID;
		mTileColumn = pTileColumn;
		mTileRow = pTileRow;
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
	}

	public int getTileColumn() {
		return mTileColumn;
	}

	public int getTileRow() {
		return mTileRow;
	}

	public int getTileX() {
		return mTileColumn * mTileWidth;
	}

	public int getTileY() {
		return mTileRow * mTileHeight;
	}

	/** The tile's properties in the map's tilesets, or null when it has none. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(TMXTiledMap pTMXTiledMap) {
		return pTMXTiledMap.getTMXTileProperties(mGlobalTileID);
	}
}
