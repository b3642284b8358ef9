// Stand-in for AndEngine's IResolutionPolicy: how the render view would be sized; nothing is rendered.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
