// Stand-in for AndEngine's TextureOptions: the filtering asked for an atlas; nothing is uploaded.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
