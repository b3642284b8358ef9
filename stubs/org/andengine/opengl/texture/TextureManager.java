// Stand-in for AndEngine's TextureManager: a plain holder passed to atlases; nothing is uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
