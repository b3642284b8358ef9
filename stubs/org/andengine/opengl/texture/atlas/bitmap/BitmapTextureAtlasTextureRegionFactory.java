// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: opens the image from the assets
// (base path + file) and sizes the region from the image's own bounds; a missing or unreadable image
// fails with its path. No pixels are kept or uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Reads only an asset image's bounds to size regions; no pixels are decoded, kept or uploaded.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY) {
		BitmapFactory.Options bounds = decodeBounds(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, bounds.outWidth, bounds.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTileColumns, int pTileRows) {
		BitmapFactory.Options bounds = decodeBounds(pContext, sAssetBasePath + pAssetPath);
		// Tiled regions sit at 0,0 here, whereas AndEngine's buildable atlas assigns their
		// position when built.
		return new TiledTextureRegion(pBuildableBitmapTextureAtlas, 0, 0, bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options decodeBounds(Context pContext, String pPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading texture asset: " + pPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not a readable image: " + pPath);
		}
		return options;
	}
}
