// Stand-in for AndEngine's TMXLayer: a named grid of tiles; nothing is drawn.
package org.andengine.extension.tmx;

/**
 * Unlike AndEngine's TMXLayer, which is an entity that draws its tiles, this stub is a plain grid
 * holder.
 */
public class TMXLayer {
	private final String mName;
	private final TMXTile[][] mTMXTiles;

	public TMXLayer(String pName, int pTileColumns, int pTileRows) {
		mName = pName;
		mTMXTiles = new TMXTile[pTileRows][pTileColumns];
	}

	public String getName() {
		return mName;
	}

	public int getTileColumns() {
		return mTMXTiles[0].length;
	}

	public int getTileRows() {
		return mTMXTiles.length;
	}

	public TMXTile getTMXTile(int pTileColumn, int pTileRow) {
		return mTMXTiles[pTileRow][pTileColumn];
	}

	void setTMXTile(TMXTile pTMXTile) {
		mTMXTiles[pTMXTile.getTileRow()][pTMXTile.getTileColumn()] = pTMXTile;
	}
}
