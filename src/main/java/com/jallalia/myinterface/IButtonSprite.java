/*
 * The same five-callback contract, but each method receives and returns a plain Sprite.
 */
package com.jallalia.myinterface;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
	
	public Sprite onDown(Sprite sprite);
	
	public Sprite onClick(Sprite sprite);
	
	public Sprite onUp(Sprite sprite);
	
	public Sprite onMove(Sprite sprite);
	
	public Sprite onMoveOut(Sprite sprite);
}
