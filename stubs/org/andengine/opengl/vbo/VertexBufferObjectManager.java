// Stand-in for AndEngine's VertexBufferObjectManager: a plain holder passed to entities; no GL buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
