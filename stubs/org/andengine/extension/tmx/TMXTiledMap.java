// Stand-in for AndEngine's TMXTiledMap: the map's size in tiles, its tile size, its layers and its
// tilesets' tile properties by global tile id; no tileset image is loaded.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TMXTiledMap {
	private final int mTileColumns, mTileRows, mTileWidth, mTileHeight;
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<>();
	private final Map<Integer, TMXProperties<TMXTileProperty>> mTMXTileProperties = new HashMap<>();

	public TMXTiledMap(int pTileColumns, int pTileRows, int pTileWidth, int pTileHeight) {
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
	}

	public int getTileColumns() {
		return mTileColumns;
	}

	public int getTileRows() {
		return mTileRows;
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return mTMXLayers;
	}

	public TMXProperties<TMXTileProperty> getTMXTileProperties(int pGlobalTileID) {
		return mTMXTileProperties.get(pGlobalTileID);
	}

	void addTMXTileProperties(int pGlobalTileID, TMXProperties<TMXTileProperty> pTMXTileProperties) {
		mTMXTileProperties.put(pGlobalTileID, pTMXTileProperties);
	}
}
