// Stand-in for AndEngine's Scene: the root entity with touch areas; a background is taken but not
// drawn. A touch goes to the areas containing it (back to front in registration order, or front to
// back when set), with local coordinates; the first that returns true takes it. With binding on,
// the area that took ACTION_DOWN gets the moves and the up wherever they are, until the up; if it
// refuses one, the other areas are tried.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<>();
	private boolean mTouchAreaBindingOnActionDownEnabled, mOnAreaTouchTraversalFrontToBack;
	private ITouchArea mBoundTouchArea;

	public void setBackground(SpriteBackground pBackground) {
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public List<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalFrontToBack = true;
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		ITouchArea bound = mBoundTouchArea;
		if (!pSceneTouchEvent.isActionMove()) {
			mBoundTouchArea = null;
		}
		if (bound != null && !pSceneTouchEvent.isActionDown() && mTouchAreas.contains(bound)
				&& onAreaTouchEvent(bound, pSceneTouchEvent)) {
			return true;
		}
		List<ITouchArea> touchAreas = new ArrayList<>(mTouchAreas);
		if (mOnAreaTouchTraversalFrontToBack) {
			Collections.reverse(touchAreas);
		}
		for (ITouchArea touchArea : touchAreas) {
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean onAreaTouchEvent(ITouchArea pTouchArea, TouchEvent pSceneTouchEvent) {
		float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
