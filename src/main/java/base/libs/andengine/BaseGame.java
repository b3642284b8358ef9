package base.libs.andengine;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Base game activity. It sizes the camera from ConfigScreen, lays out the render view with the
 * banner holder at the bottom, makes the main scene and the HUD, and loads texture regions from the
 * assets, one atlas per region.
 */
public class BaseGame extends SimpleBaseGameActivity {
	public Scene mainScene;
	public VertexBufferObjectManager mVertexBufferObjectManager;
	public LinearLayout layoutAdomb;
	Camera mCamera;
	HUD mHud;

	@Override
	public EngineOptions onCreateEngineOptions() {
		iniConfigScreen();
		mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		RatioResolutionPolicy policy = ConfigScreen.mRatioResolutionPolicy;
		if (policy == null) {
			policy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		}
		return new EngineOptions(true, ConfigScreen.mScreenOrientation, policy, mCamera);
	}

	/**
	 * Reads the device's screen size. Subclasses call this first, then set the design size and
	 * orientation.
	 */
	public void iniConfigScreen() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ConfigScreen.SCREENWIDTH_REAL = metrics.widthPixels;
		ConfigScreen.SCREENHEIGHT_REAL = metrics.heightPixels;
	}

	@Override
	protected void onSetContentView() {
		FrameLayout frameLayout = new FrameLayout(this);
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		frameLayout.addView(mRenderSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		layoutAdomb = new LinearLayout(this);
		frameLayout.addView(layoutAdomb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(frameLayout);
	}

	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		mVertexBufferObjectManager = getVertexBufferObjectManager();
		mainScene = new Scene();
		mHud = new HUD();
		mCamera.setHUD(mHud);
		return mainScene;
	}

	/**
	 * Loads path + file into an atlas of its own, which is loaded and added to the list.
	 */
	public ITextureRegion loadTextureRegion(String path, String file, int width, int height,
			ArrayList<BitmapTextureAtlas> listAtlas) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), width, height, TextureOptions.BILINEAR);
		ITextureRegion region;
		synchronized (BitmapTextureAtlasTextureRegionFactory.class) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(path);
			region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, file, 0, 0);
		}
		atlas.load();
		listAtlas.add(atlas);
		return region;
	}

	/**
	 * Loads path + file as cols x rows tiles into an atlas of its own, which is loaded and added to
	 * the list.
	 */
	public TiledTextureRegion loadTiledTextureRegion(String path, String file, int width, int height, int cols, int rows,
			ArrayList<BuildableBitmapTextureAtlas> listAtlas) {
		BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(getTextureManager(), width, height,
				TextureOptions.BILINEAR);
		TiledTextureRegion region;
		synchronized (BitmapTextureAtlasTextureRegionFactory.class) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(path);
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, this, file, cols, rows);
		}
		atlas.load();
		listAtlas.add(atlas);
		return region;
	}

	/**
	 * Detaches the entity on the engine's next update, so no tick is walking it meanwhile.
	 */
	public void removeEntity(final IEntity entity) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				entity.detachSelf();
			}
		});
	}

	public void setVisiableBannerAdmob(final boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layoutAdomb.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	public HUD getmHud() {
		return mHud;
	}

	public Camera getmCamera() {
		return mCamera;
	}
}
