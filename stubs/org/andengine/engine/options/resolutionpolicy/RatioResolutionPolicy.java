// Stand-in for AndEngine's RatioResolutionPolicy: would keep the given width/height ratio; nothing is rendered.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float pCameraWidth, float pCameraHeight) {
	}
}
