/*
 * Two no-argument hooks: one loads resources, the other releases them.
 */
package com.jallalia.myinterface;

public interface ILoadUnLoadResource {
	
	public void loadResource();
	
	public void unLoadResource();
}
