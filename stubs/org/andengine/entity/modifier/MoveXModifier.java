// Stand-in for AndEngine's MoveXModifier: takes an entity's x from a start to an end over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends SingleValueSpanEntityModifier {
	public MoveXModifier(float pDuration, float pFromX, float pToX) {
		super(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(float pDuration, float pFromX, float pToX, IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pEaseFunction);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pValue) {
		pItem.setX(pValue);
	}
}
