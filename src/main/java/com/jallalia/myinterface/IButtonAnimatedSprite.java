/*
 * Callback contract of five methods, each receiving an AnimatedSprite and returning an
 * AnimatedSprite, one per event the method names.
 */
package com.jallalia.myinterface;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	
	public AnimatedSprite onDown(AnimatedSprite animatedSprite);
	
	public AnimatedSprite onClick(AnimatedSprite animatedSprite);
	
	public AnimatedSprite onUp(AnimatedSprite animatedSprite);
	
	public AnimatedSprite onMove(AnimatedSprite animatedSprite);
	
	public AnimatedSprite onMoveOut(AnimatedSprite animatedSprite);
}
