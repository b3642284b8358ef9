// Stand-in for AndEngine's SpriteGroup: a plain entity holding its sprites as children; there is no
// batch and no blending.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteGroup extends Entity {
	public SpriteGroup(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
	}

	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
	}
}
