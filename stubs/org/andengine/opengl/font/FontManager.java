// Stand-in for AndEngine's FontManager: a plain holder passed to fonts; nothing is uploaded.
package org.andengine.opengl.font;

public class FontManager {
}
