// Stand-in for AndEngine's SimpleBaseGameActivity: creates the game as onCreateResources() and then
// onCreateScene(), whose scene the engine shows.
package org.andengine.ui.activity;

import org.andengine.entity.scene.Scene;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreateGame() {
		onCreateResources();
		mEngine.setScene(onCreateScene());
	}
}
