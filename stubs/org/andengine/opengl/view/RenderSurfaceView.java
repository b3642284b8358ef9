// Stand-in for AndEngine's RenderSurfaceView: a plain View where the GL surface was. It draws
// nothing and hands its touches to the engine, which scales them from this view's size to the camera's.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		return mEngine != null && mEngine.onTouch(this, pMotionEvent);
	}
}
