/*
 * Abstract base for play objects: it keeps the PlayGame, that game's vertex buffer manager and two
 * empty texture atlas lists for subclasses to fill, while each subclass loads its resources in
 * onLoadResource and adds itself to the scene in onAttach.
 */
package com.jallalia.brickgame2016;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ObjectPlayGame {
	VertexBufferObjectManager mVertexBufferObjectManager;
	PlayGame playGame;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	public ObjectPlayGame(PlayGame pPlayGame) {
		this.playGame = pPlayGame;
		this.mVertexBufferObjectManager = pPlayGame.getVertexBufferObjectManager();
		this.mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		this.mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
	}

	abstract void onLoadResource();

	abstract void onAttach();
}
