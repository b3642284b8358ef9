/*
 * Contract of two no-argument callbacks, addItem and noItem, with no return values.
 */
package com.jallalia.myinterface;

public interface IUndo {
	
	public void addItem();
	
	public void noItem();

}
