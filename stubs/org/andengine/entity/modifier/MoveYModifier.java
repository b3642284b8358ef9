// Stand-in for AndEngine's MoveYModifier: takes an entity's y from a start to an end over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		super(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		super(pDuration, pFromY, pToY, pEaseFunction);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pValue) {
		pItem.setY(pValue);
	}
}
