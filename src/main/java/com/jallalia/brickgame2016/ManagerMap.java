/*
 * Loads a TMX tile map from the assets and turns every grid cell whose tile carries a property
 * into a brick on the play scene, counting them. loadMap builds a TMXLoader from the PlayGame's
 * asset, texture and vertex buffer managers, reads the first layer, then walks Config.TOTAL_ROW by
 * Config.TOTAL_COL cells and hands each brick to PlayScene.createItemWithMap.
 */
package com.jallalia.brickgame2016;

import android.util.Log;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXProperty;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;

public class ManagerMap {
	PlayScene mPlayScene;
	PlayGame mPlayGame;
	TMXTiledMap mTMXTiledMap;
	TMXObject mTMXObjectPlayer;
	/**
	 * Number of bricks created by loadMap; loadMap never resets it, so a second call adds to the
	 * first count.
	 */
	public int TOTALBRICK_INMAP = 0;

	public ManagerMap(PlayGame pPlayGame, PlayScene pPlayScene) {
		this.mPlayGame = pPlayGame;
		this.mPlayScene = pPlayScene;
	}

	public void loadMap(String path) {
		try {
			final TMXLoader tmxLoader = new TMXLoader(mPlayGame.getAssets(),
					mPlayGame.getTextureManager(),
					TextureOptions.BILINEAR,
					mPlayGame.getVertexBufferObjectManager(),
					new TMXLoader.ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(
								final TMXTiledMap pTMXTiledMap,
								final TMXLayer pTMXLayer, final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {
						}
					});

			this.mTMXTiledMap = tmxLoader.loadFromAsset(path);

		} catch (final TMXLoadException e) {
			Log.e("", "e = " + e.toString());
		}

		TMXLayer mTMXLayer = mTMXTiledMap.getTMXLayers().get(0);

		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			for (int j = 0; j < Config.TOTAL_COL; j++) {
				// getTMXTile takes the column first, so j (column) comes before i (row).
				TMXTile mTMXTile = mTMXLayer.getTMXTile(j, i);
				if (mTMXTile != null) {
					try {
						// A tile with no properties makes this lookup throw, and the empty catch
						// below skips that cell without counting it.
						TMXProperty mTmxProperty = mTMXTile.getTMXTileProperties(
								mTMXTiledMap).get(0);

						mTmxProperty.getName();
						final float pX = mTMXTile.getTileX();
						final float pY = mTMXTile.getTileY();
						// Passes the tile's pixel position and its grid row i and column j.
						mPlayScene.createItemWithMap(pX, pY, i, j, 6);
						TOTALBRICK_INMAP++;
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
