// Stand-in for AndEngine's IEntityModifier: a change of an entity over time, advanced by its ticks.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** Advances by up to pSecondsElapsed and returns the seconds used (less once it finishes). */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	float getDuration();

	void reset();
}
