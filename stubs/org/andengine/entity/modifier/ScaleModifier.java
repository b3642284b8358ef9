// Stand-in for AndEngine's ScaleModifier: takes an entity's scale (both axes) from a start to an end over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SingleValueSpanEntityModifier {
	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, pFromScale, pToScale, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage, float pValue) {
		pItem.setScale(pValue);
	}
}
