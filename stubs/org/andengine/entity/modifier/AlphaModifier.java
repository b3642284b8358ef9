// Stand-in for AndEngine's AlphaModifier: takes an entity's alpha from a start to an end over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pValue) {
		pItem.setAlpha(pValue);
	}
}
