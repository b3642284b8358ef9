// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together and finishes when all
// of them have.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	/**
	 * With no modifiers this stub gets a duration of 0 and finishes on its first update, where
	 * AndEngine's ParallelEntityModifier throws IllegalArgumentException for an empty array.
	 */
	public ParallelEntityModifier(IEntityModifier... pEntityModifiers) {
		super(longestDuration(pEntityModifiers));
		mEntityModifiers = pEntityModifiers;
	}

	private static float longestDuration(IEntityModifier[] pEntityModifiers) {
		float duration = 0;
		for (IEntityModifier modifier : pEntityModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float used = 0;
		boolean allFinished = true;
		for (IEntityModifier modifier : mEntityModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			allFinished &= modifier.isFinished();
		}
		if (allFinished) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier modifier : mEntityModifiers) {
			modifier.reset();
		}
	}
}
