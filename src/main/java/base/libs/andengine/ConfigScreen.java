package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Screen settings read by BaseGame. SCREENWIDTH and SCREENHEIGHT are the design size the camera
 * shows; the _REAL pair is the device's own screen, set by BaseGame.iniConfigScreen. A null policy
 * makes BaseGame keep the design size's ratio.
 */
public class ConfigScreen {
	public static int SCREENWIDTH = 720;
	public static int SCREENHEIGHT = 1280;
	public static int SCREENWIDTH_REAL;
	public static int SCREENHEIGHT_REAL;
	public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
	public static RatioResolutionPolicy mRatioResolutionPolicy;
}
