// Stand-in for AndEngine's DelayModifier: changes nothing, and finishes after its duration.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration);
	}
}
